/*
 * Runs a GameActivity subclass under Robolectric. The test checks that it fills the content view
 * with its surface view, goes full screen and holds a wake lock while resumed. On pause, once a
 * separate thread calling onDrawFrame answers, it must end up Paused, or Finished when it is
 * finishing.
 */
package com.norlano.engine.gl;

import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/** A game whose frames answer the pause handshake, as its render thread would. */
	public static class Game extends GameActivity {
		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			// Notifies only once state is set, so a waiter on pauseLock wakes after the pause or
			// finish has been recorded.
			synchronized (pauseLock) {
				if (state != null)
					pauseLock.notifyAll();
			}
		}
	}

	/**
	 * Draws until state becomes non-null and then once more, so at least one notify happens after
	 * state is set; join(5000) in the test bounds the wait.
	 */
	static Thread renderThread(Game game) {
		Thread thread = new Thread(() -> {
			while (game.state == null)
				game.onDrawFrame(null);
			game.onDrawFrame(null);
		});
		thread.start();
		return thread;
	}

	@Test
	public void fullScreenSurfaceWakeLockAndPauseHandshake() throws Exception {
		ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
		Game game = controller.get();
		assertSame(game.surfaceView, ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
		assertNotEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		Thread thread = renderThread(game);
		controller.pause();
		thread.join(5000);
		assertEquals(GameState.Paused, game.state);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// Reset so the new thread loops again instead of ending at once.
		game.state = null;
		thread = renderThread(game);
		// Calling finish before pause makes the pause end in Finished instead of Paused.
		game.finish();
		controller.pause();
		thread.join(5000);
		assertEquals(GameState.Finished, game.state);
	}
}
