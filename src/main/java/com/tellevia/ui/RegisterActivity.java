/*
 * Runs the registration form, which collects an invitation code, username, phone, SMS code and a
 * password entered twice. The work goes to a LoginPresenter built with this activity, which
 * implements ILoginView. Every tap from the injected views lands in onClick, which switches on the
 * view id to register, request a code, toggle password visibility or the agreement checkbox, or
 * open WebViewActivity with a type extra. The ILoginView getters expose the form's contents, and
 * actionSuccess moves on to RegisterSuccessActivity.
 */
package com.tellevia.ui;

import android.content.Intent;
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
import com.tellevia.ui.presenter.LoginPresenter;
import com.tellevia.ui.view.ILoginView;
import com.tellevia.widget.CountDownButton;
import com.tellevia.widget.InviteNumInputView;

import net.beeway.report.R;

public class RegisterActivity extends BaseActivity implements ILoginView {

	@InjectView(R.id.tvRegister)TextView tvRegister;
	@InjectView(R.id.input_clear)ImageView input_clear;
	@InjectView(R.id.xieyi)ImageView xieyi;
	@InjectView(R.id.etInvitationPin)InviteNumInputView etInvitationPin;
	@InjectView(R.id.etUsername)EditText etUsername;
	@InjectView(R.id.etTelehone)EditText etTelehone;
	@InjectView(R.id.etPin)EditText etPin;
	@InjectView(R.id.tvPinSend)CountDownButton tvPinSend;
	@InjectView(R.id.etPwd)EditText etPwd;
	@InjectView(R.id.etRePwd)EditText etRePwd;
	@InjectView(R.id.input_yan)ImageView input_yan;
	@InjectView(R.id.input_yan2)ImageView input_yan2;
	
	
	/**
	 * Created in onCreate after injection; the register, send-code and check cases of onClick all
	 * go through it.
	 */
	LoginPresenter presenter;
	long startTime;
	/**
	 * Agreement starts accepted, so the register button works until the user toggles the checkbox
	 * off. The two visibility flags start false, so the first tap on either eye icon switches its
	 * field to plain text.
	 */
	boolean isAgreeXieyi=true;
	boolean input_yanVisible=false;
	boolean input_yan2Visible=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ButterKnife.inject(this);
		presenter = new LoginPresenter(this);
		setTitle("注册");
		setLeft(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});
		initListner();
	}

	@OnClick({ R.id.tvRegister, R.id.tvPinSend, R.id.tvCheck,R.id.input_clear
		,R.id.input_yan,R.id.input_yan2,R.id.xieyi_content,R.id.yinsi_content,R.id.xieyi }) 
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvRegister:
			// The agreement check comes first, so with the checkbox off no presenter validation or
			// request runs.
			if(!isAgreeXieyi){
				tt.showMessage("请先同意协议");
				return;
			}
			if (presenter.checkRegister()) {
				presenter.register();
			}
			break;
		case R.id.tvPinSend:
			// checkPhone runs first and short-circuits the test, so an invalid phone never starts
			// the countdown. Requiring isFinish means taps during a running countdown send
			// nothing.
			if (presenter.checkPhone() && tvPinSend.isFinish()) {
				tvPinSend.start();
				presenter.getPin(1);
			}
			break;
		case R.id.tvCheck:
			presenter.checkUserId();
			break;
		case R.id.input_clear:
			etTelehone.setText("");
			break;
		case R.id.input_yan:{
			if(input_yanVisible){
				input_yanVisible=false;
				input_yan.setImageResource(R.mipmap.pass_invisible);
				// Each branch flips the flag, the icon and the input type together, keeping the
				// icon in step with whether etPwd masks its text; the input_yan2 case does the
				// same for etRePwd.
				etPwd.setInputType(InputType.TYPE_CLASS_TEXT | 
				        InputType.TYPE_TEXT_VARIATION_PASSWORD); 
			}else{
				input_yanVisible=true;
				input_yan.setImageResource(R.mipmap.pass_visible);
				etPwd.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}
			}
			break;
		case R.id.input_yan2:{
			if(input_yan2Visible){
				input_yan2Visible=false;
				input_yan2.setImageResource(R.mipmap.pass_invisible);
				etRePwd.setInputType(InputType.TYPE_CLASS_TEXT | 
				        InputType.TYPE_TEXT_VARIATION_PASSWORD); 
			}else{
				input_yan2Visible=true;
				input_yan2.setImageResource(R.mipmap.pass_visible);
				etRePwd.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}
			}
			break;
		case R.id.xieyi:
			// The flag and icon toggle together; from the initial true, one tap gives false and
			// the unselected icon, and a second tap restores both.
			isAgreeXieyi=!isAgreeXieyi;
			if(isAgreeXieyi){
				xieyi.setImageResource(R.mipmap.ic_xieyi_selected);
			}else{
				xieyi.setImageResource(R.mipmap.ic_xieyi_unselected);
			}
			break;
		case R.id.xieyi_content:{
			Intent mIntent=new Intent(RegisterActivity.this, WebViewActivity.class);
			// The two links differ only in the "type" extra passed to WebViewActivity: "xieyi"
			// here, "yinsi" in the next case.
			mIntent.putExtra("type", "xieyi");
			startActivity(mIntent); 
			}
			break;
		case R.id.yinsi_content:{
			Intent yinsiIntent=new Intent(RegisterActivity.this, WebViewActivity.class);
			yinsiIntent.putExtra("type", "yinsi");
			startActivity(yinsiIntent); 
			}
			break;
		default:
			break;
		}
	}

	private void initListner(){
		// Keeps the clear button's visibility in step with the phone field on every edit,
		// including the setText("") from input_clear, which hides the button again.
		etTelehone.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.i("jsss","onTextChanged"+count);
				// show the clear button while the field holds any text
				if(s.length()>0){
					input_clear.setVisibility(View.VISIBLE);
				}else{
					input_clear.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
		});
	}
	@Override public String getPhonenumber() {
		return etTelehone.getText().toString();
	}

	/**
	 * Returns the password only when both fields are filled and equal. Otherwise it shows a
	 * message for the first failed check and returns an empty string; for example, "abc" and "abd"
	 * give the mismatch message and "". Callers must treat "" as meaning no valid password.
	 */
	@Override public String getPassword() {
		String pass="";
		if (TextUtils.isEmpty(etPwd.getText().toString())) {
			showMessage("请输入密码");
		}else if (TextUtils.isEmpty(etRePwd.getText().toString())) {
			showMessage("请输入确认密码");
		} else if (!etPwd.getText().toString()
				.equals(etRePwd.getText().toString())) {
			showMessage("请确保密码与确认密码一致");
		}else{
			pass=etPwd.getText().toString();
		}
		return pass;
	}

	@Override public String getPin() {
		return etPin.getText().toString();
	}

	@Override public String getUsername() {
		return etUsername.getText().toString();
	}

	@Override public String getInvitationPin() {
		// The invitation code comes from InviteNumInputView's getPasswordString rather than from
		// getText like the other fields.
		return etInvitationPin.getPasswordString();
	}

	/**
	 * Apart from actionSuccess and showMessage, the ILoginView callbacks do nothing on this
	 * screen.
	 */
	@Override public void setToken(String newToken) {
	}

	@Override public void logoutSuccess() {
	}

	@Override
	public void checkPinSuccess() {
		
	}

	/**
	 * Finishing after starting the success screen removes the form from the back stack, so
	 * pressing back there does not return to it.
	 */
	@Override public void actionSuccess() {
		Intent mIntent = new Intent(this, RegisterSuccessActivity.class);
		startActivity(mIntent);
		finish();
	}

	@Override public void setPin(String phoneNumber) {
	}

	@Override public void showMessage(String msg) {
		// Concatenating with "" turns a null msg into the text "null" rather than passing null on.
		tt.showMessage("" + msg);
	}
}
