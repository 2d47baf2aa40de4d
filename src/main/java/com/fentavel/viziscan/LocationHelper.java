package com.fentavel.viziscan;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Gives the newest known position of the GPS or network provider. onStart and onStop bracket the
 * use of the LocationManager. Needs no Looper, so it also serves worker threads.
 */
public class LocationHelper {
	private final Context _context;
	private LocationManager _locationManager;

	public LocationHelper(Context context) {
		_context = context;
	}

	public void onStart() {
		_locationManager = (LocationManager) _context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * "latitude,longitude" of the newest fix either provider knows, or an empty string when there
	 * is none.
	 */
	public String getCurrentLocation() {
		Location newest = null;
		String[] providers = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		for (String provider : providers) {
			Location location = _locationManager.getLastKnownLocation(provider);
			if (location != null && (newest == null || location.getTime() > newest.getTime())) {
				newest = location;
			}
		}
		if (newest == null) {
			return "";
		}
		return newest.getLatitude() + "," + newest.getLongitude();
	}

	public void onStop() {
		_locationManager = null;
	}
}
