package com.norlano.lw.depthbeam;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class NoMoreAdsClickListener implements View.OnClickListener
{
	final OneActivity activity;


	NoMoreAdsClickListener(OneActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		SharedPreferences prefDebug = activity.getSharedPreferences(activity.getPackageName(),
		        Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefDebug.edit();
		edit.putBoolean("nosomore", true);
		edit.commit();
		activity.openMarketListing();
	}
}
