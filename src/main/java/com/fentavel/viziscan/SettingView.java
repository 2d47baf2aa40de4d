/*
 * Lets the user store a login and password in the local settings table, check them against the
 * server, download an app update, and open help or about information. Server work runs on a
 * background thread, started from signin or the sync menu item, while a modal progress dialog is
 * shown. The worker writes its outcome into shared fields (_connectionResult, _syncResultStr,
 * _updateVersionFound) and then posts a result Runnable to the UI thread, which dismisses the
 * dialog and reads those fields. Both flows read the "Login" and "Password" settings rows that
 * signin writes.
 */
package com.fentavel.viziscan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import wsclient.GetCurrentVersionService;
import wsclient.OutcomeClass;
import wsclient.RetrieveVersionResponse;
import wsclient.TestLoginService;

public class SettingView extends Activity {
	
	/**
	 * Created in onCreate, each wraps one worker method so it can be handed to a new Thread.
	 */
	private Runnable _testconnection;
	private Runnable _updateversion;
	/**
	 * Each is assigned right after its worker thread starts, and is dismissed by the matching
	 * result Runnable on the UI thread.
	 */
	private ProgressDialog _TestConnectionDialog = null;
	private ProgressDialog _UpdateVersionDialog = null;
	/**
	 * Written by testConnection on the worker thread and read by testconnectionRes after it is
	 * posted through runOnUiThread.
	 */
	String _connectionResult;
	String _mappingVersionStr;
	/**
	 * Error message for the update flow; null means no error, and updateVersionRes clears it after
	 * showing it.
	 */
	String _syncResultStr;
	Context _myContext;
	AlertDialog _alertDialog;
	/**
	 * Set to true only when the server sent a new version payload, and reset by updateVersionRes
	 * once read, so each sync starts from false.
	 */
	Boolean _updateVersionFound;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		_updateVersionFound = false;
		_connectionResult = null;
		_mappingVersionStr = null;
		_syncResultStr = null;
		_myContext = this;
		_alertDialog = new AlertDialog.Builder(this).create();
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cr_setting_view);
		this.getWindow().setSoftInputMode(
				  WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Fills the form from stored settings; column 1 of a setting row holds the value, and a
		// missing row leaves the field empty.
		DBAdapter dbAdapterObj= new DBAdapter(this);
		dbAdapterObj.open();
		String loginStr= "";
		Cursor cr= dbAdapterObj.getSetting("Login");
		if(cr.moveToFirst())
		{			
			loginStr = cr.getString(1);
		}
		cr.close();
		String passwordStr= "";
		Cursor cr1= dbAdapterObj.getSetting("Password");
		if(cr1.moveToFirst())
		{			
			passwordStr = cr1.getString(1);
		}
		cr1.close();
		dbAdapterObj.close();
		
		TextView loginText = (TextView )findViewById(R.id.login1);
		TextView passwordText = (TextView )findViewById(R.id.password1);
		loginText.setText(loginStr);
		passwordText.setText(passwordStr);	
		
		// The worker Runnables exist only after onCreate, so signin and the sync menu item depend
		// on it having run.
		_testconnection = new Runnable(){ 
			   public void run() {
			      testConnection();
			   } 
		};
		_updateversion = new Runnable(){ 
			   public void run() {
				   updateVersion();
			   } 
	};	   
	}
	
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	        MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.cr_settings_menu, menu);
	        return true;
	    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        boolean result = true;
	        switch (item.getItemId()) {
	        case R.id.btnSync:
				// The worker starts first; updateVersionRes later dismisses the dialog stored in
				// _UpdateVersionDialog here.
				Thread _updateversionthread = new Thread(null, _updateversion, "UpdateVersionProgress");
				_updateversionthread.start();
				_UpdateVersionDialog = ProgressDialog.show(this, "Please wait...", "Downloading new version from Acme server...", true);
				break;
	        case R.id.btnHelp:
	        	// Opens the user guide through whatever app handles a VIEW intent for that
	        	// address.
	        	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://acme.example/downloads/ViziScan_userguide.pdf"));
				startActivity(i);
				break;
	        case R.id.btnAbout:
				showAbout();
				break;
	        default:
	            // Unhandled items go to the platform default, and its return value is passed back.
	            result = super.onOptionsItemSelected(item);
	        }
	        return result;
	    }
	    
	    /**
	     * Posted by testConnection once it has set _connectionResult; it dismisses the progress
	     * dialog and shows that message.
	     */
	    private Runnable testconnectionRes = new Runnable(){ 
	        public void run() {
	        	_TestConnectionDialog.dismiss();
	        	AlertDialog _alertDialog = new AlertDialog.Builder(_myContext).create();
	        	_alertDialog.setTitle("Result");
	        	_alertDialog.setMessage(_connectionResult);
	        	_alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
	        	    public void onClick(DialogInterface dialog, int which) {
	        	    	dialog.dismiss();
	        	    	// Success is detected by comparing the text with the Connect_OK resource
	        	    	// that testConnection stored, so both must use the same resource. Any
	        	    	// other result, network errors included, deletes the stored login and
	        	    	// password.
	        	    	if (_connectionResult.compareTo(_myContext.getText(R.string.Connect_OK).toString()) == 0)
	        	    	{
	        	    		Intent openview= new Intent(_myContext, GridViewActivity.class);
	        	    		// CLEAR_TOP brings back an existing GridViewActivity and drops the
	        	    		// activities above it.
	        	    		openview.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        				startActivity(openview);
	        				}
	        	    	else
	        	    	{
	        	    		DBAdapter   dbAdapterObj = new DBAdapter(_myContext);
	        	    		dbAdapterObj.open();
	        	    		dbAdapterObj.deleteSetting("Login");
	        	    		dbAdapterObj.deleteSetting("Password");
	        	    		dbAdapterObj.close();
	        	    	}
	        	        return;
	        	    } });

	        	_alertDialog.show();
		        }
		};
		
		private Runnable updateVersionRes = new Runnable(){ 
	        public void run() {
	        	_UpdateVersionDialog.dismiss();
	        	// The flag is copied and reset before branching so a later sync cannot see a stale
	        	// true.
	        	Boolean newversionfound = _updateVersionFound;
	        	_updateVersionFound = false;
	        	if (newversionfound)
	        	{
	        		final String dirPath = Constants.APP_FOLDER;
	        		AlertDialog installAlert = new AlertDialog.Builder(_myContext).create();
	        		installAlert.setTitle("Result");
	        		installAlert.setMessage("New version downloaded. Do you want to install it??");
	        		// "Yes" hands the downloaded file to the package installer; "No" deletes it so
	        		// it is not offered again.
	        		installAlert.setButton("Yes", new DialogInterface.OnClickListener() {
	        		    public void onClick(DialogInterface dialog, int which) {
	        		    	dialog.dismiss();
	    					Intent intent = new Intent(Intent.ACTION_VIEW);
	    					intent.setDataAndType(Uri.fromFile
	    					(new File(dirPath + "CRViziScanUpdate.apk")),
	    					"application/vnd.android.package-archive");
	    					startActivity( intent );
	        		        return;
	        		    } });

	        		installAlert.setButton2("No", new DialogInterface.OnClickListener() {
	        		    public void onClick(DialogInterface dialog, int which) {
	        		      
	        		    	 dialog.dismiss();
	              	    	  String filePath = dirPath + "CRViziScanUpdate.apk";
	              	    	  File versionFile = new File(filePath); 
	              	    	  if (versionFile.exists())
	              	    	  {
	              	    		  versionFile.delete();
	              	    	  }
	        		    } });
	        		
	        		installAlert.show();
				}
	        	else
	        	{
		        	// With no update found, a null _syncResultStr means the server reported the
		        	// same version; a non-null one is an error, shown and then cleared so it does
		        	// not reappear on the next sync.
		        	String alertMessageStr = "";
		        	if (_syncResultStr == null)
		        		alertMessageStr = "Nothing to update. You already have latest version.";
		        	else
		        	{
		        		alertMessageStr = _syncResultStr;
		        		_syncResultStr = null;
		        	}
	        		AlertDialog _alertDialog = new AlertDialog.Builder(_myContext).create();
		        	_alertDialog.setTitle("Result");
		        	_alertDialog.setMessage(alertMessageStr );
		        	_alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
		        	    public void onClick(DialogInterface dialog, int which) {
		        	    	dialog.dismiss();
		        	        return;
		        	    } });
		        	_alertDialog.show();
	        	}
		        }
		};
	    
	/**
	 * Runs on the worker thread. Missing login or password rows leave the values null and post an
	 * error before any network call. Otherwise it calls the version service with the installed
	 * version name, IMEI, date, time and location, writes any new APK to disk, and always posts
	 * updateVersionRes at the end.
	 */
	private void updateVersion()
	{
		_updateVersionFound = false;
        DBAdapter   dbAdapterObj = new DBAdapter(_myContext);
        dbAdapterObj.open();
        String loginStr = null;
        String passwordStr = null;
        Cursor cr= dbAdapterObj.getSetting("Login");
		if(cr.moveToFirst())
		{	
			loginStr = cr.getString(1);
		}
		cr.close();
		
		cr= dbAdapterObj.getSetting("Password");
		if(cr.moveToFirst())
		{	
			passwordStr = cr.getString(1);
		}
		cr.close();
		dbAdapterObj.close();	
		// The login is checked before the password, so when both are missing only the username
		// error is shown.
		if (loginStr == null)
		{			
			_syncResultStr = _myContext.getText(R.string.Connect_Username_Error).toString();
			runOnUiThread(updateVersionRes);
		}
		else
		{	
			if (passwordStr == null)
			{
				_syncResultStr = _myContext.getText(R.string.Connect_Passwd_Error).toString();
				runOnUiThread(updateVersionRes);
			}
			else
			{
				String currentVersion = null;
				String newVersionError;
				try {
	    		  	currentVersion = getPackageManager().getPackageInfo(
                             getPackageName(), 0).versionName;
				    GetCurrentVersionService cs = new GetCurrentVersionService();
				    cs.setUrl(Constants.URL + "/GetCurrentVersionService.asmx");
				    String IMEIStr = Commons.getPhoneIMEI(_myContext);
				 // get date/time/location			
					StringBuilder currTimeStr = new StringBuilder();
					StringBuilder currDateStr = new StringBuilder();
					StringBuilder currLocationStr = new StringBuilder();
					Commons.getContentContext(getApplicationContext(),currDateStr,currTimeStr,currLocationStr);
					String date = currDateStr.toString();
					String time = currTimeStr.toString();
					String location = currLocationStr.toString();
			       
					// Colons in the time become dashes before sending, e.g. "14:05:30" is sent as
					// "14-05-30".
					String newTime = time.replaceAll(":", "-");
					RetrieveVersionResponse retVal = cs.RetrieveVersion(loginStr, passwordStr, currentVersion,date, newTime, location, IMEIStr);
					newVersionError = retVal.getRetrieveVersionResult().geterrStr();
					// Three known error strings map to resource messages; any other error string
					// is treated as success, and the version payload is examined.
					if (newVersionError.compareTo("FAILED USERNAME") == 0)
						_syncResultStr = _myContext.getText(R.string.Connect_Username_Error).toString();
					else if (newVersionError.compareTo("FAILED PASSWORD") == 0)
						_syncResultStr = _myContext.getText(R.string.Connect_Passwd_Error).toString();
					else if (newVersionError.compareTo("IMEI not registred") == 0)
						_syncResultStr = _myContext.getText(R.string.Connect_IMEI_Error).toString();		
					else
					{
						String newVersionStr = retVal.getVersionFile();
						// "Same Version" means no update; any other payload is treated as Base64
						// text of the APK.
						if (newVersionStr.compareTo("Same Version") != 0)
						{		
				    	  _updateVersionFound = true;
				    	  final String dirPath = Constants.APP_FOLDER;
		            	  File dirForApkFile = new File(dirPath);
		            	  // mkdirs creates the folder and any missing parents, and does nothing if
		            	  // they already exist.
		            	  dirForApkFile.mkdirs();
		            	  String filePath = dirPath + "CRViziScanUpdate.apk";
		            	  File oldFile = new File(filePath); 
		            	  // Any earlier download is removed so the new file starts empty.
		            	  if (oldFile.exists())
		            	  {
		            		  oldFile.delete();
		            	  }			             	  
		            	  
		            	  File updateApkFile = new File(filePath); 
		            	  
		        		  // The whole decoded file is held in memory and written in one call.
		        		  byte[] buffer = Base64.decode(newVersionStr, Base64.DEFAULT);
		            	  FileOutputStream fos = new FileOutputStream(updateApkFile);
		        		  fos.write(buffer);
		        		  fos.close();
		        		  }
					}
		        	
		          }
		    	catch(Exception e)
		    	{
		    		// Any failure, including decoding or writing after the flag was set, clears
		    		// the flag and reports a server error.
		    		e.printStackTrace();
		    		_updateVersionFound = false;
		    		_syncResultStr = _myContext.getText(R.string.Connect_Server_Error).toString();
		    	}	
				// Runs after every attempt that had credentials, success or not, before the result
				// is posted; currentVersion is still null if reading the package info threw.
				Commons.getLatestMapping(_myContext, currentVersion);
				runOnUiThread(updateVersionRes);
			}
		}
	}
	
	/**
	 * Runs on the worker thread and always ends by posting testconnectionRes. The result starts as
	 * the unknown-error text. A non-null login reply maps its status string to a message, and a
	 * null reply keeps the unknown error. Any exception in the server step triggers a reachability
	 * check.
	 */
	private void testConnection()
	{
		Boolean bCRConnectStatus;
		Boolean bGoogleConnectStatus;
		bCRConnectStatus = true;
		_connectionResult = _myContext.getText(R.string.Connect_Unknown_Error).toString();
		try
		{
        DBAdapter   dbAdapterObj = new DBAdapter(this);
        dbAdapterObj.open();
        String loginStr = null;
        String passwordStr = null;
        // Missing settings rows leave login or password null, and null is passed to the service as
        // is.
        Cursor cr= dbAdapterObj.getSetting("Login");
		if(cr.moveToFirst())
		{	
			loginStr = cr.getString(1);
		}
		cr.close();
		
		cr= dbAdapterObj.getSetting("Password");
		if(cr.moveToFirst())
		{	
			passwordStr = cr.getString(1);
		}
		cr.close();
		dbAdapterObj.close();
			
		String currentVersion = getPackageManager().getPackageInfo(
                getPackageName(), 0).versionName;
		String IMEIStr = Commons.getPhoneIMEI(_myContext);
		 // get date/time/location			
		StringBuilder currTimeStr = new StringBuilder();
		StringBuilder currDateStr = new StringBuilder();
		StringBuilder currLocationStr = new StringBuilder();
		Commons.getContentContext(getApplicationContext(),currDateStr,currTimeStr,currLocationStr);
		String date = currDateStr.toString();
		String time = currTimeStr.toString();
		String location = currLocationStr.toString();
       
		String newTime = time.replaceAll(":", "-");
		TestLoginService cs = new TestLoginService();
		cs.setUrl(Constants.URL + "/TestLoginService.asmx");
		OutcomeClass retVal = cs.TestLogin(loginStr, passwordStr, 
				IMEIStr, currentVersion,date, newTime,location);
		// A null reply leaves the unknown-error message set at the start.
		if (retVal != null)
		{
			String errorCode = retVal.geterrStr();
			if (errorCode.compareTo("IMEI not registred") == 0)
				_connectionResult = _myContext.getText(R.string.Connect_IMEI_Error).toString();
			else if (errorCode.compareTo("SUCCESS") == 0)
				_connectionResult = _myContext.getText(R.string.Connect_OK).toString();
			else if (errorCode.compareTo("FAILED PASSWORD") == 0)
				_connectionResult = _myContext.getText(R.string.Connect_Passwd_Error).toString();
			else if (errorCode.compareTo("FAILED USERNAME") == 0)
				_connectionResult = _myContext.getText(R.string.Connect_Username_Error).toString();
			else 
				_connectionResult = _myContext.getText(R.string.Connect_Unknown_Error).toString();
		}
		}
		catch(Exception e)
    	{   		
			bCRConnectStatus = false;
    	}
		
		// When the server call threw, a plain request to an outside site separates the cases: if
		// it connects, the fault is put on the server, otherwise on the network.
		if (bCRConnectStatus == false)
		{
			    HttpURLConnection connection = null;
		        bGoogleConnectStatus = true;
		        try {
		            URL url = new URL("http://google.com");
		            connection = (HttpURLConnection)url.openConnection();
		            connection.setRequestMethod("GET");
		            connection.setDoOutput(true);
		            // Read timeout is 10000 ms, i.e. 10 seconds.
		            connection.setReadTimeout(10000);
		            connection.connect();            
		        }
		        catch (Exception e) {
		        	bGoogleConnectStatus = false;
		        }
		        if (bGoogleConnectStatus)
		        	_connectionResult = _myContext.getText(R.string.Connect_Server_Error).toString();
		        else
		        	_connectionResult = _myContext.getText(R.string.Connect_Network_Error).toString();
		        
		        // The connection is released whether or not connect succeeded.
		        if(connection != null) {
		            connection.disconnect(); 
		        } 
		        
		}
		runOnUiThread(testconnectionRes);
	}
	
	/**
	 * Builds the about text from the installed version name; if the lookup throws, the text shows
	 * "null" for the version.
	 */
	private void showAbout()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String currentVersion = null;
		try {
		currentVersion = getPackageManager().getPackageInfo(
            getPackageName(), 0).versionName;
		}
		catch(Exception e)
    	{
    		e.printStackTrace();
    	}
		String version = "ViziScan" + "\nVersion : " + currentVersion + "\nServer :\n"+ "http://server.example/" + "\nContact :\n"+ "support@acme.example" + "\nCopyright (c) 2012\nAcme Corporation\nAll rights reserved";
		// Not cancelable, so only the OK button closes it.
		builder.setMessage(version)
               .setCancelable(false)
               .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                   }
               });
		AlertDialog alert = builder.create();
		alert.setIcon(R.drawable.icon);
		alert.show();
	}
	
	/**
	 * Saves the typed values as entered, empty strings included, and sets LoginUpdated to "True".
	 * It then starts testConnection on a worker thread behind a progress dialog.
	 */
	public void signin(View v) {
		DBAdapter   dbAdapterObj = new DBAdapter(this);
		dbAdapterObj.open();
		EditText s= (EditText )findViewById(R.id.login1);
		String loginStr = s.getText().toString();
		EditText s1= (EditText )findViewById(R.id.password1);
		String passwdStr = s1.getText().toString();
		
		dbAdapterObj.setSetting("Login", loginStr);
		dbAdapterObj.setSetting("Password", passwdStr);
		dbAdapterObj.setSetting("LoginUpdated", "True");
		dbAdapterObj.close();
		
		Thread _thread = new Thread(null, _testconnection, "TestConnectionProgress");
		_thread.start();
		_TestConnectionDialog = ProgressDialog.show(this, "Please wait...", "Testing connection with Acme server...", true);
		}
	
	/**
	 * Passes the typed login to CreateAccountView under the key "login", with request code 0.
	 */
	public void createaccount(View v) {
		EditText s= (EditText )findViewById(R.id.login1);
		String loginStr = s.getText().toString();
		
		Intent createAccountIntent= new Intent(_myContext, CreateAccountView.class);
        Bundle b1 = new Bundle();
        b1.putString("login", loginStr);
        createAccountIntent.putExtras(b1);
		startActivityForResult(createAccountIntent, 0);
		}
	
	/**
	 * Back returns to GridViewActivity with CLEAR_TOP instead of simply finishing this screen.
	 */
	@Override
    public void onBackPressed() {
        Intent openview= new Intent(this, GridViewActivity.class);
        openview.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(openview);
    }
}
