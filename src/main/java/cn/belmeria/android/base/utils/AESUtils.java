package cn.belmeria.android.base.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts login passwords before they are sent; the backend decrypts with the same key.
 */
public class AESUtils {

    private static final String KEY = "bLmR2ed0TeAcH3r!";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * AES/ECB/PKCS5Padding with the 16-byte key, result in Base64 without line breaks.
     */
    public static String Encrypt(String src) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] encrypted = cipher.doFinal(src.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(encrypted);
    }
}
