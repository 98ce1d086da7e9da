/*
 * Forwards every click to MainActivity.shareOnWhatsApp without looking at the clicked view.
 */
package com.norlano.lw.depthbeam;

import android.view.View;

class WhatsAppShareClickListener implements View.OnClickListener
{
	final MainActivity activity;


	WhatsAppShareClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.shareOnWhatsApp();
	}
}
