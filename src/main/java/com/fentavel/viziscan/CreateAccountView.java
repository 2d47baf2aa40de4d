/*
 * Screen for registering a new account. The register button checks the form locally, then a
 * background thread calls the account web service and passes the outcome back to the UI thread.
 * Three fields carry state between these steps: _createAccount is the background job,
 * _createAccountDialog is the progress dialog that must be dismissed, and _createAccountResult is
 * the message shown at the end. On success the entered login and password are saved as settings
 * and the grid screen opens; the back button returns to the settings screen.
 */
package com.fentavel.viziscan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import wsclient.CreateAccountService;
import wsclient.CreateAccountOutCome;

public class CreateAccountView extends Activity {
    AlertDialog _alertDialog;
    Context _myContext;
    String _createAccountResult;
    private ProgressDialog _createAccountDialog    = null;
    private Runnable _createAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	_createAccountResult = null;
    	
    	_myContext = this;
    	_alertDialog = new AlertDialog.Builder(this).create();	
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cr_create_account_view);
        
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        // A login passed in the intent extras under "login" fills in the field; without extras the
        // field stays empty.
        String loginStr = "";
        Bundle b1 = getIntent().getExtras(); 
        if(b1 != null) {
        	loginStr = b1.getString("login");
        }
        
        TextView loginText = (TextView)findViewById(R.id.login);
        loginText.setText(loginStr);

        _createAccount = new Runnable(){
            public void run() {
            	createAccount();
            }
        };
    }
    
    /**
     * Runs off the UI thread. It starts from the failure message, so an exception or an errStr
     * other than the three known texts still reports failure.
     */
    private void createAccount() {
    	_createAccountResult = "Account creation failed";
    	
    	try
    	{
	     EditText usernameCtrl = (EditText)findViewById(R.id.login);
	     String username = usernameCtrl.getText().toString();
	     
	     EditText passwordCtrl = (EditText)findViewById(R.id.password);
	     String passwd = passwordCtrl.getText().toString();
	     
	     EditText firstNameCtrl = (EditText)findViewById(R.id.firstName);
	     String firstname = firstNameCtrl.getText().toString();
	     
	     EditText lastNameCtrl = (EditText)findViewById(R.id.lastName);
	     String lastname = lastNameCtrl.getText().toString();
	     
	     // The installed versionName and the device ID are sent with the account request, together
	     // with the date, time and location.
	     String currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
	     String IMEIStr = Commons.getPhoneIMEI (_myContext);
	     
	     CreateAccountService cs = new CreateAccountService();
	     cs.setUrl(Constants.URL + "/CreateAccountService.asmx");
	     
	     StringBuilder currTimeStr = new StringBuilder();
	     StringBuilder currDateStr = new StringBuilder();
	     StringBuilder currLocationStr = new StringBuilder();
	     Commons.getContentContext(getApplicationContext(), currDateStr, currTimeStr, currLocationStr);
	     String date = currDateStr.toString();
	     String time = currTimeStr.toString();
	     String location = currLocationStr.toString();
	     // Colons in the time are replaced, so "9:5:3" is sent as "9-5-3".
	     String newTime = time.replaceAll(":", "-");
	     CreateAccountOutCome retVal = cs.CreateAccount(username, passwd, firstname, lastname, IMEIStr, currentVersion, date, newTime, location);
	     String errorStr = retVal.geterrStr();
	     if (errorStr.compareTo("User already exist") == 0) {
	    	 _createAccountResult = "Account with same email exists";
	     }
	     else if (errorStr.compareTo("SUCCESS") == 0) {
	    	_createAccountResult = "Account creation successful";
	     }
	     else if (errorStr.compareTo("User Creation Failed") == 0) {
 	    	_createAccountResult = "Account creation failed - invalid password (min length 7 with atleast 1 special char, 1 char and 1 number)";
 	     }
	     
    	} catch(Exception e) {
            e.printStackTrace();
        }

    	// Required to ensure the main UI is accessible.
		runOnUiThread(createAccountRes);
    }
    
	/**
	 * Runs on the UI thread once createAccount finishes. It dismisses the progress dialog shown by
	 * createaccountHandler and then shows the result message.
	 */
	private Runnable createAccountRes = new Runnable(){
        public void run() {
        	
	        _createAccountDialog.dismiss();
	        
	        AlertDialog alertDialog = new AlertDialog.Builder(_myContext).create();
			alertDialog.setTitle("Result");
			alertDialog.setMessage(_createAccountResult);
			alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int which) {
				  dialog.dismiss();
				  
				  // Success is detected by comparing with the exact success message set in
				  // createAccount, so the two strings must stay identical.
				  if (_createAccountResult.compareTo("Account creation successful") == 0) {
					  DBAdapter dbAdapterObj = new DBAdapter(_myContext);
					  
					  dbAdapterObj.open();
					  EditText usernameCtrl = (EditText)findViewById(R.id.login);
					  String username = usernameCtrl.getText().toString();
					  
					  EditText passwordCtrl = (EditText)findViewById(R.id.password);
					  String passwd = passwordCtrl.getText().toString();
					  
					  dbAdapterObj.setSetting(Constants.LOGINSETTING,username);
					  dbAdapterObj.setSetting("Password",passwd);
					  dbAdapterObj.close();
					  
					  // FLAG_ACTIVITY_CLEAR_TOP brings an existing GridViewActivity in the task to
					  // the front and finishes the activities above it.
					  Intent myIntent = new Intent(_myContext, GridViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					  startActivity(myIntent);
				  }
				}
			});
			
			alertDialog.show();
        }
    };
    
    /**
     * A password is valid when it has at least 7 characters and contains at least one ASCII
     * letter, one digit and one other character that is not a space. The counter stops the scan
     * once all three kinds have been seen. For example "abc123!" passes, "abcdefg1" fails because
     * it has no special character, and "é" counts as special because only a-z and A-Z match as
     * letters.
     */
    public static boolean isValidPassword(String password) {
    	 boolean valid = false;
    	 boolean checkdigit = false;
    	 boolean checkchar = false;
    	 boolean checkspecialchar = false;
    
		 // password must not be null, because length() is called on it.
		 if (password.length() >= 7) {
			 byte counter = 0;
			 for (int i = 0; i < password.length(); i++) {
				 if (counter >= 3) break;
				 String letter = String.valueOf(password.charAt(i));
			     if (Character.isDigit(password.charAt(i))) {
			         if (!checkdigit)
			        	 counter++;
			         checkdigit = true;
			     }
			     else if (letter.matches("[a-zA-Z]*")) {
			         if (!checkchar)
			        	 counter++;
			         checkchar = true;
			     }
			     else if (letter.compareTo(" ") != 0) {
			         if (!checkspecialchar)
			        	 counter++;
			         checkspecialchar = true;
			     }
			 }
			 
			 if ((checkdigit == true) && (checkchar == true) && (checkspecialchar == true)) {
				 valid = true;
			 }
		 }
		 
		 return valid;
    }

    public void createaccountHandler(View v) {
    	
	     EditText usernameCtrl = (EditText)findViewById(R.id.login);
	     String username = usernameCtrl.getText().toString();
	     
	     EditText passwordCtrl = (EditText)findViewById(R.id.password);
	     String passwd = passwordCtrl.getText().toString();
	     
	     EditText repeatPasswordCtrl = (EditText)findViewById(R.id.repeatPassword);
	     String repeatPasswd = repeatPasswordCtrl.getText().toString();
	     
	     EditText firstNameCtrl = (EditText)findViewById(R.id.firstName);
	     String firstname = firstNameCtrl.getText().toString();

	     // Errors are collected into one comma-separated message, for example "Email not valid,
	     // first name is mandatory".
	     String allError = "";

	     if (!Commons.isValidEmail(username)) {
	    	 allError = "Email not valid";
	     }
	     
	     // Password strength is checked only when both entries match, so a mismatch reports just
	     // that one error.
	     if (repeatPasswd.compareTo(passwd) != 0) {
	    	 if (allError.length() != 0)
	    		 allError += ", ";
	    	allError += "repeat password not matching";
	     }
	     else {
		     if (!isValidPassword(passwd)) {
		    	 if (allError.length() != 0)
		    		 allError += ", ";
		    	allError += "invalid password (min length 7 with atleast 1 special char, 1 char and 1 number)";
		     }
	     }
	     
	     if (firstname.length() == 0) {
	    	 if (allError.length() != 0)
	    		 allError += ", ";
	    	allError += "first name is mandatory";
	     }

	     // Nothing is sent while any error exists. Otherwise the background thread starts and the
	     // progress dialog, which createAccountRes later dismisses, is shown.
	     if (allError.length() != 0) {
	    	 AlertDialog alertDialog = new AlertDialog.Builder(_myContext).create();
	         alertDialog.setTitle("Result");
	         alertDialog.setMessage("Error : " + allError);
	         alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int which) {
	        	   dialog.dismiss();
	           }
	         });
	         
	         alertDialog.show();
	     }
	     else {
	         Thread thread =  new Thread(null, _createAccount, "CreateAccountProgress");
	         thread.start();
	         // Create and show the progress dialog
	         _createAccountDialog = ProgressDialog.show(CreateAccountView.this, "Please wait...", "Creating ViziScan account", true);
	     }
	}
       
    
    @Override
    public void onBackPressed() {
    	// Back opens the settings screen with FLAG_ACTIVITY_CLEAR_TOP instead of using the default
    	// back behavior.
    	startActivity(new Intent(this, SettingView.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
