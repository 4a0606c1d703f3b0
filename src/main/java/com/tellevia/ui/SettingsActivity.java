/*
 * Shows the account settings screen. onResume fills in a masked phone number and a country name
 * from Config, reading them through spt when unset. onClick opens the country picker, password
 * change, phone change or an info page, or asks the LoginPresenter to log out. The presenter's
 * logoutSuccess callback clears the saved token and phone and returns to LoginActivity. A static
 * reference to the live instance lets finishSetting close this screen from elsewhere.
 */
package com.tellevia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tellevia.global.BaseActivity;
import com.tellevia.global.Config;
import com.tellevia.ui.countries.ContactsActivity;
import com.tellevia.ui.presenter.LoginPresenter;
import com.tellevia.ui.view.ILoginView;

import net.beeway.report.R;

public class SettingsActivity extends BaseActivity implements ILoginView {

	@InjectView(R.id.layout_xhc)RelativeLayout layout_xhc;
	@InjectView(R.id.phone)TextView phone;
	@InjectView(R.id.loveCountry)TextView loveCountry;
	LoginPresenter presenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		ButterKnife.inject(this);
		presenter = new LoginPresenter(this);
		setTitle("设置");
		// Records this instance for finishSetting; onDestroy clears the reference again.
		activity = this;
		setLeft(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refilled on every resume, so current values of these Config fields show when the user
		// comes back from the screens opened below.
		if(Config.PHONE==null){
			Config.PHONE=spt.getString("phoneNumber","");
		}
		if(Config.PHONE!=null&&Config.PHONE.length()>7){
			// Keeps the first three characters and everything from index 7 on, so "12345678901"
			// becomes "123****8901". The length check requires at least 8 characters; a shorter
			// value leaves the label unchanged.
			String phoneText=Config.PHONE.substring(0, 3)+"****"+Config.PHONE.substring(7);
			phone.setText(phoneText); 
		}
		if(Config.LOVE_COUNTRY_Name==null){
			Config.LOVE_COUNTRY_Name=spt.getString("loveCountryName","");
		}
		if(Config.LOVE_COUNTRY_Name!=null){
			loveCountry.setText(Config.LOVE_COUNTRY_Name);
		}
	}

	@OnClick({ R.id.tvLogout ,R.id.layout_xhc,R.id.layout_changepsd,
		R.id.layout_bindphone,R.id.layout_about}) 
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvLogout:
			presenter.logout();
			break;
		case R.id.layout_xhc:{
			Intent mIntent=new Intent(SettingsActivity.this, ContactsActivity.class);
			mIntent.putExtra("type", "loveCountry");
			startActivity(mIntent); 
			}
			break;
		case R.id.layout_changepsd:{
			Intent mUpdateIntent=new Intent(SettingsActivity.this, UpdatePasswordActivity.class);
			startActivity(mUpdateIntent); 
		}
			break; 
		case R.id.layout_bindphone:{
			Intent changePhoneIntent=new Intent(SettingsActivity.this, ChangePhoneActivity.class);
			startActivity(changePhoneIntent); 
			}
			break;
		case R.id.layout_about:{
			Intent texteIntent=new Intent(SettingsActivity.this, WebViewActivity.class);
			texteIntent.putExtra("type", "xieyi");
			startActivity(texteIntent); 
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The getters return null because this screen has no form fields; here the presenter is used
	 * only for logout.
	 */
	@Override public String getPhonenumber() {
		return null;
	}

	@Override public String getPassword() {
		return null;
	}

	@Override public String getPin() {
		return null;
	}

	@Override public String getUsername() {
		return null;
	}

	@Override public String getInvitationPin() {
		return null;
	}

	@Override public void setToken(String newToken) {

	}

	@Override public void logoutSuccess() {
		// Token and phone are cleared in both spt and Config before LoginActivity starts, so the
		// next login begins with neither held in Config.
		MainActivity.finishMain();
		spt.putString("AccessToken", null);
		Config.Token = null;
		spt.putString("phoneNumber",null);
		Config.PHONE=null;
		Intent mIntent = new Intent(this, LoginActivity.class);
		startActivity(mIntent);
		finish();
	}

	@Override
	public void checkPinSuccess() {
	}

	@Override
	public void actionSuccess() {
		
		
	}

	@Override public void setPin(String phoneNumber) {
	}

	@Override public void showMessage(String msg) {
		tt.showMessage("" + msg);
	}
	
	private static SettingsActivity activity;

	@Override
	protected void onDestroy() {
		// The static reference is cleared only if it still points at this instance, so destroying
		// an older instance does not erase a newer one's entry.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	/**
	 * Does nothing when no instance is recorded.
	 */
	public static void finishSetting() {
		if (activity != null) {
			activity.finish();
		}
	}
}
