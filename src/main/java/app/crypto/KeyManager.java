/*
 * Hands out AES-128 keys, each paired with its encoding encrypted under an embedded RSA public key
 * with OAEP and SHA-256. One key is reused until it is 1200 seconds old or has been handed out
 * 1000 times; then nextEncryptedKey makes and encrypts a new one. The rotation fields are guarded
 * by a static lock, while generation and RSA work run outside it.
 */
package app.crypto;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class KeyManager {
    /**
     * 每隔20分钟产生一个新密钥
     */
    private static final long KEY_GEN_PERIOD = 1200;
    /**
     * 同一对密钥最多使用1000次
     */
    private static final int KEY_MAX_USAGE = 1000;

    private static final Object LOCK = new Object();
    private EncryptedKey encryptedKey;
    /**
     * Holds seconds since the epoch, as now does in nextEncryptedKey; starting at 0 makes the
     * first call generate a key.
     */
    private long lastKeyMS;
    private int keyUsage;
    private KeyGenerator keyGenerator;
    private PublicKey rsaPublicKey;

    private KeyManager() throws NoSuchAlgorithmException, InvalidKeySpecException {
        SecureRandom random = new SecureRandom();

        X509EncodedKeySpec x509EncodedKeySpec = buildPublicKeySpec();
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        rsaPublicKey = keyFactory.generatePublic(x509EncodedKeySpec);

        keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(128, random);
        keyUsage = 0;
        lastKeyMS = 0;
    }

    private static X509EncodedKeySpec buildPublicKeySpec() {
        String publicKey = "30819f300d06092a864886f70d010101050003818d0030818902818100b646df99e524554bcb6eb8ad331f94cd142a79546abae324cb52afe5551ad9db5ae41c2ea1fd62a23c3ef137f581274fab30475b55a68142775f8b1d80bf4548e0d10d9d866b7d0af7a52f75cafda3a22fcdafc99740915960dcec35e893f3c202b580b1e8dd2e9b43395d2bf36a1a9b51d5506be8fa56ccbed79d3558d356cf0203010001";
        // Each pair of hex digits fills one byte of the fixed 162-byte array, so the string must
        // hold 324 digits; a longer one overruns the array.
        byte[] pk = new byte[162];
        for (int i = 0; i < publicKey.length(); i += 2) {
            pk[i / 2] = (byte) ((Character.digit(publicKey.charAt(i), 16) << 4)
                    + Character.digit(publicKey.charAt(i + 1), 16));
        }
        return new X509EncodedKeySpec(pk);
    }


    public static KeyManager create() throws NoSuchAlgorithmException, InvalidKeySpecException {
        return new KeyManager();
    }


    public final EncryptedKey nextEncryptedKey() {
        long now = System.currentTimeMillis() / 1000;
        synchronized (LOCK) {
            // Fast path. On the first call lastKeyMS is 0, so now - 0 far exceeds the period and
            // this falls through to generation.
            if (((now - lastKeyMS) < KEY_GEN_PERIOD) && (keyUsage < KEY_MAX_USAGE)) {
                keyUsage++;
                return encryptedKey;
            }
        }

        // Done without the lock, so other threads can keep reusing the current key meanwhile.
        SecretKey secretKey = keyGenerator.generateKey();

        byte[] skBytes = secretKey.getEncoded();

        byte[] encryptedSkBytes;
        try {
            Cipher rsaCipher = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding");
            rsaCipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            encryptedSkBytes = rsaCipher.doFinal(skBytes);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }

        EncryptedKey ret = new EncryptedKey(secretKey, encryptedSkBytes);
        synchronized (LOCK) {
            //多个线程同时操作，如果其他线程已经添加了新的密钥则复用新的密钥
            if (((now - lastKeyMS) >= KEY_GEN_PERIOD) || (keyUsage >= KEY_MAX_USAGE)) {
                lastKeyMS = now;
                keyUsage = 0;
                encryptedKey = ret;
            }
            // Counts this call as well, so a freshly installed key leaves with usage 1.
            keyUsage++;
            return encryptedKey;
        }
    }

    public static int getProtocolVersion() {
        return 0x01;
    }

    // rethrows the original exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
