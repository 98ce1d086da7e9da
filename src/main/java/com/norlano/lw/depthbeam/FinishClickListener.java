/*
 * Click handler that closes the activity it was given by calling finish on it.
 */
package com.norlano.lw.depthbeam;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
	final OneActivity activity;


	FinishClickListener(OneActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
