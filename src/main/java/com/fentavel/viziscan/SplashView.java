/*
 * Shows a splash image and, once Constants.SPLASHSCREENINMILISECONDS have passed since the clock
 * was set, opens GridViewActivity. A Timer ticks every second on its own thread, and each tick
 * posts showView to the UI thread to compare elapsed time with the limit. onResume restarts both
 * clock and timer, and onPause cancels the timer.
 */
package com.fentavel.viziscan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Gallery;

import java.util.Timer;
import java.util.TimerTask;

public class SplashView extends Activity {

	long start = 0;
	Timer myTimer;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cr_splash);
        Gallery splashImage = (Gallery )findViewById(R.id.gallery1);
        splashImage.setBackgroundResource(R.drawable.splash);
        start = System.currentTimeMillis();
        starttimer();
     }
    
    public void starttimer()
    {
	  
	  		myTimer = new Timer();
		    myTimer.schedule(new TimerTask() {
		
		        @Override
		        public void run() {
		        	timerMethod();
		        }
		
		
		    }, 0, 1000);
    }


    private void timerMethod() {
    	  this.runOnUiThread(showView);
    }
    
    private Runnable showView = new Runnable() {
        public void run() {
        	// Ticks are a second apart, so with a limit of 2500 ms the ticks at 0, 1000 and 2000
        	// fail and the one at 3000 launches; the launch can lag by up to a second.
        	if ((System.currentTimeMillis() - start) >= Constants.SPLASHSCREENINMILISECONDS)
        	{
        		if (myTimer != null)
        		{
        			myTimer.cancel();
        			start = 0;
        		}
        		Intent openview= new Intent(SplashView.this, GridViewActivity.class);
        		startActivityForResult(openview, 0);
        	
        	}
        	}
        };
        
      @Override
      protected void onPause() {
        super.onPause();
        if (myTimer != null)
        {
    		myTimer.cancel();
    		start = 0;
        }
      }
      
      @Override
        protected void onResume() {
            super.onResume();
            // The timer started in onCreate is cancelled here before a new one starts, so only one
            // runs at a time.
            if (myTimer != null)
            {
        	    myTimer.cancel();
        	    start = 0;
            }
            start = System.currentTimeMillis();
        	starttimer();
            
        }
}
