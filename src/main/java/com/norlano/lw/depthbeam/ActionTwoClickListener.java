package com.norlano.lw.depthbeam;

import android.view.View;

class ActionTwoClickListener implements View.OnClickListener
{
	final MainActivity activity;


	ActionTwoClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.shareOnFacebook();

	}
}
