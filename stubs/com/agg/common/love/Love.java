/*
 * Stand-in for the native library com.agg.common.love.Love, not the real one: nothing native is loaded.
 * g gives a random 16-character key; gr gives an RSA public key (X.509, Base64) whose private half (PKCS#8, Base64)
 * is love-rsa-private.txt beside this file, for a stand-in server; e and d2 are inverse: AES/CBC/PKCS5Padding
 * with the first 16 bytes of SHA-256 of the caller's key string, a random 16-byte IV before the cipher text, all
 * Base64 without line breaks. d, od and oe answer "UNSIGNATURE" (this build is not the one the library was made
 * for): nothing hidden is decoded.
 */
package com.agg.common.love;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Love {
    private static final String UNSIGNATURE = "UNSIGNATURE";
    private static final String KEY_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAj8PxIh2Up/1iGXke0LN66CZF12ixFJUE5T6hetAbXqRgj1kbr3DzCLKq"
            + "vtY9JTQV7twZ5HY84/hUywNKBA3blk+iecyprtrXxdJf4/2COeZrvYR19QppDDV/U/njOFrLxiKQDujiW1oSkvrEEGnQ1HvWrw1P"
            + "jhPRgDInF54tQgJhaPB371eA0q8zzUzflpieAgGywB26kSj497oDF+fKhR03N+9vfX658VF1ALxDdzF7Sgk7CESw0Bz4QcCmD52h"
            + "gDoqe69Pbq3JG5wpeGKekxTdnYyodm+vFwfy5aKq1Yf5iuT354EtYwJ72U3FazXKIgdJW+Y1vTJg6K1cVwNufwIDAQAB";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Love() {
    }

    public static void loadSo() {
    }

    public static String d(Context context, String data) {
        return UNSIGNATURE;
    }

    public static String od(Context context, String data) {
        return UNSIGNATURE;
    }

    public static String oe(Context context, String data) {
        return UNSIGNATURE;
    }

    /** A new random key of 16 letters and digits. */
    public static String g(Context context, String kind) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        return key.toString();
    }

    /** The RSA public key the random key is sent under, whatever the key ids. */
    public static String gr(Context context, int coid, int ncoid) {
        return PUBLIC_KEY;
    }

    public static String e(Context context, String plain, String key) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, 16 + sealed.length);
            System.arraycopy(sealed, 0, out, 16, sealed.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static String d2(Context context, String sealed, String key) {
        try {
            byte[] in = Base64.getDecoder().decode(sealed.trim());
            byte[] plain = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 16)).doFinal(in, 16, in.length - 16);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
