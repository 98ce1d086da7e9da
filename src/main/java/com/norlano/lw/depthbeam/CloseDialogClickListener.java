/*
 * Click handler that closes the activity's install dialog through cancel, which also runs any
 * cancel listener set on that dialog.
 */
package com.norlano.lw.depthbeam;

import android.view.View;

/**
 * Only dismisses installDialog; the counter and the wallpaper are untouched.
 */
class CloseDialogClickListener implements View.OnClickListener {
	final MainActivity activity;

	CloseDialogClickListener( MainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.installDialog.cancel();
	}

}
