/*
 * Stand-in for xUtils' BitmapUtils, which no registry serves: loads a picture off the main
 * thread into an ImageView, keeping the downloaded files in a cache folder of its own.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
	private static final ExecutorService pool = Executors.newFixedThreadPool(3);
	private final Handler main = new Handler(Looper.getMainLooper());
	private final File cacheDir;

	public BitmapUtils(Context context) {
		cacheDir = new File(context.getCacheDir(), "xBitmapCache");
		cacheDir.mkdirs();
	}

	public void display(final ImageView view, final String url) {
		if (url == null || url.length() == 0) {
			return;
		}
		view.setTag(url);
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap != null) {
					main.post(new Runnable() {
						@Override
						public void run() {
							if (url.equals(view.getTag())) {
								view.setImageBitmap(bitmap);
							}
						}
					});
				}
			}
		});
	}

	public void clearCache() {
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	private Bitmap load(String url) {
		File f = new File(cacheDir, String.valueOf(url.hashCode()));
		if (!f.exists()) {
			try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(f)) {
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
			} catch (Exception e) {
				f.delete();
				return null;
			}
		}
		// No memory cache or downsampling, unlike xUtils: every display decodes the full file
		// again from disk.
		return BitmapFactory.decodeFile(f.getAbsolutePath());
	}
}
