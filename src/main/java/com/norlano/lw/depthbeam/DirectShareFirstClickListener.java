/*
 * Forwards clicks on its view to PreferenceDirectShare.onFirstShareClick and holds nothing but
 * that preference.
 */
package com.norlano.lw.depthbeam;

import android.view.View;

class DirectShareFirstClickListener implements View.OnClickListener {
	final PreferenceDirectShare directShare;

	DirectShareFirstClickListener( PreferenceDirectShare directShare ) {
		this.directShare = directShare;
	}

	@Override
	public void onClick(View v) {
		directShare.onFirstShareClick();
	}
}
