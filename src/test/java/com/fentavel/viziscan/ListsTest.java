/*
 * Drives the settings, sales, stock and history screens through their menus, alerts and entry
 * forms with the Screens helpers. Each test then checks both the rows shown and the database.
 * Every test starts signed in: @Before stores the Login setting and makes an unopened DBAdapter.
 * Each helper opens and closes that adapter around its own query, so the screens can use the
 * database between steps. Rows are seeded straight into the tables. A list is then opened and
 * waited on until it holds the expected count. Lists show rows newest first, which the positions
 * used below rely on.
 */
package com.fentavel.viziscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Help and about, no sale, editing and deleting sales and stock, history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class, TabShadows.RealActivityGroup.class,
		TabShadows.RealTabActivity.class, TabShadows.ChildActivities.class })
public class ListsTest {
	// Every seeded row uses this login. History rows of any other login must not show.
	private static final String USER = "rep@acme.example";

	private DBAdapter db;

	@Before
	public void signedIn() {
		// Stored before any screen is built, so each screen finds a signed-in user.
		Screens.setSetting("Login", USER);
		db = new DBAdapter(RuntimeEnvironment.getApplication());
	}

	@Test
	public void helpOpensTheGuideAndAboutShowsTheVersion() throws Exception {
		SettingView settings = Robolectric.buildActivity(SettingView.class).setup().get();
		// Help must start an ACTION_VIEW intent on the guide. About shows an alert whose message
		// starts with the name and version.
		shadowOf(settings).clickMenuItem(R.id.btnHelp);
		Intent help = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertEquals("http://acme.example/downloads/ViziScan_userguide.pdf", help.getDataString());
		shadowOf(settings).clickMenuItem(R.id.btnAbout);
		assertTrue(Screens.message(Screens.waitForAlert()).startsWith("ViziScan\nVersion : 1.0\n"));
	}

	private static Intent tabs(Class<?> cls) {
		return new Intent(RuntimeEnvironment.getApplication(), cls);
	}

	// Quantity "1" is a sale, "-1" a return and "0" a no-sale row. Returns the id from insertSale.
	private long sale(String barcode, String quantity) {
		db.open();
		long id = db.insertSale(USER, barcode, "EAN_13", "-", "Not Available", quantity, "-", "1-1-2026", "10:0:0", "");
		db.close();
		return id;
	}

	private String saleQuantity(long id) {
		db.open();
		Cursor cr = db.getSale(id);
		// Column 5 is the quantity. Null when the id has no row.
		String quantity = cr.moveToFirst() ? cr.getString(5) : null;
		cr.close();
		db.close();
		return quantity;
	}

	@Test
	public void noSaleAddsAZeroRow() throws Exception {
		ListActivity list = Screens.openList(tabs(SalesTabView.class), 0);
		shadowOf(list).clickMenuItem(R.id.btnNoSale);
		// The No sale menu restarts the list, which must then hold exactly one row.
		list = Screens.openList(shadowOf(list).getNextStartedActivity(), 1);
		assertEquals("No sale for the day", Screens.text(list, 0, R.id.toptext));
		assertTrue(Screens.text(list, 0, R.id.bottomtext).startsWith("Quantity : 0;"));
	}

	@Test
	public void editChecksTheSelectionAndTheSignOfTheQuantity() throws Exception {
		long sold = sale("111", "1");
		long returned = sale("222", "-1");
		sale("-", "0");
		// Newest first: position 0 is the no-sale row, 1 the return and 2 the sale.
		ListActivity list = Screens.openList(tabs(SalesTabView.class), 3);
		// Two rows ticked, so editing is refused.
		Screens.select(list, 0, 1);
		assertEquals("Please select 1 sale data", Screens.menu(list, R.id.btnSalesEdit));

		// A second click on a ticked box unticks it. This leaves only row 0, the no-sale row.
		Screens.select(list, 1);
		assertEquals("Can not edit No-sale data", Screens.menu(list, R.id.btnSalesEdit));

		// Unticks 0 and ticks 2, leaving just the sale.
		Screens.select(list, 0, 2);
		shadowOf(list).clickMenuItem(R.id.btnSalesEdit);
		SalesDataEntryView entry = Robolectric.buildActivity(SalesDataEntryView.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		EditText quantity = entry.findViewById(R.id.quantityvalue);
		quantity.setText("0");
		entry.findViewById(R.id.BtnSave).performClick();
		// Saving 0 is refused and the field goes back to the stored quantity, 1.
		assertEquals("Please provide valid - greater than 0 - quantity", Screens.acknowledge());
		assertEquals("1", quantity.getText().toString());
		quantity.setText("3");
		entry.findViewById(R.id.BtnSave).performClick();
		assertEquals("3", saleQuantity(sold));
		assertEquals(SalesTabView.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

		// Builds the entry screen straight from a SelectedCase extra holding the return's row id.
		Bundle b = new Bundle();
		b.putLong("SelectedCase", returned);
		SalesDataEntryView returnEntry = Robolectric.buildActivity(SalesDataEntryView.class,
				new Intent().putExtras(b)).setup().get();
		((EditText) returnEntry.findViewById(R.id.quantityvalue)).setText("2");
		returnEntry.findViewById(R.id.BtnSave).performClick();
		// A return must stay below 0, so 2 is refused and the row keeps -1.
		assertEquals("Please provide valid - less than 0 - quantity", Screens.message(Screens.waitForAlert()));
		assertEquals("-1", saleQuantity(returned));
	}

	@Test
	public void deleteRemovesTheSelectedSalesAfterConfirmation() throws Exception {
		long kept = sale("111", "1");
		sale("222", "1");
		sale("333", "1");
		ListActivity list = Screens.openList(tabs(SalesTabView.class), 3);
		// With nothing ticked, the delete menu only warns.
		assertEquals("No sales data selected to delete", Screens.menu(list, R.id.btnSalesDelete));

		// Newest first, positions 0 and 1 are barcodes 333 and 222. Confirming leaves only 111.
		Screens.select(list, 0, 1);
		assertEquals("Do you want to delete selected sales data?", Screens.menu(list, R.id.btnSalesDelete));
		assertEquals(1, list.getListAdapter().getCount());
		assertEquals("Barcode : 111", Screens.text(list, 0, R.id.toptext));
		db.open();
		Cursor cr = db.getSale(USER);
		assertEquals(1, cr.getCount());
		assertTrue(cr.moveToFirst());
		// Column 0 is the row id, which must be the one sale not deleted.
		assertEquals(kept, cr.getLong(0));
		cr.close();
		db.close();
	}

	@Test
	public void stockIsEditedAboveZeroAndDeleted() throws Exception {
		db.open();
		long first = db.insertStock(USER, "111", "EAN_13", "-", "Not Available", "5", "-", "1-1-2026", "10:0:0", "");
		db.insertStock(USER, "222", "EAN_13", "-", "Not Available", "5", "-", "1-1-2026", "10:0:0", "");
		db.close();
		ListActivity list = Screens.openList(tabs(StockTabView.class), 2);
		// Position 1 of the two newest-first rows is the first stock row inserted, barcode 111.
		Screens.select(list, 1);
		shadowOf(list).clickMenuItem(R.id.btnStockEdit);
		StockDataEntryView entry = Robolectric.buildActivity(StockDataEntryView.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		EditText quantity = entry.findViewById(R.id.quantityvalue);
		quantity.setText("0");
		entry.findViewById(R.id.BtnSave).performClick();
		// Stock quantities must also be above 0.
		assertEquals("Please provide valid - greater than 0 - quantity", Screens.acknowledge());
		quantity.setText("7");
		entry.findViewById(R.id.BtnSave).performClick();
		db.open();
		Cursor cr = db.getStock(first);
		assertTrue(cr.moveToFirst());
		assertEquals("7", cr.getString(5));
		cr.close();
		db.close();

		// Saving returns to the stock tabs, reopened here with both rows.
		list = Screens.openList(shadowOf(entry).getNextStartedActivity(), 2);
		Screens.select(list, 1);
		assertEquals("Do you want to delete selected stock data?", Screens.menu(list, R.id.btnStockDelete));
		assertEquals("Barcode : 222", Screens.text(list, 0, R.id.toptext));
		db.open();
		// count closes the cursor it is given.
		assertEquals(1, Screens.count(db.getStock(USER)));
		db.close();
	}

	@Test
	public void historyListsTheNewestFiftyUploadsOfTheLogin() throws Exception {
		db.open();
		// 51 uploads, barcodes "1" to "51": one more than the history list shows.
		for (int i = 1; i <= 51; i++) {
			db.insertSaleHistory(USER, String.valueOf(i), "EAN_13", "-", "Not Available", "1", "-", "1-1-2026", "10:0:0", "");
		}
		db.insertStockHistory(USER, "s1", "EAN_13", "-", "Not Available", "4", "-", "1-1-2026", "10:0:0", "");
		// Belongs to another login, so the stock history must leave it out.
		db.insertStockHistory("other@acme.example", "s2", "EAN_13", "-", "Not Available", "4", "-", "1-1-2026", "10:0:0", "");
		db.insertStockHistory(USER, "s3", "EAN_13", "-", "Not Available", "4", "-", "1-1-2026", "10:0:0", "");
		db.close();

		TabActivity history = Robolectric.buildActivity(HistoryTabView.class).setup().get();
		ListActivity sales = (ListActivity) history.getLocalActivityManager().getCurrentActivity();
		// Joins the loader thread by name without idling the main looper. Its rows only reach the
		// adapter when the looper runs, so the count is still 0.
		Screens.join("SalesHistoryListProgress");
		assertEquals(0, sales.getListAdapter().getCount());
		// Newest first and capped at 50: barcode 51 is at position 0 and 2 at 49, so barcode 1 is
		// dropped.
		Screens.waitFor(() -> sales.getListAdapter().getCount() == 50);
		assertEquals("Barcode : 51", Screens.text(sales, 0, R.id.toptext));
		assertEquals("Barcode : 2", Screens.text(sales, 49, R.id.toptext));

		// Switching to tab 1 starts the stock history's own loader thread.
		history.getTabHost().setCurrentTab(1);
		ListActivity stock = (ListActivity) history.getLocalActivityManager().getCurrentActivity();
		Screens.join("StockHistoryListProgress");
		assertEquals(0, stock.getListAdapter().getCount());
		// Two of the three stock rows belong to USER. Newest first, that is s3 then s1.
		Screens.waitFor(() -> stock.getListAdapter().getCount() == 2);
		assertEquals("Barcode : s3", Screens.text(stock, 0, R.id.toptext));
		assertEquals("Barcode : s1", Screens.text(stock, 1, R.id.toptext));
	}
}
