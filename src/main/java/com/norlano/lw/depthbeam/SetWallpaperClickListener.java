/*
 * Click handler that adds one to the static adCounter, which all MainActivity instances share,
 * then asks the activity to set the wallpaper.
 */
package com.norlano.lw.depthbeam;

import android.view.View;

/**
 * The counter is raised before setAsWallpaper, so that call sees the new value.
 */
class SetWallpaperClickListener implements View.OnClickListener {
	final MainActivity activity;

	SetWallpaperClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		MainActivity.adCounter++;
		activity.setAsWallpaper();
	}
}
