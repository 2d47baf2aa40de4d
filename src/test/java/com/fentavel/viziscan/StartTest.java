/*
 * Checks how the app starts under Robolectric: the splash screen leads to the home grid, which
 * writes the beep sound file and stores MappingVersion 0, and each grid tile opens its own screen.
 * The tiles for the sales, stock and history lists need a stored login. Without one they show a
 * message and open the settings screen instead.
 */
package com.fentavel.viziscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start and the home grid. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensHomeGridWhichCopiesBeepAndSeedsMappingVersion() throws Exception {
		SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
		Intent next = Screens.waitForStartedActivity(splash);
		assertEquals(GridViewActivity.class.getName(), next.getComponent().getClassName());

		// Deleting the beep file first shows that building the grid writes it again.
		new File(Constants.APP_FOLDER, Constants.BEEPFILENAME).delete();
		Robolectric.buildActivity(GridViewActivity.class, next).setup();
		File beep = new File(Constants.APP_FOLDER + Constants.BEEPFILENAME);
		assertTrue(beep.length() > 6);
		assertEquals("0", Screens.setting("MappingVersion"));
	}

	@Test
	public void tilesOpenTheirScreens() {
		Screens.setSetting("Login", "rep@acme.example");
		GridViewActivity grid = Robolectric.buildActivity(GridViewActivity.class).setup().get();
		GridView tiles = grid.findViewById(R.id.gridview1);
		Class<?>[] screens = { SalesTabView.class, StockTabView.class, SettingView.class, HistoryTabView.class };
		// The sales and stock tiles also store the scan type; the settings and history tiles are
		// not checked for one.
		String[] scanTypes = { "Sales", "Stock", null, null };
		for (int i = 0; i < screens.length; i++) {
			tiles.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
			if (scanTypes[i] != null) {
				assertEquals(scanTypes[i], Screens.setting("ScanType"));
			}
		}
	}

	@Test
	public void withoutLoginTheListsAskForOneAndOpenSettings() {
		GridViewActivity grid = Robolectric.buildActivity(GridViewActivity.class).setup().get();
		GridView tiles = grid.findViewById(R.id.gridview1);
		// Position 2, the settings tile, is left out; the other three need a login.
		for (int position : new int[] { 0, 1, 3 }) {
			tiles.performItemClick(null, position, position);
			assertEquals("Provide valid login-password", Screens.acknowledge());
			assertEquals(SettingView.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
