/*
 * Encodes bitmaps to byte arrays, scales them, and clips them to rounded corners. Each method is
 * static, works only on the bitmap passed in, and keeps no state between calls.
 */
package com.fentavel.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;

public class ImageUtil {
	public static final int FORMAT_JPG = 0;
	public static final int FORMAT_PNG = 1;
	
	/**
	 * Any format value other than FORMAT_PNG falls back to JPEG, always at quality 100; PNG
	 * ignores the quality because it is lossless.
	 */
	public static byte[] getRawImageData(Bitmap bmap, int format)
	{
		ByteArrayOutputStream ostream;
		
		ostream = new ByteArrayOutputStream();		
		bmap.compress(format == FORMAT_PNG ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, ostream);

		return ostream.toByteArray();
	}
	
	public static Bitmap resizeBitmap(Bitmap bmap, int width, int height)
	{
		return Bitmap.createScaledBitmap(bmap, width, height, false);
	}
	
	public static Bitmap roundBitmap(Bitmap bmap)
	{
		int w, h;
		
		w = bmap.getWidth();
		h = bmap.getHeight();
	
		Bitmap rounder = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(rounder);

		Paint xferPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		xferPaint.setColor(Color.RED);

		// The rounded rectangle, with corner radii of 10 pixels, acts only as an alpha mask, so
		// its red color never shows.
		canvas.drawRoundRect(new RectF(0, 0, w, h), 10, 10, xferPaint);
		xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		Bitmap rounded = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
		Canvas ncan = new Canvas(rounded);
		ncan.drawBitmap(bmap, 0,0, null);
		// DST_IN keeps the pixels already drawn only where the mask is opaque, so the corners
		// outside the rounded rectangle become transparent.
		ncan.drawBitmap(rounder, 0,0, xferPaint);

		return rounded;
	}

}
