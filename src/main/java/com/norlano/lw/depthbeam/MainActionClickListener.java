package com.norlano.lw.depthbeam;

import android.view.View;

/**
 * Delegates to MainActivity.openWebsite and keeps a reference to the activity.
 */
class MainActionClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainActionClickListener( MainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openWebsite();
	}
}
