/*
 * Scrolls the main scroll view so the featured section's top edge sits at the top; getTop reads 0
 * until layout has run.
 */
package com.norlano.lw.depthbeam;

import android.widget.ScrollView;

class ScrollToFeaturedTask implements Runnable {
	final MainActivity activity;

	ScrollToFeaturedTask( MainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ScrollView scrollView = (ScrollView) activity.findViewById(R.id.scrollView1);
		scrollView.scrollTo( 0, activity.findViewById(R.id.linearLayoutFeatured).getTop() );
	}
}
