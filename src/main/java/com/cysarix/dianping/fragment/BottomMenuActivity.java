/*
 * Hosts three fragments behind a bottom RadioGroup, and each checked button calls show. The static
 * bottomMenuActivity lets other screens reach the live instance's changTo3. Back presses on the
 * home tab are passed to that fragment.
 */
package com.cysarix.dianping.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.cysarix.dianping_app.R;

/**
 * 主界面：底部的RadioGroup切换首页、分类和我的三个Fragment
 */
public class BottomMenuActivity extends FragmentActivity implements
		OnCheckedChangeListener {
	// 正在运行的主界面，详情页用它切换到第三个标签
	public static BottomMenuActivity bottomMenuActivity;
	private RadioGroup bottomRg;
	private Fragment[] fragments;
	private Fragment current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bottom_main);
		bottomMenuActivity = this;
		// The three fragments are created once and reused for the activity's lifetime. show
		// compares against these exact instances.
		fragments = new Fragment[] { new FragmentHomeActivity(),
				new FragmentCategoryActivity(), new FragmentMineActivity() };
		bottomRg = (RadioGroup) findViewById(R.id.bottomRg);
		bottomRg.setOnCheckedChangeListener(this);
		// Checking the button fires onCheckedChanged, which first adds and shows the home
		// fragment.
		bottomRg.check(R.id.ID_bottom_menu_home);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.ID_bottom_menu_home:
			show(fragments[0]);
			break;
		case R.id.ID_bottom_menu_category:
			show(fragments[1]);
			break;
		case R.id.ID_bottom_menu_mine:
			show(fragments[2]);
			break;
		}
	}

	// 隐藏当前的Fragment，显示选中的；第一次选中时才加入。RadioGroup.check会多次通知同一个选中项
	private void show(Fragment fragment) {
		if (fragment == current) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (current != null) {
			ft.hide(current);
		}
		if (fragment.isAdded()) {
			ft.show(fragment);
		} else {
			ft.add(R.id.ID_fragment_home, fragment);
		}
		ft.commit();
		current = fragment;
	}

	/**
	 * 显示第三个标签（我的）
	 */
	public void changTo3() {
		// Goes through the RadioGroup instead of calling show directly, so the checked button and
		// the visible fragment stay in step.
		bottomRg.check(R.id.ID_bottom_menu_mine);
	}

	/**
	 * 首页显示时，返回键交给首页处理（两秒内连续按两次退出）
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& current == fragments[0]) {
			// Only back-down events on the home tab reach the fragment, and its return value
			// decides whether the event is consumed.
			return ((FragmentHomeActivity) fragments[0]).dispatchKeyEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing only when the field still points here keeps an older instance's late destroy
		// from wiping a newer instance's reference.
		if (bottomMenuActivity == this) {
			bottomMenuActivity = null;
		}
	}
}
