/*
 * Stand-in: the source hides this cipher and its key (ShaderLoader leaves the key bytes empty), so
 * no decoder is written here; decrypt always throws CryptoException.
 */
package com.norlano.lw.depthbeam.crypto;

public class StringCipher {

	/**
	 * Keeps none of its arguments, so the key, transformation and salt have no effect on any later
	 * call.
	 */
	public StringCipher(byte[] key, String transformation, String salt) {
	}


	/**
	 * Both arguments are ignored; callers get no plaintext back and must handle the checked
	 * exception.
	 */
	public String decrypt(String text, String salt) throws CryptoException {
		throw new CryptoException("The cipher is hidden in the source.");
	}
}
