/*
 * Runs a multi-step phone number change. The user first confirms a code for the current number,
 * then enters a new number and confirms the code for it, and then the new number is saved. The
 * status field holds the step. It goes from 0 to 1 on the first tap of tvChange, from 1 to 2 in
 * checkPinSuccess and from 2 to 3 in setPin. Both the button handler and these callbacks branch on
 * it to show and hide each step's layout blocks. The activity is the view side of LoginPresenter:
 * its getters expose the inputs and its callbacks move the flow on, so taps and callbacks must
 * come in that order.
 */
package com.tellevia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tellevia.global.BaseActivity;
import com.tellevia.global.Config;
import com.tellevia.ui.presenter.LoginPresenter;
import com.tellevia.ui.view.ILoginView;
import com.tellevia.widget.CountDownButton;
import com.tellevia.widget.InviteNumInputView;

import net.beeway.report.R;

public class ChangePhoneActivity extends BaseActivity implements ILoginView {
    /**
     * Created in onCreate with this activity as its view, and null before then.
     */
    LoginPresenter presenter;
    @InjectView(R.id.tvChange)
    TextView tvChange;
    @InjectView(R.id.oldPhone)
    TextView oldPhone;
    @InjectView(R.id.oldPhone2)
    TextView oldPhone2;
    @InjectView(R.id.layout_1)
    LinearLayout layout_1;
    @InjectView(R.id.layout_2)
    LinearLayout layout_2;
    @InjectView(R.id.layout_3)
    LinearLayout layout_3;
    @InjectView(R.id.layout_10)
    LinearLayout layout_10;
    @InjectView(R.id.tvoldPhone)
    TextView tvoldPhone;
    @InjectView(R.id.etoldInvitationPin)
    InviteNumInputView etoldInvitationPin;
    @InjectView(R.id.etTelehone)
    EditText etTelehone;
    @InjectView(R.id.etInvitationPin)
    InviteNumInputView etPin;
    @InjectView(R.id.tvPinSend)
    CountDownButton tvPinSend;
    @InjectView(R.id.rlPhone)
    RelativeLayout rlPhone;


    @InjectView(R.id.rlCode)
    RelativeLayout rlCode;
    @InjectView(R.id.tvCheck)
    TextView tvCheck;
    @InjectView(R.id.tvPinInfo)
    TextView tvPinInfo;


    /**
     * Captured when the new-number code is requested. This is the value saved on success, not
     * whatever the phone field holds at that moment.
     */
    String newPhone;
    // Step of the change flow: 0 start, 1 verifying old phone, 2 entering new phone, 3 verifying new phone
    int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_change_phone);
        ButterKnife.inject(this);
        presenter = new LoginPresenter(this);

        setTitle("更换手机号");
        setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Step 0 shows the current-number block and the tvChange button that starts the flow.
        layout_1.setVisibility(View.VISIBLE);
        tvChange.setVisibility(View.VISIBLE);
        // Falls back to the number kept in preferences when Config.PHONE is unset.
        if (Config.PHONE == null) {
            Config.PHONE = spt.getString("phoneNumber", "");
        }
        // Masks characters four to seven, so "13812345678" becomes "138****5678". Numbers of seven
        // characters or fewer are not shown, and the three labels keep their layout text.
        if (Config.PHONE != null && Config.PHONE.length() > 7) {
            String maskedPhone = Config.PHONE.substring(0, 3) + "****" + Config.PHONE.substring(7);
            oldPhone.setText(maskedPhone);
            tvoldPhone.setText(maskedPhone);
            oldPhone2.setText("当前手机号：" + maskedPhone);
        }
    }

    @OnClick({R.id.tvChange, R.id.tvPinSend,
            R.id.tvCheck,
            R.id.tvoldCheck})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvChange:
                // Step 0 to 1 swaps in the old-number code entry (layout_10), shows the verify
                // button and hides resend, then calls presenter.getPin(4).
                if (status == 0) {
                    layout_1.setVisibility(View.GONE);
                    layout_10.setVisibility(View.VISIBLE);

                    layout_2.setVisibility(View.GONE);
                    layout_3.setVisibility(View.GONE);
                    rlCode.setVisibility(View.VISIBLE);
                    tvCheck.setVisibility(View.VISIBLE);
                    tvPinSend.setVisibility(View.GONE);

                    tvChange.setVisibility(View.GONE);

                    status = 1;
                    presenter.getPin(4);
                } else if (status == 2) {
                    newPhone = getPhonenumber();
                    if (presenter.checkPhone()){
                        presenter.getPin(1);
                        tvPinInfo.setText(getPhonenumber());
                    }
                }
                break;
            case R.id.tvPinSend:
                // Resending is allowed only once the new phone is in play, and only after the
                // countdown has finished. The countdown starts before the request so that a second
                // tap is refused. Like tvChange, it keeps the number the code is sent to.
                if ((status == 2 || status == 3) && tvPinSend.isFinish()) {
                    tvPinSend.start();
                    newPhone = getPhonenumber();
                    presenter.getPin(1);
                    tvPinInfo.setText(getPhonenumber());
                }
                break;

            case R.id.tvoldCheck:
                // In step 1 this verifies the old-number code the same way tvCheck does. In step 2
                // it submits the change when the new code field holds exactly four characters.
                Log.i("lzj", "status===>" + status);
                if (status == 1) {
                    presenter.checkPin();
                } else if (status == 2) {
                    if (!TextUtils.isEmpty(etPin.getText()) && etPin.getText().length() == 4) {
                        tvChange.setText("正在验证新手机号……");
                        presenter.changePhone();
                    } else {
                        tt.showMessage("请输入4位验证码");
                    }
                }
                break;
            // tvCheck verifies the old-number code in step 1 and submits the change in step 3.
            // While the request runs, tvChange's label shows progress.
            case R.id.tvCheck:
                Log.i("lzj", "status===>" + status + "===etPin.getText()===>" + etPin.getText());
                if (status == 1) {
                    presenter.checkPin();
                } else if (status == 3) {
                    if (!TextUtils.isEmpty(etPin.getText()) && etPin.getText().length() == 4) {
                        tvChange.setText("正在验证新手机号……");
                        presenter.changePhone();
                    } else {
                        tt.showMessage("请输入4位验证码");
                    }
                }
                break;
        }
    }

    /**
     * Returns the new-number field text as typed, untrimmed; the log line does not affect the
     * result.
     */
    @Override
    public String getPhonenumber() {
        Log.i("lzj", "status===>" + status);
        return etTelehone.getText().toString();
    }

    @Override
    public String getPassword() {
        return null;
    }

    /**
     * Picks the code field by step: the old-number field in step 1 and the new-number field in
     * every other step.
     */
    @Override
    public String getPin() {
        if (status == 1) {
            return etoldInvitationPin.getText().toString();
        } else {
            return etPin.getText().toString();
        }
    }

    /**
     * Reacts to a code request by step. In step 1 it shows the given number on the current-number
     * label. In step 2 it moves to step 3 and shows the new-code block with the resend button. In
     * step 3, after a resend, it only sets that layout again.
     */
    @Override
    public void setPin(String phoneNumber) {
        Log.i("lzj", "status==>" + status);
        if (status == 1) {

            oldPhone2.setText("当前手机号：" + phoneNumber);

        } else if (status == 2) {
            status = 3;
            layout_1.setVisibility(View.GONE);
            layout_2.setVisibility(View.GONE);
            layout_3.setVisibility(View.VISIBLE);

            rlCode.setVisibility(View.VISIBLE);
            tvCheck.setVisibility(View.VISIBLE);
            tvPinSend.setVisibility(View.VISIBLE);
            tvChange.setVisibility(View.GONE);
        } else if (status == 3) {
            tvChange.setVisibility(View.GONE);
            layout_1.setVisibility(View.GONE);
            layout_2.setVisibility(View.GONE);
            layout_3.setVisibility(View.VISIBLE);
            layout_10.setVisibility(View.GONE);
            tvChange.setVisibility(View.GONE);
        }
    }

    @Override
    public void setToken(String Token) {

    }

    @Override
    public void logoutSuccess() {

    }

    @Override
    public String getUsername() {
        return null;
    }

    @Override
    public String getInvitationPin() {
        return null;
    }

    /**
     * Success in step 1 opens the new-number entry, clears etPin and moves to step 2. Success in
     * step 3 saves newPhone to preferences and Config.PHONE and closes the screen. In any other
     * step nothing happens.
     */
    @Override
    public void checkPinSuccess() {
        Log.i("lzj", "checkPinSuccess===" + status);
        if (status == 1) {
            rlPhone.setVisibility(View.VISIBLE);
            tvPinSend.setVisibility(View.VISIBLE);

            layout_1.setVisibility(View.GONE);
            layout_2.setVisibility(View.VISIBLE);
            layout_3.setVisibility(View.GONE);


            layout_10.setVisibility(View.GONE);
            tvChange.setVisibility(View.VISIBLE);
            etPin.setText("");
            status = 2;

        } else if (status == 3) {
            tt.showMessage("更换手机号成功");
            spt.putString("phoneNumber", newPhone);
            Config.PHONE = newPhone;
            finish();
        }
    }

    @Override
    public void showMessage(String message) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // on.
        tt.showMessage("" + message);
    }

    @Override
    public void actionSuccess() {

    }

    /**
     * Clears the stored token and phone number from both preferences and Config, then replaces
     * this screen with the login screen.
     */
    @Override
    public void loginTimeout() {
        spt.putString("AccessToken", null);
        Config.Token = null;
        spt.putString("phoneNumber", null);
        Config.PHONE = null;

        Intent mIntent = new Intent(this, LoginActivity.class);
        startActivity(mIntent);
        finish();
    }

}
