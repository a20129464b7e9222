/*
 * Declares the app's SQLite schema through SQLiteOpenHelper: on the first open of
 * meishidianping.db it creates three tables, for categories, for subcategories that store their
 * category id as text, and for saved ids. When the version rises it drops all three and rebuilds
 * them through onCreate. DBManager builds one and asks it for writable connections.
 */
package com.cysarix.dianping.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 完成工具类
 * 1.创建SQLiteOpenHelper接口
 */
public class DBOpendHelper extends SQLiteOpenHelper {

	/**
	 *  在父类完成创建数据库
	 * @param context
	 */
	public DBOpendHelper(Context context) {
		// The database version is 2; raising it runs onUpgrade, which drops the tables and loses
		// their rows.
		super(context,"meishidianping.db", null, 2);
	}

	/*
	 * 在父类只会创建一次调用
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("songfei", "====开始创建表==");
		//创建表
		String sql1="create table tb_category(_id integer primary key autoincrement,name text,imageurl text,sort integer)";
		String sql2="create table tb_category_sub(_id integer primary key autoincrement,name text,imageurl text,categoryid text,sort integer)";
		String sql3="create table mysave(_id integer primary key autoincrement,saveid text)";
		// Run in this order, but no table references another, so the order could change without
		// effect.
		db.execSQL(sql1);
		db.execSQL(sql2);
		db.execSQL(sql3);
		Log.i("songfei", "======创建表完毕========");
	}

	/**
	 * 升级时删除并重建表
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF EXISTS lets the upgrade go on even if a table is already gone.
		db.execSQL("DROP TABLE IF EXISTS tb_category");
		db.execSQL("DROP TABLE IF EXISTS tb_category_sub");
		db.execSQL("DROP TABLE IF EXISTS mysave");
		// Reuses onCreate so an upgraded database ends with the same three empty tables as a fresh
		// install.
		onCreate(db);
	}

}
