/*
 * Stand-in for Google Play services' ad size as Settings names it.
 */
package com.google.android.gms.ads;

public class e_2 extends AdSize {
}
