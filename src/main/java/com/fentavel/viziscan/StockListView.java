/*
 * Lists the logged-in user's scanned stock rows with checkboxes and lets the user edit one, delete
 * several, or upload the selected ones. Loading works as in the history list: a worker thread runs
 * getOpenCases, which posts a refill of _Cases and then returnRes to the UI thread. Upload runs
 * uploadCases on another worker; it calls sendSelected for each checked row, which sends the row
 * to the web service and on success moves it from the stock table to stock history. uploadCases
 * then reloads the list and posts uploadRes, which shows _uploadResult. Selection lives in each
 * BarcodeData's IsSelected flag, set by the row checkboxes.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import wsclient.StockData;
import wsclient.StockDataService;
import wsclient.StockOutCome;

public class StockListView extends ListActivity {
	Context _myContext=null;
	AlertDialog _alertDialog = null;
	private LayoutInflater _inflater;
	private CaseDataAdapter _adapter;
	/**
	 * Shared by reference with _adapter; row checkboxes write IsSelected on these objects, and the
	 * menu actions read it.
	 */
	private ArrayList<BarcodeData> _Cases = null;
	private Runnable _viewCases;
	private Runnable _uploadCases;
	/**
	 * Message written on the upload worker and shown by uploadRes; the last write before uploadRes
	 * is posted wins.
	 */
	String _uploadResult;
	private ProgressDialog _ProgressDialog = null;
	private ProgressDialog _UploadDialog = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_myContext = this;
		_uploadResult = null;

		_inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout _layout = (LinearLayout) _inflater.inflate(R.layout.cr_stock_scanned_list,(ViewGroup) this.findViewById(R.id.base));
		setContentView(_layout);
		_Cases = new ArrayList<BarcodeData>();
	    this._adapter = new CaseDataAdapter(this, R.layout.cr_stock_scanned_list_row, _Cases);
	    this.setListAdapter(this._adapter);
	    
	    _viewCases = new Runnable(){
	        @Override
	        public void run() {
	            getOpenCases();
	        }
	    };
	    _uploadCases = new Runnable(){
	        @Override
	        public void run() {
	            uploadCases();
	        }
	    };
	    Thread thread =  new Thread(null, _viewCases, "StockListViewProgress");
	    thread.start();
	    _ProgressDialog = ProgressDialog.show(this, "Please wait...", "Retrieving Stock List...", true);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.cr_stock_list_menu, menu);
	    return true;
	}	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    case R.id.btnStockEdit: 
	    	int _selectedCount = 0;
	    	int selectedItem = -1;
			// Counts checked rows and keeps the index of the last one; edit goes ahead only when
			// exactly one is checked, e.g. two checked rows give the alert.
			for(int i = 0; i< _Cases.size();i++)
			{
				BarcodeData o1 = _Cases.get(i);
				if (o1 != null && o1.IsSelected)
				{
					selectedItem = i;
					_selectedCount = _selectedCount + 1;
				}
			}
			
			if(_selectedCount != 1)
			{
				AlertDialog _alertDialog = new AlertDialog.Builder(_myContext).create();
				_alertDialog.setTitle("Invalid Selection");
				_alertDialog.setMessage("Please select 1 stock data");
				_alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});						
				_alertDialog.show();					    				    	
			}
			else
			{
				BarcodeData caseObj = _Cases.get(selectedItem);
				long caseId = caseObj.id;
				Bundle b1 = new Bundle();
				// The row's database id travels under the key "SelectedCase" to the entry screen.
				b1.putLong("SelectedCase", caseId);
				Intent caseDetails = new Intent(_myContext, StockDataEntryView.class);
				caseDetails.putExtras(b1);
				caseDetails.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(caseDetails, 0);				
			}
			return true;
	    case R.id.btnStockDelete:
	    	int _deleteCount = 0;
			for(int i = 0; i< _Cases.size();i++)
			{
				BarcodeData o1 = _Cases.get(i);
				if (o1 != null && o1.IsSelected)
				{
					_deleteCount = _deleteCount + 1;
				}
			}
			
			if(_deleteCount == 0)
			{
				AlertDialog _alertDialog = new AlertDialog.Builder(_myContext).create();
				_alertDialog.setTitle("Invalid Selection");
				_alertDialog.setMessage("No stock data selected to delete");
				_alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});						
				_alertDialog.show();					    				    	
			}
			else
			{
				AlertDialog _alertDialog = new AlertDialog.Builder(_myContext).create();
				_alertDialog.setTitle("Confirmation");
				_alertDialog.setMessage("Do you want to delete selected stock data?");
				_alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Runs on the UI thread after confirmation; each checked row is deleted
						// from the database and then from the list.
						for(int i = 0; i< _Cases.size();i++)
						{
							BarcodeData o1 = _Cases.get(i);
							if (o1 != null && o1.IsSelected)
							{
								DBAdapter _dbAdapter1 = new DBAdapter(_myContext);
								_dbAdapter1.open();
								_dbAdapter1.deleteStock(o1.id);
								_dbAdapter1.close();									
								_Cases.remove(i);
								// After a removal the next item shifts into index i, so i steps
								// back to check it; with checked rows at 1 and 2, removing 1 moves
								// the other to 1, and i returns to 1 on the next pass.
								i = i - 1;
							}				
						}
						_adapter.notifyDataSetChanged();
					}
				});						
				_alertDialog.show();	
			}
	        return true;
	    case R.id.btnStockSend:
	    	// The network work stays off the UI thread; the upload dialog is dismissed by
	    	// uploadRes.
	    	Thread thread =  new Thread(null, _uploadCases, "UploadProgress");
		    thread.start();
		    _UploadDialog = ProgressDialog.show(this, "Please wait...", "Uploading stock data to Eki server...", true);
		    return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }		
	}
	
	private void uploadCases(){
		// Starts as the success text; each failed send in sendSelected replaces it, so with any
		// failure the message of the latest one is shown.
		_uploadResult = "Stock data successfully uploaded to server";

		if (_Cases.size() > 0)
		{
			int selectedCount = 0;
			for(int i = 0; i< _Cases.size();i++)
			{
				BarcodeData o = _Cases.get(i);
				if (o != null && o.IsSelected)
				{
					selectedCount = selectedCount + 1;
					Boolean returnvalue = sendSelected(i);
					if(returnvalue)
					{
						// sendSelected clears IsSelected on success but leaves the row in _Cases,
						// so stepping back revisits the same index, finds it unchecked, and moves
						// on. A failed row stays checked and is passed over.
						i = i - 1;
					}
				}				
			}
			// selectedCount counts attempts, not successes, so this message appears only when
			// nothing was checked, and it then replaces any earlier text.
			if(selectedCount < 1)
			{
				_uploadResult = "No Stock data selected to upload";
			}
			
			String currentVersion=null;
			try {
				// If the version lookup fails, currentVersion stays null and is passed on as such.
				currentVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			Commons.getLatestMapping(_myContext, currentVersion);
		    // Reloads from the stock table, so rows moved to history drop out of the list; this
		    // also posts returnRes, which dismisses the load dialog again and refreshes.
		    getOpenCases();
	        // Posted after the reload's tasks, so the result dialog appears over the refreshed
	        // list.
	        runOnUiThread(uploadRes);
		}
		else
		{
			_uploadResult = "No Stock data available to upload";
	        runOnUiThread(uploadRes);
		}
	}

	private boolean sendSelected(int selectedItem) {
		if(selectedItem >= 0 && _Cases.size() >= selectedItem)
		{
			BarcodeData selectedbarcode = _Cases.get(selectedItem);
			DBAdapter _dbAdapter = new DBAdapter(this);
			_dbAdapter.open();
			String _loginStr = null;
			String _passwordStr = null;
			// Login and password are each column 1 of the first row of their setting; a missing
			// setting leaves the value null for the service call.
			Cursor _cr = _dbAdapter.getSetting("Login");
			if (_cr.moveToFirst())
			{
				_loginStr = _cr.getString(1);
			}
			_cr.close();
			
			Cursor _cr1 = _dbAdapter.getSetting("Password");
			if (_cr1.moveToFirst())
			{
				_passwordStr = _cr1.getString(1);
			}
			_cr1.close();
			
			_dbAdapter.close();
			
			// Make WebService Call
			StockDataService cs1 =  new StockDataService();
			cs1.setUrl(Constants.URL + "/StockDataService.asmx");
	        try {
				String currentVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
				String IMEIStr = Commons.getPhoneIMEI(_myContext);
				
				// Colons in the time become hyphens, e.g. "10:15:30" is sent as "10-15-30".
				String newTime = selectedbarcode.CapturedTime.replaceAll(":", "-");							
				
				StockData cs = new StockData();
				cs.setbarcode(selectedbarcode.Barcode);
				cs.setProductID(selectedbarcode.ProductCode);
				cs.setProductDesc(selectedbarcode.Description);
				cs.setQuantity(selectedbarcode.Quantity);
				cs.setCapturedDate(selectedbarcode.CapturedDate);
				cs.setCapturedTime(newTime);
				cs.setLocation(selectedbarcode.CapturedLocation);
				cs.setVersionNo(currentVersion);
				cs.setIMEINo(IMEIStr);
				
				// Only an error string equal to "SUCCESS" counts as success; the three known codes
				// get their own message, any other code, a null reply or an exception gets the
				// generic one, and all return false with the database untouched.
				StockOutCome retval = cs1.ArchiveStockData(_loginStr, _passwordStr, cs);
				if (retval != null)
				{
					String errorCode = retval.geterrStr();
					if(errorCode.compareTo("SUCCESS") != 0)
					{
						if(errorCode.compareTo("IMEI not registred") == 0)
						{
							_uploadResult = "Stock data upload to Eki server failed - IMEI not registerd. Please contact ViziScan Support.";
							return false;
						}
						else if(errorCode.compareTo("FAILED USERNAME") == 0)
						{
							_uploadResult = "Stock data upload to Eki server failed - Incorrect Username";
							return false;
						}
						else if(errorCode.compareTo("FAILED PASSWORD") == 0)
						{
							_uploadResult = "Stock data upload to Eki server failed - Incorrect Password";
							return false;
						}
						else
						{
							_uploadResult = "Stock data upload to Eki server failed";
							return false;
						}
					}
				}
				else
				{
					_uploadResult = "Stock data upload to Eki server failed";
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				_uploadResult = "Stock data upload to Eki server failed";
				return false;
			}
			// Move the uploaded entry from stock to stock history
			DBAdapter _dbAdapter1 = new DBAdapter(this);
			_dbAdapter1.open();									
			_dbAdapter1.deleteStock(selectedbarcode.id);
			
			BarcodeData caseObj = _Cases.get(selectedItem);
			_dbAdapter1.insertStockHistory(_loginStr,caseObj.Barcode,caseObj.Type,caseObj.ProductCode,caseObj.Description,caseObj.Quantity,caseObj.Image,caseObj.CapturedDate,caseObj.CapturedTime,caseObj.CapturedLocation);	
			_dbAdapter1.close();
			  
			// the adapter's list is left to the UI thread: getOpenCases drops the row after the upload
			caseObj.IsSelected = false;
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public void onBackPressed() {
	    Intent myIntent = new Intent(this, GridViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    this.startActivity(myIntent);
	}	

    private Runnable uploadRes = new Runnable() {
        @Override
        public void run() {
        	if(_Cases != null && _Cases.size() > 0){
        		_adapter.notifyDataSetChanged();
            }
        	// Runs on the UI thread after uploadCases has finished all sends and posted the
        	// reload.
        	_UploadDialog.dismiss();
    	   AlertDialog _alertDialog = new AlertDialog.Builder(_myContext).create();
		  	_alertDialog.setTitle("Result");
		  	_alertDialog.setMessage(_uploadResult);
		  	_alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
		  	      public void onClick(DialogInterface dialog, int which) {
		  	    	dialog.dismiss();
		  	    	return;}  	      
		  	}); 
		  	_alertDialog.show();
		  	_adapter.notifyDataSetChanged();
        }
    };
	
	private void getOpenCases(){
		// Same load as the history list, but from the stock table: rows come out in reverse cursor
		// order, columns 0 to 9 fill the fields, and partial rows are still posted on failure.
		final ArrayList<BarcodeData> cases = new ArrayList<BarcodeData>();
	    try{
		    Thread.sleep(500);
			DBAdapter _dbAdapter = new DBAdapter(this);
			_dbAdapter.open();
			String _loginStr = null;
			Cursor _cr = _dbAdapter.getSetting("Login");
			if (_cr.moveToFirst())
			{
				_loginStr = _cr.getString(1);
			}
			_cr.close();			
			Cursor _cr1 = _dbAdapter.getStock(_loginStr);
			int _noOfCases = _cr1.getCount();
			_cr1.moveToLast();
			BarcodeData _tmpData;
			for(int i=0;i< _noOfCases;i++)
			{
				_tmpData = new BarcodeData();
				_tmpData.id = _cr1.getLong(0);
				_tmpData.Barcode = _cr1.getString(1);
				_tmpData.Type = _cr1.getString(2);
				_tmpData.ProductCode = _cr1.getString(3);
				_tmpData.Description = _cr1.getString(4);
				_tmpData.Quantity = _cr1.getString(5);
				_tmpData.Image = _cr1.getString(6);
				_tmpData.CapturedDate = _cr1.getString(7);
				_tmpData.CapturedTime = _cr1.getString(8);
				_tmpData.CapturedLocation = _cr1.getString(9);
				cases.add(_tmpData);
				_cr1.moveToPrevious();
			}
			_cr1.close();
			_dbAdapter.close();		
	    }
	    catch (Exception e) {
			e.printStackTrace();
		}	    	
		// The adapter's list changes on the UI thread only
		runOnUiThread(new Runnable() {
			public void run() {
				_Cases.clear();
				_Cases.addAll(cases);
			}
		});
        runOnUiThread(returnRes);
	}
	
    private Runnable returnRes = new Runnable() {
        @Override
        public void run() {
        	if(_Cases != null && _Cases.size() > 0){
        		_adapter.notifyDataSetChanged();
            }
	        _ProgressDialog.dismiss();
	        _adapter.notifyDataSetChanged();
        }
    };
    
	// Case data Adapter - START
	private class CaseDataAdapter extends ArrayAdapter<BarcodeData> 
	{
		private ArrayList<BarcodeData> items;

		public CaseDataAdapter(Context context, int textViewResourceId, ArrayList<BarcodeData> items) {
		        super(context, textViewResourceId, items);
		        this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
				View v = convertView;
				if (v == null) {
				    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				    v = vi.inflate(R.layout.cr_stock_scanned_list_row, null);
				}
				final BarcodeData o = items.get(position);
				
				// A null or non-integer Quantity leaves 0, so the row gets the zero colour and
				// icon; "-2" gets the third colour and returnitem.
				Integer _quantity = 0;
				try {
					_quantity = Integer.parseInt(o.Quantity);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				int myColor;
				if(_quantity == 0)
				{
					myColor = Color.parseColor("#e0f8f2");
				}
				else if(_quantity > 0)
				{
					myColor = Color.parseColor("#f0e5ff");
				}
				else
				{
					myColor = Color.parseColor("#ffffe5");					
				}				
				v.setBackgroundColor(myColor);
				
				if (o != null) {
					ImageView imgView = (ImageView) v.findViewById(R.id.icon);
					if(_quantity == 0)
					{
						imgView.setImageResource(R.drawable.zerosaleitem);	
					}
					else if(_quantity > 0)
					{
						imgView.setImageResource(R.drawable.saleitem);	
					}
					else
					{
						imgView.setImageResource(R.drawable.returnitem);	
					}	
					
		            TextView tt = (TextView) v.findViewById(R.id.toptext);
		            TextView bt = (TextView) v.findViewById(R.id.bottomtext);
		            if (tt != null) {
		            	// A description of exactly "Not Available" shows the barcode instead.
		            	if(o.Description.compareTo("Not Available") == 0)
		            	{
		            		tt.setText("Barcode : " + o.Barcode);		            		
		            	}
		            	else
		            	{
		            		tt.setText("Product : " + o.Description);
		            	}
		            }
		            if(bt != null){
		                  bt.setText("Quantity : " + o.Quantity + "; Date : " + o.CapturedDate + "; Time: " + o.CapturedTime);
		            }

		  		  	CheckBox selectBox = (CheckBox)v.findViewById(R.id.sel_box1);
		  		  	if (selectBox != null)
		  		  	{
		  		  		// Recycled row views are reset to this item's flag and get a new listener
		  		  		// bound to this item. setChecked does not fire an OnClickListener, so
		  		  		// rebinding never alters IsSelected; only a user tap does.
		  		  		selectBox.setChecked(o.IsSelected);
			 				selectBox.setOnClickListener(new View.OnClickListener() {
					  	          @Override
					  	          public void onClick(View clicked) {
					  	        	 CheckBox cb = (CheckBox)clicked;
					  	        	if(cb.isChecked())
					  	        		o.IsSelected = true;
					  	        	else
					  	        		o.IsSelected = false;
					  	          }
			 				});	
		  		  	}				
				}
				return v;
		}
	}	
	// Case data Adapter - END 
}
