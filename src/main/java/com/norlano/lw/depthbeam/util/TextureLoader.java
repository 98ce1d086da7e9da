/*
 * Creates GL textures from assets in two ways. loadTextureSequence loads numbered ETC1 files as
 * successive mip levels. loadTexture decodes one bitmap, uploads it as level 0 and requests
 * mipmaps. Both set nearest filtering, unbind nothing on failure, and throw a RuntimeException
 * when no handle could be made or when loading failed.
 */
package com.norlano.lw.depthbeam.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.ETC1Util;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.norlano.common.io.asset.AssetOpener;

import java.io.IOException;
import java.io.InputStream;

public class TextureLoader
{


	public static int loadTextureSequence(Context context, String texture_file, int start, int len)
	{
		final int[] textureHandle = new int[1];

		GLES20.glGenTextures(1, textureHandle, 0);

		// glGenTextures yields 0 when it cannot create a name, and 0 is never a valid texture.
		if (textureHandle[0] != 0)
		{

			// Bind to the texture in OpenGL
			try
			{
				// Set filtering
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);

				// With a GL_NEAREST minification filter, sampling uses only level 0, even when
				// more levels are loaded.
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
				        GLES20.GL_NEAREST);

				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
				        GLES20.GL_NEAREST);
				String filename = "";
				if (texture_file.indexOf("flower") == 0)
					filename = "";
				else
					filename = "";
				// each mipmap level comes from its own ETC1 file, numbered from start
				for (int i = start; i < start + len; ++i)
				{
					// The file for level i is texture_file with filename + start replaced by
					// filename + i, so the first file becomes level 0.
					InputStream stream = context.getAssets().open(
					        texture_file.replace(filename + start, filename + i));
					// When the device lacks ETC1 support, ETC1Util decodes the data and uploads it
					// as RGB 565 instead.
					ETC1Util.loadTexture(GLES20.GL_TEXTURE_2D, i - start, 0, GLES20.GL_RGB,
					        GLES20.GL_UNSIGNED_SHORT_5_6_5, stream);
					stream.close();
				}

				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
			}
			catch (IOException e)
			{
				// Zeroing the handle makes the check below throw.
				textureHandle[0] = 0;
			}
		}

		if (textureHandle[0] == 0)
		{
			throw new RuntimeException("Error loading texture.");
		}
		return textureHandle[0];
	}


	public static int loadTexture(AssetManager mgr, String texture_file)
	{
		final int[] textureHandle = new int[1];

		GLES20.glGenTextures(1, textureHandle, 0);

		if (textureHandle[0] != 0)
		{

			// Bind to the texture in OpenGL
			try
			{
				// The stream is closed as soon as the bitmap is decoded.
				InputStream stream = new AssetOpener(mgr).open(texture_file);
				Bitmap bmp = BitmapFactory.decodeStream(stream);
				stream.close();
				// Set filtering
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);

				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
				        GLES20.GL_NEAREST);

				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
				        GLES20.GL_NEAREST);

				// Load the bitmap into the bound texture.
				GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);

				GLES20.glGenerateMipmap(textureHandle[0]);

				// Recycle the bitmap, since its data has been loaded into
				// OpenGL.
				bmp.recycle();
			}
			catch (Exception e)
			{
				// Any failure, not just an I/O error, leads to the exception below.
				textureHandle[0] = 0;
			}
		}

		if (textureHandle[0] == 0)
		{
			throw new RuntimeException("Error loading texture.");
		}

		return textureHandle[0];
	}
}
