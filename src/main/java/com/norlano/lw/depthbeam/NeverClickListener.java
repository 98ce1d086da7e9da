/*
 * Sets the nosomore flag in the package-named preferences and closes OneActivity;
 * Settings.onResume checks that flag and no longer opens OneActivity once it is set.
 */
package com.norlano.lw.depthbeam;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class NeverClickListener implements View.OnClickListener {
	final OneActivity activity;

	NeverClickListener( OneActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences.Editor prefEdt = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit();
		prefEdt.putBoolean("nosomore", true);
		// commit writes synchronously, so the flag is stored before finish runs.
		prefEdt.commit();

		activity.finish();
	}
}
