/*
 * Formats and parses times with SimpleDateFormat in the default time zone; parseTime returns 0
 * when the text doesn't match the pattern. getTickName builds a name from the current time to the
 * millisecond plus a random number from 0 to 999.
 */
package com.elrolor.yunshllibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static long parseTime(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getTickName() {
        // The random part isn't zero-padded, so the result is 17 timestamp digits followed by one
        // to three more.
        return format(System.currentTimeMillis(), "yyyyMMddHHmmssSSS") + (int) (Math.random() * 1000);
    }
}
