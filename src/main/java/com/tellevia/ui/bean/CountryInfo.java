/*
 * An entry of a country's information. Each entry may hold child entries of the same type in
 * category, so the entries form a tree.
 */
package com.tellevia.ui.bean;

import java.util.List;

/**
 * One entry of a country's information, possibly with nested entries.
 */
public class CountryInfo {
    private String title;
    private String icon;
    private String describe;
    /**
     * An int here, while InfoList keeps its level as a String.
     */
    private int level;
    private List<CountryInfo> category;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescribe() {
        return describe;
    }

    public int getLevel() {
        return level;
    }

    public List<CountryInfo> getCategory() {
        return category;
    }
}
