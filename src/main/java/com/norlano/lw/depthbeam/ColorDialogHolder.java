/*
 * Keeps a reference to a ColorDialogPreference and implements the empty ColorWheelCallback
 * interface.
 */
package com.norlano.lw.depthbeam;

class ColorDialogHolder implements ColorWheelCallback {
	final ColorDialogPreference preference;

	ColorDialogHolder( ColorDialogPreference preference ) {
		this.preference = preference;
	}
}
