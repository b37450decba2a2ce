/*
 * Formats with up to two decimals and no trailing zeros: 2.50 gives "2.5" and 3.0 gives "3".
 */
package com.elrolor.yunshllibrary.utils;

import java.text.DecimalFormat;

public class NumberUtil {

    public static String double2String(double value) {
        return new DecimalFormat("0.##").format(value);
    }
}
