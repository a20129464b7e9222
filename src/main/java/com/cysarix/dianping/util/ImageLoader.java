/*
 * Loads network images into ImageViews off the main thread: a task on a pool shared by all
 * instances takes the file from the cache or downloads it there, decodes it, applies a Shape and
 * posts the result to the main looper. The public methods differ only in the Shape they pass to
 * load. The view's tag holds the URL last asked for, so a late result for a reused view is
 * dropped. shutdown stops the pool for all instances until a constructor starts a new one.
 */
package com.cysarix.dianping.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片：在线程池中下载（先查文件缓存），处理成圆角、圆形或灰色后在主线程中显示
 */
public class ImageLoader {
	/**
	 * Static and changed only under the class lock, so all loaders share the same five threads.
	 */
	private static ExecutorService executorService;
	private FileCache fileCache;
	private Handler handler = new Handler(Looper.getMainLooper());

	private interface Shape {
		Bitmap apply(Bitmap bitmap);
	}

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
		synchronized (ImageLoader.class) {
			if (executorService == null || executorService.isShutdown()) {
				executorService = Executors.newFixedThreadPool(5);
			}
		}
	}

	/**
	 * 圆角图片
	 * 
	 * @param gray 是否显示为灰色
	 * @param radius 圆角半径
	 */
	public void Toroundjiao(String url, ImageView imageView, final boolean gray,
			final int radius) {
		load(url, imageView, new Shape() {
			@Override
			public Bitmap apply(Bitmap bitmap) {
				// Equal radii round each corner with a circular arc, e.g. radius 10 gives 10-pixel
				// arcs.
				Bitmap b = clip(bitmap, radius, radius);
				return gray ? toGray(b) : b;
			}
		});
	}

	/**
	 * 圆形图片（头像）
	 */
	public void ToRoundText(String url, ImageView imageView) {
		load(url, imageView, new Shape() {
			@Override
			public Bitmap apply(Bitmap bitmap) {
				// Half of each side as radii yields an ellipse, which is a circle when the image
				// is square.
				return clip(bitmap, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
			}
		});
	}

	/**
	 * 灰色图片
	 */
	public void ToHuiSe(String url, ImageView imageView) {
		load(url, imageView, new Shape() {
			@Override
			public Bitmap apply(Bitmap bitmap) {
				return toGray(bitmap);
			}
		});
	}

	/**
	 * 关闭加载线程，之后新建的ImageLoader重新开启
	 */
	public static void shutdown() {
		synchronized (ImageLoader.class) {
			if (executorService != null) {
				executorService.shutdownNow();
			}
		}
	}

	private void load(final String url, final ImageView imageView, final Shape shape) {
		if (url == null || url.length() == 0) {
			return;
		}
		// Set before submitting, so a newer request for the same view replaces the tag and this
		// result then fails the check below.
		imageView.setTag(url);
		synchronized (ImageLoader.class) {
			// After shutdown the request is dropped without loading; submit would throw
			// RejectedExecutionException.
			if (executorService.isShutdown()) {
				return;
			}
			executorService.submit(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = getBitmap(url);
					if (bitmap == null) {
						return;
					}
					final Bitmap shaped = shape.apply(bitmap);
					handler.post(new Runnable() {
						@Override
						public void run() {
							// 列表复用时只显示最后请求的图片
							if (url.equals(imageView.getTag())) {
								imageView.setImageBitmap(shaped);
							}
						}
					});
				}
			});
		}
	}

	private Bitmap getBitmap(String url) {
		File f = fileCache.getFile(url);
		if (!f.exists()) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				InputStream is = conn.getInputStream();
				OutputStream os = new FileOutputStream(f);
				byte[] buf = new byte[4096];
				int n;
				while ((n = is.read(buf)) > 0) {
					os.write(buf, 0, n);
				}
				os.close();
				is.close();
				conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
				// Deletes a partly written file so the next request downloads again instead of
				// decoding a truncated image.
				f.delete();
				return null;
			}
		}
		// Null when the file is not a decodable image; load then leaves the view unchanged.
		return BitmapFactory.decodeFile(f.getAbsolutePath());
	}

	private static Bitmap clip(Bitmap bitmap, float rx, float ry) {
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Draws the opaque rounded shape first; SRC_IN then keeps the image only where that shape
		// was drawn.
		canvas.drawRoundRect(new RectF(rect), rx, ry, paint);
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return out;
	}

	private static Bitmap toGray(Bitmap bitmap) {
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
		return out;
	}
}
