/*
 * Stand-in for Google Play services' ad request as the builder d_2 makes it.
 */
package com.google.android.gms.ads;

public class b_2 extends AdRequest {
}
