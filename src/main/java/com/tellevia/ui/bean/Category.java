/*
 * A video category's title and thumbnail address, readable only through getters.
 */
package com.tellevia.ui.bean;

/**
 * A video category with its thumbnail address.
 */
public class Category {
    private String title;
    private String thumb;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }
}
