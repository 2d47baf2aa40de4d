/*
 * Constant values used across the whole application: file and folder names, the web service base
 * URL, setting keys and values, timing limits and UI colors.
 */
package com.fentavel.viziscan;

import android.os.Environment;

public class Constants {
	public static final String BEEPFILENAME = "beep.amr"; 
	/**
	 * Computed once when the class loads, from the external storage root. It ends with a slash so
	 * file names can be appended directly.
	 */
	public static final String APP_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ViziScan/";
    public static final String URL = "http://203.0.113.10:1020/";
    public static final String AboutURL = "http://scanner-app.example/";
	public static final String GOOGLE = "http://www.google.com";
    public static final String LOGINSETTING = "Login";
    public static final String MAPPINGVERSIONSETTING = "MappingVersion";
    public static final String SCANSETTING = "ScanType";
    public static final String SALESCAN = "Sales";
    public static final String STOCKSCAN = "Stock";
    public static final int SPLASHSCREENINMILISECONDS = 1000;
    public static final int TIMEOUTINMILISECONDS = 25000;
    public static final int HISTORYLIST = 50;
    
    public static final String BACKGROUNDCOLOR = "#002e3e";
    public static final String SELECTIONCOLOR = "#33b5e5";
    /**
     * Boolean settings are represented as the strings "1" and "0".
     */
    public static final String SETTINGTRUE = "1";
    public static final String SETTINGFALSE = "0";
    
	private Constants() {		
	}
}
