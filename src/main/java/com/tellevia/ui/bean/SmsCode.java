/*
 * A single-field bean, read only through getPhoneNumber.
 */
package com.tellevia.ui.bean;

/**
 * Reply of a PIN request: the phone number the PIN went to.
 */
public class SmsCode {
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
