/*
 * Static fields with no initial values, so each reads null until some code assigns it.
 */
package com.tellevia.global;

/**
 * Values shared by every screen and presenter while the app runs.
 */
public class Config {
    public static String DeviceID;
    public static String Token;
    public static String PHONE;
    public static String SYSTEM_VERSION;
    public static String HAS_READ_IDS;
    public static String LOVE_COUNTRY_Name;
}
