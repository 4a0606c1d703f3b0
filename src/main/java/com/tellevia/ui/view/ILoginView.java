/*
 * Five getters hand the form's fields to LoginPresenter, and the other methods take its replies.
 * showMessage and loginTimeout match BaseActivity's methods.
 */
package com.tellevia.ui.view;

/**
 * What LoginPresenter reads from and reports to its screen.
 */
public interface ILoginView {
    String getUsername();

    String getPhonenumber();

    String getPassword();

    String getPin();

    String getInvitationPin();

    void setPin(String phoneNumber);

    void setToken(String token);

    void logoutSuccess();

    void checkPinSuccess();

    void actionSuccess();

    void showMessage(String msg);

    void loginTimeout();
}
