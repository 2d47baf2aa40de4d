/*
 * Lists the stored sales history of the logged-in user, newest first. onCreate binds an adapter to
 * an empty list, starts a worker thread and shows a progress dialog; the worker reads the "Login"
 * setting and that user's history rows, then posts one task that fills the list and another that
 * dismisses the dialog and refreshes the view. The adapter chooses each row's background and icon
 * from the sign of its quantity.
 */
package com.fentavel.viziscan;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SalesHistoryListView extends ListActivity {

	AlertDialog _alertDialog;
	Context _myContext;
	/**
	 * Backing list shared with the adapter; it is changed only on the UI thread.
	 */
	private ArrayList<BarcodeData> _Cases = null;

	private CaseDataAdapter _adapter;
	private LayoutInflater _inflater;
	private ProgressDialog _ProgressDialog = null;
	private Runnable _viewCases;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_myContext = this;
		_alertDialog = new AlertDialog.Builder(this).create();

		_inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		LinearLayout layout = (LinearLayout) _inflater.inflate(
				R.layout.cr_sales_history_list,
				(ViewGroup) findViewById(R.id.base));

		setContentView(layout);

		_Cases = new ArrayList<BarcodeData>();
		this._adapter = new CaseDataAdapter(this,
				R.layout.cr_sales_history_list_row, _Cases);
		setListAdapter(this._adapter);

		_viewCases = new Runnable() {
			@Override
			public void run() {
				getOpenCases();
			}
		};

		// getOpenCases runs off the UI thread. Its rows are put in the list on the UI thread, just
		// before returnRes refreshes it.
		Thread thread = new Thread(null, _viewCases, "SalesHistoryListProgress");
		thread.start();
		_ProgressDialog = ProgressDialog.show(SalesHistoryListView.this,
				"Please wait...", "Retrieving uploaded sales data...", true);

	}

	/**
	 * Runs on the UI thread after the rows are copied in; it closes the dialog opened in onCreate
	 * and refreshes the list even when no rows were found.
	 */
	private Runnable returnRes = new Runnable() {

		@Override
		public void run() {

			if (_Cases != null && _Cases.size() > 0) {
				_adapter.notifyDataSetChanged();
			}

			_ProgressDialog.dismiss();

			_adapter.notifyDataSetChanged();

		}
	};

	private void getOpenCases() {
		// _Cases is the adapter's own backing list, so the rows are gathered here and only
		// handed to it on the UI thread.
		final ArrayList<BarcodeData> cases = new ArrayList<BarcodeData>();
		try {

			Thread.sleep(500);

			Cursor cr2;
			// Stays null when no login setting is stored, and that null is passed on to
			// getSalesHistory.
			String loginStr = null;
			DBAdapter dbAdapterObj = new DBAdapter(this);
			dbAdapterObj.open();

			// Reads the stored login name.
			cr2 = dbAdapterObj.getSetting("Login");
			if (cr2.moveToFirst()) {
				loginStr = cr2.getString(1);
			}
			cr2.close();

			// Newest entries first: walk the history from the last row backwards.
			cr2 = dbAdapterObj.getSalesHistory(loginStr);
			// For an empty result numCases is 0, so the loop never reads from a cursor that
			// moveToLast could not position.
			int numCases = cr2.getCount();
			cr2.moveToLast();
			for (int i = 0; i < numCases; i++) {
				BarcodeData cd = new BarcodeData();
				cd.id = cr2.getLong(0);
				cd.Barcode = cr2.getString(1);
				cd.Type = cr2.getString(2);
				cd.ProductCode = cr2.getString(3);
				cd.Description = cr2.getString(4);
				cd.Quantity = cr2.getString(5);
				cd.Image = cr2.getString(6);
				cd.CapturedDate = cr2.getString(7);
				cd.CapturedTime = cr2.getString(8);
				cd.CapturedLocation = cr2.getString(9);
				cases.add(cd);
				cr2.moveToPrevious();
			}

			cr2.close();
			dbAdapterObj.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		runOnUiThread(new Runnable() {
			public void run() {
				_Cases.clear();
				_Cases.addAll(cases);
			}
		});
		runOnUiThread(returnRes);
	}

	/**
	 * Back opens the grid screen with CLEAR_TOP rather than finishing this one.
	 */
	public void onBackPressed() {
		startActivity(new Intent(this, GridViewActivity.class).setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	private class CaseDataAdapter extends ArrayAdapter<BarcodeData> {

		private ArrayList<BarcodeData> items;

		public CaseDataAdapter(Context context, int textViewResourceId,
				ArrayList<BarcodeData> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				// A recycled row view is reused as it is; its background, icon and both texts are
				// all set again below.
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.cr_sales_history_list_row, null);
			}
			BarcodeData o = items.get(position);

			// A quantity that does not parse is treated as 0 and shown as a zero-sale row.
			Integer quantity = 0;
			try {
				quantity = Integer.parseInt(o.Quantity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Zero, positive and negative quantities each get their own background, and the icon
			// follows the same three cases; e.g. "-2" shows the return icon.
			int myColor;
			if (quantity == 0) {
				myColor = Color.parseColor("#e0f8f2");
			} else if (quantity > 0) {
				myColor = Color.parseColor("#f0e5ff");
			} else {
				myColor = Color.parseColor("#ffffe5");
			}

			v.setBackgroundColor(myColor);

			if (o != null) {
				ImageView imgView = (ImageView) v.findViewById(R.id.icon);
				if (quantity == 0) {
					imgView.setImageResource(R.drawable.zerosaleitem);
				} else if (quantity > 0) {
					imgView.setImageResource(R.drawable.saleitem);
				} else {
					imgView.setImageResource(R.drawable.returnitem);
				}
				TextView tt = (TextView) v.findViewById(R.id.toptext);
				TextView bt = (TextView) v.findViewById(R.id.bottomtext);
				if (tt != null) {
					// A "Not Available" description falls back to showing the barcode, and "No
					// sale for the day" is shown without the product prefix.
					if (o.Description.compareTo("Not Available") == 0) {
						tt.setText("Barcode : " + o.Barcode);
					} else if (o.Description.compareTo("No sale for the day") == 0) {
						tt.setText("No sale for the day");
					} else {
						tt.setText("Product : " + o.Description);
					}

				}
				if (bt != null) {
					bt.setText("Quantity : " + o.Quantity + "; Date : "
							+ o.CapturedDate + "; Time: " + o.CapturedTime);
				}

			}
			return v;
		}
	}

}
