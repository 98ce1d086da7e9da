/*
 * Opens a fixed Twitter profile, trying the Twitter app's URI scheme first.
 */
package com.norlano.lw.depthbeam;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class TwitterClickListener implements View.OnClickListener {
	final PreferenceFollow follow;

	TwitterClickListener( PreferenceFollow follow ) {
		this.follow = follow;
	}

	@Override
	public void onClick(View v) {
		try
		{
			// With no app registered for this scheme startActivity throws, and the catch opens the
			// web profile in a browser instead.
			follow.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=examplestudio")));
		}
		catch (Exception e)
		{
			Uri uri = Uri.parse("https://twitter.com/examplestudio");
			Intent twitterIntent = new Intent(Intent.ACTION_VIEW, uri);
			follow.context.startActivity(twitterIntent);
		}
	}
}
