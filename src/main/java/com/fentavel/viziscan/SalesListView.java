/*
 * Shows the signed-in user's stored sales rows as a checkable list and acts on the checked rows
 * from the options menu. It can record a no-sale day, start a return scan, edit one row, delete
 * rows, or upload them to a web service. Loading and uploading run on background threads and hand
 * their results to the UI thread with runOnUiThread. _Cases is the list that both the adapter and
 * the menu handlers read. Its contents are replaced only inside a posted Runnable, and the adapter
 * is then told to refresh. Each row's IsSelected flag, set by its checkbox, decides which rows
 * every menu action works on.
 */
package com.fentavel.viziscan;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import wsclient.SalesData;
import wsclient.SalesDataService;
import wsclient.salesOutCome;

public class SalesListView extends ListActivity {

	/**
	 * Holds the rows the adapter shows, since the adapter is built on this same list object; it is
	 * filled by getOpenCases.
	 */
	private ArrayList<BarcodeData> _Cases = null;
	private CaseDataAdapter _adapter;
	/**
	 * _viewCases loads the list and _uploadCases uploads the checked rows; each is started on its
	 * own new Thread.
	 */
	private Runnable _uploadCases, _viewCases;
	private ProgressDialog _ProgressDialog = null,_UploadDialog = null;
	private LayoutInflater _inflater;
	Context _myContext;
	AlertDialog _alertDialog;
	/**
	 * Message shown after an upload; uploadCases and sendSelected write it on the worker thread,
	 * and uploadRes reads it on the UI thread.
	 */
	String _uploadResult;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_myContext = this;
		_uploadResult = null;

		_inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		LinearLayout layout = (LinearLayout) _inflater.inflate(R.layout.cr_sales_scanned_list, (ViewGroup) findViewById(R.id.base));
		setContentView(layout);

		_Cases = new ArrayList<BarcodeData>();
		_adapter = new CaseDataAdapter(this, R.layout.cr_sales_scanned_list_row, _Cases);
		setListAdapter(_adapter);

		_viewCases = new Runnable() {
			public void run() {
				getOpenCases();
			}

		};
		_uploadCases = new Runnable() {
			public void run() {
				uploadCases();
			}
		};

		// The first load runs off the UI thread; returnRes dismisses the progress dialog when it
		// is done.
		Thread thread = new Thread(null, _viewCases, "SalesListViewProgress");
		thread.start();
		_ProgressDialog = ProgressDialog.show(SalesListView.this, "Please wait...", "Retrieving Sales List...", true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflate = getMenuInflater();
		inflate.inflate(R.menu.cr_sales_list_menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.btnNoSale:
			// Reads the stored login, then saves a row with quantity "0" and the description "No
			// sale for the day"; the edit action and getView both test for these values.
			DBAdapter db1 = new DBAdapter(_myContext);

			db1.open();
			String loginStr = null;
			Cursor cr1 = db1.getSetting("Login");
			if (cr1.moveToFirst()) {
				loginStr = cr1.getString(1);
			}
			cr1.close();
			db1.close();
			StringBuilder currTimeStr = new StringBuilder();
			StringBuilder currDateStr = new StringBuilder();
			StringBuilder currLocationStr = new StringBuilder();
			Commons.getContentContext(_myContext, currDateStr, currTimeStr, currLocationStr);
			// The adapter is opened a second time because it was closed after the login lookup.
			db1.open();
			db1.insertSale(loginStr, "-", "-", "-",
					"No sale for the day", "0", "-", currDateStr.toString(),
					currTimeStr.toString(), currLocationStr.toString());

			db1.close();
			
			Intent salesTab = new Intent(_myContext,SalesTabView.class);
			salesTab.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(salesTab, 0);
			return true;
		case R.id.btnReturn:
			// call scanner
			 Bundle b1 = new Bundle();
			 // Marks the scan as a return for CaptureActivityDummy.
			 b1.putInt("ReturnSale", 1);
			 Intent scanner = new Intent(_myContext,CaptureActivityDummy.class);
			 scanner.putExtras(b1);
			 startActivityForResult(scanner, 0);
			return true;

		case R.id.btnSalesEdit:
			// edit quantity
			int numSelected = 0;
			BarcodeData o;
			int selectedItem = -1;
			// Counts the checked rows and keeps the index of the last one; editing goes ahead only
			// when exactly one row is checked.
			for (int i = 0; i < _Cases.size(); i++) {
				o = _Cases.get(i);
				if (o != null && o.IsSelected) {
					selectedItem = i;
					numSelected ++;
				}
			}
			if (numSelected != 1) {
				AlertDialog alertDialogNo = new AlertDialog.Builder(_myContext).create();
				alertDialogNo.setTitle("Invalid Selection");
				alertDialogNo.setMessage("Please select 1 sale data");
				alertDialogNo.setButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDialogNo.show();
			} else {
				BarcodeData caseObj = _Cases.get(selectedItem);
				long caseId = caseObj.id;
				
				// Quantity "0" marks a no-sale row, as saved by btnNoSale, and such a row cannot
				// be edited.
				if (caseObj.Quantity.compareTo("0") == 0) {
					AlertDialog alertDialogNo = new AlertDialog.Builder(_myContext).create();
					alertDialogNo.setTitle("Invalid Selection");
					alertDialogNo.setMessage("Can not edit No-sale data");
					alertDialogNo.setButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alertDialogNo.show();
				} else {
					Bundle b = new Bundle();
					// SalesDataEntryView gets the row's database id, not its position in the list.
					b.putLong("SelectedCase", caseId);
					Intent caseDetailsEdit = new Intent(_myContext,SalesDataEntryView.class);
					caseDetailsEdit.putExtras(b);
					caseDetailsEdit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(caseDetailsEdit, 0);
				}
			}
			return true;

		case R.id.btnSalesSend:
			Thread thread = new Thread(null, _uploadCases, "UploadProgress");
			thread.start();
			_UploadDialog = ProgressDialog.show(SalesListView.this, "Please wait...", "Uploading sales data to Acme server...",true);
			return true;

		case R.id.btnSalesDelete:
			numSelected = 0;
			for (int i = 0; i < _Cases.size(); i++) {
				o = _Cases.get(i);
				if (o != null && o.IsSelected) {
					numSelected ++;
				}
			}
			if (numSelected == 0) {
				AlertDialog alertDialogNo = new AlertDialog.Builder(_myContext).create();
				alertDialogNo.setTitle("Invalid Selection");
				alertDialogNo.setMessage("No sales data selected to delete");
				alertDialogNo.setButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDialogNo.show();
			} else {
				AlertDialog alertDialog = new AlertDialog.Builder(_myContext).create();
				alertDialog.setTitle("Confirmation");
				alertDialog.setMessage("Do you want to delete selected sales data?");
				alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Removes each checked row from both the database and the list; i-- makes
						// the loop look again at the row that moved into the removed slot, so that
						// row is not skipped.
						for (int i = 0; i < _Cases.size(); i++) {
							BarcodeData o = _Cases.get(i);
							if (o != null && o.IsSelected) {
								DBAdapter db1 = new DBAdapter(_myContext);
								db1.open();
								db1.deleteSale(o.id);
								db1.close();

								_Cases.remove(i);
								i--;
							}
						}
						_adapter.notifyDataSetChanged();
					}
					});
				alertDialog.show();
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private void uploadCases() {
		// Starts as the success message; the first failed row in sendSelected overwrites it, and a
		// later success does not set it back.
		_uploadResult = "Sales data successfully uploaded to server";
		if (_Cases.size() > 0) {
			int numSelected = 0;
			BarcodeData o;
			Boolean returnvalue;
			for (int i = 0; i < _Cases.size(); i++) {
				o = _Cases.get(i);
				if (o != null && o.IsSelected) {
					numSelected ++;
					// After a successful send the row is still in _Cases but no longer checked, so
					// i-- only looks at the same row again and the loop goes on; a failed row
					// stays checked, is counted, and is skipped.
					returnvalue = sendSelected(i);
					   if (returnvalue) {
						   i--;
					   }
				}
			}
			if (numSelected < 1) {
				_uploadResult = "No sales data selected to upload";
			}
			String currentVersion = null;
			try {
				currentVersion = getPackageManager().getPackageInfo(
						getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			//Fetch latest mapping information from server
			Commons.getLatestMapping(_myContext, currentVersion);
			
			// Reloads the list from the database, so rows moved to history drop out; the reload
			// and returnRes are posted before uploadRes.
			getOpenCases();

			runOnUiThread(uploadRes);
		} else {
			_uploadResult = "No sales data available to upload";
			runOnUiThread(uploadRes);
		}
	}
	
	/**
	 * Sends one row and returns true only when the service answers "SUCCESS". On that path the row
	 * moves from the sales table to the sales history table. A negative index, a null reply, any
	 * other error code or an exception returns false and sets _uploadResult.
	 */
	private boolean sendSelected(int selectedItem) {
		String loginStr = null;
		String passwordStr = null;
		if (selectedItem < 0)
			return false;

		BarcodeData selectedbarcode = _Cases.get(selectedItem);
		
		DBAdapter db = new DBAdapter(this);
		db.open();
		
		Cursor cr = db.getSetting("Login");
		if (cr.moveToFirst()) {
			loginStr = (cr.getString(1));
		}

		cr.close();

		Cursor cr1 = db.getSetting("Password");
		if (cr1.moveToFirst()) {
			passwordStr = (cr1.getString(1));

		}
		cr1.close();
		db.close();

		SalesDataService cs1 = new SalesDataService();
		cs1.setUrl(Constants.URL + "/SalesDataService.asmx");

		try {
			String currentVersion = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			
			// Everything from here up to the service call is inside the try, so a failure while
			// getting the version or IMEI also counts as a failed upload.
			String IMEIStr = Commons.getPhoneIMEI(_myContext);
			
			
			// Colons in the time become hyphens before sending, for example "10:15:30" becomes
			// "10-15-30"; the time saved in history keeps its colons.
			String newTime = selectedbarcode.CapturedTime.replaceAll(":", "-");
			SalesData obj = new SalesData();
			obj.setbarcode(selectedbarcode.Barcode);
			obj.setProductID(selectedbarcode.ProductCode);
			obj.setProductDesc(selectedbarcode.Description);
			obj.setQuantity(selectedbarcode.Quantity);
			obj.setCapturedDate(selectedbarcode.CapturedDate);
			obj.setCapturedTime(newTime);
			obj.setLocation(selectedbarcode.CapturedLocation);
			obj.setVersionNo(currentVersion);
			obj.setIMEINo(IMEIStr);

			salesOutCome retval = cs1.ArchiveSalesData(loginStr, passwordStr,obj);

			if (retval != null) {
				String errorCode = retval.geterrStr();
				if (errorCode.compareTo("SUCCESS") != 0) {
					if (errorCode.compareTo("IMEI not registred") == 0) {
						_uploadResult = "Sales data upload to Acme server failed - IMEI not registerd. Please contact ViziScan Support.";
						return false;
					} else if (errorCode.compareTo("FAILED USERNAME") == 0) {
							_uploadResult = "Sales data upload to Acme server failed - Incorrect Username";
							return false;
					} else if (errorCode.compareTo("FAILED PASSWORD") == 0) {
							_uploadResult = "Sales data upload to Acme server failed - Incorrect Password";
							return false;
					} else {
						_uploadResult = "Sales data upload to Acme server failed";
						return false;
					}
				}
			} else {
				_uploadResult = "Sales data upload to Acme server failed";
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			_uploadResult = "Sales data upload to Acme server failed";
			return false;
		}
		
		// insert into sales history
		db = new DBAdapter(this);
		db.open();
		db.deleteSale(selectedbarcode.id);

		BarcodeData caseObj = _Cases.get(selectedItem);

		db.insertSaleHistory(loginStr, caseObj.Barcode, caseObj.Type,
				caseObj.ProductCode, caseObj.Description, caseObj.Quantity,
				caseObj.Image, caseObj.CapturedDate, caseObj.CapturedTime,
				caseObj.CapturedLocation);
		db.close();

		// the adapter's list is left to the UI thread: getOpenCases drops the row after the upload
		caseObj.IsSelected = false;

		return true;
	}
	
	 public void onBackPressed()
	 { 
		 // Back goes to GridViewActivity with CLEAR_TOP instead of only closing this screen.
		 startActivity(new Intent(this, GridViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)); 
	 }

	// this will be done in background when view opened or after upload and
	// sending refreshed data in senario result
	private void getOpenCases() {
		// Builds a new list here and swaps it into _Cases on the UI thread, so the adapter's list
		// never changes on this worker thread.
		final ArrayList<BarcodeData> cases = new ArrayList<BarcodeData>();
		try {
			// Waits half a second before the database read.
			Thread.sleep(500);

			DBAdapter db = new DBAdapter(this);
			db.open();

			String loginStr = null;
			Cursor cr = db.getSetting("Login");
			if (cr.moveToFirst()) {
				loginStr = (cr.getString(1));
			}

			cr.close();
			Cursor cr1 = db.getSale(loginStr);
			int numCases = cr1.getCount();
			BarcodeData cd;

			// Goes through the cursor from the last row to the first, so the list shows the rows
			// in reverse of the query's order; columns 0 to 9 are the id followed by the row
			// fields.
			cr1.moveToLast();
			for (int i = 0; i < numCases; i++) {
				cd = new BarcodeData();
				cd.id = cr1.getLong(0);
				cd.Barcode = cr1.getString(1);
				cd.Type = cr1.getString(2);
				cd.ProductCode = cr1.getString(3);
				cd.Description = cr1.getString(4);
				cd.Quantity = cr1.getString(5);
				cd.Image = cr1.getString(6);
				cd.CapturedDate = cr1.getString(7);
				cd.CapturedTime = cr1.getString(8);
				cd.CapturedLocation = cr1.getString(9);

				cases.add(cd);
				cr1.moveToPrevious();
			}

			cr1.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// the adapter's list changes on the UI thread only
		runOnUiThread(new Runnable() {
			public void run() {
				_Cases.clear();
				_Cases.addAll(cases);
			}
		});
		// Posted after the swap, so the refresh and dialog dismissal see the new contents.
		runOnUiThread(returnRes);
	}

	/**
	 * Refreshes the list, closes the upload dialog and shows _uploadResult in an alert.
	 */
	private Runnable uploadRes = new Runnable() {
		public void run() {
			if (_Cases != null && _Cases.size() > 0) {
				_adapter.notifyDataSetChanged();
			}
			_UploadDialog.dismiss();
			AlertDialog alertDialog = new AlertDialog.Builder(_myContext).create();
			alertDialog.setTitle(R.string.MessageTitle);
			alertDialog.setMessage(_uploadResult);
			alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alertDialog.show();
			_adapter.notifyDataSetChanged();
		}
	};

	private Runnable returnRes = new Runnable() {
		public void run() {
			if (_Cases != null && _Cases.size() > 0) {
				_adapter.notifyDataSetChanged();
			}
			_ProgressDialog.dismiss();
			_adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Draws each row with its background and icon chosen by the sign of Quantity, and connects its
	 * checkbox to that row's IsSelected flag.
	 */
	private class CaseDataAdapter extends ArrayAdapter<BarcodeData> {

		private ArrayList<BarcodeData> items;

		public CaseDataAdapter(Context context, int textViewResourceId,
				ArrayList<BarcodeData> items) {
			super(context, textViewResourceId, items);
			// This is the same list as _Cases, so changes made to _Cases appear after
			// notifyDataSetChanged.
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.cr_sales_scanned_list_row, null);
			}

			final BarcodeData o = items.get(position);
			Integer quantity = 0;
			try
			{
				// Text that cannot be parsed leaves quantity at 0, so the row is drawn like a
				// no-sale row.
				quantity = Integer.parseInt (o.Quantity);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			int myColor;
			// Zero means no sale, a positive number a sale, and a negative number a return.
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
				if (quantity == 0){
					imgView.setImageResource(R.drawable.zerosaleitem);
				}
				else if (quantity > 0)
				{
					imgView.setImageResource(R.drawable.saleitem);
				}
				else{
					imgView.setImageResource(R.drawable.returnitem);
					
				}

				TextView tt = (TextView) v.findViewById(R.id.toptext);
				TextView bt = (TextView) v.findViewById(R.id.bottomtext);
				if (tt != null) {
					// "Not Available" means no product was found for the barcode, so the row shows
					// the barcode instead.
					if (o.Description.compareTo("Not Available") == 0) {
						tt.setText("Barcode : " + o.Barcode);
					} else {
						if (o.Description.compareTo("No sale for the day") == 0){
							tt.setText("No sale for the day");
							
						}else{
							
							tt.setText("Product : " + o.Description);
						}
					}
				}
				if (bt != null) {
					bt.setText("Quantity : " + o.Quantity + "; Date : " + o.CapturedDate
							+ "; Time: " + o.CapturedTime );
				}

				CheckBox selectBox = (CheckBox) v.findViewById(R.id.sel_box1);
				if (selectBox != null) {
					// Recycled views are set from the row's own flag before the listener for this
					// row replaces the old one.
					selectBox.setChecked(o.IsSelected);
					selectBox.setOnClickListener(new View.OnClickListener() {
						public void onClick(View clicked) {
							// keep the selection state in sync with the checkbox
							final CheckBox cb = (CheckBox) clicked;
							if (cb.isChecked()) {
								o.IsSelected = true;
							} else {
								o.IsSelected = false;
							}
						}
					});
				}
			}
			return v;
		}
	}
}
