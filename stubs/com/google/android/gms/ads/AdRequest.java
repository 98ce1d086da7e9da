/*
 * Stand-in for Google Play services' ad request and its builder: it carries nothing, as no ad
 * network is reached.
 */
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
