/*
 * Holds one reply of country information or of events. level and levelText are strings, and the
 * deleted ids come as a single string.
 */
package com.tellevia.ui.bean;

import java.util.List;

/**
 * A country's information, or a page of events with the ids deleted since. Stored by
 * CountryHandler, which keeps the category list as JSON in categoryDatas.
 */
public class InfoList {
    private int id;
    private String countryCode;
    private String level;
    private String levelText;
    private String icon;
    private List<CountryInfo> category;
    private List<Information> infoList;
    private String delInfoIds;
    private String categoryDatas;
    /**
     * Can be written through setSosDatas, but this class has no getter for it.
     */
    private String sosDatas;

    public String getCountryCode() {
        return countryCode;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelText() {
        return levelText;
    }

    public String getIcon() {
        return icon;
    }

    public List<CountryInfo> getCategory() {
        return category;
    }

    /**
     * Together with setSosDatas, this is the only setter; every other field is read-only outside
     * this class.
     */
    public void setCategory(List<CountryInfo> category) {
        this.category = category;
    }

    public List<Information> getInfoList() {
        return infoList;
    }

    public String getDelInfoIds() {
        return delInfoIds;
    }

    public String getCategoryDatas() {
        return categoryDatas;
    }

    public void setSosDatas(String sosDatas) {
        this.sosDatas = sosDatas;
    }
}
