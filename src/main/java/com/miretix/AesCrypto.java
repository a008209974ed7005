/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, using the same fixed
 * 16-byte IV in both directions, so decrypt reverses encrypt when given the same key. Each call
 * builds its own Cipher, so the two methods share no state except the IV array.
 */
package com.miretix;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {
    /**
     * Sixteen bytes, one AES block, which is the IV length CBC mode requires.
     */
    public static final byte[] iv = new byte[]{100, 23, 84, 114, 72, 0, 4, 97, 73, 97, 2, 52, 84, 102, 18, 32};

    public static byte[] decrypt(byte[] keyBytes, byte[] valueBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key must be 16, 24 or 32 bytes long, or init throws InvalidKeyException.
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
        // The input must be a whole number of 16-byte blocks with valid padding, or doFinal throws
        // IllegalBlockSizeException or BadPaddingException.
        return cipher.doFinal(valueBytes);
    }

    public static byte[] encrypt(byte[] keyBytes, byte[] valueBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
        // Padding always adds at least one byte, so 20 input bytes become 32 and exactly 16 input
        // bytes also become 32.
        return cipher.doFinal(valueBytes);
    }
}
