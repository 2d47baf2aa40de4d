/*
 * Static helpers shared across screens: a file size lookup, a timestamp and location snapshot, the
 * device ID, email checking, and a sync of the local barcode-to-product mapping table.
 * getLatestMapping ties them together. It reads the stored credentials and mapping version from
 * DBAdapter settings, stamps the request with getContentContext and the device ID, then applies
 * the returned changes and records the new version.
 */
package com.fentavel.viziscan;

import android.content.Context;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import java.io.File;
import java.util.Calendar;
import java.util.Vector;

import wsclient.GetVersionListResponse;
import wsclient.LatestVersionService;
import wsclient.SVCVersionData;

public class Commons {

	private Commons() {
		
	}
    
    /**
     * Returns the size in whole kilobytes using integer division, so 1500 bytes gives 1 and
     * anything under 1024 bytes gives 0.
     */
    public static long getFileSize(String fullfileName)
	{
		long fileKBSize = 0;
		
		try
		{
			File file = new File(fullfileName);
			fileKBSize = (file.length() / 1024);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
					
		return fileKBSize;
	}
    
	/**
	 * Appends to three builders supplied by the caller, so they should start empty. Time comes out
	 * as H:M:S and date as D-M-year, with no zero padding; for example 9:05:03 becomes "9:5:3".
	 */
	public static void getContentContext(Context context, StringBuilder dateStr, StringBuilder timeStr,
			StringBuilder locationStr) {
		
		// Get time and date
		Calendar rightNow = Calendar.getInstance();
		
		timeStr.append(String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY)));
        timeStr.append( ":" );
        timeStr.append(String.valueOf(rightNow.get(Calendar.MINUTE)));
        timeStr.append( ":" );
        timeStr.append(String.valueOf(rightNow.get(Calendar.SECOND)));

        dateStr.append(String.valueOf(rightNow.get(Calendar.DATE)));
        dateStr.append( "-" );
        // Calendar.MONTH counts from 0, so March (value 2) is written as 3.
        dateStr.append(String.valueOf(rightNow.get(Calendar.MONTH)+1));
        dateStr.append( "-" );
        dateStr.append(String.valueOf(rightNow.get(Calendar.YEAR)));
        
        // An exception from the location helper is only logged, so locationStr may stay empty
        // while date and time are still filled.
        try {
	        // Get current location
	        LocationHelper locationObject = new LocationHelper(context);
	        locationObject.onStart();
	        
	        locationStr.append(locationObject.getCurrentLocation());
	        
	        locationObject.onStop();
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}
    
	public static String getPhoneIMEI(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    return manager.getDeviceId();
	}

	/**
	 * Any NullPointerException from the match, such as one from a null address, is caught and
	 * leaves the result false.
	 */
	public static boolean isValidEmail(String email) {
        boolean valid = false;
		try {
            valid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
		catch (NullPointerException e) {
			
		}
		
		return valid;
	}
	
	public static void getLatestMapping(Context context, String currentAppVersion) {
		DBAdapter dbAdapterObj = new DBAdapter(context);
		String loginStr = null;
		String passwordStr = null;
		
		// Each read opens and closes the adapter around its cursors; a missing setting leaves the
		// login or password null.
		dbAdapterObj.open();
		Cursor cr = dbAdapterObj.getSetting(Constants.LOGINSETTING);
        if (cr.moveToFirst()) { 
            loginStr = cr.getString(1);
        }
        cr.close();

        cr = dbAdapterObj.getSetting("Password");
        if (cr.moveToFirst()) { 
            passwordStr = cr.getString(1);
        }
        cr.close();
        
        dbAdapterObj.close();

        dbAdapterObj.open();
		// With no stored mapping version, "-" fails to parse below and version 0 is sent.
		String mappingStr = "-";
        cr = dbAdapterObj.getSetting(Constants.MAPPINGVERSIONSETTING);
        if (cr.moveToFirst()) { 
        	mappingStr = cr.getString(1);
        }
        cr.close();
        
        dbAdapterObj.close();
        
        try {
	        String IMEIStr = getPhoneIMEI (context);
	        
	        // Create a proxy for the web service.
	        LatestVersionService ms = new LatestVersionService();
	        
	        // This is the actual URI to the web service.
	        ms.setUrl(Constants.URL + "/LatestVersionService.asmx");
	        
	        Integer mappingVersion = 0;
	        try {
	        	mappingVersion = Integer.parseInt(mappingStr);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
	        
			StringBuilder currTimeStr = new StringBuilder();
			StringBuilder currDateStr = new StringBuilder();
			StringBuilder currLocationStr = new StringBuilder();
			getContentContext(context, currDateStr, currTimeStr, currLocationStr);
			String date = currDateStr.toString();
			String time = currTimeStr.toString();
			String location = currLocationStr.toString();
			String newTime = time.replaceAll(":", "-");
	        
	        // Setup the call to the web service
	        GetVersionListResponse mappingRetVal = ms.GetVersionList(loginStr, passwordStr, mappingVersion, IMEIStr, currentAppVersion, date, newTime, location);
	        
	        String mappingError = mappingRetVal.getGetVersionListResult().geterrStr();
	        // Changes are applied only on the exact text "New version found"; any other message
	        // leaves the table and the stored version untouched.
	        if (mappingError.compareTo("New version found") == 0) {
	        	Vector<SVCVersionData> mappingList = mappingRetVal.getreturnList();
	        	
	        	long newVersion = 0;
        		int numCases = mappingList.size();
	        	// An entry whose status is DELETE removes its barcode; any other entry inserts the
	        	// barcode with its product ID and description. The adapter is reopened for each
	        	// entry.
	        	for (int i = 0; i < numCases; i++)
	        	{
	        		// get the next object
	        		SVCVersionData data = mappingList.get(i);
	        		newVersion = data.getVersion();
	        		dbAdapterObj.open();
	        		if (data.getStatus().compareTo("DELETE") == 0) {
	        			dbAdapterObj.deleteMapping(data.getBarcode());
	        		}
	        		else {
	        			dbAdapterObj.insertMapping(data.getBarcode(), data.getProductID(), data.getBaanDesc());
	        		}
	        		dbAdapterObj.close();
	        	}
	        	
	        	// newVersion holds the version of the last entry in the list, not the largest one;
	        	// an empty list or a last version of 0 keeps the stored version.
	        	if (newVersion > 0) {
	        		dbAdapterObj.open();
	        		String newVersionStr = Long.toString(newVersion);
	        		dbAdapterObj.setSetting(Constants.MAPPINGVERSIONSETTING, newVersionStr);
	        		dbAdapterObj.close();
	        	}
	        }
        } catch (Exception e) {
        	// Any exception from the service call or the table updates is only logged, so the
        	// caller cannot tell whether the sync happened.
        	e.printStackTrace();
   		}
		
	}
}
