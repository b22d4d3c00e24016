package com.branerix.ln.dbc.services.security;

import java.security.InvalidKeyException;

import org.bouncycastle.crypto.engines.TwofishEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Twofish on single 16-byte blocks for BlockEncryption, done by BouncyCastle's TwofishEngine.
 * The expanded key is a pair of engines, one set up to encrypt and one to decrypt.
 */
public class Twofish_Algorithm {

	/**
	 * Each TwofishEngine is fixed to one direction by init, hence two. A key length BouncyCastle
	 * rejects comes out as InvalidKeyException.
	 */
	public static Object makeKey(byte[] k) throws InvalidKeyException {
		try {
			TwofishEngine enc = new TwofishEngine();
			enc.init(true, new KeyParameter(k));
			TwofishEngine dec = new TwofishEngine();
			dec.init(false, new KeyParameter(k));
			return new TwofishEngine[] { enc, dec };
		} catch (IllegalArgumentException e) {
			throw new InvalidKeyException(e.getMessage());
		}
	}

	public static byte[] blockEncrypt(byte[] in, int inOffset, Object sessionKey) {
		return process(((TwofishEngine[]) sessionKey)[0], in, inOffset);
	}

	public static byte[] blockDecrypt(byte[] in, int inOffset, Object sessionKey) {
		return process(((TwofishEngine[]) sessionKey)[1], in, inOffset);
	}

	/**
	 * in needs BLOCKSIZE bytes from inOffset; every call returns a new array.
	 */
	private static byte[] process(TwofishEngine engine, byte[] in, int inOffset) {
		byte[] out = new byte[BlockEncryption.BLOCKSIZE];
		engine.processBlock(in, inOffset, out, 0);
		return out;
	}
}
