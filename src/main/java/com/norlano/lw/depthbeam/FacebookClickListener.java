/*
 * Opens a fixed Facebook page, in the Facebook app when it is installed and otherwise as a web
 * page in whatever handles the link.
 */
package com.norlano.lw.depthbeam;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

class FacebookClickListener implements View.OnClickListener {
	final PreferenceFollow follow;

	FacebookClickListener( PreferenceFollow follow ) {
		this.follow = follow;
	}

	@Override
	public void onClick(View v) {
		try
		{
			// getPackageInfo throws when the app is not installed, sending control to the web
			// fallback in the catch.
			PackageInfo pi = follow.context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			// Builds at or above this version code get a link wrapping the web page; older builds
			// get a direct page link.
			if( pi.versionCode >= 3002850 )
			{
				Uri uri = Uri.parse("fb://facewebmodal/f?href=" + "https://www.facebook.com/examplestudio");
				follow.context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
			else
			{
				Uri uri = Uri.parse("fb://page/examplestudio" );
				Intent facebookIntent = new Intent(Intent.ACTION_VIEW, uri);
				follow.context.startActivity(facebookIntent);
			}
		}
		catch(Exception e)
		{
			Uri uri = Uri.parse("https://www.facebook.com/examplestudio");
			Intent facebookIntent = new Intent(Intent.ACTION_VIEW, uri);
			follow.context.startActivity(facebookIntent);
		}
	}
}
