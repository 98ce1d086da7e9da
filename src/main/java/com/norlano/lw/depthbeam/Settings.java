/*
 * Hosts the wallpaper's settings screen, backed by the SharedPreferences file named after the
 * package, with a banner ad above the list. Clicks are dispatched by preference key to store
 * listings, a web page, a support email or a share sheet. Each resume shows one of three promoted
 * wallpaper entries, chosen by featuredIndex, and while this app is the active live wallpaper it
 * may open OneActivity once every five visits. Static counters carry the rotation and visit count
 * across Settings instances in the same process.
 */
package com.norlano.lw.depthbeam;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class Settings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Static, so the rotation carries on across new Settings instances; its value mod 3 picks the
	 * entry shown.
	 */
	static int featuredIndex = 0;
	/**
	 * Counts resumes while this app's wallpaper is active and drives the once-every-five-visits
	 * prompt.
	 */
	public static int visitCount;
	IconPreference[] iconPreferences;

	private AdView adView;


	private void sendSupportEmail() {
		Intent emailIntent= new Intent(Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@examplestudio.example"});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)+" support");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "\n");
		try {
			List<ResolveInfo> matches = getPackageManager().queryIntentActivities(emailIntent, 0);
			ResolveInfo best = null;
			// The loop keeps the last matching Gmail-like handler, and pinning the intent to its
			// package narrows the chooser to that app.
			for (ResolveInfo info : matches)
				if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
			if (best != null)
				emailIntent.setPackage(best.activityInfo.packageName);

			startActivity( Intent.createChooser(emailIntent, getString( R.string.instr_sendsupport ) ) );
		} catch( Exception e ) {
			// The fallback sends the same message without any package restriction.
			try{
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("plain/text");
				shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@examplestudio.example"});
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)+" support");
				shareIntent.putExtra(Intent.EXTRA_TEXT, "\n");
				startActivity(Intent.createChooser(shareIntent, getString( R.string.instr_sendsupport )));
			}catch( Exception ex ) { }
		}
	}


	private void shareApp()
	{
		try
		{
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.instr_sharetitle));
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.instr_sharesummary)+" https://play.google.com/store/apps/details?id="+getPackageName());
			startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.msg_share_choose)));
		}
		catch( Exception e )
		{
		}
	}


	/**
	 * Tries the store app's market scheme first; if no activity handles it, startActivity throws
	 * and the web listing opens instead.
	 */
	void openStoreListing( String packageName )
	{
		try
		{
			Uri uri = Uri.parse("market://details?id=" + packageName );
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
		catch( Exception e )
		{
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName );
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}


	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pref_main);

		// Must run before addPreferencesFromResource so the screen reads and writes the same
		// package-named file that OneActivity and NeverClickListener use.
		getPreferenceManager().setSharedPreferencesName(getPackageName());

		addPreferencesFromResource( R.xml.preference_settings );

		// Kept for the flag checks in onResume.
		sharedPreferences = getPreferenceManager().getSharedPreferences();

		// Instantiate an AdView view
		adView = new AdView(this);
		// The banner takes its unit id from MainActivity.interstitialAdUnitId(0) and is appended
		// to mainLayout from the pref_main layout.
		adView.setAdUnitId( MainActivity.interstitialAdUnitId(0) );
		adView.setAdSize(AdSize.SMART_BANNER);

		// Find the Ad Container
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.mainLayout);

		// Add the adView to it
		adContainer.addView(adView);

		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		adView.loadAd(adRequest);

		// The order matters: indexes 0, 1 and 2 are what featuredIndex mod 3 selects in onResume.
		iconPreferences = new IconPreference[3];
		iconPreferences[0] = (IconPreference) findPreference( "key_fire" );
		iconPreferences[1] = (IconPreference) findPreference( "key_flowers" );
		iconPreferences[2] = (IconPreference) findPreference( "key_sparks" );
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		try{
			// The ad view is destroyed with the activity, matching pause in onPause and resume in
			// onResume.
			if( adView != null )
				adView.destroy();
		}catch( Exception e ){
		}
	}


	@Override
	protected void onPause() {
		super.onPause();

		if( adView != null )
			adView.pause();

	}
	

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {

		// Every clicked preference needs a key, since getKey() is dereferenced; the checks are
		// independent and case-insensitive, and the click still goes to super afterwards.
		if( preference.getKey().equalsIgnoreCase( "key_weather" ) )
			openStoreListing( "com.norlano.lw.clockdown.gle" );

		if( preference.getKey().equalsIgnoreCase( "key_3dxmas" ) ) 
			openStoreListing( "com.norlano.lw.xmastree.lite" );

		if( preference.getKey().equalsIgnoreCase( "key_flowers" ) )
			openStoreListing( "com.norlano.lw.flowers" );

		if( preference.getKey().equalsIgnoreCase( "key_sparks" ) )
			openStoreListing( "com.norlano.lw.nexus4dots" );

		if( preference.getKey().equalsIgnoreCase( "key_fire" ) )
			openStoreListing( "com.norlano.lw.newyears.lite" );

		// visitus and pref_key_morelws open the same web page.
		if( preference.getKey().equalsIgnoreCase( "visitus" ) ) {
			Uri uri = Uri.parse("http://www.examplestudio.example/apps");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}

		if( preference.getKey().equalsIgnoreCase("key_support") )
			sendSupportEmail();

		if( preference.getKey().equalsIgnoreCase("key_share") )
			shareApp();

		if( preference.getKey().equalsIgnoreCase("pref_key_morelws") )
		{
			Uri uri = Uri.parse("http://www.examplestudio.example/apps");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}

		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}


	SharedPreferences sharedPreferences;

	@Override
	protected void onResume() {
		super.onResume();

		if( adView != null )
			adView.resume();

		boolean increaseFeaturedIndex = true;

		WallpaperInfo wallInfo = WallpaperManager.getInstance(this).getWallpaperInfo();
		// Visits are only counted while the active live wallpaper comes from this package.
		if (wallInfo != null && wallInfo.getPackageName().equals(getPackageName()) ) 
		{
			// Prompts when the count mod 5 is 2, at counts 2, 7, 12, so the 3rd, 8th and 13th such
			// resume, and only once the preview flag is set and while nosomore is not.
			int vc = visitCount % 5;
			if (vc == 2 && sharedPreferences.getBoolean("pref_previewislaunched", false) && !sharedPreferences.getBoolean("nosomore", false) ) {
				startActivity(new Intent(this, OneActivity.class));
				// Without this, both the prompting resume and the resume after OneActivity closes
				// would advance featuredIndex.
				increaseFeaturedIndex = false;
			}
			visitCount++;
		}

		try
		{
			PreferenceCategory morewallpaperscat = (PreferenceCategory) findPreference( "pref_cat_morelws" );
			// All three entries are removed first, each guarded on its own so one failed removal
			// does not skip the others.
			for( int i=0; i<iconPreferences.length; i++ )
				try{ morewallpaperscat.removePreference( iconPreferences[i] ); }catch( Exception e ){}

			// For example, featuredIndex 4 gives 1, so iconPreferences[1], the flowers entry, is
			// shown.
			int modIndex = featuredIndex%3;
			if( modIndex == 0 )
				morewallpaperscat.addPreference( iconPreferences[0] );
			else
				if( modIndex == 1 )
					morewallpaperscat.addPreference( iconPreferences[1] );
				else
					morewallpaperscat.addPreference( iconPreferences[2] );
		}
		catch( Exception e )
		{
		}

		if( increaseFeaturedIndex )
			featuredIndex++;
	}
	

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if( key.equalsIgnoreCase(  "pref_key_texture_color" ) )
		{
		}
	}
}
