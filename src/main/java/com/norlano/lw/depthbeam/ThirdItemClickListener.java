/*
 * Opens the store listing for whichever featured package sits in display slot 2, as
 * ImageRotationTask last set it.
 */
package com.norlano.lw.depthbeam;

import android.view.View;

class ThirdItemClickListener implements View.OnClickListener {
	final MainActivity activity;

	ThirdItemClickListener( MainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {    
		activity.openPlayStore(activity.featuredPackages[activity.iconOrder[2]]);
	}
}
