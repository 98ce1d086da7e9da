/*
 * Starts the +1 intent with request code 130, which OneActivity.onActivityResult matches to record
 * the plusone flag on RESULT_OK.
 */
package com.norlano.lw.depthbeam;

import android.content.Intent;

import com.google.android.gms.plus.PlusOneButton;

class PlusOneResultListener implements PlusOneButton.OnPlusOneClickListener {
	final OneActivity activity;

	PlusOneResultListener( OneActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onPlusOneClick(Intent intent) {
		activity.startActivityForResult( intent, 130 );
	}
}
