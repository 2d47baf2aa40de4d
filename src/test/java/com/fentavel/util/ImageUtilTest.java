package com.fentavel.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J19 image utilities, on Robolectric's native graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
		assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
		assertEquals(Color.BLUE, rounded.getPixel(20, 20));
	}
}
