/*
 * Stand-in for Google Play services' interstitial ad: no ad network is reached, so no ad is ever
 * loaded and showing one does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	String adUnitId;
	a_2 listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void a(a_2 listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
	}

	public void a(b_2 request) {
		loadAd(request);
	}

	/** Is an ad loaded */
	public boolean a() {
		return false;
	}

	/** show */
	public void b() {
	}
}
