package com.ts.meeseva.utilities;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** The device's last known position (GPS first, then network); 0.0 for both when none is known. */
public class GPSTracker {

	private double latitude = 0.0;
	private double longitude = 0.0;

	public GPSTracker(Context context) {
		// Only the last cached fix is read and no update is requested, so the position can be old.
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			// Network is asked only when GPS has no cached fix.
			if (location == null) {
				location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			// With neither, both stay 0.0, which callers cannot tell from a real fix at 0, 0.
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
		} catch (SecurityException noPermission) {
			// location not granted: the position stays unknown
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
