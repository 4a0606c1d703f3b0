/*
 * Plain string checks, where null counts as empty.
 */
package com.tellevia.util;

public class StringHandler {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * An 11-digit mobile number starting with 1, e.g. "13812345678".
     */
    public static boolean testPhone(String phone) {
        // matches needs the whole string to fit, so a leading space or a +86 prefix fails.
        return phone != null && phone.matches("1\\d{10}");
    }
}
