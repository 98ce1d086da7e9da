/*
 * Stand-in for Google Play services' +1 click listener: a(Intent) gets the intent to start.
 */
package com.google.android.gms.plus;

import android.content.Intent;

public interface b {
	void a(Intent intent);
}
