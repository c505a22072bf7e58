/*
 * Pairs a SecretKey with an encrypted byte form of it, as KeyManager builds them.
 */
package app.crypto;

import javax.crypto.SecretKey;

public final class EncryptedKey {
    public SecretKey secretKey;
    public byte[] encryptedBytes;

    public EncryptedKey(SecretKey secretKey, byte[] encryptedBytes) {
        this.secretKey = secretKey;
        this.encryptedBytes = encryptedBytes;
    }
}
