/*
 * Stand-in for Google Play services' ad listener: a() and b() are its callbacks, which the
 * stand-in ads never call, as no ad network is reached.
 */
package com.google.android.gms.ads;

public class a_2 {
	public void a() {
	}

	public void b() {
	}
}
