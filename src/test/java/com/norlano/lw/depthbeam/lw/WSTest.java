/*
 * Runs the wallpaper service's engine through create, visible, hidden and destroy under
 * Robolectric. It then checks that the renderer's surface setup throws
 * StringIndexOutOfBoundsException. The exception must come from ShaderLoader.createKey, reached
 * while BeamRenderer is being constructed, and find locates those frames in its stack trace.
 */
package com.norlano.lw.depthbeam.lw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class WSTest {

	@Test
	public void engineRunsItsSurfaceAndTheRendererStopsAtTheHiddenShaders() {
		WS service = Robolectric.setupService(WS.class);
		WS.GLEngine engine = (WS.GLEngine) service.onCreateEngine();
		// onCreateEngine only builds the engine, so the test calls onCreate itself with the
		// engine's own holder; the assert checks that the engine's surfaceView reports that same
		// holder.
		engine.onCreate(engine.getSurfaceHolder());
		assertSame(engine.getSurfaceHolder(), engine.surfaceView.getHolder());
		engine.onVisibilityChanged(true);
		engine.onVisibilityChanged(false);
		engine.onDestroy();

		BeamWallpaperRenderer renderer = new BeamWallpaperRenderer(service);
		try {
			// Null GL and config are passed because the expected failure comes from the
			// constructor frames checked below.
			renderer.onSurfaceCreated(null, null);
			fail("the shaders' key is hidden");
		} catch (StringIndexOutOfBoundsException hiddenKey) {
			StackTraceElement[] trace = hiddenKey.getStackTrace();
			assertNotNull(find(trace, "com.norlano.lw.depthbeam.util.ShaderLoader", "createKey"));
			assertNotNull(find(trace, "com.norlano.lw.depthbeam.render.BeamRenderer", "<init>"));
		}
	}

	/**
	 * Returns the first frame whose class and method both match, or null if none does. "<init>" is
	 * the JVM's name for a constructor.
	 */
	static StackTraceElement find(StackTraceElement[] trace, String className, String method) {
		for (StackTraceElement element : trace)
			if (element.getClassName().equals(className) && element.getMethodName().equals(method))
				return element;
		return null;
	}
}
