/*
 * Runs scans end to end. A list screen starts CaptureActivity, its shadow camera is fed NV21
 * frames built in memory, and the intent the scanner starts is followed back to a list to check
 * the stored row. @Before signs in, maps one barcode to a product and registers the beep file with
 * ShadowMediaPlayer so the scanner can play it. The ScanType setting, set in each test, picks the
 * sales or the stock path. The LocationManager shadow supplies the fixes that the sales test
 * compares.
 */
package com.fentavel.viziscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.BitMatrix;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Scanning a sale, a return and stock: through the scanner screen and back to the lists. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class, TabShadows.RealActivityGroup.class,
		TabShadows.RealTabActivity.class, TabShadows.ChildActivities.class })
public class ScanTest {
	// The only barcode given a product mapping. The stock test scans an unmapped one.
	private static final String WATER = "5901234123457";

	@Before
	public void signedInWithOneMapping() {
		Screens.setSetting("Login", "rep@acme.example");
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		db.insertMapping(WATER, "P-1001", "Sparkling water 1L");
		db.close();
		// Gives the beep path a 300 ms duration with no preparation delay, so the shadow player
		// accepts it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constants.APP_FOLDER + Constants.BEEPFILENAME),
				new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	// The fix time, in ms, is what decides which provider's fix is newest.
	private static Location fix(String provider, double latitude, double longitude, long time) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(time);
		return location;
	}

	@Test
	public void scanTabStoresAMappedSaleWithTheNewestLocation() throws Exception {
		Screens.setSetting("ScanType", "Sales");
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// GPS at time 1000 and network at 2000: the network fix is newer, so "52.5,13.25" is
		// expected.
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 48.5, 2.25, 1000));
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 52.5, 13.25, 2000));
		TabActivity sales = Robolectric.buildActivity(SalesTabView.class).setup().get();
		sales.getTabHost().setCurrentTab(1);
		ListActivity list = scanIntoList(Screens.waitForStartedActivity(sales), frame(WATER, BarcodeFormat.EAN_13), 1);
		assertEquals("Product : Sparkling water 1L", Screens.text(list, 0, R.id.toptext));
		assertEquals("Quantity : 1", Screens.text(list, 0, R.id.bottomtext).split(";")[0]);
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		Cursor sale = db.getSale("rep@acme.example");
		assertTrue(sale.moveToFirst());
		// Column 2 holds the format name and column 9 the location string.
		assertEquals("EAN_13", sale.getString(2));
		assertEquals("52.5,13.25", sale.getString(9));
		sale.close();
		db.close();
	}

	@Test
	public void returnItemStoresANegativeSale() throws Exception {
		Screens.setSetting("ScanType", "Sales");
		TabActivity sales = Robolectric.buildActivity(SalesTabView.class).setup().get();
		Activity list = sales.getLocalActivityManager().getCurrentActivity();
		// The return menu starts CaptureActivityDummy, built here from that intent. The intent it
		// starts must be the scanner's.
		shadowOf(list).clickMenuItem(R.id.btnReturn);
		Activity dummy = Robolectric.buildActivity(CaptureActivityDummy.class, Screens.waitForStartedActivity(list)).setup().get();
		ListActivity returns = scanIntoList(Screens.waitForStartedActivity(dummy), frame(WATER, BarcodeFormat.EAN_13), 1);
		assertEquals("Quantity : -1", Screens.text(returns, 0, R.id.bottomtext).split(";")[0]);
		ImageView icon = returns.getListAdapter().getView(0, null, returns.getListView()).findViewById(R.id.icon);
		// Return rows must show the returnitem icon.
		assertEquals(R.drawable.returnitem, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void stockScanShowsAnUnmappedBarcode() throws Exception {
		Screens.setSetting("ScanType", "Stock");
		TabActivity stock = Robolectric.buildActivity(StockTabView.class).setup().get();
		stock.getTabHost().setCurrentTab(1);
		// Code 128 can hold letters and a dash. With no mapping, the row shows the barcode itself.
		ListActivity list = scanIntoList(Screens.waitForStartedActivity(stock), frame("ITEM-42", BarcodeFormat.CODE_128), 1);
		assertEquals("Barcode : ITEM-42", Screens.text(list, 0, R.id.toptext));
	}

	/**
	 * Opens the scanner with the intent the app started, shows its camera a blank frame and then
	 * one with a barcode, and opens and gives the list screen that it returns to.
	 */
	private static ListActivity scanIntoList(Intent capture, byte[] barcodeFrame, int rows) throws Exception {
		assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, capture).setup().get();
		SurfaceView preview = scanner.findViewById(R.id.preview_view);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
		// Calling surfaceCreated on each registered callback is what makes CaptureActivity open
		// its camera here. The callbacks are copied to an array before the loop.
		for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
			callback.surfaceCreated(holder);
		}
		// The field is private, so it is read by reflection.
		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		// A blank frame decodes nothing, so the scanner must still be running.
		shadowOf(camera).invokePreviewCallback(frame(null, null));
		assertEquals(false, scanner.isFinishing());
		shadowOf(camera).invokePreviewCallback(barcodeFrame);
		// The barcode frame decodes, and closeCamera must have released the camera.
		assertEquals(true, shadowOf(camera).isReleased());

		Intent back = shadowOf(scanner).getNextStartedActivity();
		// The default of -1 tells a missing extra apart from 0.
		assertEquals(0, back.getIntExtra("DefaultTab", -1));
		return Screens.openList(back, rows);
	}

	/** An NV21 camera frame, 640 by 480, white with the barcode drawn into its luminance plane. */
	private static byte[] frame(String contents, BarcodeFormat format) throws Exception {
		int width = 640, height = 480;
		// NV21 is a full-size luminance plane followed by interleaved chroma at a quarter of the
		// size. 640x480 gives 307200 + 153600 = 460800 bytes.
		byte[] nv21 = new byte[width * height * 3 / 2];
		Arrays.fill(nv21, 0, width * height, (byte) 255);
		// Chroma 128 is neutral, so the frame is plain white.
		Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
		if (contents != null) {
			BitMatrix code = new MultiFormatWriter().encode(contents, format, 400, 160);
			// Centres the code by its actual size. A 400x160 matrix gives left 120 and top 160.
			int left = (width - code.getWidth()) / 2, top = (height - code.getHeight()) / 2;
			for (int y = 0; y < code.getHeight(); y++) {
				for (int x = 0; x < code.getWidth(); x++) {
					if (code.get(x, y)) {
						// Each dark module becomes black luminance at its row-major index.
						nv21[(top + y) * width + left + x] = 0;
					}
				}
			}
		}
		return nv21;
	}
}
