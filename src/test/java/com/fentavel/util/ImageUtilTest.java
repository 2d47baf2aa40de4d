package com.fentavel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Image utilities, on Robolectric's default legacy graphics (its native graphics has no library for
 * Linux on Arm): it encodes real JPEG and PNG, but only describes what a canvas draws.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {

	private static Bitmap blue() {
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		return bitmap;
	}

	@Test
	public void rawImageDataIsJpegOrPng() {
		byte[] jpeg = ImageUtil.getRawImageData(blue(), ImageUtil.FORMAT_JPG);
		assertEquals(0xFF, jpeg[0] & 0xFF);
		assertEquals(0xD8, jpeg[1] & 0xFF);
		byte[] png = ImageUtil.getRawImageData(blue(), ImageUtil.FORMAT_PNG);
		assertEquals("PNG", new String(png, 1, 3));
	}

	@Test
	public void resizeAndRoundCorners() {
		Bitmap resized = ImageUtil.resizeBitmap(blue(), 20, 10);
		assertEquals(20, resized.getWidth());
		assertEquals(10, resized.getHeight());

		Bitmap rounded = ImageUtil.roundBitmap(blue());
		assertEquals(40, rounded.getWidth());
		assertEquals(40, rounded.getHeight());
		assertTrue(shadowOf(rounded).getDescription().contains("erased with 0xff0000ff"));
	}
}
