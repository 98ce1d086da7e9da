/*
 * Forwards every click to MainActivity.shareGeneric and behaves the same as ShareClickListener.
 */
package com.norlano.lw.depthbeam;

import android.view.View;

class ShareChooserClickListener implements View.OnClickListener
{
	final MainActivity activity;


	ShareChooserClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.shareGeneric();
	}
}
