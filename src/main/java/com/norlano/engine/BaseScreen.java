/*
 * Abstract base for screens that keeps a GameRenderer and a GameHost; the only constructor sets
 * host to null and shares a 1024 by 768 design size.
 */
package com.norlano.engine;

import com.norlano.engine.gl.GameRenderer;

public abstract class BaseScreen {
	public static float DESIGN_WIDTH = 1024;
	public static float DESIGN_HEIGHT = 768;
	protected final GameRenderer renderer;
	protected final GameHost host;

	public BaseScreen (GameRenderer renderer) {
		this.renderer = renderer;
		this.host = null;
	}
}
