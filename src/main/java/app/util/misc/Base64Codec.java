/*
 * Converts between bytes and standard Base64 text with the "+/" alphabet and "=" padding. encode
 * packs each three input bytes into a 24-bit value and emits four 6-bit alphabet characters,
 * padding a one- or two-byte tail. decode feeds the text through decodeTo, which reverses that
 * packing group by group using decodeChar, and collects the bytes in memory. decodeTo and
 * decodeChar are helpers for decode only.
 */
package app.util.misc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 编解码工具类，使用纯 Java 标准库实现 Base64 算法，无第三方依赖。
 * <p>支持标准 Base64 编码（RFC 4648），可用于二进制数据的文本化传输与存储。</p>
 */
public class Base64Codec {

    /**
     * Position in this array is the 6-bit value, so decodeChar must map each character back to
     * exactly these indices: A-Z 0-25, a-z 26-51, digits 52-61, '+' 62, '/' 63.
     */
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * 将字节数组编码为 Base64 字符串。
     *
     * @param arrayOctet 原始二进制数据
     * @return Base64 编码后的字符串
     */
    public static String encode(byte[] arrayOctet) {
        int offset = 0;
        int len = arrayOctet.length;
        // Only an initial capacity; real output is four characters per three bytes, rounded up,
        // and the buffer grows as needed.
        StringBuffer buffer = new StringBuffer(len * 3 / 2);
        int lastFullOutPut = len - 3;

        // Runs while at least three bytes remain; for "Man" (0x4D 0x61 0x6E) the value splits into
        // 19, 22, 5, 46 and yields "TWFu".
        while (offset <= lastFullOutPut) {
            int value = (arrayOctet[offset++] & 0xff) << 16
                    | (arrayOctet[offset++] & 0xff) << 8
                    | (arrayOctet[offset++] & 0xff);
            buffer.append(ALPHABET[(value >> 18) & 0x3f]);
            buffer.append(ALPHABET[(value >> 12) & 0x3f]);
            buffer.append(ALPHABET[(value >> 6) & 0x3f]);
            buffer.append(ALPHABET[(value) & 0x3f]);
        }
        int leftOver = len - 0 - offset;
        // For two leftover bytes, "Ma" gives value 0x4D6100, whose top three sextets 19, 22, 4
        // produce "TWE=".
        if (leftOver == 2) {
            int value = (arrayOctet[offset] & 0xff) << 16
                    | (arrayOctet[offset + 1] & 0xff) << 8;
            buffer.append(ALPHABET[(value >> 18) & 0x3f]);
            buffer.append(ALPHABET[(value >> 12) & 0x3f]);
            buffer.append(ALPHABET[(value >> 6) & 0x3f]);
            buffer.append("=");
        }
        // if 1 byte left
        else if (leftOver == 1) {
            // One leftover byte, "M" (0x4D), gives sextets 19 and 16, so "TQ==".
            int value = (arrayOctet[offset] & 0xff) << 16;
            buffer.append(ALPHABET[(value >> 18) & 0x3f]);
            buffer.append(ALPHABET[(value >> 12) & 0x3f]);
            buffer.append("==");
        }

        return buffer.toString();
    }

    private static void decodeTo(String base64String, OutputStream out)
            throws IOException {
        int index = 0;
        int len = base64String.length();
        while (true) {
            // Characters at or below a space, including newlines and tabs, are skipped only before
            // a group; one inside a group reaches decodeChar and throws.
            while (index < len && base64String.charAt(index) <= ' ') {
                index++;
            }
            if (index == len) {
                break;
            }
            // Each group must have four characters; a shorter tail makes charAt throw
            // StringIndexOutOfBoundsException. '=' decodes to 0, so padding adds only zero bits.
            int tri = (decodeChar(base64String.charAt(index + 0)) << 18)
                    + (decodeChar(base64String.charAt(index + 1)) << 12)
                    + (decodeChar(base64String.charAt(index + 2)) << 6)
                    + (decodeChar(base64String.charAt(index + 3)));

            out.write((tri >> 16) & 255);
            // "xx==" carries one byte and "xxx=" two; decoding stops at the first padded group, so
            // any text after it is ignored.
            if (base64String.charAt(index + 2) == '=') {
                break;
            }
            out.write((tri >> 8) & 255);
            if (base64String.charAt(index + 3) == '=') {
                break;
            }
            out.write((tri) & 255);

            index += 4;
        }
    }

    private static int decodeChar(char ch) {
        int index;

        if (ch >= 'A' && ch <= 'Z') {
            index = ch - 'A';
        } else if (ch >= 'a' && ch <= 'z') {
            index = ch - 'a' + 26;
        } else if (ch >= '0' && ch <= '9') {
            index = ch - '0' + 26 + 26;
        } else {
            switch (ch) {
                case '+':
                    index = 62;
                    break;
                case '/':
                    index = 63;
                    break;
                case '=':
                    index = 0;
                    break;
                default:
                    // Any character outside the alphabet, apart from '=', aborts decoding with an
                    // unchecked exception that decode passes on to its caller.
                    throw new RuntimeException("unexpected code: " + ch);
            }
        }

        return index;
    }

    /**
     * 将 Base64 字符串解码为原始字节数组。
     *
     * @param base64 Base64 编码字符串
     * @return 解码后的原始二进制数据
     */
    public static byte[] decode(String base64) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            decodeTo(base64, out);
        } catch (IOException ex) {
            // ByteArrayOutputStream never throws on write, so this wrap only satisfies the checked
            // signature of decodeTo.
            throw new RuntimeException();
        }
        byte[] result = out.toByteArray();
        try {
            out.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: "
                    + ex.toString());
        }
        return result;
    }
}
