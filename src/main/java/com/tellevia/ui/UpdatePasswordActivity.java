/*
 * Password change screen driven by PassWordPresenter. A tap on confirm asks the presenter to
 * validate and, only on success, to submit. The presenter reads the old, new and repeated
 * passwords through the IPassWordView getters. On loginTimeout the screen closes the main and
 * settings screens and opens the login screen.
 */
package com.tellevia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tellevia.global.BaseActivity;
import com.tellevia.ui.presenter.PassWordPresenter;
import com.tellevia.ui.view.IPassWordView;

import net.beeway.report.R;

public class UpdatePasswordActivity extends BaseActivity implements IPassWordView
{
    @InjectView(R.id.oldpass)
    EditText oldpass;
    @InjectView(R.id.etPwd)
    EditText etPwd;
    @InjectView(R.id.etRePwd)
    EditText etRePwd;

    PassWordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ButterKnife.inject(this);
        presenter = new PassWordPresenter(this);
        setTitle("修改密码");
        setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick({R.id.sure})
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.sure:
                // The update is skipped whenever the check returns false, so a rejected input
                // sends no request.
                if (presenter.checkUpdatePassWord()) {
                    presenter.updatePassWord();
                }
                break;
        }
    }

    @Override
    public void showMessage(String msg)
    {
        tt.showMessage(msg + "");
    }

    @Override
    public void loginTimeout()
    {
        // The other screens are closed first, then login is opened and this screen finishes, so
        // login ends up the only screen left of these.
        MainActivity.finishMain();
        SettingsActivity.finishSetting();
        Intent mIntent = new Intent(this, LoginActivity.class);
        startActivity(mIntent);
        finish();
    }

    @Override
    public String getOldPassword() {
        // An empty field yields an empty string, never null, for all three getters.
        return oldpass.getText().toString();
    }

    @Override
    public String getPassword()
    {
        return etPwd.getText().toString();
    }

    @Override
    public String getRePassword()
    {
        return etRePwd.getText().toString();
    }
}
