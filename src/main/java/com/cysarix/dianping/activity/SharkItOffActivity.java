/*
 * Runs a three-image prize draw. Each tap on an image either asks the server for a result on a
 * worker thread or, after a miss, reveals the remaining images locally. getDataSharkProduct posts
 * the response string to handler, which parses it by stage: a hit shows the goods picture and
 * advances stage, and a miss draws a random image level and moves round. The tap handler, the
 * worker thread and handler all share flag, goodsid, awardid, stage and round. The accelerometer
 * listener is registered in onResume, and a strong shake only triggers a vibration.
 */
package com.cysarix.dianping.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarix.dianping.service.GetShark;
import com.cysarix.dianping.util.CommonUtil;
import com.cysarix.dianping.util.ImageLoader;
import com.cysarix.dianping.util.UtilsShark;
import com.cysarix.dianping_app.R;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摇一摇
 * */

public class SharkItOffActivity extends Activity implements View.OnClickListener,SensorEventListener{
	private LinearLayout ll_img;     //摇物品布局
	private ImageView iv_img_01;    //第一个摇的图片
	private ImageView iv_img_02;    //第二个摇的图片
	private ImageView iv_img_03;    //第三个摇的图片
    private SensorManager sensorManager=null;
    private Vibrator vibrator=null;
    private ImageView iv_back_shark;     //标题栏返回按钮
    private ImageLoader lodLoader;
    private SharedPreferences spf;
    private String userid;  //登陆后的ID，如果没有登陆返回为0
    private String urlString;
    /**
     * Last FLAG value from the server, where "1" is a hit. Null means no hit is pending. It
     * decides whether a tap sends a request and which GetShark call the worker uses.
     */
    private String flag=null;
    private TextView price_name;
    private Button bt_price;
    /**
     * Which image the next server response fills: 1 to 3 for the three images. 4 follows a full
     * win, and the next response then restarts the draw on the first image.
     */
    int stage=1;
    /**
     * Counter for the tap-driven path: 1 lets the first image request, while 2 and 3 let the
     * second and third images reveal a miss locally without a request.
     */
    int round=1;
    /**
     * Goods id from the latest hit, sent back with the next request. It is cleared after a
     * third-image win.
     */
    private String goodsid;
    /**
     * Set only on hits handled at stage 1 or 4, and passed only to getShakeString_02.
     */
    private String awardid;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.sharkitoff_main);
				initview();
				String baseUrl = CommonUtil.getValueFromProperties(this,
						"SERVER_BASE_URL");
				   // Endpoint used by every draw request, built from the SERVER_BASE_URL property.
				   urlString =baseUrl + "msAppIndex/yaoyiyaoHandler";
				   spf=getSharedPreferences("UserInfo", MODE_PRIVATE);
		           userid=spf.getString("id","0");
		       
				 // The default "0" from getString marks a missing login id. The dialog has only a
				 // login button and does not block, so setup below continues underneath it.
				 if(userid=="0"||userid.equals("0")){
					   	AlertDialog.Builder builder =new AlertDialog.Builder(SharkItOffActivity.this);
					   	builder.setTitle("登陆后可摇奖");
					   	builder.setNegativeButton("去登录", new DialogInterface.OnClickListener() {							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
			
								Intent intent=new Intent(SharkItOffActivity.this, MineLoginActivity.class);
								startActivity(intent);	
								SharkItOffActivity.this.finish();
							}
						});
					  
						builder.show();
				   	}
		
				
				  
		// Both services are fetched here, so sensorManager is set before onResume registers the
		// listener.
		sensorManager=(SensorManager)getSystemService(SENSOR_SERVICE);
		vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);
	}
	
	private void initview(){
		iv_img_01=(ImageView)findViewById(R.id.iv_01);
		iv_img_02=(ImageView)findViewById(R.id.iv_02);
		iv_img_03=(ImageView)findViewById(R.id.iv_03);
		iv_img_01.setOnClickListener(this);
		iv_img_02.setOnClickListener(this);
		iv_img_03.setOnClickListener(this);
		ll_img=(LinearLayout)findViewById(R.id.ll_img_shark);
		iv_back_shark=(ImageView)findViewById(R.id.iv_back_shark);
		iv_back_shark.setOnClickListener(this);
		bt_price=(Button)findViewById(R.id.price_bt);
		price_name=(TextView)findViewById(R.id.price_name);
	}

	@Override
	protected void onPause() {
		
		super.onPause();
		// Paired with the registration in onResume, so the accelerometer is not listened to while
		// the activity is paused.
		sensorManager.unregisterListener(this);
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {
	}

	@SuppressLint("HandlerLeak") @Override
	public void onSensorChanged(SensorEvent event) {
		  int sensorType = event.sensor.getType();
	        if(UtilsShark.isFastDoubleClick()){  //如果点击太快，不生效
	        	return;
	        }
		switch (sensorType) {
		case Sensor.TYPE_ACCELEROMETER:
			float[] values=event.values;
			// Accelerometer values are in m/s², so gravity alone (about 9.8) never passes 18; for
			// example x = 19.2 gives a 1000 ms vibration.
			if(Math.abs(values[0])>18||Math.abs(values[1])>18||Math.abs(values[2])>18){
				vibrator.vibrate(1000);						
			}
			break;
		default:
			break;
		}
	}
	
	@SuppressLint("HandlerLeak") private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Re-enabled before parsing, so a null or unparseable response still frees the
				// images disabled by the first image's tap.
				iv_img_01.setClickable(true);
				iv_img_02.setClickable(true);
				iv_img_03.setClickable(true);		
				String jsonStr=(String)msg.obj;
				if(jsonStr!=null&&!jsonStr.equals("")){
					// First-image result: a hit stores the ids, shows the picture and moves to
					// stage 2, and a miss only moves round on.
					if(stage==1){
						try {
							JSONObject respObj = new JSONObject(jsonStr);
							JSONObject dataObj = respObj.getJSONObject("data");
							if(dataObj!=null&&!dataObj.equals("")){							
								Log.i("xiaoqiang","1111111111111");								
								flag=dataObj.getString("FLAG");    //第一玫就中奖
								Log.i("xiaoqiang", "flag====================="+flag);
								if(flag.equals("1")){									
									JSONObject jsonObj01 =dataObj.getJSONObject("GOODS");
									awardid=dataObj.getString("AWARDID");
									Log.i("xiaoqiang","awardid"+ awardid);
									goodsid=jsonObj01.getString("goodsId"); 
									lodLoader=new ImageLoader(SharkItOffActivity.this);
									lodLoader.Toroundjiao(jsonObj01.getString("goodsMainPicture"), iv_img_01, false, 1); //imgurl:商品图片
									stage++;
								}else{
									Log.i("xiaoqiang","nage??");
									// nextInt(50) gives 0 to 49; 0 is replaced by 4, so level 0,
									// which the reset paths use, is never chosen here.
									int i=new Random().nextInt(50);  //没中奖情况下
									if(i==0){
										iv_img_01.setImageLevel(4);
									}else{
										iv_img_01.setImageLevel(i);
									}
									// round 2 lets the second image reveal its miss locally on the
									// next tap.
									round++;
								}					
							}else{   //data返回为空的情况								
								Log.i("xiaoqiang","nage??????????????????????");
								int i=new Random().nextInt(50);  //没中奖情况下
								if(i==0){
									iv_img_01.setImageLevel(4);
								}else{
									iv_img_01.setImageLevel(i);
								}
							}				
						} catch (JSONException e) {			
							e.printStackTrace();
						}
					}else if(stage==2){
						try {
							JSONObject respObj = new JSONObject(jsonStr);
							JSONObject dataObj = respObj.getJSONObject("data");
							if(dataObj!=null&&!dataObj.equals("")){								
								Log.i("xiaoqiang","2222222");							
								flag=dataObj.getString("FLAG");    
								Log.i("xiaoqiang", "flag====================="+flag);
								if(flag.equals("1")){								
									JSONObject jsonObj01 =dataObj.getJSONObject("GOODS");
									goodsid=jsonObj01.getString("goodsId"); 
									lodLoader=new ImageLoader(SharkItOffActivity.this);
									lodLoader.Toroundjiao(jsonObj01.getString("goodsMainPicture"), iv_img_02, false, 1); //imgurl:商品图片
									stage++;
								}else{
									// Same draw as the first image, but 0 is replaced by 9.
									int i=new Random().nextInt(50);
									if(i==0){
										iv_img_02.setImageLevel(9);
									}else{
										iv_img_02.setImageLevel(i);
									}
									// A miss on the second leaves the third to end the draw.
									round=3;
									stage=1;
								}								
							}else{  //data返回为空的情况
									// On this path stage and round stay unchanged, so the second
									// image can request again.
									int i=new Random().nextInt(50);
									if(i==0){
										iv_img_02.setImageLevel(7);
									}else{
										iv_img_02.setImageLevel(i);
									}
							}
						} catch (JSONException e) {
							
							e.printStackTrace();
						}				
					}else if(stage==3){
						try {
							JSONObject respObj = new JSONObject(jsonStr);
							JSONObject dataObj = respObj.getJSONObject("data");
							if(dataObj!=null&&!dataObj.equals("")){	
								flag=dataObj.getString("FLAG");
								if(!flag.equals("1")){  //第三张没中奖，由第三张结束本轮
									round=3;
									stage=1;
									// Leaves the switch on msg.what, skipping the win handling
									// below with stage reset to 1.
									break;
								}
								sensorManager.unregisterListener(SharkItOffActivity.this);   //恭喜中奖后解绑摇奖功能
								Log.i("xiaoqiang","flag=="+flag);
								Log.i("xiaoqiang","33333333333333333");		
								JSONObject jsonObj01 =dataObj.getJSONObject("GOODS");
								goodsid=jsonObj01.getString("goodsId"); 
								lodLoader=new ImageLoader(SharkItOffActivity.this);
								lodLoader.Toroundjiao(jsonObj01.getString("goodsMainPicture"), iv_img_03, false, 1); //imgurl:商品图片
								Toast.makeText(SharkItOffActivity.this,"恭喜中奖",Toast.LENGTH_LONG).show();
								price_name.setText(jsonObj01.getString("goodsName"));								
								bt_price.setBackgroundColor(getResources().getColor(R.color.title));
								bt_price.setClickable(true);
								// Pressing the prize button re-registers the accelerometer and
								// shows a confirmation; confirming finishes the activity.
								bt_price.setOnClickListener(new View.OnClickListener() {		
									@Override
									public void onClick(View arg0) {
										sensorManager.registerListener(SharkItOffActivity.this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
										AlertDialog.Builder builder=new AlertDialog.Builder(SharkItOffActivity.this);
										builder.setTitle("恭喜中奖");
										builder.setMessage("客服人员会在两到三个工作日内与您联系，请保持手机畅通");
										builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {											
											@Override
											public void onClick(DialogInterface arg0, int arg1) {												
												SharkItOffActivity.this.finish();
												bt_price.setClickable(false);
											}
										});
										builder.create().show();
									}
								});
								// stage 4 with flag and goodsid cleared means the next first-image
								// tap requests through getShakeString with a null flag.
								stage++;
								flag=null;
								goodsid=null;
							}
						} catch (JSONException e) {							
							e.printStackTrace();
						}
					}else if(stage==4){       //刷新
						price_name.setText("");
						// Resets the prize text and button colour set by the third-image win
						// before the new result is shown.
						bt_price.setBackgroundColor(getResources().getColor(R.color.shengqing_lingjiang));
						try {
							JSONObject respObj = new JSONObject(jsonStr);
							JSONObject dataObj = respObj.getJSONObject("data");
							if(dataObj!=null&&!dataObj.equals("")){
								Log.i("xiaoqiang","44444444444");								
								Log.i("xiaoqiang","flag=="+flag);
								flag=dataObj.getString("FLAG");    //第一玫就中奖
								Log.i("xiaoqiang", "flag====================="+flag);								
								if(flag.equals("1")){								
									JSONObject jsonObj01 =dataObj.getJSONObject("GOODS");
									awardid=dataObj.getString("AWARDID");
									Log.i("xiaoqiang","awardid"+ awardid);
									goodsid=jsonObj01.getString("goodsId"); 
									lodLoader=new ImageLoader(SharkItOffActivity.this);
									lodLoader.Toroundjiao(jsonObj01.getString("goodsMainPicture"), iv_img_01, false, 1); //imgurl:商品图片
									// A hit here jumps straight to stage 2 and clears the other
									// two images to level 0.
									stage=2;
									iv_img_02.setImageLevel(0);
									iv_img_03.setImageLevel(0);
								}else{
									Log.i("xiaoqiang","nage??");  //没中奖情况下
									// Unlike stage 1, 0 is not remapped here, so the first image
									// can get level 0.
									int i=new Random().nextInt(50);   
									iv_img_01.setImageLevel(i);
									round++;
									iv_img_02.setImageLevel(0);
									iv_img_03.setImageLevel(0);
								}					
							}
						} catch (JSONException e) {			
							e.printStackTrace();
						}
					}				
				}
				break;

			default:
				break;
			}
		};
	};
	
	@SuppressLint("ShowToast") @Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back_shark:     //标题栏返回按钮					
			finish();
			break;
		case R.id.iv_01:                       //第一张图						
			// The first image acts only while round is 1; all three images stay disabled until
			// handler receives the response.
			if(round==1){							
				// All three images stay unclickable until the response re-enables them, so the
				// first request cannot be sent twice.
				iv_img_01.setClickable(false);
				iv_img_02.setClickable(false);
				iv_img_03.setClickable(false);						
				// With no pending miss, or after a hit, the tap sends a request whose result
				// handler applies by stage.
				if(flag==null||flag.equals("1")){  //"1"：已中奖	
					Log.i("xiaoqiang","flag===="+flag);
					getDataSharkProduct();
				}else if(flag!=null||!flag.equals("1")){
					if(round==2){  //第二张点了
						Log.i("xiaoqiang","j====="+round);
						int i=new Random().nextInt(50);
						if(i==0){
							iv_img_02.setImageLevel(2);
						}else{
							iv_img_02.setImageLevel(i);
						}
						round++;
					}else if(round==3){   //第三张点了需要解绑摇奖功能					
						Log.i("xiaoqiang","j====="+round);
						int i=new Random().nextInt(10); 
						if(i==0){
							iv_img_03.setImageLevel(2);
						}else{
							iv_img_03.setImageLevel(i);
						}
						sensorManager.unregisterListener(SharkItOffActivity.this);   //摇奖功能停止
						AlertDialog.Builder builder=new AlertDialog.Builder(SharkItOffActivity.this);
						builder.setMessage("抱歉您没摇中奖品");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {								
								flag=null;
								iv_img_01.setImageLevel(0);
								iv_img_02.setImageLevel(0);
								iv_img_03.setImageLevel(0);
							}
						});
						round=1;
						builder.create().show();
					}else if(round==4){  //没中奖出现另一批物品
						Log.i("xiaoqiang","j====="+round);
						round=1;
						getDataSharkProduct();
						iv_img_02.setImageLevel(0);
						iv_img_03.setImageLevel(0);
						flag=null;
					}					
				}
			}			
			break;
		case R.id.iv_02:            //第二张图
			// Allowed after a first-image hit (stage 2) or after a first-image miss (round 2).
			if(round==2||stage==2){
				// For example, after a first-image hit flag is "1", so this tap requests the
				// second result.
				if(flag==null||flag.equals("1")){  //"1"：已中奖,如果中奖无任何图片显示
					Log.i("xiaoqiang","flag===="+flag);
					getDataSharkProduct();
				}else if(flag!=null||!flag.equals("1")){
					// For example, after a first-image miss flag is "0" and round 2, so the second
					// image shows a random level and round becomes 3 without any request.
					if(round==2){  //第二张点了
						Log.i("xiaoqiang","j====="+round);
						int i=new Random().nextInt(50); 
						if(i==0){
							iv_img_02.setImageLevel(2);
						}else{
							iv_img_02.setImageLevel(i);
						}
						round++;
					}else if(round==3){   //第三张点了需要解绑摇奖功能					
						Log.i("xiaoqiang","j====="+round);
						int i=new Random().nextInt(10); 
						if(i==0){
							iv_img_03.setImageLevel(2);
						}else{
							iv_img_03.setImageLevel(i);
						}
						// The accelerometer stays unregistered until the next onResume.
						sensorManager.unregisterListener(SharkItOffActivity.this);   //摇奖功能停止
						AlertDialog.Builder builder=new AlertDialog.Builder(SharkItOffActivity.this);
						builder.setMessage("抱歉您没摇中奖品");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {								
								// Confirming clears flag and every image level, and round was
								// already set to 1, so the next first-image tap starts a new draw.
								flag=null;
								iv_img_01.setImageLevel(0);
								iv_img_02.setImageLevel(0);
								iv_img_03.setImageLevel(0);
							}
						});
						builder.create().show();
						round=1;
					}else if(round==4){  //没中奖出现另一批物品
						Log.i("xiaoqiang","j====="+round);
						// round 4 starts a fresh draw: a new request with flag cleared, and the
						// other two images blanked.
						round=1;
						flag=null;
						getDataSharkProduct();
						iv_img_02.setImageLevel(0);
						iv_img_03.setImageLevel(0);
					}				
				}						
			}else{
				Toast.makeText(getApplicationContext(), "先点第一个", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.iv_03:            //第三张图				
			// Allowed after a second-image hit (stage 3) or after a local second-image reveal or a
			// second-image miss response (round 3).
			if(round==3||stage==3){
				if(flag==null||flag.equals("1")){  //"1"：已中奖，如果中奖无任何图片显示
					Log.i("xiaoqiang","flag===="+flag);
					getDataSharkProduct();
				}else if(flag!=null||!flag.equals("1")){
					if(round==2){  //第二张点了
						Log.i("xiaoqiang","j====="+round);
						int i=new Random().nextInt(50); 
						if(i==0){
							iv_img_02.setImageLevel(2);
						}else{
							iv_img_02.setImageLevel(i);
						}
						round++;
					}else if(round==3){   //第三张点了需要解绑摇奖功能					
						Log.i("xiaoqiang","j====="+round);
						// The third image draws from nextInt(10), so its level is 1 to 9 with 0
						// mapped to 2.
						int i=new Random().nextInt(10); 
						if(i==0){
							iv_img_03.setImageLevel(2);
						}else{
							iv_img_03.setImageLevel(i);
						}
						// A third-image miss ends the draw, so shaking is turned off here.
						sensorManager.unregisterListener(SharkItOffActivity.this);   //摇奖功能停止
						AlertDialog.Builder builder=new AlertDialog.Builder(SharkItOffActivity.this);
						builder.setMessage("抱歉您没摇中奖品");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {								
								flag=null;
								iv_img_01.setImageLevel(0);
								iv_img_02.setImageLevel(0);
								iv_img_03.setImageLevel(0);
							}
						});
						round=1;
						builder.create().show();
					}else if(round==4){  //没中奖出现另一批物品
						Log.i("xiaoqiang","j====="+round);
						round=1;
						getDataSharkProduct();
						iv_img_02.setImageLevel(0);
						iv_img_03.setImageLevel(0);
						flag=null;
					}				
				}						
			}else{
				Toast.makeText(getApplicationContext(), "先点第2个", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Runs the request after 100 ms on a worker thread, then hands the result to the field handler
	 * as a message with what = 1. If the request throws, obj stays null and the message is still
	 * sent; handleMessage then frees the images, and its null check leaves stage and round
	 * unchanged.
	 */
	private void getDataSharkProduct(){       
		new Thread(new Runnable() {
				public void run() {
					// The 100 ms pause runs on the worker thread, not the main thread.
					SystemClock.sleep(100);
					Message sharkmessage = SharkItOffActivity.this.handler.obtainMessage();
					sharkmessage.what = 1;
					try {
						// A non-null flag, such as "1" after a first or second hit, uses
						// getShakeString_02 with awardid; a null flag, such as at the start or
						// after a win, uses getShakeString.
						if(flag!=null&&!flag.equals(" ")){
							Log.i("xiaoqiang",urlString+"........."+flag+".................."+goodsid+"............"+userid+"..............."+awardid);
							sharkmessage.obj=GetShark.getShakeString_02(urlString, flag,goodsid ,userid,awardid);
						}else{
							Log.i("xiaoqiang",urlString+"........."+flag+".................."+goodsid+"............"+userid);
						sharkmessage.obj=GetShark.getShakeString(urlString, flag,goodsid,userid);
						}

					} catch (Exception e) {					
						e.printStackTrace();
					}
				   // handler was created during activity construction on the main thread, so
				   // handleMessage and its view updates run there.
				   SharkItOffActivity.this.handler.sendMessage(sharkmessage);
				}
		}).start();
	}	
}
