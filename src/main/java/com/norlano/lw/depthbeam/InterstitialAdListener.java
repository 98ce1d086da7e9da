/*
 * Ad callbacks for when an interstitial is closed, or when the user leaves the app through it:
 * each requests a fresh ad into the activity's interstitial and sets its showInterstitialOnResume
 * flag.
 */
package com.norlano.lw.depthbeam;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAdListener extends com.google.android.gms.ads.AdListener
{
	final MainActivity activity;


	public InterstitialAdListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAdClosed()
	{
		AdRequest adRequest = new AdRequest.Builder().build();
		activity.interstitial.loadAd(adRequest);
		activity.showInterstitialOnResume = true;
	}

	@Override
	public void onAdLeftApplication()
	{
		AdRequest adRequest = new AdRequest.Builder().build();
		activity.interstitial.loadAd(adRequest);
		activity.showInterstitialOnResume = true;
	}
}
