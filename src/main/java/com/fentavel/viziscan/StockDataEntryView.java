/*
 * Edits the quantity of one stock row chosen by the calling screen. onCreate loads the row's
 * barcode (column 1) and quantity (column 5), shows them and locks the barcode field. Save rejects
 * any quantity below 1 and restores the previous text; otherwise it stores the text and returns to
 * StockTabView.
 */
package com.fentavel.viziscan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class StockDataEntryView extends Activity {
	String m_barcodeStr = "";
	String m_quantityStr = "";
	/**
	 * Stays -1 when the intent has no extras; if extras exist without "SelectedCase",
	 * Bundle.getLong gives 0.
	 */
	private long caseId = -1;
	Context _myContext;
	  
	public void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.cr_stock_barcode_entry);	
	      _myContext = this;
	      Bundle b = getIntent().getExtras();
	      if (b != null)
		  {
			  caseId = b.getLong("SelectedCase");
		  }
	      
		  DBAdapter   dbAdapterObj = new DBAdapter(this);
    	  dbAdapterObj.open();		  
    	  
		  Cursor cr2 = dbAdapterObj.getStock(caseId);
		  // If no row matches, both strings stay empty.
		  if(cr2.moveToFirst())
		  {
				m_barcodeStr = cr2.getString(1);
				m_quantityStr = cr2.getString(5);
		  }
		  cr2.close();
		  
		  dbAdapterObj.close();
	      
		  EditText barcodeCtrl= (EditText )findViewById(R.id.barcodevalue);
	      TextView quantityCtrl= (TextView )findViewById(R.id.quantityvalue);
	      
	      barcodeCtrl.setText(m_barcodeStr);
	      quantityCtrl.setText(m_quantityStr);
	      
	      // The barcode is shown but locked against editing, focus and clicks.
	      barcodeCtrl.setEnabled(false);
	      barcodeCtrl.setFocusable(false);
	      barcodeCtrl.setFocusableInTouchMode(false);
	      barcodeCtrl.setClickable(false);
	      barcodeCtrl.setCursorVisible(false);	
	      
	      Button btnSave = (Button) findViewById(R.id.BtnSave);
	      btnSave.setOnClickListener(new View.OnClickListener() {
	          public void onClick(View v) {	        		

	        		// The value before this save, put back into the field when the new one is
	        		// rejected.
	        		String originalQuantity = m_quantityStr; 
	        		EditText quantityCtrl= (EditText )findViewById(R.id.quantityvalue);
	        		m_quantityStr = quantityCtrl.getText().toString();
	        		// Non-numeric or overflowing text makes parseInt throw, leaving 0, so it is
	        		// rejected like zero; e.g. "abc" is rejected and "5" is saved.
	        		Integer quantity = 0;
	        		try
	        		{
	        			quantity = Integer.parseInt(m_quantityStr);
	        		}
	        		catch(Exception e)
		    		{
		    			e.printStackTrace();
		    		}
	        		if (quantity < 1)
	        		{
		        		  
		        		  quantityCtrl.setText(originalQuantity);
						  AlertDialog _alertDialog = new AlertDialog.Builder(v.getContext()).create();
				      	  _alertDialog.setTitle("Message");
				      	  _alertDialog.setMessage("Please provide valid - greater than 0 - quantity");
				      	  _alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
				      	    public void onClick(DialogInterface dialog, int which) {
				      	    	dialog.dismiss();
				      	        return;
				      	    } });
		
				      	  _alertDialog.show();
		        	}
	        		else
	        		{
	        		  DBAdapter   dbAdapterObj = new DBAdapter(_myContext);
			    	  dbAdapterObj.open();
			    	  // The text as typed is stored, not the parsed number, so "007" is saved as
			    	  // "007".
			    	  dbAdapterObj.updateStock(caseId, m_quantityStr);
			    	  
					  dbAdapterObj.close();
					  
					  Intent stockTab= new Intent(_myContext, StockTabView.class);
					  // CLEAR_TOP returns to an existing StockTabView and drops this screen from
					  // the stack.
					  stockTab.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					  startActivityForResult(stockTab,0);
	        		}
	          }
	      });
	}
	
	/**
	 * Back also goes to StockTabView with CLEAR_TOP, without saving.
	 */
	@Override
    public void onBackPressed() {
        Intent i = new Intent(this, StockTabView.class); i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
