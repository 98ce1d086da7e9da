/*
 * Each wallpaper engine gets its own GLSurfaceView subclass and BeamWallpaperRenderer. Visibility
 * changes pause and resume its render thread, and destroying the engine tears the view down.
 */
package com.norlano.lw.depthbeam.lw;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The live wallpaper: each engine draws the beams with a GLSurfaceView on its own surface.
 */
public class WS extends WallpaperService
{

	@Override
	public Engine onCreateEngine()
	{
		return new GLEngine();
	}


	class GLEngine extends Engine
	{
		EngineSurfaceView surfaceView;


		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
			surfaceView = new EngineSurfaceView(WS.this);
			// Must come before setRenderer, because GLSurfaceView rejects a version change once a
			// renderer is set.
			surfaceView.setEGLContextClientVersion(2);
			surfaceView.setRenderer(new BeamWallpaperRenderer(WS.this));
		}


		@Override
		public void onVisibilityChanged(boolean visible)
		{
			super.onVisibilityChanged(visible);
			if (visible)
				surfaceView.onResume();
			else
				surfaceView.onPause();
		}


		@Override
		public void onDestroy()
		{
			super.onDestroy();
			surfaceView.onDestroy();
		}


		/**
		 * Draws on the engine's surface instead of a window of its own.
		 */
		class EngineSurfaceView extends GLSurfaceView
		{
			EngineSurfaceView(Context context)
			{
				super(context);
			}


			@Override
			public SurfaceHolder getHolder()
			{
				// GLSurfaceView creates its EGL surface on whatever holder this returns.
				return getSurfaceHolder();
			}


			void onDestroy()
			{
				// The view is never attached to a window, so the detach call is made by hand to
				// stop its render thread.
				onDetachedFromWindow();
			}
		}
	}
}
