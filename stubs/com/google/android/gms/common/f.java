/*
 * Stand-in for Google Play services' availability check as OneActivity names it.
 */
package com.google.android.gms.common;

public class f extends GooglePlayServicesUtil {
}
