/*
 * Holds a process-wide in-memory key-value store, reached through the single instance from
 * getSession. Values last only as long as the process.
 */
package com.tellevia.util;

import java.util.HashMap;
import java.util.Map;

/**
 * One map of values shared by the whole process.
 */
public class Session {
    private static final Session session = new Session();
    private final Map<String, Object> values = new HashMap<String, Object>();

    public static Session getSession() {
        return session;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        // put replaces any earlier value for the key, and get returns null for a key never put.
        values.put(key, value);
    }
}
