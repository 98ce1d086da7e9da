/*
 * Stand-in for Google Play services' ad listener: onAdClosed() and onAdLeftApplication() are its
 * callbacks, which the stand-in ads never call, as no ad network is reached.
 */
package com.google.android.gms.ads;

public class AdListener {
	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
