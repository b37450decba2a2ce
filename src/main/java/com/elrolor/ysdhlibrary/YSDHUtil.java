/*
 * Static helpers for display and input checks: formatting counts with a 万 (ten-thousand) suffix,
 * building "start-end" date-range labels for the current week, month and year, comparing two
 * timestamps by calendar month, opening the phone dialer and checking password shape. The range
 * methods all reset a Calendar to local midnight, move it to the period's first day, format it,
 * then move it to the last day and format again. Each bound is formatted through TimeUtil using
 * the caller's pattern. No state is kept between calls.
 */
package com.elrolor.ysdhlibrary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elrolor.yunshllibrary.utils.TimeUtil;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.regex.Pattern;

public class YSDHUtil {
    /**
     * Whole numbers below 10000 print with no decimals, e.g. 1234 gives "1234". Whole numbers of
     * 10000 or more are divided by 10000 and get "万": 20000 gives "2万" and 12345 gives "1.23万".
     * Fractional values always show two decimals, e.g. 12.5 gives "12.50". Negative values never
     * reach the 万 branches.
     */
    public static String formatHomeNumber(double num) {
        if (num == 0) {
            return "0";
        } else {
            String format;
            // A remainder of zero means the value has no fractional part.
            if (num % 1 == 0) {
                if (num >= 10000) {
                    double n = num / 10000;
                    // If the quotient is whole, the "#0" pattern avoids printing "2.00万".
                    if (n % 1 == 0) {
                        DecimalFormat df = new DecimalFormat("#0");
                        format = df.format(n) + "万";
                    } else {
                        DecimalFormat df = new DecimalFormat("#0.00");
                        format = df.format(n) + "万";
                    }
                } else {
                    DecimalFormat df = new DecimalFormat("#0");
                    format = df.format(num);
                }

            } else {
                DecimalFormat df = new DecimalFormat("#0.00");
                if (num >= 10000) {
                    double n = num / 10000;
                    format = df.format(n) + "万";
                } else {
                    format = df.format(num);
                }
            }
            return format;
        }
    }

    /**
     * The "#0.##" pattern drops trailing zeros, so 15000 gives "1.5万" and 20000 gives "2万".
     * Dividing by the float 10000f keeps the fraction that integer division would lose.
     */
    public static String formatHomeNumber(int num) {
        if (num == 0) {
            return "0";
        } else {
            String format;
            DecimalFormat df = new DecimalFormat("#0.##");
            if (num >= 10000) {
                float n = num / 10000f;
                format = df.format(n) + "万";
            } else {
                format = df.format(num);
            }
            return format;
        }
    }

    /**
     * Returns the Monday-to-Sunday range containing today, e.g. "Monday's date-Sunday's date" in
     * the given pattern.
     */
    public static String getThisWeekData(String dateFormat) {
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.clear(Calendar.MINUTE);
        ca.clear(Calendar.SECOND);
        ca.clear(Calendar.MILLISECOND);
        // The first day of the week must be set to Monday before DAY_OF_WEEK is set. Otherwise, in
        // locales whose week starts on Sunday, running on a Sunday would resolve to the following
        // Monday instead of the preceding one.
        ca.setFirstDayOfWeek(Calendar.MONDAY);
        ca.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String startData = TimeUtil.format(ca.getTimeInMillis(), dateFormat);
        // Six days in milliseconds is 518,400,000, which still fits in an int, so the product does
        // not overflow.
        ca.setTimeInMillis(ca.getTimeInMillis() + 1000 * 60 * 60 * 24 * 6);
        String endData = TimeUtil.format(ca.getTimeInMillis(), dateFormat);
        return startData + "-" + endData;
    }

    /**
     * Spans day 1 through the month's real last day; for example, February in a leap year ends on
     * the 29th.
     */
    public static String getThisMonthData(String dateFormat) {
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.clear(Calendar.MINUTE);
        ca.clear(Calendar.SECOND);
        ca.clear(Calendar.MILLISECOND);
        ca.set(Calendar.DAY_OF_MONTH, 1);
        String startData = TimeUtil.format(ca.getTimeInMillis(), dateFormat);
        // getActualMaximum gives the length of the month the calendar currently holds.
        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
        String endData = TimeUtil.format(ca.getTimeInMillis(), dateFormat);
        return startData + "-" + endData;
    }

    /**
     * Spans January 1 through day 365 or 366, depending on whether the current year is a leap
     * year.
     */
    public static String getThisYearData(String dateFormat) {
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.clear(Calendar.MINUTE);
        ca.clear(Calendar.SECOND);
        ca.clear(Calendar.MILLISECOND);
        ca.set(Calendar.DAY_OF_YEAR, 1);
        String startData = TimeUtil.format(ca.getTimeInMillis(), dateFormat);
        ca.set(Calendar.DAY_OF_YEAR, ca.getActualMaximum(Calendar.DAY_OF_YEAR));
        String endData = TimeUtil.format(ca.getTimeInMillis(), dateFormat);
        return startData + "-" + endData;
    }

    /**
     * Both timestamps are read in the default time zone. The year is compared as well, so the same
     * month in different years returns false.
     */
    public static boolean isSameMonth(long oneTimeL, long twoTimeL) {
        Calendar oneCalendar = Calendar.getInstance();
        Calendar twoCalendar = Calendar.getInstance();
        oneCalendar.setTimeInMillis(oneTimeL);
        twoCalendar.setTimeInMillis(twoTimeL);
        return oneCalendar.get(Calendar.YEAR) == twoCalendar.get(Calendar.YEAR)
                && oneCalendar.get(Calendar.MONTH) == twoCalendar.get(Calendar.MONTH);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, and the user still has to place
     * the call.
     */
    public static void callPhone(Context context, String phone) {
        Intent phoneIntent = new Intent(
                "android.intent.action.DIAL",
                Uri.parse("tel:" + phone));
        // NEW_TASK lets a Context that is not an Activity, such as the application context, start
        // the dialer.
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(phoneIntent);
    }


    /**
     * 判断输入密码是否合法
     */
    public static boolean isValidPassword(String content) {
        // matches() must consume the whole string, so this accepts 6 to 20 ASCII letters or digits
        // and nothing else. A null content throws from matcher().
        Pattern pattern = Pattern.compile("[0-9A-Za-z]{6,20}$");
        return pattern.matcher(content).matches();
    }
}
