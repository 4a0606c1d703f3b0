/*
 * Lets a user reset a forgotten password by entering a username, a phone number, a pin and the new
 * password twice. The work is delegated to a LoginPresenter built with this activity as its
 * ILoginView. The presenter can read the form through the getters, which return the fields'
 * current text, and it can report back through showMessage, actionSuccess and loginTimeout.
 * onClick dispatches by view id to checking the username, sending a pin, clearing the phone field,
 * toggling either password mask, or submitting.
 */
package com.tellevia.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tellevia.global.BaseActivity;
import com.tellevia.global.Config;
import com.tellevia.ui.presenter.LoginPresenter;
import com.tellevia.ui.view.ILoginView;
import com.tellevia.widget.CountDownButton;

import net.beeway.report.R;

public class ForgetPassWordActivity extends BaseActivity implements ILoginView {
    @InjectView(R.id.etUsername)
    EditText etUsername;
    @InjectView(R.id.etTelehone)
    EditText etTelehone;
    @InjectView(R.id.etPin)
    EditText etPin;
    @InjectView(R.id.tvPinSend)
    CountDownButton tvPinSend;
    @InjectView(R.id.etPwd)
    EditText etPwd;
    @InjectView(R.id.etRePwd)
    EditText etRePwd;
    @InjectView(R.id.tvRegister)
    TextView tvRegister;
    @InjectView(R.id.input_clear)
    ImageView input_clear;
    @InjectView(R.id.input_yan)
    ImageView input_yan;
    @InjectView(R.id.input_yan2)
    ImageView input_yan2;
    LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.inject(this);
        // Created after inject, so any field read through the getters finds bound views.
        presenter = new LoginPresenter(this);
        setTitle("忘记密码");
        setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initListner();
    }

    @OnClick({R.id.tvRegister, R.id.tvCheck, R.id.tvPinSend, R.id.input_clear, R.id.input_yan, R.id.input_yan2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCheck:
                /*检测用户名是否存在*/
                presenter.checkUserId();
                break;
            case R.id.tvPinSend:
                // The countdown starts and getPin(3) is called only when checkPhone passes and the
                // previous countdown has finished; checkPhone is evaluated first, so it still runs
                // while a countdown is active.
                if (presenter.checkPhone() && tvPinSend.isFinish()) {
                    tvPinSend.start();
                    presenter.getPin(3);
                }
                break;
            case R.id.input_clear:
                etTelehone.setText("");
                break;
            case R.id.input_yan:
                // input_yanVisible starts false, so the first tap unmasks etPwd and shows the
                // pass_visible icon, and the next tap masks it again. TYPE_CLASS_TEXT is combined
                // with the variation because a variation alone carries no input class.
                if (input_yanVisible) {
                    input_yanVisible = false;
                    input_yan.setImageResource(R.mipmap.pass_invisible);
                    etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                } else {
                    input_yanVisible = true;
                    input_yan.setImageResource(R.mipmap.pass_visible);
                    etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                }
                break;
            case R.id.input_yan2:
                // Same toggle for the confirmation field, with its own flag so the two fields are
                // masked independently.
                if (input_yan2Visible) {
                    input_yan2Visible = false;
                    input_yan2.setImageResource(R.mipmap.pass_invisible);
                    etRePwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                } else {
                    input_yan2Visible = true;
                    input_yan2.setImageResource(R.mipmap.pass_visible);
                    etRePwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                }
                break;

            case R.id.tvRegister:
                // Only the first failing check is reported; checkForgetPassWord shows its own.
                // forgetPassWord runs only when that check passes and the confirmation is
                // non-empty and equals the password.
                if (!presenter.checkForgetPassWord()) {
                    return;
                } else if (TextUtils.isEmpty(etRePwd.getText().toString())) {
                    showMessage("请输入确认密码");
                } else if (!etPwd.getText().toString().equals(etRePwd.getText().toString())) {
                    showMessage("请确保密码与确认密码一致");
                } else {
                    presenter.forgetPassWord();
                }
                break;
        }
    }

    /**
     * Shows the clear button while the phone field has text and hides it with GONE once the field
     * is empty, including when input_clear itself empties it.
     */
    private void initListner() {
        etTelehone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("jsss", "onTextChanged" + count);
                if (s.length() > 0) {
                    input_clear.setVisibility(View.VISIBLE);
                } else {
                    input_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Each getter reads its field at call time, so whoever calls it sees the latest input.
     */
    @Override
    public String getPhonenumber() {
        return etTelehone.getText().toString();
    }


    @Override
    public String getPassword() {
        return etPwd.getText().toString();
    }

    @Override
    public String getPin() {
        return etPin.getText().toString();
    }

    /**
     * This screen ignores the pin, token, logout and pin-check callbacks; they do nothing.
     */
    @Override
    public void setPin(String phoneNumber) {

    }

    @Override
    public String getUsername() {
        return etUsername.getText().toString();
    }

    /**
     * This form has no invitation field, so an empty string is returned.
     */
    @Override
    public String getInvitationPin() {
        return "";
    }


    @Override
    public void setToken(String token) {

    }

    @Override
    public void logoutSuccess() {

    }

    @Override
    public void checkPinSuccess() {

    }

    /**
     * On success the screen closes and the user is back on the previous one.
     */
    @Override
    public void actionSuccess() {
        finish();
    }


    /**
     * Concatenating with "" turns a null msg into the text "null" rather than passing null on.
     */
    @Override
    public void showMessage(String msg) {
        tt.showMessage("" + msg);
    }

    /**
     * Clears the token and phone number in spt and Config, then only closes this screen, without
     * opening the login screen.
     */
    @Override
    public void loginTimeout() {
        spt.putString("AccessToken", null);
        Config.Token = null;
        spt.putString("phoneNumber", null);
        Config.PHONE = null;
        finish();
    }

    /**
     * Mask state for etPwd; false means the next tap on input_yan will unmask the field.
     */
    boolean input_yanVisible = false;

    /**
     * Mask state for etRePwd, toggled by input_yan2 in the same way.
     */
    boolean input_yan2Visible = false;
}
