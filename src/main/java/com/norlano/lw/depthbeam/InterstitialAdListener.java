package com.norlano.lw.depthbeam;

import com.google.android.gms.ads.d_2;

public class InterstitialAdListener extends com.google.android.gms.ads.a_2
{
	final MainActivity activity;


	public InterstitialAdListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a()
	{
		com.google.android.gms.ads.b_2 adRequest = new d_2().a();
		activity.interstitial.a(adRequest);
		activity.showInterstitialOnResume = true;
	}

	@Override
	public void b()
	{
		com.google.android.gms.ads.b_2 adRequest = new d_2().a();
		activity.interstitial.a(adRequest);
		activity.showInterstitialOnResume = true;
	}
}
