package com.norlano.lw.depthbeam;

import android.view.View;

class ActionThreeClickListener implements View.OnClickListener
{
	final MainActivity activity;


	ActionThreeClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.shareOnWhatsApp();
	}
}
