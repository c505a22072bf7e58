/*
 * Creates one shared SecureRandom and KeyManager through the nested holder class, whose instance
 * the JVM builds on the first getInstance call. If KeyManager setup throws, keyManager stays null
 * and the exception is kept in initError.
 */
package app.crypto;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

public final class CryptoHelper {
    public KeyManager keyManager;
    public SecureRandom random;
    public GeneralSecurityException initError;

    public static final class Singleton {
        private static final CryptoHelper instance = new CryptoHelper();

        public static CryptoHelper getInstance() {
            return instance;
        }
    }

    private CryptoHelper() {
        random = new SecureRandom();
        initError = null;
        try {
            keyManager = KeyManager.create();
        } catch (GeneralSecurityException e) {
            initError = e;
        }
    }
}
