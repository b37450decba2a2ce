/*
 * String helpers: null-safe emptiness and equality checks, a lowercase hex MD5 of UTF-8 bytes, and
 * whole-string regex checks for 11-digit numbers starting with 1 and a digit 3–9, and for
 * email-like text.
 */
package com.elrolor.yunshllibrary.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class TextUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String md5Lower(String text) {
        // Null or empty input is returned as is rather than hashed.
        if (isEmpty(text)) {
            return text;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // %032x pads with leading zeros, so a digest that starts with zero bytes still gives
            // 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String text) {
        return text != null && text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
