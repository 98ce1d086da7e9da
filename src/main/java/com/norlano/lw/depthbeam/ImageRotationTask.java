/*
 * Under the activity's lock, counts each display slot's countdown down by 0.1 and, when one runs
 * out, swaps that slot to a featured entry not shown in slots 0 to 2, updating its icon and label.
 */
package com.norlano.lw.depthbeam;

class ImageRotationTask implements Runnable {
	final MainActivity activity;

	ImageRotationTask( MainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {
		synchronized (activity.lock ) {
			for( int i=0; i<activity.iconCountdowns.length; i++ )
			{		
				activity.iconCountdowns[i] -= 0.1f;
				if( activity.iconCountdowns[i] <= 0 )
				{
					// The next swap for this slot comes after a random 2 up to just under 4 units.
					activity.iconCountdowns[i] = (float)(2+(2*Math.random()));

					// Pick a random featured entry that is not already shown
					int favRand = (int)(activity.featuredPackages.length*Math.random());
					if( favRand == activity.iconOrder[0] || favRand == activity.iconOrder[1] || favRand == activity.iconOrder[2] )
					{
						for( int j=0; j<activity.featuredPackages.length; j++ )					
						{
							// Steps forward cyclically: with five entries and slots showing 1, 2
							// and 3, a pick of 2 moves to 3, then to 4, which is taken.
							favRand++;
							favRand %= activity.featuredPackages.length;

							if( favRand != activity.iconOrder[0] && favRand != activity.iconOrder[1] && favRand != activity.iconOrder[2] )
								break;
						}
					}

					activity.iconOrder[i] = favRand; 

					activity.lwIcons[i].setImageResource( activity.featuredIcons[activity.iconOrder[i]] );
					activity.lwTexts[i].setText( activity.featuredNames[activity.iconOrder[i]] );
				}
			}
		}
	}
}
