package com.norlano.lw.depthbeam;

import android.content.Intent;

import com.google.android.gms.plus.b;

/**
 * Forwards under code 130, which OneActivity checks before recording "plusone".
 */
class PlusOneResultListener implements b {
	final OneActivity activity;

	PlusOneResultListener( OneActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void a(Intent intent) {
		activity.startActivityForResult( intent, 130 );
	}
}
