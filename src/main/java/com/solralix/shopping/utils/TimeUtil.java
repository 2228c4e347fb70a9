/*
 * Formats epoch milliseconds with the given SimpleDateFormat pattern in the default time zone.
 */
package com.solralix.shopping.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static String getTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
