package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's AMapLocation: a location, or an error in its place.
 */
public class AMapLocation extends Location {

	private final AMapLocException exception;

	AMapLocation(Location location) {
		super(location);
		exception = new AMapLocException(0, null);
	}

	AMapLocation(String provider, AMapLocException exception) {
		super(provider);
		this.exception = exception;
	}

	public AMapLocException getAMapException() {
		return exception;
	}
}
