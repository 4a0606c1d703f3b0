/*
 * One feed event with its place, time, title, text, level and coordinates. It is Serializable, so
 * a whole item can travel in an Intent extra or a Bundle.
 */
package com.tellevia.ui.bean;

import java.io.Serializable;

/**
 * One event of the message feed; stored by InformationHandler (id is the table's key, infoId the
 * service's id).
 */
public class Information implements Serializable {
    private int id;
    private int infoId;
    private String countryCode;
    private String countryName;
    private String cityName;
    private String type;
    private String editTitle;
    private String content;
    private String when;
    private String where;
    /**
     * InfosAdapter colours a row by this value, 1 to 4 running from green to red.
     */
    private int level;
    private double latitude;
    private double longitude;

    /**
     * The only setter: the table key id is assigned apart from the service fields, which have
     * getters only.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getInfoId() {
        return infoId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getType() {
        return type;
    }

    public String getEditTitle() {
        return editTitle;
    }

    public String getContent() {
        return content;
    }

    public String getWhen() {
        return when;
    }

    public String getWhere() {
        return where;
    }

    public int getLevel() {
        return level;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
