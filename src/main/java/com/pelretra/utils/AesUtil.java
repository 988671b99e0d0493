package com.pelretra.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the server envelope (CBC, text in and Base64 out) and for Bluetooth frames (ECB on raw
 * 16-byte blocks).
 * <p>
 * Key and IV strings are turned into bytes one way only: their UTF-8 bytes, cut to 16 bytes or
 * filled up to 16 with zero bytes (AES-128). Both ends of the envelope call this class, so they
 * agree on the bytes; a 16-character key is used exactly as written.
 */
public class AesUtil {

    private static final int BLOCK = 16;

    private AesUtil() {
    }

    /** AES-CBC with PKCS5 padding; returns the Base64 text (no line breaks), or null on failure. */
    public static String encryptCbc(String plain, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(toBlock(key), "AES"), new IvParameterSpec(toBlock(iv)));
            byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Reverses {@link #encryptCbc}; returns null when the text is not Base64 or does not decrypt. */
    public static String decryptCbc(String base64, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(toBlock(key), "AES"), new IvParameterSpec(toBlock(iv)));
            byte[] out = cipher.doFinal(Base64.decode(base64, Base64.DEFAULT));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** AES-ECB without padding: the callers hand whole 16-byte blocks. Null on failure. */
    public static byte[] encryptEcb(byte[] data, byte[] key) {
        return ecb(Cipher.ENCRYPT_MODE, data, key);
    }

    /** Reverses {@link #encryptEcb}. Null on failure (wrong key length, not whole blocks). */
    public static byte[] decryptEcb(byte[] data, byte[] key) {
        return ecb(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] ecb(int mode, byte[] data, byte[] key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] toBlock(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        byte[] block = new byte[BLOCK];
        System.arraycopy(bytes, 0, block, 0, Math.min(bytes.length, BLOCK));
        return block;
    }
}
