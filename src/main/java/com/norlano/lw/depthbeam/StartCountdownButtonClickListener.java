/*
 * Opens Settings with a boolean startCountdown extra set to true, using the held activity as the
 * launching context.
 */
package com.norlano.lw.depthbeam;

import android.content.Intent;
import android.view.View;

class StartCountdownButtonClickListener implements View.OnClickListener {
	final MainActivity activity;

	StartCountdownButtonClickListener( MainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent( activity, Settings.class );
		intent.putExtra("startCountdown", true );
		activity.startActivity(intent);
	}
}
