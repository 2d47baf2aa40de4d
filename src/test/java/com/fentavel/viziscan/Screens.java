package com.fentavel.viziscan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the app's screens as a user would, and reads its settings. */
public class Screens {
	private Screens() {
	}

	/** Runs the main looper, letting its clock go on, until done holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier done) {
		long deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos();
		while (!done.getAsBoolean()) {
			if (System.nanoTime() > deadline) {
				fail("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** Waits for the app's worker threads called name to end, without running the main looper. */
	public static void join(String name) throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals(name)) {
				thread.join(10000);
			}
		}
	}

	public static Intent waitForStartedActivity(Activity activity) {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Waits for an alert other than a progress dialog to show, and gives it. */
	public static AlertDialog waitForAlert() {
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && !(d instanceof ProgressDialog) && d.isShowing();
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Waits for an alert, presses its first button and gives its message. */
	public static String acknowledge() {
		AlertDialog alert = waitForAlert();
		String message = message(alert);
		click(alert, AlertDialog.BUTTON_POSITIVE);
		return message;
	}

	/** Picks a menu item of activity and confirms the alert it shows; gives the alert's message. */
	public static String menu(Activity activity, int item) {
		shadowOf(activity).clickMenuItem(item);
		return acknowledge();
	}

	public static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/** Opens the tab screen that tabs names, and gives its list screen once the list holds rows. */
	@SuppressWarnings("unchecked")
	public static ListActivity openList(Intent tabs, int rows) throws Exception {
		Class<Activity> cls = (Class<Activity>) Class.forName(tabs.getComponent().getClassName());
		TabActivity tabView = (TabActivity) Robolectric.buildActivity(cls, tabs).setup().get();
		ListActivity list = (ListActivity) tabView.getLocalActivityManager().getCurrentActivity();
		waitFor(() -> list.getListAdapter().getCount() == rows);
		return list;
	}

	/** The text of a view in the list's row at position. */
	public static String text(ListActivity list, int position, int id) {
		View row = list.getListAdapter().getView(position, null, list.getListView());
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Ticks the row checkboxes of the given list positions. */
	public static void select(ListActivity list, int... positions) {
		for (int position : positions) {
			View row = list.getListAdapter().getView(position, null, list.getListView());
			row.findViewById(R.id.sel_box1).performClick();
		}
	}

	public static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The number of rows of cr, which it closes. */
	public static int count(Cursor cr) {
		int n = cr.getCount();
		cr.close();
		return n;
	}

	public static String setting(String name) {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		Cursor cr = db.getSetting(name);
		String value = cr.moveToFirst() ? cr.getString(1) : null;
		cr.close();
		db.close();
		return value;
	}

	public static void setSetting(String name, String value) {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		db.setSetting(name, value);
		db.close();
	}
}
