/*
 * Shows the logged-in user's stock history as a list, in reverse cursor order. onCreate binds an
 * empty list to CaseDataAdapter, starts a worker thread that runs getOpenCases, and shows a
 * progress dialog meanwhile. getOpenCases reads the login setting and the matching history rows,
 * then posts two tasks to the UI thread in order: one refills _Cases, the other (returnRes)
 * refreshes the adapter and dismisses the dialog. Each row is tinted and given an icon by the sign
 * of its quantity.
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

public class StockHistoryListView extends ListActivity {
	Context _myContext=null;
	AlertDialog _alertDialog = null;
	private LayoutInflater _inflater;
	private CaseDataAdapter _adapter;
	/**
	 * Shared with _adapter by reference; the worker builds a separate list, and only the UI thread
	 * clears and refills this one.
	 */
	private ArrayList<BarcodeData> _Cases = null;
	private Runnable _viewCases;
	private ProgressDialog _ProgressDialog = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_myContext = this;
		_alertDialog = new AlertDialog.Builder(this).create();

		_inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout _layout = (LinearLayout) _inflater.inflate(R.layout.cr_stock_history_list,(ViewGroup) this.findViewById(R.id.base));
		setContentView(_layout);
		_Cases = new ArrayList<BarcodeData>();
	    this._adapter = new CaseDataAdapter(this, R.layout.cr_stock_history_list_row, _Cases);
	    this.setListAdapter(this._adapter);
	    
	    _viewCases = new Runnable(){
	        @Override
	        public void run() {
	            getOpenCases();
	        }
	    };
	    Thread thread =  new Thread(null, _viewCases, "StockHistoryListProgress");
	    thread.start();
	    // Shown after the worker starts; returnRes dismisses it once the rows have been posted
	    // back.
	    _ProgressDialog = ProgressDialog.show(this, "Please wait...", "Retrieving uploaded stock data...", true);
	}

	private void getOpenCases(){
		final ArrayList<BarcodeData> cases = new ArrayList<BarcodeData>();
	    try{
		    Thread.sleep(500);
			DBAdapter _dbAdapter = new DBAdapter(this);
			_dbAdapter.open();
			String _loginStr = null;
			// The login is column 1 of the first settings row; with no row, _loginStr stays null
			// and is passed on as is.
			Cursor _cr = _dbAdapter.getSetting("Login");
			if (_cr.moveToFirst())
			{
				_loginStr = _cr.getString(1);
			}
			_cr.close();
			
			Cursor _cr1 = _dbAdapter.getStockHistory(_loginStr);
			int _noOfCases = _cr1.getCount();
			// Walks from the last row to the first, so cursor rows A, B, C become list C, B, A;
			// columns 0 to 9 fill the fields below in order.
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
        // Posted after the refill task, so the UI thread runs the refill first and the notify sees
        // the new rows.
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
    
    @Override
	public void onBackPressed() {
	    // Does not call super; GridViewActivity is started with CLEAR_TOP, so an existing instance
	    // in the task comes forward with the activities above it cleared.
	    Intent myIntent = new Intent(this, GridViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    this.startActivity(myIntent);
	}	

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
				    v = vi.inflate(R.layout.cr_stock_history_list_row, null);
				}
				BarcodeData o = items.get(position);
				
				// A null or non-integer Quantity leaves 0, so that row is drawn as a zero
				// quantity.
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
				}
				return v;
		}
	}	
	// Case data Adapter - END	
}
