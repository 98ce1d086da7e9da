/*
 * Ignores the clicked view; every click makes the same openWebsite call, and no state is kept
 * between clicks.
 */
package com.norlano.lw.depthbeam;

import android.view.View;

/**
 * Delegates to MainActivity.openWebsite and keeps a reference to the activity.
 */
class WebsiteClickListener implements View.OnClickListener {
	final MainActivity activity;

	WebsiteClickListener( MainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openWebsite();
	}
}
