/*
 * Static helpers that delete the app's cache files and its databases.
 */
package com.cysarix.dianping.util;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的缓存和数据库
 */
public class DataCleanManager {

	/**
	 * 清除内部缓存（/data/data/包名/cache）
	 */
	public static void cleanInternalCache(Context context) {
		deleteFiles(context.getCacheDir());
	}

	/**
	 * 清除数据库（/data/data/包名/databases）
	 */
	public static void cleanDatabases(Context context) {
		for (String name : context.databaseList()) {
			context.deleteDatabase(name);
		}
	}

	private static void deleteFiles(File dir) {
		File[] files = dir.listFiles();
		// listFiles returns null for a non-directory or on an I/O error; nothing is deleted then.
		if (files == null) {
			return;
		}
		for (File f : files) {
			// Subdirectories are emptied recursively but not themselves deleted, and delete
			// results are ignored.
			if (f.isDirectory()) {
				deleteFiles(f);
			} else {
				f.delete();
			}
		}
	}
}
