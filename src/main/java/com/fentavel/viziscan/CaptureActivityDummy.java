/*
 * Activity that at once hands off to the ZXing CaptureActivity for a result. It passes on the
 * ReturnSale integer it received, or 0 when its intent carried no extras.
 */
package com.fentavel.viziscan;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;

public class CaptureActivityDummy extends Activity implements View.OnClickListener {
  private TextView txt_status;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.cr_capture_dummy);

    Bundle b1 = getIntent().getExtras(); 
    // Stays 0 when there are no extras, and Bundle.getInt also returns 0 when the key is absent.
    int returnSale = 0; 
    if(b1 != null) { 
        returnSale = b1.getInt("ReturnSale"); 
    }

    Bundle b = new Bundle(); 
    b.putInt("ReturnSale", returnSale); 
    
    Intent capture = new Intent(getApplicationContext(), CaptureActivity.class);
    capture.putExtras(b); 
    // Request code 0 identifies this capture request when its result comes back to this activity.
    startActivityForResult(capture, 0);
  }
  
  @Override
  public void onClick(View v) {
  }

  SensorEventListener lightSensorEventListener = new SensorEventListener(){

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float currentReading = event.values[0];
		
		txt_status.setText("Light Status:" + currentReading);
	}
	  
  };

}
