/*
 * A preference row whose bound layout carries Google, Facebook and Twitter image buttons; each
 * gets a listener that uses the stored context to start activities.
 */
package com.norlano.lw.depthbeam;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class PreferenceFollow extends Preference {

	int imageResourceId;
	Context context;

	public PreferenceFollow(Context context, AttributeSet attributes) {
		super( context, attributes );


		// Resource id from the android:src attribute, or 0 when the attribute is absent.
		imageResourceId = attributes.getAttributeResourceValue( "http://schemas.android.com/apk/res/android", "src", 0 );
		this.context = context;
	}


	@Override
	protected void onBindView(View view) {
		super.onBindView( view );

		// The bound layout must contain all three ids, or setOnClickListener throws on a null
		// view.
		ImageView googleImageView = (ImageView) view.findViewById( R.id.imageViewGoogle );
		googleImageView.setOnClickListener( new GoogleClickListener( this ) );

		ImageView facebookImageView = (ImageView) view.findViewById( R.id.imageViewFacebook );
		facebookImageView.setOnClickListener( new FacebookClickListener( this ) );

		ImageView twitterImageView = (ImageView) view.findViewById( R.id.imageViewTwitter );
		twitterImageView.setOnClickListener( new TwitterClickListener( this ) );
	}
}
