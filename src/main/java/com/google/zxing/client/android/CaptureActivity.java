/*
 * Ties the camera's lifetime to the activity and its preview surface. onResume opens the camera at
 * once if the surface already exists, otherwise surfaceCreated opens it later, and onPause
 * releases it. The camera calls onPreviewFrame for each frame. A frame that decodes stops the
 * camera, plays a beep and hands the result and its frame to saveScan. saveScan looks up the
 * barcode's mapping, reads the login and scan-type settings, writes one row, starts the matching
 * list and finishes. The camera field is shared by openCamera, closeCamera and the frame path.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fentavel.util.ImageUtil;
import com.fentavel.viziscan.Commons;
import com.fentavel.viziscan.Constants;
import com.fentavel.viziscan.DBAdapter;
import com.fentavel.viziscan.R;
import com.fentavel.viziscan.SalesTabView;
import com.fentavel.viziscan.StockTabView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * The scanner screen. It previews the camera into preview_view and decodes preview frames until one
 * holds a barcode, then stores the scan as a sale (ScanType "Sales") or as stock (ScanType "Stock")
 * and returns to that list. The "ReturnSale" extra 1 stores a return, quantity -1.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	/**
	 * Non-null only between a successful openCamera and closeCamera, which lets closeCamera run
	 * more than once.
	 */
	private Camera camera;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed. onPause leaves it alone, so a surface
	 * that survives a pause lets the next onResume open the camera directly.
	 */
	private boolean hasSurface = false;
	/**
	 * One reader serves every frame and is reset after each attempt.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cr_capture);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (hasSurface) {
			openCamera(holder);
		} else {
			// The camera opens once the preview surface exists.
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		closeCamera();
		// Once surfaceCreated has run, the callback stays registered so surfaceDestroyed can clear
		// hasSurface. Removing it when no surface came keeps onResume from adding this twice.
		if (!hasSurface) {
			((SurfaceView) findViewById(R.id.preview_view)).getHolder().removeCallback(this);
		}
		super.onPause();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Keeps a repeated surfaceCreated from opening a second camera.
		if (!hasSurface) {
			hasSurface = true;
			openCamera(holder);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	private void openCamera(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			// Releases a camera that opened but failed later, so the device camera is not left
			// held.
			closeCamera();
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// Clearing the callback first stops further onPreviewFrame calls before the camera is
			// released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** Decodes one NV21 preview frame; a frame without a barcode waits for the next one. */
	public void onPreviewFrame(byte[] data, Camera frameCamera) {
		Camera.Size size = frameCamera.getParameters().getPreviewSize();
		// The frame size comes from the camera's current preview size. The crop covers the whole
		// frame, and false leaves it unmirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		Result result;
		try {
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// No barcode in this frame: the camera keeps running and the next frame is tried.
			return;
		} finally {
			reader.reset();
		}
		// Closing first clears the preview callback, so no later frame can save the same scan
		// again.
		closeCamera();
		playBeep();
		saveScan(result, source);
	}

	private void playBeep() {
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(Constants.APP_FOLDER + Constants.BEEPFILENAME);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					// Frees the player once playback ends.
					mp.release();
				}
			});
			player.prepare();
			player.start();
		} catch (Exception e) {
			// A beep that can't be played doesn't keep the scan from being stored.
			e.printStackTrace();
			player.release();
		}
	}

	private void saveScan(Result result, PlanarYUVLuminanceSource source) {
		String barcode = result.getText();
		// Stored as they are when the barcode has no mapping row.
		String productId = "-";
		String description = "Not Available";

		DBAdapter db = new DBAdapter(this);
		db.open();
		Cursor cr = db.getMapping(barcode);
		if (cr != null) {
			if (cr.moveToFirst()) {
				productId = cr.getString(0);
				description = cr.getString(1);
			}
			cr.close();
		}
		// Either setting is null if its row is missing, and a null scanType matches neither branch
		// below.
		String loginStr = getSetting(db, Constants.LOGINSETTING);
		String scanType = getSetting(db, Constants.SCANSETTING);

		StringBuilder dateStr = new StringBuilder();
		StringBuilder timeStr = new StringBuilder();
		StringBuilder locationStr = new StringBuilder();
		Commons.getContentContext(this, dateStr, timeStr, locationStr);

		// Any other ReturnSale value, including a missing extra, stores quantity 1.
		String quantity = (getIntent().getIntExtra("ReturnSale", 0) == 1) ? "-1" : "1";
		// For a 640x480 frame, zxing's thumbnail is the half-size grayscale copy, 320x240 pixels.
		Bitmap thumbnail = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
				source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
		String image = Base64.encodeToString(ImageUtil.getRawImageData(thumbnail, ImageUtil.FORMAT_JPG), Base64.DEFAULT);
		// The enum name, e.g. "EAN_13" or "CODE_128".
		String type = result.getBarcodeFormat().name();

		Intent list = null;
		if (Constants.SALESCAN.equals(scanType)) {
			db.insertSale(loginStr, barcode, type, productId, description, quantity, image,
					dateStr.toString(), timeStr.toString(), locationStr.toString());
			list = new Intent(this, SalesTabView.class);
		} else if (Constants.STOCKSCAN.equals(scanType)) {
			db.insertStock(loginStr, barcode, type, productId, description, quantity, image,
					dateStr.toString(), timeStr.toString(), locationStr.toString());
			list = new Intent(this, StockTabView.class);
		}
		db.close();

		// With an unknown scan type nothing is stored and the activity only finishes.
		if (list != null) {
			list.putExtra("DefaultTab", 0);
			// If the list is already on the back stack, the activities above it are cleared and it
			// is reused rather than stacked again.
			list.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(list);
		}
		finish();
	}

	/**
	 * Column 1 of the first settings row, or null when there is none. The cursor is closed either
	 * way.
	 */
	private static String getSetting(DBAdapter db, String name) {
		String value = null;
		Cursor cr = db.getSetting(name);
		if (cr.moveToFirst()) {
			value = cr.getString(1);
		}
		cr.close();
		return value;
	}
}
