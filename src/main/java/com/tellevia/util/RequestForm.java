/*
 * Keeps one static map that every caller in the process writes into while it builds a request's
 * key-value pairs.
 */
package com.tellevia.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the keys of one request body. getRequestData hands back the keys put since its last
 * call and starts a new, empty form.
 */
public class RequestForm {
    private static Map<String, String> data = new HashMap<String, String>();

    public static void put(String key, String value) {
        data.put(key, value);
    }

    public static Map<String, String> getRequestData() {
        // The map is handed over as it is, not copied. Swapping in a new map means later puts
        // never reach a form already returned, and a second put of the same key overwrites the
        // first.
        Map<String, String> form = data;
        data = new HashMap<String, String>();
        return form;
    }
}
