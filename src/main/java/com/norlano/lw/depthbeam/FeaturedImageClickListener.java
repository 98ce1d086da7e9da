/*
 * Same alternation as the featured area: both listeners share the static featuredIndex, so a click
 * on either moves the other on to the next package.
 */
package com.norlano.lw.depthbeam;

import android.view.View;

class FeaturedImageClickListener implements View.OnClickListener
{
	final MainActivity activity;


	FeaturedImageClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		String packageStr = MainActivity.PACKAGES[MainActivity.featuredIndex % 2];
		activity.openPlayStore(packageStr);
		MainActivity.featuredIndex++;
	}
}
