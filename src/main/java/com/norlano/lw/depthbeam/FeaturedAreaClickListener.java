/*
 * Opens the store page for one of two featured packages, alternating between them on each click.
 */
package com.norlano.lw.depthbeam;

import android.view.View;

class FeaturedAreaClickListener implements View.OnClickListener
{
	final MainActivity activity;


	FeaturedAreaClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		String packageStr = MainActivity.PACKAGES[MainActivity.featuredIndex % 2];
		activity.openPlayStore(packageStr);
		// Raised only after the page opens, so index 0 opens PACKAGES[0] and the next click opens
		// PACKAGES[1].
		MainActivity.featuredIndex++;
	}
}
