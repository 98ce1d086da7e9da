/*
 * Click handler that hands every click to MainActivity.shareOnFacebook, whichever view was
 * clicked.
 */
package com.norlano.lw.depthbeam;

import android.view.View;

class FacebookShareClickListener implements View.OnClickListener
{
	final MainActivity activity;


	FacebookShareClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.shareOnFacebook();

	}
}
