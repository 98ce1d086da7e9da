/*
 * Reads a raw text resource line by line and returns it with a newline after each line. When
 * decode is set, each line first goes through a StringCipher, which is created on the first call
 * and cached in a static field for all later calls. A read error returns null.
 */
package com.norlano.lw.depthbeam.util;

import android.content.Context;

import com.norlano.lw.depthbeam.crypto.CryptoException;
import com.norlano.lw.depthbeam.crypto.StringCipher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ShaderLoader
{

	public static String loadRawText(Context context, int rId, boolean decode)
	{
		String notDecoded = new String(xorWithKey(new byte[]{}));
		if (key == null)
		{
			key = createKey();
		}
		InputStream inputStream = context.getResources().openRawResource(rId);
		InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		String line;
		StringBuilder body = new StringBuilder();
		try
		{
			while ((line = bufferedReader.readLine()) != null)
			{
				if (decode)
				{
					try
					{
						// A line that fails to decrypt is left out, but its newline is still
						// appended, so the line count is kept.
						String lineRet = key.decrypt(line, notDecoded);
						body.append(lineRet);
					}
					catch (CryptoException e)
					{
					}
				}
				else
					body.append(line);
				body.append('\n');
			}
		}
		catch (IOException e)
		{
			// Callers get null here rather than an exception and must check for it.
			return null;
		}
		return body.toString();
	}

	static StringCipher key = null;


	/**
	 * Builds the cipher from three strings produced by xorWithKey; the first is cut to its first
	 * 20 characters.
	 */
	static StringCipher createKey()
	{
		return new StringCipher(new String(xorWithKey(new byte[]{})).substring(0,
		        20).getBytes(),
		        new String(
		                xorWithKey(new byte[]{122, -120, 33, 37, 0, 104, -107, 41, 106, 5, 125,
		                        -55, 45, 122, 19, 124, -122, 40, 111, 17, 108, -123, 32, 98, 2,
		                        114, -126, 53, 100, 3, 127, -110, 63, 104, 0, 109, -120, 62})),
		        new String(xorWithKey(new byte[]{})));
	}


	/**
	 * XORs the array in place with a repeating key and returns the same array.
	 */
	private static byte[] xorWithKey(byte[] bytes)
	{
		byte[] key = new byte[]{};
		for (int i = 0; i < bytes.length; i++)
		{
			bytes[i] ^= key[i % key.length];
		}
		return bytes;
	}
}
