/*
 * Application subclass holding two process-wide values, an int starting at -1 and an MsUserInfo
 * user, each read and replaced through its getter and setter.
 */
package com.cysarix.dianping.main;

import android.app.Application;

import com.cysarix.dianping.beans.MsUserInfo;

public class UserApplication extends Application {
	private int on=-1;
	private MsUserInfo user=new MsUserInfo();
	
	
	public int getOn() {
		return on;
	}

	public void setOn(int p) {
		
		this.on = p;
		
	}

	@Override
	public void onCreate() {
		super.onCreate();
		setOn(on);
	}

	public MsUserInfo getUser_2() {
		return user;
	}

	public void setUser(MsUserInfo user) {
		this.user = user;
	}


}
