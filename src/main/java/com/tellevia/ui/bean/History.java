/*
 * A titled viewing-history entry; lasttime can go straight into new Date(long) for formatting.
 */
package com.tellevia.ui.bean;

/**
 * One entry of the viewing history; lasttime is in milliseconds.
 */
public class History {
    private String title;
    private long lasttime;

    public String getTitle() {
        return title;
    }

    public long getLasttime() {
        return lasttime;
    }
}
