/*
 * Formats a Date with the given pattern, building a new SimpleDateFormat on each call.
 */
package com.tellevia.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHandler {
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
