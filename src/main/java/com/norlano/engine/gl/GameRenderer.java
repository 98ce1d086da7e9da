/*
 * Holds the GLSurfaceView it is built with and does nothing else.
 */
package com.norlano.engine.gl;

import android.opengl.GLSurfaceView;

public class GameRenderer {
	final GLSurfaceView surfaceView;

	public GameRenderer (GLSurfaceView surfaceView) {
		this.surfaceView = surfaceView;
	}
}
