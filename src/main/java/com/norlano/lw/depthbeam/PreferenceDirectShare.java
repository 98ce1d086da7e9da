/*
 * Binds three share images in the row's view to listeners, each of which ends in shareVia with a
 * name fragment or null. shareVia builds one plain-text send intent carrying the app's store link,
 * looks for an installed activity whose name matches, and starts it directly or through the system
 * chooser.
 */
package com.norlano.lw.depthbeam;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row with Facebook, WhatsApp and chooser images that share the app's store page; a named target
 * that is not installed falls back to the chooser.
 */
public class PreferenceDirectShare extends Preference {

	/**
	 * Used in shareVia for string lookups, the package manager and starting activities.
	 */
	Context context;

	public PreferenceDirectShare(Context context, AttributeSet attributes) {
		super( context, attributes );
		this.context = context;
	}


	@Override
	protected void onBindView(View view) {
		super.onBindView( view );

		// Runs each time the row is bound, so whatever view is bound gets listeners that point
		// back at this preference.
		view.findViewById( R.id.imageViewShareFacebook ).setOnClickListener( new DirectShareFirstClickListener( this ) );
		view.findViewById( R.id.imageViewShareWhatsApp ).setOnClickListener( new DirectShareSecondClickListener( this ) );
		view.findViewById( R.id.imageViewShareOther ).setOnClickListener( new DirectShareThirdClickListener( this ) );
	}


	void onFirstShareClick() {
		shareVia( "com.facebook" );
	}


	void onSecondShareClick() {
		shareVia( "com.whatsapp" );
	}


	void onThirdShareClick() {
		shareVia( null );
	}


	private void shareVia( String name ) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.instr_sharetitle));
		shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.instr_sharesummary)+" https://play.google.com/store/apps/details?id="+context.getPackageName());
		// Matches on the activity class name, not the package: "com.facebook" matches
		// com.facebook.composer.shareintent.ImplicitShareIntentHandler, and the first match in
		// query order wins.
		if( name != null )
			for( ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(shareIntent, 0) )
				if( resolveInfo.activityInfo.name.contains(name) ) {
					shareIntent.setComponent(new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name));
					context.startActivity(shareIntent);
					return;
				}
		// Reached for null, or when no resolved activity's name contains the fragment.
		context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.msg_share_choose)));
	}
}
