/*
 * Reads a file through MD5 in 8 KB chunks, so memory use stays the same whatever the file's size,
 * then writes out the 16-byte digest as hex. Read errors are logged and give null.
 */
package cn.belmeria.android.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5Utils {

    /**
     * Lower-case hex MD5 of the file's bytes, or null if the file cannot be read.
     */
    public static String getFileMD5(File file) {
        // A null file, a missing path or a directory gives null before anything is opened.
        if (file == null || !file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // "%02x" writes each byte as two unsigned digits and keeps leading zeros, e.g.
                // 0x0a gives "0a" and -1 gives "ff", so the result is always 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            JLogUtil.e(e);
            return null;
        }
    }
}
