/*
 * Its only field is a private id, with no accessors.
 */
package com.tellevia.ui.bean;

/**
 * The app version that SplashActivity stores through VideoHandler.
 */
public class Version {
    private int id;
}
