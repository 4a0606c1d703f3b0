/*
 * Sends each line from LogInterceptor to ILog.i under the tag "http".
 */
package com.tellevia.util;

/**
 * Writes the lines of LogInterceptor to the log.
 */
public class ApiLogger implements LogInterceptor.Logger {
    @Override
    public void log(String message) {
        ILog.i("http", message);
    }
}
