/*
 * Builds request signatures: parameters are joined into one canonical string, which is then hashed
 * together with a secret.
 */
package com.dralavo.calculator.util;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class MD5Util {

    /**
     * 按参数名排序后拼成 key=value&key=value
     */
    public static String getSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders keys in natural String order, so {b=2, a=1} gives "a=1&b=2" whatever the
        // input map's order; a null key throws and a null value prints as "null".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * 签名：MD5(sign + secret)，小写十六进制
     */
    public static String getSignature(String sign, String secret) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest((sign + secret).getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking to 0..255 and padding to two digits gives exactly 32 hex characters for the
            // 16-byte digest.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
