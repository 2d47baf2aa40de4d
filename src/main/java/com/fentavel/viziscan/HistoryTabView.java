/*
 * Builds a two-tab history screen, Sales at index 0 and Stock at index 1, each hosting its own
 * list activity, and opens on the tab index passed in the launching intent. Both tabs are painted
 * with the background colour and the open one with the selection colour, and a listener repaints
 * both whenever the user switches.
 */
package com.fentavel.viziscan;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabWidget;

public class HistoryTabView extends TabActivity {
	/**
	 * Index of the tab shown first; it is 0 when the intent carries no extras, and only 0 and 1
	 * name a tab here.
	 */
	int defaultTab;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cr_sales_tab_view);
		Bundle b1 = getIntent().getExtras();
		defaultTab = 0;
		if (b1 != null) {
			defaultTab =  b1.getInt("DefaultTab");
		}
		TabHost tabHost = getTabHost();
		TabWidget tab = getTabWidget();
		// 1. Sales
		Intent intent = new Intent().setClass(this, SalesHistoryListView.class);
		TabHost.TabSpec spec = tabHost
				.newTabSpec("Sales")
				.setIndicator("Sales", getResources().getDrawable(  R.drawable.saleslist))
				.setContent(intent);
		tabHost.addTab(spec);
		tab.getChildTabViewAt(0).setBackgroundColor(Color.parseColor(Constants.BACKGROUNDCOLOR) );		
		
		// 2. Stock
		intent = new Intent().setClass(this,
				StockHistoryListView.class);
		spec = tabHost
				.newTabSpec("Stock")
				.setIndicator("Stock", getResources().getDrawable(R.drawable.stocklist))
				.setContent(intent);
		tabHost.addTab(spec);
		tab.getChildTabViewAt(1).setBackgroundColor(Color.parseColor(Constants.BACKGROUNDCOLOR) );

		// The selection colour is applied after both tabs have been added, so it overrides the
		// background colour just given to the chosen tab.
		tabHost.setCurrentTab(defaultTab);
		tab.getChildTabViewAt(defaultTab).setBackgroundColor(Color.parseColor(Constants.SELECTIONCOLOR) );

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				TabHost tabHost = getTabHost();
				int tab = tabHost.getCurrentTab();
			    // Both tabs are repainted rather than tracking the previous one; e.g. moving to
			    // Stock sets tab 0 to the background colour and tab 1 to the selection colour.
			    if (tab == 0)
				{
			    	tabHost.getTabWidget().getChildAt(1).setBackgroundColor( Color.parseColor(Constants.BACKGROUNDCOLOR) );
			    	tabHost.getTabWidget().getChildAt(0).setBackgroundColor( Color.parseColor(Constants.SELECTIONCOLOR) );
				}
			    else if (tab == 1)
			    {
			    	tabHost.getTabWidget().getChildAt(0).setBackgroundColor( Color.parseColor(Constants.BACKGROUNDCOLOR) );
			    	tabHost.getTabWidget().getChildAt(1).setBackgroundColor( Color.parseColor(Constants.SELECTIONCOLOR) );
			    }
			    return ;
			    		
			}
		});
	}
}
