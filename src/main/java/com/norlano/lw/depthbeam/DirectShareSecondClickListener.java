/*
 * Forwards clicks on its view to PreferenceDirectShare.onSecondShareClick and holds nothing but
 * that preference.
 */
package com.norlano.lw.depthbeam;

import android.view.View;

class DirectShareSecondClickListener implements View.OnClickListener {
	final PreferenceDirectShare directShare;

	DirectShareSecondClickListener( PreferenceDirectShare directShare ) {
		this.directShare = directShare;
	}

	@Override
	public void onClick(View v) {
		directShare.onSecondShareClick();
	}
}
