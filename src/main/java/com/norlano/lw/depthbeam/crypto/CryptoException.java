/*
 * Checked exception that carries only a message and is thrown by StringCipher.decrypt.
 */
package com.norlano.lw.depthbeam.crypto;

public class CryptoException extends Exception {

	public CryptoException(String message) {
		super(message);
	}
}
