/*
 * Holds a country's code and name; id has no getter, so only the code and name can be read here.
 */
package com.tellevia.ui.bean;

/**
 * A country code and name; stored by CountryHandler.
 */
public class Country {
    private int id;
    private String countryCode;
    private String countryName;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }
}
