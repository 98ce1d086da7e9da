/*
 * Opens a fixed web address through ACTION_VIEW, starting the viewer from the context held by the
 * PreferenceFollow it was given.
 */
package com.norlano.lw.depthbeam;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class GoogleClickListener implements View.OnClickListener {
	final PreferenceFollow follow;

	GoogleClickListener( PreferenceFollow follow ) {
		this.follow = follow;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("https://plus.google.com/+examplestudio");
		follow.context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
