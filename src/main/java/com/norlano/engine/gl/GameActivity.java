/*
 * Full-screen activity that draws through a GLSurfaceView with itself as the renderer, and holds a
 * full wake lock from onResume to onPause. onCreate builds the surface, then a GameRenderer around
 * it and an asset loader over the app's assets. onPause records the new GameState, then blocks
 * until another thread notifies pauseLock, and only then pauses the surface.
 */
package com.norlano.engine.gl;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.Window;
import android.view.WindowManager;

import com.norlano.engine.AssetLoader;
import com.norlano.engine.GameHost;

public abstract class GameActivity extends Activity implements Renderer, GameHost {
    GLSurfaceView surfaceView;
    GameRenderer gameRenderer;
    AssetLoader assetLoader;
    GameState state;
    Object pauseLock = new Object();
    WakeLock wakeLock;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                			WindowManager.LayoutParams.FLAG_FULLSCREEN);
       
        surfaceView = new GLSurfaceView(this);
        // Asks for 8 bits per red, green, blue and alpha channel with no depth or stencil buffer;
        // the holder's RGBA_8888 format below matches this.
        surfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
       
        surfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        surfaceView.setRenderer(this);
        setContentView(surfaceView);

        gameRenderer = new GameRenderer(surfaceView);
        assetLoader = new AssetLoaderImpl(getAssets());
        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // A full wake lock keeps the screen on at full brightness; onResume acquires it and
        // onPause releases it, so the two calls must stay paired.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "GLGame");
    }
 
    @Override
    public void onPause() {
		// Blocks the UI thread until some other thread calls notify on pauseLock; an interrupt is
		// swallowed and the wait restarts, so only a notify ends the loop.
		synchronized(pauseLock) {
			if(this.isFinishing())
				state = GameState.Finished;
			else
				state = GameState.Paused;
			while(true) {
				try {
					pauseLock.wait();
					break;
					}
				catch(InterruptedException ex) {
					}
				}
			}
		// The wake lock is released only after the wait returns, so the screen stays on until the
		// handshake is done; the GL surface is paused after that.
		wakeLock.release();
		surfaceView.onPause();
		super.onPause();
    	}
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	surfaceView.onResume();
    	wakeLock.acquire();
    	}
    }
