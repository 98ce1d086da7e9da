/*
 * Keeps an AssetManager for the engine; AssetLoader declares no methods to implement.
 */
package com.norlano.engine.gl;

import android.content.res.AssetManager;

import com.norlano.engine.AssetLoader;

public class AssetLoaderImpl implements AssetLoader {
	final AssetManager assets;

	public AssetLoaderImpl (AssetManager assets) {
		this.assets = assets;
	}
}
