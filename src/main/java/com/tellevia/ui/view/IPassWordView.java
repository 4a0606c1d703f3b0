/*
 * Supplies the old password and the new one twice; only showMessage and loginTimeout report back.
 */
package com.tellevia.ui.view;

/**
 * What PassWordPresenter reads from and reports to its screen.
 */
public interface IPassWordView {
    String getOldPassword();

    String getPassword();

    String getRePassword();

    void showMessage(String msg);

    void loginTimeout();
}
