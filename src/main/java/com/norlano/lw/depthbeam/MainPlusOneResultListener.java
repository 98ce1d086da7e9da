/*
 * Launches the +1 intent for a result under MainActivity.ACTIVITY_RESULT_PLUS1, so the reply comes
 * back tagged with that request code.
 */
package com.norlano.lw.depthbeam;

import android.content.Intent;

import com.google.android.gms.plus.PlusOneButton;

class MainPlusOneResultListener implements PlusOneButton.OnPlusOneClickListener {
	final MainActivity activity;

	MainPlusOneResultListener( MainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onPlusOneClick(Intent intent) {
		activity.startActivityForResult( intent, MainActivity.ACTIVITY_RESULT_PLUS1 );

	}
}
