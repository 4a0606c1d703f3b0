/*
 * getCountryCode, getPageSize and getMaxId shape the request; setInfoList takes the events, with
 * the deleted ids as one string.
 */
package com.tellevia.ui.view;

import com.tellevia.ui.bean.Information;

import java.util.List;

/**
 * What MsgPresenter and EarthPresenter read from and report to their screen.
 */
public interface IMsgView {
    String getCountryCode();

    int getPageSize();

    int getMaxId();

    void setInfoList(List<Information> infoList, String delInfoIds);

    void showMessage(String msg);

    void loginTimeout();
}
