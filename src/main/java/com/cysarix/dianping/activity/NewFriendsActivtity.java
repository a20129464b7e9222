/*
 * Lists the new friends passed in the "new" intent extra as a serializable ArrayList. The back
 * image closes the screen with a downward exit animation.
 */
package com.cysarix.dianping.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.cysarix.dianping.adapter.NewFriendAdapter;
import com.cysarix.dianping.beans.NewFriend;
import com.cysarix.dianping_app.R;

import java.util.ArrayList;

public class NewFriendsActivtity extends Activity implements View.OnClickListener{
	private ListView new_friend_list;
	private ImageView iv_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView for the title bar to be removed.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.new_friend_main);
		initView();
		ArrayList<NewFriend> list=(ArrayList<NewFriend>) getIntent().getSerializableExtra("new");
		// With an empty list no adapter is set and the ListView stays blank.
		if(list.size()>0) {
			NewFriendAdapter adapter=new NewFriendAdapter(this,list);
			new_friend_list.setAdapter(adapter);
		}
	}
	
	private void initView(){
		new_friend_list=(ListView) findViewById(R.id.new_friend_list);
		iv_back=(ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			// Called right after finish so these animations replace the default exit transition.
			overridePendingTransition(R.anim.down_out_kuai, R.anim.down_out_out);
			break;
		}
		
	}
}
