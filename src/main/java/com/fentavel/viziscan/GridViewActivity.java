/*
 * Home screen showing a grid of four image tiles. On creation it copies beep.amr from the app
 * assets into Constants.APP_FOLDER when the file cannot be opened there, and stores MappingVersion
 * as "0" when that setting has no value. A tap on a tile reads the Login setting: without a value,
 * the sale, stock and history tiles show a dialog that leads to SettingView; otherwise the tile's
 * position picks the activity to start, and the sale and stock tiles first save ScanType. Tile
 * positions follow the order of ImageAdapter's drawable array.
 */
package com.fentavel.viziscan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GridViewActivity extends Activity {
	 /**
	  * Holds this activity so the click listener and the dialog can use it as their Context.
	  */
	 Context _myContext;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cr_grid_view);
        _myContext = this;
        
        GridView gridview = (GridView) findViewById(R.id.gridview1);
        gridview.setAdapter(new ImageAdapter(this));

        Gallery g = (Gallery) findViewById(R.id.gallery1);
        g.setBackgroundResource(R.drawable.visiscanlogo);
        
        // Set only when opening the file raises FileNotFoundException; any other IOException
        // leaves it false and skips the copy.
        Boolean isFileMissing = false;
        String beepFileName = Constants.APP_FOLDER + "beep.amr";
        File beepFileFld = new File(Constants.APP_FOLDER);
 		// Creates the folder path so the copied file has a parent directory; the result is
 		// ignored, and nothing changes when the folders already exist.
 		beepFileFld.mkdirs();
 		    	
 		try{

		    // The stream is opened only to test that the file exists, and is closed straight away.
		    FileInputStream inFile = new FileInputStream(beepFileName);
		    if(inFile != null ){
		    	inFile.close();
	 		}
		} catch (FileNotFoundException f) {
 			isFileMissing = true;
 			f.printStackTrace();
 		
		} catch (IOException io){
 			io.printStackTrace();
		} 

 		// Copy the beep sound from the assets when it is not yet in the app folder
 		if(isFileMissing){
 			try {
 			    AssetManager am = getAssets();
 			    InputStream inputStream = am.open("beep.amr");
 			    BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
 			    // The copy uses one buffer sized by available() and filled by a single read, then
 			    // written out in one call.
 			    byte[] buffer = new byte[bufferedInputStream.available( )];
 			    bufferedInputStream.read(buffer);
 			   if(inputStream != null ){
 				  inputStream.close();
 			   }
 			   if(bufferedInputStream != null ){
 				   bufferedInputStream.close();
 			   }

 			    File outFile = new File(beepFileName);
 			    // Creates the file at beepFileName, or overwrites it.
 			    FileOutputStream fileOutputStream = new FileOutputStream(outFile);
 			    fileOutputStream.write(buffer);
 			    fileOutputStream.close( );

 			} catch (Exception e) {
 			    e.printStackTrace ( );
 			}
 		}
 		
        DBAdapter DBobj = new DBAdapter(this);
		// Make sure a mapping version setting exists
		DBobj.open();	
		// version stays "" when the cursor is null, has no row or holds an empty value, and in
		// each case the setting is then written as "0". The adapter is closed and reopened around
		// each use.
		Cursor cr = DBobj.getSetting("MappingVersion");
		String version = "";
		if(cr != null){
			if(cr.moveToFirst()){
				version =  cr.getString(1);
			}
			cr.close();
		}
		DBobj.close();
		if(version.compareTo("") == 0)
		{
			DBobj.open();
			// Inserts the row when none exists, or overwrites an empty stored value.
			DBobj.setSetting("MappingVersion", "0");
			DBobj.close();
		}
	
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            	
            	// A new adapter is built on each tap; loginStr stays null when no Login row
            	// exists.
            	DBAdapter dBObj = new DBAdapter(_myContext);
     			String loginStr = null;
     			
     	     	dBObj.open(); 
     	     	Cursor c = dBObj.getSetting("Login");
     	       	if(c.moveToFirst()) {
     	    		loginStr = 	c.getString(1);  
     			}
     	       	c.close();	
     	       	dBObj.close();
            	// Positions 0, 1 and 3 (sale, stock and history in mThumbIds order) need a Login
            	// value; position 2, the settings tile, is always reachable so that a login can be
            	// entered.
            	if((loginStr == null) && ((position == 0) || (position == 1) || (position == 3))){
            		 final AlertDialog alertDialog =
                             new AlertDialog.Builder(_myContext).create();
            		 
                     alertDialog.setTitle(R.string.MessageTitle);
                     alertDialog.setMessage("Provide valid login-password");
                                    
                     alertDialog.setButton("Ok",
                             new DialogInterface.OnClickListener()
                             {
                                 public void onClick(DialogInterface dialog, int which)
                                 {
                                     dialog.dismiss();
                                     // After the dialog is dismissed, SettingView opens so the
                                     // user can enter the login.
                                     Intent settingView = new Intent(_myContext , SettingView.class);
                                	 startActivityForResult(settingView, 0);
                                 }
                             });
                     alertDialog.show();  
            	}else if(position == 0){
         			// ScanType is written and the adapter closed before SalesTabView starts; the
         			// stock tile does the same with "Stock".
         			dBObj.open();
         			dBObj.setSetting("ScanType", "Sales");
         			dBObj.close();
            		Intent salesList = new Intent(_myContext , SalesTabView.class);
                	startActivityForResult(salesList, 0);
                }else if(position == 1){
         			dBObj.open();
         			dBObj.setSetting("ScanType", "Stock");
         			dBObj.close();
                	Intent stockList = new Intent(_myContext , StockTabView.class);
                	startActivityForResult(stockList, 0);
                }else if(position == 2){
                	Intent settingView = new Intent(_myContext , SettingView.class);
                	startActivityForResult(settingView, 0);
                }else if(position == 3){
                	Intent historyView = new Intent(_myContext , HistoryTabView.class);
                	startActivityForResult(historyView, 0);
                }
            }
        });

    }

    /**
     * Supplies one ImageView for each drawable in mThumbIds; the click handler tells tiles apart
     * by position alone, since getItem returns null and getItemId returns 0.
     */
    public class ImageAdapter extends BaseAdapter { 
        private Context mContext;

        private Integer[] mThumbIds = {
        		R.drawable.homesale, R.drawable.homestock,
        		R.drawable.profile , R.drawable.history
        };

        public ImageAdapter(Context c) {
            mContext = c;
          
        }

        public int getCount() {
            return mThumbIds.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // A new view is built only when there is none to recycle; a recycled view keeps its
            // size and only has its image replaced.
            if (convertView == null) {  
                imageView = new ImageView(mContext);
                // Sizes are in pixels: a densityDpi of 240 exceeds 200 and gives 150x150 tiles,
                // while 160 gives 100x100.
                if(getResources().getDisplayMetrics().densityDpi > 200) {
                    imageView.setLayoutParams(new AbsListView.LayoutParams(150, 150));
                }else {
                	imageView.setLayoutParams(new AbsListView.LayoutParams(100, 100));
                }
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(8, 8, 8, 8);
            } else {
                imageView = (ImageView) convertView;
            }
            imageView.setImageResource(mThumbIds[position]);
            return imageView;
        }



    }
}
