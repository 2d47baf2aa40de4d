/*
 * Edits the quantity of one stored sale row, identified by the "SelectedCase" id from the
 * launching intent. onCreate reads the row's barcode and quantity, shows the barcode read-only and
 * fixes the mode from the stored sign: negative means a return, anything else a sale. The save
 * button checks the new quantity against that mode, then either restores the old value with a
 * message or writes it through updateSale and moves to the sales tab screen.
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

public class SalesDataEntryView extends Activity {
	Context _myContext;
	/**
	 * Row id to load and update; it stays -1 when the intent has no extras.
	 */
	private long caseId = -1;

	/**
	 * Column 1 of the sale row fills the barcode and column 5 the quantity; both stay empty if the
	 * cursor has no row.
	 */
	String m_barcodeStr = "", m_quantityStr = "", m_scanTypeStr = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cr_sales_barcode_entry);
		_myContext = this;

		Bundle b1 = getIntent().getExtras();
		if (b1 != null) {
			caseId = b1.getLong("SelectedCase");
		}
		// Read values from database.
		DBAdapter dbAdapterObj = new DBAdapter(this);
		dbAdapterObj.open();

		Cursor cr2 = dbAdapterObj.getSale(caseId);
		if (cr2.moveToFirst()) {
			m_barcodeStr = cr2.getString(1);
			m_quantityStr = cr2.getString(5);
		}

		cr2.close();

		dbAdapterObj.close();
		// An empty or non-numeric quantity fails to parse and leaves 0, so such a row is treated
		// as a sale.
		Integer quantity = 0;
		try {
			quantity = Integer.parseInt(m_quantityStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		m_scanTypeStr = "Sales";
		if (quantity < 0) {
			m_scanTypeStr = "ReturnSales";
		}
		// Copy the values
		EditText barcodeCtrl = (EditText) findViewById(R.id.barcodevalue);
		TextView quantityCtrl = (TextView) findViewById(R.id.quantityvalue);
		barcodeCtrl.setText(m_barcodeStr);
		quantityCtrl.setText( m_quantityStr ); 
		barcodeCtrl.setEnabled(false);
		barcodeCtrl.setFocusable(false);
		barcodeCtrl.setFocusableInTouchMode(false);
		barcodeCtrl.setClickable(false);
		barcodeCtrl.setCursorVisible(false);

		Button btnSave = (Button) findViewById(R.id.BtnSave);

		btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Kept so a refused entry can be put back into the field.
				String originalQuantity = m_quantityStr;
				// Save the data
				EditText quantityCtrl = (EditText) findViewById(R.id.quantityvalue);
				m_quantityStr = quantityCtrl.getText().toString();

				 Integer quantity = 0;
				try {
					quantity = Integer.parseInt(m_quantityStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The sign may not change: a return needs a value below 0 and a sale a value above
				// 0. E.g. with "-3" stored, entering "2" is refused and the field shows "-3"
				// again; non-numeric input parses to 0 and is refused in both modes.
				if (m_scanTypeStr.compareTo("ReturnSales") == 0
						&& quantity > -1) {
					quantityCtrl.setText(originalQuantity);

					AlertDialog alertDialog = new AlertDialog.Builder(v
							.getContext()).create();
					alertDialog.setTitle("Message");
					alertDialog
							.setMessage("Please provide valid - less than 0 - quantity");
					alertDialog.setButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									return;
								}
							});
					alertDialog.show();

				}
				else if (m_scanTypeStr.compareTo("Sales") == 0
						&& quantity <1) {
					quantityCtrl.setText(originalQuantity);

					AlertDialog alertDialog = new AlertDialog.Builder(v
							.getContext()).create();
					alertDialog.setTitle("Message");
					alertDialog
							.setMessage("Please provide valid - greater than 0 - quantity");
					alertDialog.setButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									return;
								}
							});
					alertDialog.show();

				} else {
					DBAdapter dbAdapterObj1 = new DBAdapter(_myContext);
					dbAdapterObj1.open();

					// Only the quantity text is written; the barcode field was disabled in
					// onCreate.
					dbAdapterObj1.updateSale(caseId, m_quantityStr);
					dbAdapterObj1.close();

					// Call the next page
					Intent salesTab = new Intent(_myContext,
							SalesTabView.class);
					salesTab.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(salesTab, 0);
				}
			}
		});

	}

	/**
	 * Back opens the sales tab screen with CLEAR_TOP instead of simply finishing this screen.
	 */
	public void onBackPressed() {
		startActivity(new Intent(this, SalesTabView.class).setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

}
