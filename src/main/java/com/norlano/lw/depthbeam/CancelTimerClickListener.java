package com.norlano.lw.depthbeam;

import android.view.View;

/**
 * Only dismisses installDialog; the counter and the wallpaper are untouched.
 */
class CancelTimerClickListener implements View.OnClickListener {
	final MainActivity activity;

	CancelTimerClickListener( MainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.installDialog.cancel();
	}

}
