/*
 * Hosts two tabs, the sales list and the scanner, and opens the tab named by the "DefaultTab"
 * extra, or the first tab when no extras are passed. Only the current tab gets the selection
 * colour; both tabs start with the background colour. The listener swaps the two colours whenever
 * tab 0 or tab 1 becomes current.
 */
package com.fentavel.viziscan;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabWidget;

public class SalesTabView extends TabActivity {

	int defaultTab = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cr_sales_tab_view);

		Bundle b1 = getIntent().getExtras();
		defaultTab = 0;
		if (b1 != null) {
			// Bundle.getInt gives 0 when the key is missing, so the sales list is shown.
			defaultTab = b1.getInt("DefaultTab");
		}

		TabHost tabHost = getTabHost();
		TabWidget tab = getTabWidget();

		Intent intent = new Intent().setClass(this, SalesListView.class);
		TabHost.TabSpec spec = tabHost
				.newTabSpec("SalesList")
				.setIndicator("Sales List",
						getResources().getDrawable(R.drawable.saleslist))
				.setContent(intent);
		tabHost.addTab(spec);
		tab.getChildTabViewAt(0).setBackgroundColor(
				Color.parseColor(Constants.BACKGROUNDCOLOR));

		intent = new Intent().setClass(this, CaptureActivityDummy.class);
		spec = tabHost.newTabSpec("Scan")
				.setIndicator("Scan", getResources().getDrawable(R.drawable.scan))
				.setContent(intent);
		tabHost.addTab(spec);
		tab.getChildTabViewAt(1).setBackgroundColor(
				Color.parseColor(Constants.BACKGROUNDCOLOR));

		tabHost.setCurrentTab(defaultTab);
		// Highlights the starting tab, because the listener does not fire for this first
		// selection.
		tab.getChildTabViewAt(defaultTab).setBackgroundColor(
				Color.parseColor(Constants.SELECTIONCOLOR));

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				TabHost tabHost = getTabHost();
				int tab = tabHost.getCurrentTab();
				if (tab == 0) {
					tabHost.getTabWidget().getChildAt(1).setBackgroundColor(
							Color.parseColor(Constants.BACKGROUNDCOLOR));
					tabHost.getTabWidget().getChildAt(0).setBackgroundColor(
							Color.parseColor(Constants.SELECTIONCOLOR));
				} else if (tab == 1) {
					tabHost.getTabWidget().getChildAt(0).setBackgroundColor(
							Color.parseColor(Constants.BACKGROUNDCOLOR));
					tabHost.getTabWidget().getChildAt(1).setBackgroundColor(
							Color.parseColor(Constants.SELECTIONCOLOR));
				}
			}
		});
	}
}
