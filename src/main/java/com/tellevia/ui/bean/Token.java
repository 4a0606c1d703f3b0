/*
 * Wraps one token string, readable only through getToken.
 */
package com.tellevia.ui.bean;

public class Token {
    private String token;

    public String getToken() {
        return token;
    }
}
