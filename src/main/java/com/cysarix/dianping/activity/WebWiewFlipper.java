/*
 * Opens a WebView on the page named in the starting intent, with zoom controls and single-column
 * layout, and closes when the back image is tapped.
 */
package com.cysarix.dianping.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cysarix.dianping_app.R;

public class WebWiewFlipper extends Activity implements View.OnClickListener{
	private WebView vb_flipper;
	private ImageView iv_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_web_view);
		
		// The "url" extra wins. If it is null or empty, "img_url" is loaded, and if both are
		// missing a fixed default page is shown.
		Intent intent=getIntent();
		String url=intent.getStringExtra("url");
		String url_img=intent.getStringExtra("img_url");
		vb_flipper=(WebView) findViewById(R.id.vb_home);
		iv_back=(ImageView) findViewById(R.id.iv_back);
		vb_flipper.getSettings().setDefaultTextEncodingName("UTF-8");
		vb_flipper.getSettings().setBuiltInZoomControls(true);//显示放大缩小
		vb_flipper.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应屏幕
		if(url!= null && !"".equals(url)){
			vb_flipper.loadUrl(url); 
		}else if(url_img!= null && !"".equals(url_img)){
			vb_flipper.loadUrl(url_img); 
		}else{
			vb_flipper.loadUrl("http://www.shop.example/");
		}
		
		 
		iv_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Every click finishes the screen, and only the back image registers this listener.
		finish();
		
	}
	
	
	
}
