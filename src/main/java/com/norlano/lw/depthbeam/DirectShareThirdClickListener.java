/*
 * Forwards clicks on its view to PreferenceDirectShare.onThirdShareClick and holds nothing but
 * that preference.
 */
package com.norlano.lw.depthbeam;

import android.view.View;

class DirectShareThirdClickListener implements View.OnClickListener {
	final PreferenceDirectShare directShare;

	DirectShareThirdClickListener( PreferenceDirectShare directShare ) {
		this.directShare = directShare;
	}

	@Override
	public void onClick(View v) {
		directShare.onThirdShareClick();
	}
}
