/*
 * Stand-in for Google Play services' banner ad view as Settings names it; a(b_2) loads an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class f extends AdView {
	public f(Context context) {
		super(context);
	}

	public void a(b_2 request) {
		loadAd(request);
	}
}
