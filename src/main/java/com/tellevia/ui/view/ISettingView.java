/*
 * MainActivity implements this. setFollowCountry gets a map with "countryCode" and "countryName",
 * and setSosList gets a country's emergency numbers.
 */
package com.tellevia.ui.view;

import com.tellevia.ui.bean.SosList;

import java.util.List;
import java.util.Map;

/**
 * What SettingPresenter reads from and reports to its screen.
 */
public interface ISettingView {
    String getCountryCode();

    String getLocation();

    void setConfig(Map<String, String> config);

    void setFollowCountry(Map<String, String> country);

    void setSosList(List<SosList.Sos> sosList);

    void showMessage(String msg);

    void loginTimeout();
}
