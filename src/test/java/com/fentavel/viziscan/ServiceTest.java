/*
 * Drives the app's screens under Robolectric against a local SOAP server and checks both what the
 * screens show and what the server received. Each test starts its own ServiceServer, or a bare
 * HttpServer that gives every call an empty answer, and points the client at it through a system
 * property; the @After method clears the property and stops whichever server ran. Settings such as
 * Login, Password and MappingVersion are seeded and read back through Screens. DBAdapter is opened
 * directly to see which rows stayed in the sales and stock tables and which moved to history. The
 * phone's IMEI is set before each test to match the one registered with the account, because the
 * server compares them on sign-in, sync and upload calls.
 */
package com.fentavel.viziscan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.neurospeech.wsclient.Soap12WebService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import webservices.ServiceServer;
import wsclient.OutcomeClass;
import wsclient.TestLoginServiceAsync;

/**
 * Sign-in, account creation, sync, sales and stock uploads and asynchronous calls: against the
 * server stand-in, started here on a free port of 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class, TabShadows.RealActivityGroup.class,
		TabShadows.RealTabActivity.class, TabShadows.ChildActivities.class })
public class ServiceTest {
	// The account every test signs in with; the password has letters, a digit and a special char,
	// so it passes the password rule that ServiceServer.createAccount applies, and registration in
	// startServer succeeds.
	private static final String USER = "rep@acme.example";
	private static final String PASSWORD = "abc123!x";
	// Set as the phone's device id and registered with the account; the server refuses a caller
	// whose IMEI differs, so the two must stay equal.
	private static final String IMEI = "356938035643809";
	// The bytes the server hands out as the update package; the newer-version test compares the
	// downloaded file against them byte for byte.
	private static final byte[] UPDATE = { 'P', 'K', 3, 4, 0, 1, 2 };

	private ServiceServer server;
	// Only one of server and empty is set in a test; stopServer stops whichever is non-null.
	private HttpServer empty;

	@Before
	public void phone() {
		Context app = RuntimeEnvironment.getApplication();
		// Runs before each test, so the IMEI the app reads and sends matches the one startServer
		// registers.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
		if (empty != null) {
			empty.stop(0);
		}
		// Clearing the property keeps this test's stopped port from being used by the client in
		// the next test.
		System.clearProperty(Soap12WebService.SERVER_PROPERTY);
	}

	/** Starts the stand-in with one account and points the app at it. */
	private void startServer(String currentVersion) throws Exception {
		// Port 0 takes a free port, read back through getPort; the mappings file supplies the rows
		// that the sync tests expect.
		server = new ServiceServer(0, currentVersion, UPDATE, new File("stubs/webservices/mappings.txt"));
		server.createAccount(USER, PASSWORD, "Ann", "Rep", IMEI);
		System.setProperty(Soap12WebService.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
	}

	private static SettingView signIn(String user, String password) {
		// A fresh settings screen on each call, taken through create, start and resume by setup.
		SettingView settings = Robolectric.buildActivity(SettingView.class).setup().get();
		((EditText) settings.findViewById(R.id.login1)).setText(user);
		((EditText) settings.findViewById(R.id.password1)).setText(password);
		// The click sends TestLogin; the tests then read the outcome from the acknowledged message
		// and from the saved settings.
		settings.findViewById(R.id.btnSignin).performClick();
		return settings;
	}

	@Test
	public void signInSucceedsAndReturnsHome() throws Exception {
		startServer("1.0");
		SettingView settings = signIn(USER, PASSWORD);
		assertEquals(settings.getString(R.string.Connect_OK), Screens.acknowledge());
		// A successful sign-in opens the home grid; the started intent is read from the settings
		// screen's shadow.
		assertEquals(GridViewActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertEquals(USER, Screens.setting("Login"));
		assertEquals(PASSWORD, Screens.setting("Password"));
	}

	@Test
	public void wrongPasswordIsShownAndForgotten() throws Exception {
		startServer("1.0");
		SettingView settings = signIn(USER, "wrong1!x");
		assertEquals(settings.getString(R.string.Connect_Passwd_Error), Screens.acknowledge());
		// The server answers FAILED PASSWORD here; the app shows its password error and keeps
		// neither credential.
		assertNull(Screens.setting("Login"));
		assertNull(Screens.setting("Password"));
	}

	private static CreateAccountView createAccount(String first, String login, String password, String repeat) {
		SettingView settings = Robolectric.buildActivity(SettingView.class).setup().get();
		((EditText) settings.findViewById(R.id.login1)).setText(login);
		// The form is built from the intent this click starts. The login is typed only on the
		// settings screen, yet the new account later gets it, so it travels with that intent.
		settings.findViewById(R.id.btnCreateAccount).performClick();
		Intent form = shadowOf(settings).getNextStartedActivity();
		CreateAccountView view = Robolectric.buildActivity(CreateAccountView.class, form).setup().get();
		((EditText) view.findViewById(R.id.firstName)).setText(first);
		((EditText) view.findViewById(R.id.password)).setText(password);
		((EditText) view.findViewById(R.id.repeatPassword)).setText(repeat);
		view.findViewById(R.id.btnCreateAccount1).performClick();
		return view;
	}

	@Test
	public void createAccountChecksTheFormAndRefusesATakenName() throws Exception {
		startServer("1.0");
		// Three faults at once: an empty first name, a login that is not an email and passwords
		// that differ. The alert lists all three in one message.
		createAccount("", "not-an-email", "abc", "abd");
		assertEquals("Error : Email not valid, repeat password not matching, first name is mandatory",
				Screens.message(Screens.waitForAlert()));
		// abcdefg has seven letters but no digit or special char, so the password rule refuses it.
		createAccount("Bo", "bo@acme.example", "abcdefg", "abcdefg");
		assertEquals("Error : invalid password (min length 7 with atleast 1 special char, 1 char and 1 number)",
				Screens.message(Screens.waitForAlert()));

		// bo12345# has letters, digits and a special char, so the server creates the account and
		// the app stores the new credentials.
		CreateAccountView view = createAccount("Bo", "bo@acme.example", "bo12345#", "bo12345#");
		assertEquals("Account creation successful", Screens.acknowledge());
		assertEquals("bo@acme.example", Screens.setting("Login"));
		assertEquals("bo12345#", Screens.setting("Password"));
		assertEquals(GridViewActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());

		// The same login a second time: the server's createAccount answers User already exist,
		// which the app shows as the taken-email message.
		createAccount("Bo", "bo@acme.example", "bo12345#", "bo12345#");
		assertEquals("Account with same email exists", Screens.message(Screens.waitForAlert()));
	}

	private static AlertDialog sync() {
		SettingView settings = Robolectric.buildActivity(SettingView.class).setup().get();
		// Sync sits in the options menu; the helper returns the alert that ends it.
		shadowOf(settings).clickMenuItem(R.id.btnSync);
		return Screens.waitForAlert();
	}

	@Test
	public void syncOfTheSameVersionUpdatesTheMappings() throws Exception {
		startServer("1.0");
		Screens.setSetting("Login", USER);
		Screens.setSetting("Password", PASSWORD);
		// Version 0 asks GetVersionList for every mapping row above it; after the sync the app
		// stores 4, the version the shipped mapping file brings it to.
		Screens.setSetting("MappingVersion", "0");
		// With the server at 1.0 there is no app update to offer, yet the mappings are still
		// fetched.
		assertEquals("Nothing to update. You already have latest version.", Screens.message(sync()));
		assertEquals("4", Screens.setting("MappingVersion"));
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		// Column 1 of a mapping row holds the description; this barcode must be in the local table
		// after the sync.
		Cursor water = db.getMapping("5901234123457");
		assertTrue(water.moveToFirst());
		assertEquals("Sparkling water 1L", water.getString(1));
		Cursor pen = db.getMapping("4006381333931");
		assertEquals(0, pen.getCount());
		water.close();
		pen.close();
		db.close();
	}

	/** Points the app at a server whose every answer holds an empty response element, without a result. */
	private void startServerWithoutResults() throws Exception {
		empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Every path and operation gets the same answer, so each call finds its Response element
		// empty, with no Result inside.
		empty.createContext("/", exchange -> {
			byte[] answer = ("<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body>"
					+ "<Response xmlns=\"http://tempuri.org/\"/></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
			// The length is fixed before the body is written, and exactly that many bytes follow.
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		empty.start();
		System.setProperty(Soap12WebService.SERVER_PROPERTY, "http://127.0.0.1:" + empty.getAddress().getPort());
		// This server reads no request, so these values only matter to the app's own checks before
		// it calls out.
		Screens.setSetting("Login", USER);
		Screens.setSetting("Password", PASSWORD);
	}

	@Test
	public void syncWithoutAnAnswerShowsTheServerError() throws Exception {
		startServerWithoutResults();
		// A reply without a result counts as a server failure, not as a login error.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Connect_Server_Error), Screens.message(sync()));
	}

	@Test
	public void syncWithAnUnknownUserShowsTheLoginError() throws Exception {
		startServer("1.0");
		// The server answers FAILED USERNAME for an unknown login, which the app maps to its
		// username error.
		Screens.setSetting("Login", "nobody@acme.example");
		Screens.setSetting("Password", PASSWORD);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Connect_Username_Error), Screens.message(sync()));
	}

	@Test
	public void syncOfANewerVersionDownloadsItToInstallOrDelete() throws Exception {
		// 1.1 differs from the version the app reports, so RetrieveVersion sends the package in
		// Base64 and the app writes it to the file below.
		startServer("1.1");
		Screens.setSetting("Login", USER);
		Screens.setSetting("Password", PASSWORD);
		File apk = new File(Constants.APP_FOLDER + "CRViziScanUpdate.apk");

		AlertDialog install = sync();
		assertArrayEquals(UPDATE, Files.readAllBytes(apk.toPath()));
		// Declining the install deletes the downloaded file.
		Screens.click(install, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(apk.exists());

		// A second sync fetches the package again for the install path.
		install = sync();
		Screens.click(install, AlertDialog.BUTTON_POSITIVE);
		// The install intent is started from the application context, so it is read from the
		// application's shadow, not from the settings screen's.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertEquals(apk.getPath(), intent.getData().getPath());
	}

	// Inserts rows 111, 222 and 333 for USER, with quantity 2 for sales and 5 for stock, then
	// opens the tab screen through Screens.openList.
	private static ListActivity list(Class<? extends TabActivity> tabs, String table) throws Exception {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		for (String barcode : new String[] { "111", "222", "333" }) {
			if (table.equals("Sales")) {
				// Times are stored as 10:0:0; the upload test expects them to be sent as 10-0-0.
				db.insertSale(USER, barcode, "EAN_13", "-", "Not Available", "2", "-", "1-1-2026", "10:0:0", "");
			} else {
				db.insertStock(USER, barcode, "EAN_13", "-", "Not Available", "5", "-", "1-1-2026", "10:0:0", "");
			}
		}
		db.close();
		return Screens.openList(new Intent(RuntimeEnvironment.getApplication(), tabs), 3);
	}

	@Test
	public void uploadedSalesMoveToTheHistory() throws Exception {
		startServer("1.0");
		Screens.setSetting("Login", USER);
		Screens.setSetting("Password", PASSWORD);
		ListActivity list = list(SalesTabView.class, "Sales");
		// Rows 0 and 2 are selected, so two of the three are sent.
		Screens.select(list, 0, 2);
		shadowOf(list).clickMenuItem(R.id.btnSalesSend);
		// Waits for the upload thread. The list has not refreshed yet, so it still shows three
		// rows.
		Screens.join("UploadProgress");
		assertEquals(3, list.getListAdapter().getCount());
		assertEquals("Sales data successfully uploaded to server", Screens.acknowledge());
		// The first record the server got is 333, so of the two selected rows this one went first.
		assertEquals(2, server.getSalesRecords().size());
		Map<String, String> record = server.getSalesRecords().get(0);
		assertEquals("333", record.get("barcode"));
		assertEquals("2", record.get("Quantity"));
		// The stored time 10:0:0 arrives as 10-0-0, so the upload rewrites the separators.
		assertEquals("10-0-0", record.get("CapturedTime"));
		// The record carries the phone's IMEI, which the server checks against the account.
		assertEquals(IMEI, record.get("IMEINo"));
		assertEquals(USER, record.get("user"));
		// Sent rows leave the list once it refreshes, leaving the one unselected row.
		Screens.waitFor(() -> list.getListAdapter().getCount() == 1);

		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		assertEquals(1, Screens.count(db.getSale(USER)));
		assertEquals(2, Screens.count(db.getSalesHistory(USER)));
		db.close();
		// The upload also ran the mapping update, which brings the version to 4 as a sync does.
		assertEquals("4", Screens.setting("MappingVersion"));

		// With a wrong stored password the server answers FAILED PASSWORD, so it records nothing
		// and the row stays in the list.
		Screens.setSetting("Password", "wrong1!x");
		Screens.select(list, 0);
		assertEquals("Sales data upload to Acme server failed - Incorrect Password", Screens.menu(list, R.id.btnSalesSend));
		assertEquals(1, list.getListAdapter().getCount());
		assertEquals(2, server.getSalesRecords().size());
	}

	@Test
	public void uploadWithoutAnOutcomeKeepsTheRows() throws Exception {
		startServerWithoutResults();
		// startServerWithoutResults has already stored the credentials, and no ServiceServer
		// exists in this test.
		ListActivity sales = list(SalesTabView.class, "Sales");
		Screens.select(sales, 0);
		assertEquals("Sales data upload to Acme server failed", Screens.menu(sales, R.id.btnSalesSend));
		ListActivity stock = list(StockTabView.class, "Stock");
		Screens.select(stock, 0);
		assertEquals("Stock data upload to Eki server failed", Screens.menu(stock, R.id.btnStockSend));
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		// Without an outcome every row stays in its table and none moves to history, for sales and
		// stock alike.
		assertEquals(3, Screens.count(db.getSale(USER)));
		assertEquals(0, Screens.count(db.getSalesHistory(USER)));
		assertEquals(3, Screens.count(db.getStock(USER)));
		assertEquals(0, Screens.count(db.getStockHistory(USER)));
		db.close();
	}

	@Test
	public void salesUploadWithoutSelectionSaysSo() throws Exception {
		startServer("1.0");
		Screens.setSetting("Login", USER);
		Screens.setSetting("Password", PASSWORD);
		ListActivity list = list(SalesTabView.class, "Sales");
		// Nothing is selected, so the menu action sends nothing to the server.
		assertEquals("No sales data selected to upload", Screens.menu(list, R.id.btnSalesSend));
		assertEquals(0, server.getSalesRecords().size());
	}

	@Test
	public void uploadedStockMovesToTheHistory() throws Exception {
		startServer("1.0");
		Screens.setSetting("Login", USER);
		Screens.setSetting("Password", PASSWORD);
		ListActivity list = list(StockTabView.class, "Stock");
		Screens.select(list, 1);
		shadowOf(list).clickMenuItem(R.id.btnStockSend);
		Screens.join("UploadProgress");
		assertEquals(3, list.getListAdapter().getCount());
		assertEquals("Stock data successfully uploaded to server", Screens.acknowledge());
		assertEquals("222", server.getStockRecords().get(0).get("barcode"));
		assertEquals(1, server.getStockRecords().size());
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		assertEquals(2, Screens.count(db.getStock(USER)));
		assertEquals(1, Screens.count(db.getStockHistory(USER)));
		db.close();

		Screens.setSetting("Password", "wrong1!x");
		// Waits for the refresh, so that position 0 below refers to one of the two rows still
		// unsent.
		Screens.waitFor(() -> list.getListAdapter().getCount() == 2);
		Screens.select(list, 0);
		assertEquals("Stock data upload to Eki server failed - Incorrect Password", Screens.menu(list, R.id.btnStockSend));
		assertEquals(1, server.getStockRecords().size());
	}

	@Test
	public void asyncCallReachesItsHandler() throws Exception {
		startServer("1.0");
		// A one-element array lets the anonymous handler store the result, because it can only
		// capture effectively final locals.
		final OutcomeClass[] result = new OutcomeClass[1];
		TestLoginServiceAsync service = new TestLoginServiceAsync();
		// The outcome arrives later through onResult rather than as a return value, so the test
		// polls for it.
		service.TestLogin(USER, PASSWORD, IMEI, "1.0", "1-1-2026", "10-0-0", "", service.new TestLoginResultHandler() {
			@Override
			protected void onResult(OutcomeClass outcome) {
				result[0] = outcome;
			}
		});
		Screens.waitFor(() -> result[0] != null);
		// geterrStr carries the server's outcome text; SUCCESS means the credentials and the IMEI
		// matched.
		assertEquals("SUCCESS", result[0].geterrStr());
	}
}
