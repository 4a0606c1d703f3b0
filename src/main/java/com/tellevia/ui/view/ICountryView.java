/*
 * A screen that CountryPresenter drives: getCountryCode supplies input and the set methods take
 * replies. showMessage and loginTimeout match BaseActivity's public methods, so subclasses of
 * BaseActivity already provide them.
 */
package com.tellevia.ui.view;

import com.tellevia.ui.bean.Country;
import com.tellevia.ui.bean.InfoList;
import com.tellevia.ui.bean.SosList;

import java.util.List;

/**
 * What CountryPresenter reads from and reports to its screen.
 */
public interface ICountryView {
    String getCountryCode();

    void setCountries(List<Country> countries);

    void setInfoList(InfoList infoList);

    void setSosList(List<SosList.Sos> sosList);

    void showMessage(String msg);

    void loginTimeout();
}
