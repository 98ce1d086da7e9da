/*
 * Runs on the Timer's own thread and only calls MainActivity.postFeaturedRefresh.
 */
package com.norlano.lw.depthbeam;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
	final MainActivity activity;
	
	RefreshTimerTask( MainActivity activity ) {
		this.activity = activity;
	}

	@Override public void run() {
		activity.postFeaturedRefresh();
	}
}
