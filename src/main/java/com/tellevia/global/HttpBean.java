/*
 * A generic reply envelope whose result has type T, with getters only. Its toString prints
 * error_code and message, so a logged reply still shows why it failed.
 */
package com.tellevia.global;

/**
 * The envelope of every service reply; error_code 0 means success.
 */
public class HttpBean<T> {
    private int error_code;
    private String message;
    private T result;

    public int getError_code() {
        return error_code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    /**
     * Leaves the result out: the callers log this, and a result may hold the login token.
     */
    @Override
    public String toString() {
        return "HttpBean{error_code=" + error_code + ", message=" + message + "}";
    }
}
