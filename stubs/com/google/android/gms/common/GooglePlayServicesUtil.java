/*
 * Stand-in for Google Play services' availability check: isGooglePlayServicesAvailable(Context)
 * answers 0 (available), as the stand-ins in this folder serve.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
	/**
	 * Always 0 here; the library checks the device's Play services.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		return 0;
	}
}
