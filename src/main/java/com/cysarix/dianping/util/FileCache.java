/*
 * Maps an image URL to a file in a "pictures" folder under the app cache, named by the URL's hash;
 * the file itself is not created here.
 */
package com.cysarix.dianping.util;

import android.content.Context;

import java.io.File;

/**
 * 图片缓存目录，位于应用的缓存目录下
 */
public class FileCache {
	private File cacheDir;

	public FileCache(Context context) {
		cacheDir = new File(context.getCacheDir(), "pictures");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/**
	 * 以图片地址的哈希值作为文件名
	 */
	public File getFile(String url) {
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}
}
