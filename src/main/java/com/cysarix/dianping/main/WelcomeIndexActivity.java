/*
 * Launch screen that shows the welcome layout, then after two seconds opens either the guide
 * screen on first run or the bottom-menu screen otherwise. First run is tracked by a boolean in
 * private shared preferences, which reads as true when the key is absent. onCreate writes false
 * before scheduling the jump, so only the first launch goes to the guide.
 */
package com.cysarix.dianping.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Window;

import com.cysarix.dianping.fragment.BottomMenuActivity;
import com.cysarix.dianping.util.ConstantValue;
import com.cysarix.dianping.util.FileCache;
import com.cysarix.dianping_app.R;

/**
 * 启动界面，判断应用是否第一次运行
 */
@SuppressLint("NewApi")
@TargetApi(9)
public class WelcomeIndexActivity extends Activity {
	private FileCache fileCache;

	@SuppressLint("NewApi")
	@TargetApi(9)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API levels above 9 the thread policy permits everything, so network or disk work on
		// the main thread is not flagged.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// 设置无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome_index);
		//实例化
		fileCache = new FileCache(this);
		// 实例化SharedPreferences对象
		SharedPreferences mySharedPreferences = getSharedPreferences(
				ConstantValue.IS_FRIST_START, Activity.MODE_PRIVATE);

		boolean isFirstCome = mySharedPreferences.getBoolean(
				ConstantValue.IS_FRIST_COME, true);

		if (isFirstCome) {// 第一次运行程序：加载欢迎页面
			// 实例化SharedPreferences.Editor对象
			SharedPreferences.Editor editor = mySharedPreferences.edit();
			// 用putBoolean的方法保存数据
			editor.putBoolean(ConstantValue.IS_FRIST_COME, false);
			// 提交当前数据
			editor.commit();
			lanch(true);
		} else {// 非第一次运行程序：加载主界面
			lanch(false);

		}
	}

	/**
	 * 处理页面跳转的方法，延时两秒
	 * 
	 * @param flag 是否第一次运行
	 */
	private void lanch(final boolean flag) {
		// The Handler is created on the main thread, so run executes there; finish removes this
		// screen so Back does not return to it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面
				if (flag) {
					Intent intent = new Intent(WelcomeIndexActivity.this,
							WelcomePageActivity.class);
					WelcomeIndexActivity.this.startActivity(intent);
				} else {
					Intent intent = new Intent(WelcomeIndexActivity.this,
							BottomMenuActivity.class);
					WelcomeIndexActivity.this.startActivity(intent);
				}
				finish();
			}

		}, 2000); // 延迟2秒跳转
	}

}
