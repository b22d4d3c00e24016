/*
 * Encrypts bytes or text under a key of 64 hex characters and returns hex, and decrypts such hex
 * back. Each method checks the key length, expands the key with Twofish_Algorithm.makeKey and then
 * walks the data in 16-byte blocks. blockCopy loads a zero-padded block, the block goes through
 * sixteen cipher passes with each output fed back in as input, and blockCopy writes the last
 * output into the result array. Key problems are reported as a return value, not as an exception.
 */
package com.branerix.ln.dbc.services.security;

import com.branerix.ln.dbc.util.HexString;

import java.security.InvalidKeyException;

public class BlockEncryption {

	/**
	 * Encrypt output is always a whole number of blocks. For example, 20 input bytes give two
	 * blocks, which is 32 bytes or 64 hex characters.
	 */
	public static final int BLOCKSIZE = 16; // Block length in bytes
	/**
	 * The decrypt methods run blockDecrypt the same number of times per block as Encrypt runs
	 * blockEncrypt, so the two sides must keep this count equal.
	 */
	private static final int NUMBERLOOPS = 16; // Number of cipher passes per block
	/**
	 * 64 hex characters encode 32 key bytes, and a key of any other length is rejected before
	 * expansion.
	 */
	public static final int HEX_STRING_KEY_LENGTH = 64; // Key length in hex characters
	
    // Methods to copy, compare etc.

    public static boolean areEqual(byte[] bytes1, byte[] bytes2) {
        
        // Neither array may be null. The lengths are compared first, so the loop never reads past
        // the end of bytes2.
        int size = bytes1.length;
        
        // Compare the number of elements
        if (size != bytes2.length) return false;
        
        for (int i = 0; i < size; i++) {
            if (bytes1[i] != bytes2[i]) {
                return false;
            }
        }
        
        return true;
    }
    
    // insideBlock = 0 : copy block el of inBytes into bytes, padded with zeros
    // insideBlock = 1 : copy block back into bytes at block el
    private static void blockCopy(byte[] bytes,
                                  byte[] inBytes,
                                  int el,
                                  int insideBlock) {
        // up is the number of blocks the source spans, rounded up. Java integer division makes an
        // empty source count as one block, because (0 - 1) / 16 is 0.
        int up = (inBytes.length - 1) / BlockEncryption.BLOCKSIZE + 1;
        // last is how many real bytes the final block holds. For example, 20 bytes give up = 2 and
        // last = 4.
        int last = inBytes.length % BlockEncryption.BLOCKSIZE;
        if (el + 1 == up) {
            // A final block with last 0 is either full, because the length is a multiple of 16, so
            // last becomes 16, or it is the one block of an empty source, which keeps last 0 and
            // is all padding.
            if (last != 0 || inBytes.length == 0) {
            } else {
                last = BlockEncryption.BLOCKSIZE;
            }
        } else {
            // Blocks before the final one are always copied whole.
            last = BlockEncryption.BLOCKSIZE;
        }
        // Mode 0 reads block el of inBytes into the start of bytes. Any other value writes inBytes
        // into block el of bytes. Both modes zero-fill the rest of the 16 bytes.
        if (insideBlock == 0) {
            int count = 0;
            while (count < last) {
                bytes[count] = inBytes[el*BlockEncryption.BLOCKSIZE + count];
                ++count;
            }
            while (count < BlockEncryption.BLOCKSIZE) {
                bytes[count] = 0;
                ++count;
            }
        } else {
            // Every caller passes a 16-byte cipher output here, so last is 16 and the whole block
            // is written.
            int count = 0;
            while (count < last) {
                bytes[el*BlockEncryption.BLOCKSIZE + count] = inBytes[count];
                ++count;
            }
            while (count < BlockEncryption.BLOCKSIZE) {
                bytes[el*BlockEncryption.BLOCKSIZE + count] = 0;
                ++count;
            }
        }
    }

    // All encryption and decryption methods
    public static byte[] DecryptToByteArray(String encodedMsg, String key) {
        
        // Check if the key has the correct length
        if (key.length() != BlockEncryption.HEX_STRING_KEY_LENGTH)
            return null;
        
        // Create the expanded key
        Object expKey = null;
        try {
            // An InvalidKeyException from makeKey turns into a null return.
            expKey = Twofish_Algorithm.makeKey(HexString.hexString2ByteArray(key));
        } catch (InvalidKeyException e) {
            return null;
        }
        
        // The hex input is decoded, and the result array gets the same length as the decoded
        // bytes.
        byte[] in = HexString.hexString2ByteArray(encodedMsg);
        
        byte[] result = new byte[in.length]; 
        byte[] out = new byte[BlockEncryption.BLOCKSIZE];
        byte[] blockBuffer = new byte[BlockEncryption.BLOCKSIZE];
        
        int up = (in.length - 1) / BlockEncryption.BLOCKSIZE + 1;
        for (int t = 0; t < up; ++t) {

            // Decrypt the blocks in a loop
            blockCopy(blockBuffer, in, t, 0);

            // After each pass the output is copied back into blockBuffer as the input for the next
            // pass, so out ends up holding the fully decrypted block.
            for (int h=0; h < NUMBERLOOPS; h++) {
                out = Twofish_Algorithm.blockDecrypt(blockBuffer, 0, expKey);
                blockCopy(blockBuffer, out, 0, 0);
            }
            // Stores the decrypted block at block position t of result.
            blockCopy(result, out, t, 1);
        }

        return result;
    }
    
    /**
     * Uses the same steps as DecryptToByteArray and differs only in how the result is returned.
     */
    public static String DecryptToString(String encodedMsg, String key) {
        
        // Check if the key has the correct length
        if (key.length() != BlockEncryption.HEX_STRING_KEY_LENGTH)
            return null;
        
        // Create the expanded key
        Object expKey = null;
        try {
            expKey = Twofish_Algorithm.makeKey(HexString.hexString2ByteArray(key));
        } catch (InvalidKeyException e) {
            return null;
        }
        
        byte[] in = HexString.hexString2ByteArray(encodedMsg);
        
        byte[] result = new byte[in.length]; 
        byte[] out = new byte[BlockEncryption.BLOCKSIZE];
        byte[] blockBuffer = new byte[BlockEncryption.BLOCKSIZE];
        
        int up = (in.length - 1) / BlockEncryption.BLOCKSIZE + 1;
        for (int t = 0; t < up; ++t) {

            // Decrypt the blocks in a loop
            blockCopy(blockBuffer, in, t, 0);

            for (int h=0; h < NUMBERLOOPS; h++) {
                out = Twofish_Algorithm.blockDecrypt(blockBuffer, 0, expKey);
                blockCopy(blockBuffer, out, 0, 0);
            }
            blockCopy(result, out, t, 1);
        }

        // Decoding uses the platform default charset, and trim drops the zero padding that Encrypt
        // added. For example, "abc" comes back as "abc" rather than with 13 trailing zero bytes.
        // Trim also removes any leading or trailing whitespace the plaintext had.
        return new String(result).trim();
    }
    
    /*
     * Encrypt the bytes with a key
     */
    public static String Encrypt(byte[] bytes, String key) {
        
        if (key.length() != BlockEncryption.HEX_STRING_KEY_LENGTH)
            return null;

        // Create the expanded key
        Object expKey = null;
        try {
            expKey = Twofish_Algorithm.makeKey(HexString.hexString2ByteArray(key));
        } catch (InvalidKeyException e) {
            return null;
        }
        
        int length = bytes.length; 
        byte[] blockBuffer = new byte[BlockEncryption.BLOCKSIZE]; 
        byte[] out = new byte[BlockEncryption.BLOCKSIZE];
        // An empty input still gives up = 1, so it encrypts one all-zero block and returns 32 hex
        // characters.
        int up = (length - 1) / BlockEncryption.BLOCKSIZE + 1;
        
        byte[] inBytes = new byte[up * BlockEncryption.BLOCKSIZE];
        for (int el = 0; el < up; ++el) {

            // Encrypt the blocks in a loop
            blockCopy(blockBuffer, bytes, el, 0);

            // Sixteen passes per block, each one encrypting the output of the pass before.
            for (int i=0; i < NUMBERLOOPS; i++) {
                out = Twofish_Algorithm.blockEncrypt(blockBuffer, 0, expKey);
                blockCopy(blockBuffer, out, 0, 0);
            }
            blockCopy(inBytes, out, el, 1);
        }
        
        // The hex text is twice as long as the encrypted byte array.
        return HexString.byteArray2HexString(inBytes);
    }
    
    /**
     * Works like Encrypt(byte[]) on the string's default-charset bytes. The difference is that a
     * key of the wrong length returns an empty string instead of null, while a key that makeKey
     * rejects still returns null.
     */
    public static String Encrypt(String stringToEncode, String key) {
        
        // Bytes of the string to be encoded
        byte[] inBytes = stringToEncode.getBytes();
        
        // Check if the key has the correct length
        if (key.length() != BlockEncryption.HEX_STRING_KEY_LENGTH)
            return "";

        // Create the expanded key
        Object expKey = null;
        try {
            expKey = Twofish_Algorithm.makeKey(HexString.hexString2ByteArray(key));
        } catch (InvalidKeyException e) {
            return null;
        }
        
        int length = inBytes.length; 
        byte[] blockBuffer = new byte[BlockEncryption.BLOCKSIZE]; 
        byte[] out = new byte[BlockEncryption.BLOCKSIZE];
        int count = (length - 1) / BlockEncryption.BLOCKSIZE + 1;
        
        byte[] bytes = new byte[count * BlockEncryption.BLOCKSIZE];
        for (int el = 0; el < count; ++el) {

            // Encrypt the blocks in a loop
            blockCopy(blockBuffer, inBytes, el, 0);

            for (int i=0; i < NUMBERLOOPS; i++) {
                out = Twofish_Algorithm.blockEncrypt(blockBuffer, 0, expKey);
                blockCopy(blockBuffer, out, 0, 0);
            }
            blockCopy(bytes, out, el, 1);
        }
        
        return HexString.byteArray2HexString(bytes);
    }

}
