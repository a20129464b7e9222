/*
 * Builds file paths in a folder on external storage, creating the folder on demand, and writes
 * bitmaps into it as PNG.
 */
package com.cysarix.dianping.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像等图片在存储卡上的存放位置
 */
public class FileImage {
	public static String path = Environment.getExternalStorageDirectory()
			+ "/dianping/";

	/**
	 * 目录下的文件，目录不存在时先创建
	 */
	public static File getFilePath(String dir, String name) {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return new File(folder, name);
	}

	/**
	 * 把图片以PNG格式存到path目录下
	 */
	public static void saveMyBitmap(String name, Bitmap bitmap) throws IOException {
		// Opening the stream truncates any existing file of that name; the finally closes the
		// stream even when compress throws.
		FileOutputStream out = new FileOutputStream(getFilePath(path, name));
		try {
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}
}
