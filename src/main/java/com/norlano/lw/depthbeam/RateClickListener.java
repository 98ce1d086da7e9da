/*
 * Stores the nosomore flag as true in the package-named preferences, then asks OneActivity to open
 * its market listing.
 */
package com.norlano.lw.depthbeam;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class RateClickListener implements View.OnClickListener
{
	final OneActivity activity;


	RateClickListener(OneActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(),
		        Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("nosomore", true);
		// commit writes synchronously, so the flag is saved before the listing opens.
		edit.commit();
		activity.openMarketListing();
	}
}
