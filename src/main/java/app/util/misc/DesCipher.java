/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, carrying
 * ciphertext as Base64 text through Base64Codec. encrypt and decrypt read the key and IV from the
 * system properties named by KEY_SETTING and IV_SETTING and delegate to encryptWithKey and
 * decryptWithKey, which build a fresh key and Cipher on every call. Ciphertext from encryptWithKey
 * decodes only with decryptWithKey given the same key and IV strings under the same default
 * charset. The property-based methods catch every exception, print it and return their initial
 * result instead.
 */
package app.util.misc;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {

    /** The settings (system properties) that hold the 3DES key (24 bytes) and the CBC IV (8 bytes). */
    public static final String KEY_SETTING = "fz.des.key";
    public static final String IV_SETTING = "fz.des.iv";


    /**
     * 加密
     *
     * @param plain
     * @return
     */
    public static String encrypt(String plain) {
        String result = "";
        try {
            // Properties are read on every call, so changing them takes effect on the next
            // encryption without any reset.
            result = encryptWithKey(plain, System.getProperty(KEY_SETTING, ""), System.getProperty(IV_SETTING, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解密
     *
     * @param encryptedString
     * @return
     */
    public static String decrypt(String encryptedString) {
        String result = "";
        try {
            result = decryptWithKey(encryptedString, System.getProperty(KEY_SETTING, ""), System.getProperty(IV_SETTING, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 加密
     *
     * @param plain
     * @param keyStr
     * @param iv
     * @return
     * @throws UnsupportedEncodingException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static  String encryptWithKey(String plain, String keyStr, String iv) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // The key string is turned into bytes with the platform default charset, not UTF-8;
        // DESedeKeySpec uses the first 24 bytes and throws InvalidKeyException if fewer are
        // present.
        byte[] keyArray = keyStr.getBytes();
        DESedeKeySpec desedeKeySpec = new DESedeKeySpec(keyArray);
        SecretKeyFactory skf = SecretKeyFactory.getInstance("desede");
        SecretKey secretKey = skf.generateSecret(desedeKeySpec);
        // CBC needs an 8-byte IV for DESede; an IV string of another byte length makes init throw
        // InvalidAlgorithmParameterException.
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv.getBytes()));
        // Plain text is encoded as UTF-8 and PKCS5 padding rounds it up to whole 8-byte blocks, so
        // a 5-byte input yields 8 bytes of ciphertext and an 8-byte input yields 16.
        byte[] utf8plainArray = plain.getBytes("utf-8");
        byte[] cipherText = cipher.doFinal(utf8plainArray);
        // Base64 keeps the binary ciphertext printable; decryptWithKey undoes this step first.
        String encryptRegult = Base64Codec.encode(cipherText);
        return encryptRegult;
    }

    /**
     * 解密
     *
     * @param encryptedString
     * @param keyStr
     * @param iv
     * @return 字符串
     * @throws UnsupportedEncodingException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static  String decryptWithKey(String encryptedString, String keyStr, String iv) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        byte[] keyArray = keyStr.getBytes();
        DESedeKeySpec desedeKeySpec = new DESedeKeySpec(keyArray);
        SecretKeyFactory skf = SecretKeyFactory.getInstance("desede");
        SecretKey secretKey = skf.generateSecret(desedeKeySpec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv.getBytes()));
        // doFinal checks and strips the PKCS5 padding; a wrong key, IV or altered input usually
        // fails here with BadPaddingException.
        byte[] cipherText = cipher.doFinal(Base64Codec.decode(encryptedString));
        // The recovered bytes are read as UTF-8, matching how encryptWithKey encoded the plain
        // text.
        String paddedPlainText = new String(cipherText, "utf-8");
        return paddedPlainText;
    }
}
