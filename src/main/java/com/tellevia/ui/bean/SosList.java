/*
 * A country's emergency numbers as name and value pairs; MainActivity shows each pair as "name :
 * value".
 */
package com.tellevia.ui.bean;

import java.util.List;

/**
 * A country's emergency numbers.
 */
public class SosList {
    private List<Sos> infoList;

    public List<Sos> getInfoList() {
        return infoList;
    }

    /**
     * Static nested, so a Sos exists without an outer SosList.
     */
    public static class Sos {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
