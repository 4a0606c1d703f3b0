/*
 * Login screen with two modes, username and password or phone and PIN, toggled by the shift view
 * and tracked in loginType. onCreate fills Config's device id and system version, builds the
 * presenter, and wires text watchers that show a clear icon while a field has text. Every click
 * arrives in onClick, which hands work to the presenter, and the ILoginView getters return the
 * current field texts. On success setToken saves the token and login name, starts MainActivity and
 * finishes both this screen and BeforeLoginActivity.
 */
package com.tellevia.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tellevia.global.BaseActivity;
import com.tellevia.global.Config;
import com.tellevia.global.TVApplication;
import com.tellevia.ui.presenter.LoginPresenter;
import com.tellevia.ui.view.ILoginView;
import com.tellevia.util.Session;
import com.tellevia.util.StringHandler;
import com.tellevia.widget.CountDownButton;

import java.util.Locale;

import net.beeway.report.R;

public class LoginActivity extends BaseActivity implements ILoginView {
	/**
	 * Most recently created instance, kept so finishLogin can close this screen from elsewhere;
	 * null until onCreate has run once.
	 */
	private static LoginActivity activity;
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
    @InjectView(R.id.tvLogin)
    TextView tvLogin;
    @InjectView(R.id.tvLogout)
    TextView tvLogout;
    @InjectView(R.id.tvShift)
    TextView tvShift;
    @InjectView(R.id.llLoginByPhone)
    LinearLayout llLoginByPhone;
    @InjectView(R.id.llLoginByUser)
    LinearLayout llLoginByUser;
    @InjectView(R.id.input_clear)
    ImageView input_clear;
    @InjectView(R.id.clear2)
    ImageView clear2;
    
    LoginPresenter presenter;
    long startTime;
    /**
     * 0 means username and password, 1 means phone and PIN; it is passed to presenter.login and
     * picks which field setToken stores.
     */
    int loginType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activity=this;
        // Must follow setContentView, because views are found in the inflated layout, and must
        // precede initListner and the tvLogout access, which need the fields.
        ButterKnife.inject(this);
        
        /** 获取当前手机的版本号; */  
    	String version = (String) Session.getSession().get("SYSTEM_VERSION_NAME");
        String vendor = Build.MANUFACTURER; //获取当前手机的品牌  
        // Lowercasing with Locale.ENGLISH keeps the match independent of the device language. On a
        // match the device id comes from the session and the version is a fixed tag; otherwise the
        // push service supplies the id.
        if (vendor.toLowerCase(Locale.ENGLISH).contains("huawei")) {
        	Config.DeviceID = (String) Session.getSession().get("huaweitoken");
        	Config.SYSTEM_VERSION = "huawei";
        }else{
        	StringBuilder builder = new StringBuilder();  
        	Config.DeviceID = TVApplication.getPushService().getDeviceId();
            // Keeps only the major version: "8.1.0" has its first dot at index 1, giving
            // "android8"; "9" has no dot and gives "android9". A null version makes append write
            // "null", giving "androidnull".
            if (!TextUtils.isEmpty(version) && version.length() > 0 && version.indexOf(".") > 0) {  
                builder.append("android").append(version.substring(0, version.indexOf(".")));  
            } else {  
            	builder.append("android").append(version);  
            }  
            Config.SYSTEM_VERSION = builder.toString();
        }
        
        
        presenter = new LoginPresenter(this);

        setTitle("登录");
        if (StringHandler.isEmpty(Config.Token)) {
            tvLogout.setVisibility(View.GONE);
        }
        activity=this;
        setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        initListner();
        
    }

	/**
	 * Each watcher shows its field's clear icon while the text is non-empty and hides it once
	 * emptied, for example after the clear icon sets the text to "".
	 */
	private void initListner() {
		etUsername.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.i("jsss","onTextChanged"+count);
				if(s.length() > 0){
					input_clear.setVisibility(View.VISIBLE);
				}else{
					input_clear.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});
		etPwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.i("jsss","onTextChanged"+count);
				if(s.length() > 0){
					clear2.setVisibility(View.VISIBLE);
				}else{
					clear2.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});
		
		
		
	}

    /**
     * Single handler for every view the injector gave a listener, chosen by view id.
     */
    @OnClick({R.id.tvLogin, R.id.tvPinSend,R.id.input_clear,R.id.clear2,R.id.tvLogout,R.id.tvShift,R.id.forget})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLogin:
                presenter.login(loginType);
                break;
            case R.id.tvPinSend:
                // Sends only when the presenter accepts the phone number and no countdown is
                // running; starting the countdown first makes further taps do nothing until it
                // ends.
                if (presenter.checkPhone() && tvPinSend.isFinish()) {
                    tvPinSend.start();
                    presenter.getPin(2);
                }
                break;
            case R.id.input_clear:
            	etUsername.setText("");
                break;
            case R.id.clear2:
            	etPwd.setText("");
                break;
            case R.id.tvLogout:
                presenter.logout();
                break;
            case R.id.tvShift:
                // The labels name the mode the next tap switches to: from 0 the phone block is
                // shown and loginType becomes 1, and from 1 the username block returns and it
                // becomes 0.
                if (loginType == 0) {
                    tvShift.setText("切换到密码登录");
                    llLoginByPhone.setVisibility(View.VISIBLE);
                    llLoginByUser.setVisibility(View.GONE);
                } else {
                    tvShift.setText("切换到手机号验证码登录");
                    llLoginByPhone.setVisibility(View.GONE);
                    llLoginByUser.setVisibility(View.VISIBLE);
                }
                loginType = loginType == 0 ? 1 : 0;
                break;
            case R.id.forget:
            	Intent mIntent = new Intent(this, ForgetPassWordActivity.class);
				startActivity(mIntent);
            	break;
        }
    }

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

    @Override
    public void setPin(String phoneNumber) {
    }

    /**
     * Called with the token from a successful login. The field the login was made with (the
     * username field, or the phone field in PIN mode) is saved under "phoneNumber".
     */
    @Override
    public void setToken(String token) {
        String phone = loginType == 0 ? getUsername() : getPhonenumber();
        // logoutSuccess clears these same keys, and PopupPushActivity reads "AccessToken" back to
        // decide whether to go straight to MainActivity.
        spt.putString("AccessToken", token);
        spt.putString("phoneNumber", phone);
        Log.i("aaaaa", "getPhonenumber===>" + phone);
        Config.Token = token;
        Config.PHONE = phone;
        // Starts MainActivity, then finishes BeforeLoginActivity and this screen, so neither stays
        // on the back stack.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        BeforeLoginActivity.finishLogin();
        finish();
    }

    @Override
    public void logoutSuccess() {
        // Undoes both halves of setToken, in storage and in Config.
        spt.putString("AccessToken", null);
        Config.Token = null;
        spt.putString("phoneNumber", null);
        Config.PHONE = null;
    }

    @Override
    public String getUsername() {
        return etUsername.getText().toString();
    }

    @Override
    public String getInvitationPin() {
        return null;
    }

    @Override
    public void checkPinSuccess() {

    }

    @Override
    public void actionSuccess() {

    }

    @Override
    public void showMessage(String msg) {
        // Concatenating with "" turns a null msg into the text "null" instead of passing null on.
        tt.showMessage("" + msg);
        if(StringHandler.isEmpty(Config.Token)){

        }
    }
    /**
     * Finishes the instance that onCreate recorded last; if no LoginActivity has been created yet,
     * activity is null and the call fails.
     */
    public static void finishLogin(){
    	activity.finish();
    }
    
}
