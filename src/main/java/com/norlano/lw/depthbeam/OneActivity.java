/*
 * Shows a prompt with rate, maybe-later, never and +1 controls. A +1 reply arriving with request
 * code 130 and RESULT_OK stores the plusone flag in the package-named preferences, and a reply to
 * request code 95, the one used for the store listing, closes the activity. Back presses are
 * ignored, leaving the prompt to its own controls.
 */
package com.norlano.lw.depthbeam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.android.gms.plus.PlusOneButton;

public class OneActivity extends Activity {

	PlusOneButton plusOneButton;
	String storeUrl = "https://play.google.com/store/apps/details?id=";


	/**
	 * Opens this app's own store listing for a result, so onActivityResult can finish the activity
	 * on return; failure to launch is ignored.
	 */
	final void openMarketListing( )
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + getPackageName()));
			startActivityForResult( intent, 95 );
		}
		catch( Exception e )
		{
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
		if(requestCode == 130)
		{
			if( resultCode == RESULT_OK )
			{
				SharedPreferences.Editor pe = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
				pe.putBoolean("plusone", true);
				pe.commit();
			}
		}

		if( requestCode == 95 )
		{
			try{
				finish();
			}
			catch( Exception e ){
			}
		}


		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onBackPressed() {
		// Back key is ignored
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try{
			Bundle bundle = getIntent().getExtras();
			if( bundle != null )
			{
				if( bundle.getBoolean("dialogTheme") ){
					// The theme has to be set before setContentView to take effect.
					setTheme( R.style.DialogTheme );
				}
			}
		}catch( Exception e ){
		}

		// requestWindowFeature must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.one_dialog);

		storeUrl += getPackageName();

		try{
			plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
		}catch( Exception e ){
		}

		LinearLayout rate = (LinearLayout) findViewById( R.id.rate );
		rate.setOnClickListener(new RateClickListener( this ));
		findViewById(R.id.linearLayoutMaybe).setOnClickListener(new FinishClickListener( this ));
		findViewById(R.id.linearLayoutNever).setOnClickListener(new NeverClickListener( this ));
	}


	@Override 
	public void onResume() {
		super.onResume();

		try{
			// 0 is the Play services success code; if the button lookup failed, plusOneButton is
			// null and the catch absorbs that as well.
			if( com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == 0 )
				plusOneButton.initialize( storeUrl, new PlusOneResultListener( this ) );
		}
		catch( Exception e ){
		}
	}
}
