/*
 * Wraps an AssetManager and forwards each open call to it by asset name, passing IOException
 * through unchanged.
 */
package com.norlano.common.io.asset;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetOpener
{
	final AssetManager assets;


	public AssetOpener(AssetManager assets)
	{
		this.assets = assets;
	}


	public InputStream open(String name) throws IOException
	{
		return assets.open(name);
	}
}
