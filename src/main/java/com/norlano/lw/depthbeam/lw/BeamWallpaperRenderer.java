/*
 * GLSurfaceView calls onSurfaceCreated, then onSurfaceChanged on every size change, then
 * onDrawFrame for each frame, all on its render thread. Creation builds the two renderers and the
 * GL object names, and sizing gives those objects storage. Each frame advances the beams by real
 * elapsed time and reads the colour again, so a change in preferences shows on the next frame.
 */
package com.norlano.lw.depthbeam.lw;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.norlano.lw.depthbeam.ColorDialogPreference;
import com.norlano.lw.depthbeam.render.BeamRenderer;
import com.norlano.lw.depthbeam.render.UpscaleRenderer;
import com.norlano.lw.depthbeam.util.TextureLoader;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the beams at half resolution into an offscreen texture, which UpscaleRenderer then spreads
 * over the whole screen, in the colour stored by ColorDialogPreference.
 */
class BeamWallpaperRenderer implements GLSurfaceView.Renderer
{
	static final float FIELD_OF_VIEW = 60.0f;

	final Context context;
	final SharedPreferences prefs;
	final float[] projection = new float[16];
	final float[] screen = new float[16];
	/**
	 * Reused every frame to pass the colour as red, green and blue in the range 0 to 1.
	 */
	final float[] color = new float[3];
	final int[] framebuffer = new int[1];
	final int[] offscreenTexture = new int[1];
	BeamRenderer beams;
	UpscaleRenderer upscale;
	int width;
	int height;
	long lastFrameTime;


	BeamWallpaperRenderer(Context context)
	{
		this.context = context;
		prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}


	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		int[] buffers = new int[2];
		GLES20.glGenBuffers(2, buffers, 0);
		beams = new BeamRenderer(context, buffers[0], 1.0f, 1.0f, false);
		upscale = new UpscaleRenderer(context, buffers[1]);
		beams.setTexture(TextureLoader.loadTexture(context.getAssets(), "beam.png"));

		// Only names are made here; the texture gets its storage in onSurfaceChanged, once the
		// size is known.
		GLES20.glGenFramebuffers(1, framebuffer, 0);
		GLES20.glGenTextures(1, offscreenTexture, 0);
		lastFrameTime = System.nanoTime();
	}


	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		this.width = width;
		this.height = height;
		GLES20.glViewport(0, 0, width, height);

		float aspect = (float) width / (float) height;
		// Height of the frustum at distance 1, which is also the near plane: 2 × tan(30°) ≈ 1.155.
		float nearHeight = (float) (2 * Math.tan(Math.toRadians(FIELD_OF_VIEW / 2)));
		Matrix.perspectiveM(projection, 0, FIELD_OF_VIEW, aspect, 1.0f, 100.0f);
		// Spans -aspect to aspect by -1 to 1, so the screen is two units tall whatever its pixel
		// size.
		Matrix.orthoM(screen, 0, -aspect, aspect, -1, 1, -1, 1);
		beams.resize(nearHeight, aspect);
		beams.setIntensity(nearHeight);
		upscale.resize(width, height);

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, offscreenTexture[0]);
		// Allocated at half size with no data, and odd sizes are truncated: 1080×1920 gives
		// 540×960, and a width of 1081 gives 540.
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width / 2, height / 2, 0,
		        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
		// Linear filters soften the doubling; the minifying filter must not use mipmaps, or the
		// texture would be incomplete, because it has none.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
		        GLES20.GL_TEXTURE_2D, offscreenTexture[0], 0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	}


	@Override
	public void onDrawFrame(GL10 gl)
	{
		long now = System.nanoTime();
		// Seconds since the last frame: 16,666,667 ns gives about 0.0167.
		beams.advance((now - lastFrameTime) / 1e9f);
		lastFrameTime = now;

		int argb = ColorDialogPreference.interpolateColor(ColorDialogPreference.HUE_COLORS,
		        prefs.getFloat("pref_key_texture_color", 0.647583f));
		color[0] = Color.red(argb) / 255.0f;
		color[1] = Color.green(argb) / 255.0f;
		color[2] = Color.blue(argb) / 255.0f;

		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
		// The viewport must match the half-size texture, or only part of the scene would land in
		// it.
		GLES20.glViewport(0, 0, width / 2, height / 2);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glEnable(GLES20.GL_BLEND);
		// Additive blending: overlapping beams add up, so 0.6 plus 0.6 saturates at 1.0, and the
		// clear above keeps the last frame from adding in.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
		beams.draw(projection, color);
		// Turned off again so the upscale pass writes the texture instead of adding it to the
		// screen.
		GLES20.glDisable(GLES20.GL_BLEND);

		// The framebuffer is unbound before its texture is bound for sampling, so this pass never
		// reads the target it is writing.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glViewport(0, 0, width, height);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, offscreenTexture[0]);
		upscale.draw(screen);
	}
}
