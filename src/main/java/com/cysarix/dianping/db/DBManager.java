/*
 * Holds a DBOpendHelper made per instance and uses it for the local database; the working
 * operation deletes mysave rows whose saveid equals the given id.
 */
package com.cysarix.dianping.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

public class DBManager{
	private Context context;
	
	DBOpendHelper helper;
	public DBManager(Context context) {
		this.context=context;
		helper=new DBOpendHelper(context);
	}
	
	@SuppressLint("ShowToast")
	public void insertnews() {
		
	}
	
	
	public List<Object> querynews() {
		return null;
	}
	
	/**
	 * Opens a writable connection, removes matching rows with a bound parameter, and closes the
	 * connection in finally so it is released even when execSQL throws.
	 */
	public void Deletenews(String saveId) {
		Log.i("xiaomei", "数据删除");
		SQLiteDatabase db=helper.getWritableDatabase();
		try {
			// Passing the id as a bound argument means any quote in saveId is taken as data; no
			// match deletes nothing and raises no error.
			db.execSQL("delete from mysave where saveid=?", new Object[]{saveId});
			Log.i("xiaomei", "aaaa"+saveId);
		} finally {
			db.close();
		}
	}



	public void insertblogs(Object info, String content) {
	
	}



	public List<Object> queryblogs() {
		return null;
	}



	public void Deleteblogs(String blogId) {
		SQLiteDatabase db=helper.getWritableDatabase();
		db.close();
	}
	
}
