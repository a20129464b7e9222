/*
 * Scans barcodes from the camera preview. Frames arrive in onPreviewFrame, and zxing decodes at
 * most one at a time on a worker thread. Each outcome comes back to handler on the main thread. On
 * the first success the camera is released, a beep plays and the layout is replaced by the decoded
 * text. The camera is opened in onResume and released in onPause.
 */
package com.cysarix.dianping.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cysarix.dianping_app.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫一扫：相机预览的每一帧交给zxing解码，解出条码后响一声并显示条码内容
 */
@SuppressWarnings("deprecation")
public class MipcaActivityCapture extends Activity implements
		Camera.PreviewCallback, SurfaceHolder.Callback, View.OnClickListener {
	private Camera camera;
	private SoundPool soundPool;
	private int beepId;
	/**
	 * Both flags are only touched on the main thread: preview callbacks arrive on the thread that
	 * opened the camera, and handler runs there too. decoding drops frames while one is in flight.
	 * decoded, once true, stays true and stops onResume from reopening the camera.
	 */
	private boolean decoding, decoded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture);
		findViewById(R.id.iv_back_barcode).setOnClickListener(this);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		beepId = soundPool.load(this, R.raw.beep, 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!decoded) {
			camera = Camera.open();
			camera.setPreviewCallback(this);
			camera.startPreview();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		closeCamera();
	}

	private void closeCamera() {
		if (camera != null) {
			// Clearing the callback first stops further frames from reaching onPreviewFrame while
			// the camera is being released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// camera is null after a successful scan, since onResume then skips opening it.
			if (camera != null) {
				camera.setPreviewDisplay(holder);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * 一次只解一帧，在子线程中解码
	 */
	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		if (decoding || decoded) {
			return;
		}
		decoding = true;
		// The size is read here on the main thread, so the worker never touches the camera. The
		// source covers the whole frame, with no crop and no mirroring.
		final Camera.Size size = camera.getParameters().getPreviewSize();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
							size.width, size.height, 0, 0, size.width, size.height, false);
					Result result = new MultiFormatReader().decode(new BinaryBitmap(
							new HybridBinarizer(source)));
					msg.obj = result.getText();
				} catch (Exception e) {
					// 这一帧中没有条码
				}
				// The message is sent whether or not a code was found. obj stays null when decode
				// throws, which tells handler only to clear decoding.
				handler.sendMessage(msg);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			decoding = false;
			if (msg.obj == null || decoded) {
				return;
			}
			// Set before closing, so onPreviewFrame ignores any frame still queued and onResume
			// will not reopen the camera.
			decoded = true;
			closeCamera();
			soundPool.play(beepId, 1, 1, 0, 0, 1);
			setContentView(R.layout.barcode_main);
			((TextView) findViewById(R.id.barcode_text)).setText((String) msg.obj);
			findViewById(R.id.result_iv_back).setOnClickListener(MipcaActivityCapture.this);
		}
	};

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundPool.release();
	}
}
