package app.util2;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA decryption of the video feed's payloads: the key is a Base64 PKCS#8 private key, the data
 * Base64 ciphertext of one or more key-sized PKCS#1 blocks, the result UTF-8 text.
 */
public class Decryptor {

    private final String key;

    public Decryptor(String key) {
        this.key = key;
    }

    /**
     * Decrypts with the given key, or with this decryptor's key when none is given. Returns null
     * when the key or the data can't be read.
     */
    public String decrypt(String data, String key) {
        try {
            byte[] keyBytes = Base64.decode(TextUtils.isEmpty(key) ? this.key : key, Base64.DEFAULT);
            RSAPrivateKey privateKey = (RSAPrivateKey) KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
            int block = (privateKey.getModulus().bitLength() + 7) / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < encrypted.length; offset += block) {
                out.write(cipher.doFinal(encrypted, offset, Math.min(block, encrypted.length - offset)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
