package com.norlano.lw.depthbeam;

import android.view.View;

class ActionFourClickListener implements View.OnClickListener
{
	final MainActivity activity;


	ActionFourClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.shareGeneric();
	}
}
