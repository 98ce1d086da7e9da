/*
 * Unlike SetWallpaperClickListener, setAsWallpaper runs before the counter rises, so it sees the
 * old adCounter value; the dialog is cancelled last.
 */
package com.norlano.lw.depthbeam;

import android.view.View;

/**
 * Sets the wallpaper and bumps the static ad counter before dismissing installDialog.
 */
class SetWallpaperAndCloseClickListener implements View.OnClickListener {
	final MainActivity activity;

	SetWallpaperAndCloseClickListener( MainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setAsWallpaper();
		MainActivity.adCounter++;
		activity.installDialog.cancel();
	}
}
