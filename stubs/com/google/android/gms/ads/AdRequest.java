/*
 * Stand-in for Google Play services' ad request: it carries nothing, as no ad network is reached.
 */
package com.google.android.gms.ads;

public class AdRequest {
}
