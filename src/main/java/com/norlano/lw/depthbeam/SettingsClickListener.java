/*
 * Click handler that opens the Settings activity from the given main activity through an explicit
 * intent.
 */
package com.norlano.lw.depthbeam;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener
{
	final MainActivity activity;


	SettingsClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, Settings.class);
		activity.startActivity(intent);
	}
}
