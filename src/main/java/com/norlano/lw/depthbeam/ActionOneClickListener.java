package com.norlano.lw.depthbeam;

import android.view.View;

class ActionOneClickListener implements View.OnClickListener
{
	final MainActivity activity;


	ActionOneClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.shareGeneric();
	}
}
