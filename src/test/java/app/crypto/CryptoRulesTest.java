package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.util.misc.Base64Codec;
import app.util.misc.DesCipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * app.crypto is instrumented so that its clock is Robolectric's, which the tests move on; it starts
 * a day after 1970, as a phone's clock reads long past the first key period.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.crypto")
public class CryptoRulesTest {

    @Before
    public void clockOfAPhone() {
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
    }

    @After
    public void clearSettings() {
        System.clearProperty(DesCipher.KEY_SETTING);
        System.clearProperty(DesCipher.IV_SETTING);
    }

    private static byte[] aes(int mode, EncryptedKey key, byte[] iv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key.secretKey, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    /** The process-wide key encrypts and decrypts; it travels wrapped under the 1024-bit RSA key. */
    @Test
    public void cryptoHelperKeyRoundTrip() throws Exception {
        CryptoHelper helper = CryptoHelper.Singleton.getInstance();
        assertNull(helper.initError);
        EncryptedKey key = helper.keyManager.nextEncryptedKey();
        byte[] iv = new byte[16];
        helper.random.nextBytes(iv);
        byte[] plain = "{\"steps\":10000}".getBytes(StandardCharsets.UTF_8);

        byte[] sealed = aes(Cipher.ENCRYPT_MODE, key, iv, plain);
        assertNotEquals(new String(plain, StandardCharsets.UTF_8), new String(sealed, StandardCharsets.ISO_8859_1));
        assertArrayEquals(plain, aes(Cipher.DECRYPT_MODE, key, iv, sealed));
        assertEquals(16, key.secretKey.getEncoded().length);
        assertEquals(128, key.encryptedBytes.length);
    }

    /** One key serves 1000 uses; the next use gets a new one. */
    @Test
    public void keyIsRenewedAfter1000Uses() throws Exception {
        KeyManager manager = KeyManager.create();
        EncryptedKey first = manager.nextEncryptedKey();
        for (int i = 2; i <= 1000; i++) {
            assertSame(first, manager.nextEncryptedKey());
        }
        EncryptedKey second = manager.nextEncryptedKey();
        assertNotSame(first, second);
        assertNotEquals(new String(first.secretKey.getEncoded(), StandardCharsets.ISO_8859_1),
                new String(second.secretKey.getEncoded(), StandardCharsets.ISO_8859_1));
        assertSame(second, manager.nextEncryptedKey());
    }

    /** One key serves 1200 s; a use after that gets a new one. */
    @Test
    public void keyIsRenewedAfter1200Seconds() throws Exception {
        KeyManager manager = KeyManager.create();
        EncryptedKey first = manager.nextEncryptedKey();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1199));
        assertSame(first, manager.nextEncryptedKey());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertNotSame(first, manager.nextEncryptedKey());
    }

    /** 3DES/CBC with the key and IV of the settings, Base64 as the JDK reads it. */
    @Test
    public void desCipherRoundTripWithKeyFromSettings() throws Exception {
        System.setProperty(DesCipher.KEY_SETTING, "0123456789abcdefghijklmn");
        System.setProperty(DesCipher.IV_SETTING, "12345678");
        String plain = "步数 10000 steps";

        String sealed = DesCipher.encrypt(plain);
        assertNotEquals("", sealed);
        assertEquals(plain, DesCipher.decrypt(sealed));
        Cipher jdk = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        jdk.init(Cipher.DECRYPT_MODE,
                new javax.crypto.spec.SecretKeySpec("0123456789abcdefghijklmn".getBytes(StandardCharsets.UTF_8), "DESede"),
                new IvParameterSpec("12345678".getBytes(StandardCharsets.UTF_8)));
        assertEquals(plain, new String(jdk.doFinal(Base64.getDecoder().decode(sealed)), StandardCharsets.UTF_8));
    }

    /** Without the key setting nothing is encrypted or decrypted. */
    @Test
    public void desCipherWithoutKeySettingGivesNothing() {
        assertEquals("", DesCipher.encrypt("secret"));
        assertEquals("", DesCipher.decrypt("c2VjcmV0"));
    }

    /** Every padding case (0, 1 or 2 bytes left over) reads and writes as standard Base64. */
    @Test
    public void base64CodecPadding() {
        for (int length = 0; length <= 4; length++) {
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                data[i] = (byte) (0xF0 + i * 7);
            }
            String text = Base64.getEncoder().encodeToString(data);
            assertEquals(text, Base64Codec.encode(data));
            assertArrayEquals(data, Base64Codec.decode(text));
        }
    }
}
