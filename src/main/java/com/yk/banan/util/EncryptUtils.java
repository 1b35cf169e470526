/*
 * Builds signed xUtils request parameters and computes MD5 fingerprints of files. getMD5 walks the
 * map once, adding each pair both as a body parameter and to the signing text, then adds the
 * digest of that text as sign. Both getMD5 and fileToMd5 turn their digest into hex through the
 * shared hex helper.
 */
package com.yk.banan.util;

import org.xutils.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名: a signed request carries its parameters plus "sign", the MD5 (lower-case hex) of
 * "key1=value1&key2=value2..." over the parameters in ascending key order (a null value as "").
 */
public class EncryptUtils {

    private static EncryptUtils instance;

    /**
     * Synchronized, so two threads calling at once still share a single instance.
     */
    public static synchronized EncryptUtils getInstance() {
        if (instance == null) {
            instance = new EncryptUtils();
        }
        return instance;
    }

    public RequestParams getMD5(TreeMap<String, ?> map, String url) throws NoSuchAlgorithmException {
        RequestParams params = new RequestParams(url);
        StringBuilder text = new StringBuilder();
        // Pairs come out in the TreeMap's key order, so the signing text has no separate sort
        // step; for {b=2, a=null} the text is "a=&b=2" and the body gets a="", b="2" and then
        // sign.
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
            params.addBodyParameter(entry.getKey(), value);
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(value);
        }
        // sign is added after the loop, so it never takes part in its own digest.
        params.addBodyParameter("sign", hex(MessageDigest.getInstance("MD5").digest(text.toString().getBytes(Charset.forName("UTF-8")))));
        return params;
    }

    /** The MD5 of the file's bytes as lower-case hex, or "" when it cannot be read. */
    public static String fileToMd5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            // read returns -1 at end of file, which ends the loop; a read failure jumps to the
            // catch and yields "".
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            in.close();
            return hex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // For a byte, %02x prints its unsigned value in two digits, e.g. 0x0f as "0f" and
            // (byte) 0xAB as "ab", so a 16-byte MD5 gives 32 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
