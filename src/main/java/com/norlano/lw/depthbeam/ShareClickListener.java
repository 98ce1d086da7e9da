/*
 * Forwards every click to MainActivity.shareGeneric, the same call ShareChooserClickListener
 * makes.
 */
package com.norlano.lw.depthbeam;

import android.view.View;

class ShareClickListener implements View.OnClickListener
{
	final MainActivity activity;


	ShareClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.shareGeneric();
	}
}
