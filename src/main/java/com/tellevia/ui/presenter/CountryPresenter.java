/*
 * Presenter that sends country requests through a Retrofit client built once in the constructor
 * and returns results or error text to the ICountryView it was given. The requests fetch the
 * country list, fetch the encrypted info list, fetch the SOS list and set the chosen country. Each
 * public method builds a call from the Config token and device values, the "MODEL" entry in
 * Session and, where needed, the view's current country code, then enqueues it with one of the
 * callback fields. Each callback first checks for HTTP 200 versus other codes, then whether the
 * HttpBean holds a result or error code 100002, which triggers loginTimeout.
 */
package com.tellevia.ui.presenter;

import com.tellevia.global.Config;
import com.tellevia.global.HttpBean;
import com.tellevia.ui.bean.CountryList;
import com.tellevia.ui.bean.InfoList;
import com.tellevia.ui.bean.SosList;
import com.tellevia.ui.biz.ICountryBiz;
import com.tellevia.ui.view.ICountryView;
import com.tellevia.util.AESUtil;
import com.tellevia.util.ApiLogger;
import com.tellevia.util.ILog;
import com.tellevia.util.LogInterceptor;
import com.tellevia.util.RequestForm;
import com.tellevia.util.Session;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.GsonConverterFactory;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CountryPresenter {
	/**
	 * Shared by every presenter instance; SimpleDateFormat keeps mutable parse state, so every use
	 * below is wrapped in a synchronized block on this object.
	 */
	private static final SimpleDateFormat JSON_STRING_DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Retrofit-generated implementation of ICountryBiz, set once in the constructor; every request
	 * method goes through it.
	 */
	ICountryBiz countryBiz;
	ICountryView countryView;
	
	/**
	 * The base URL comes from the system property "tellevia.api", or the built-in default if it is
	 * unset, so setting that property before construction redirects every call. The OkHttp client
	 * carries a LogInterceptor set to Level.NONE, and responses are decoded with the custom Gson
	 * from getGson.
	 */
	public CountryPresenter(ICountryView countryView) {
		Gson gson = getGson();
		LogInterceptor logInterceptor = new LogInterceptor(new ApiLogger());
	    logInterceptor.setLevel(LogInterceptor.Level.NONE);
	    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logInterceptor).build();
		Retrofit retrofit = new Retrofit.Builder()
			    .baseUrl(System.getProperty("tellevia.api", "https://www.service.example/"))
			    .addConverterFactory(GsonConverterFactory.create(gson))
			    .client(client)
			    .build();
		
		// The callbacks read countryView only when a response arrives, which is after this
		// assignment.
		countryBiz = retrofit.create(ICountryBiz.class);
		this.countryView = countryView;
	}
	
	/**
	 * Asynchronous: this returns at once and the list reaches the view later through
	 * getCountriesCallback. Session must hold a "MODEL" entry; a non-String value fails the cast
	 * here.
	 */
	public void getCountries(){
		Call<HttpBean<CountryList>> call = countryBiz.getCountries(Config.Token,Config.DeviceID,"1.0",(String) Session.getSession().get("MODEL"),Config.SYSTEM_VERSION);
		call.enqueue(getCountriesCallback);
	}
	public void getInfoList(){
		// The result arrives as an AES-encrypted string typed as Object, hence HttpBean<Object>;
		// getInfoListByAesCallback decrypts and parses it. The country code is read from the view
		// when this method runs, not when the response arrives.
		Call<HttpBean<Object>> call = countryBiz.getInfoListByAES(Config.Token,Config.DeviceID,"1.0",(String) Session.getSession().get("MODEL"),Config.SYSTEM_VERSION,countryView.getCountryCode());
		call.enqueue(getInfoListByAesCallback);
	}
	/**
	 * Sends only the token and the country code, unlike the other requests, which also carry
	 * device, version, model and system version.
	 */
	public void getSosList(){
		Call<HttpBean<SosList>> call = countryBiz.getSosList(Config.Token, countryView.getCountryCode());
		call.enqueue(getSosListCallback);
	}
	
	/**
	 * Fills the shared RequestForm with the form fields, then getRequestData supplies the request
	 * body. The key "conturyCode" is sent exactly as spelled here.
	 */
	public void setCountry(){
		RequestForm.put("token", Config.Token);
		RequestForm.put("deviceId",Config.DeviceID);
		RequestForm.put("version","1.0");
		RequestForm.put("systemVersion",Config.SYSTEM_VERSION);
		RequestForm.put("model",(String) Session.getSession().get("MODEL"));
		RequestForm.put("conturyCode", countryView.getCountryCode());
		
		Call<HttpBean> call = countryBiz.setCountry(RequestForm.getRequestData());
		ILog.i("http", "setCountry====");
		call.enqueue(setCountryCallback);
	}
	
	/**
	 * On HTTP 200 there are three outcomes. A non-null result passes its code list to the view.
	 * Error code 100002 calls loginTimeout and then shows the expired-login message. Any other
	 * bean shows the server message. On a non-200 code the raw error body is shown, and if reading
	 * it throws, the exception message is shown instead.
	 */
	private  Callback<HttpBean<CountryList>> getCountriesCallback=new Callback<HttpBean<CountryList>>(){

		public void onResponse(Response<HttpBean<CountryList>> response) {
		
			if(response.code() == 200){
				HttpBean<CountryList> bean = response.body();
					
					if (bean.getResult()!=null) {
						ILog.e("Http","" + bean.getResult().toString());
						countryView.setCountries(bean.getResult().getCodeList());
					}else if(bean.getError_code()==100002){
						ILog.e("Http", "登录已过期，请重新登录");
						countryView.loginTimeout();
						countryView.showMessage("登录已过期，请重新登录");
					}else {
						ILog.e("Http", "未获得国家/地区信息");
						countryView.showMessage("" + bean.getMessage());
					}
				}else{
					try {
					String errorBody = response.errorBody().string();
					ILog.e("Http","getCountries :"+errorBody);
					countryView.showMessage("" + errorBody);
					} catch (Exception e) {
						ILog.e("Http","getCountries :"+e.getMessage());
						ILog.e(e);
						countryView.showMessage("getCountries :" + e.getMessage());
					}
				}
		}

		public void onFailure(Throwable t) {
			ILog.e("Http","getCountries :"+t.getMessage());
			ILog.e(t);
			countryView.showMessage("getCountries :" + t.getMessage());
		}
	};
	
	/**
	 * The result's toString is passed to AESUtil.decryptAES, and the plaintext is parsed into
	 * InfoList. That parse uses a default Gson, not the one from getGson, so the custom Date
	 * pattern does not apply here.
	 */
	private Callback<HttpBean<Object>> getInfoListByAesCallback = new Callback<HttpBean<Object>>(){

		@Override
		public void onResponse(Response<HttpBean<Object>> response) {
			if(response.code() == 200){
				HttpBean<Object> bean = response.body();
				 if (bean.getResult()!=null) {
					 Gson g = new Gson();
					 String aesReult = bean.getResult().toString();
					 String decreult = AESUtil.decryptAES(aesReult);
					 InfoList infoList = g.fromJson(decreult, InfoList.class);
					 
					 countryView.setInfoList(infoList);

				 }else if(bean.getError_code()==100002){
				 	ILog.e("Http", "登录已过期，请重新登录");
				 	countryView.loginTimeout();
				 	countryView.showMessage("登录已过期，请重新登录");
				 }else {
				 	ILog.e("Http", "未获得国家/地区信息");
				 	countryView.showMessage("" + bean.getMessage());
				 }
			}else{
				// This error path only shows messages to the view; it writes nothing to the log.
				try {
					countryView.showMessage("" + response.errorBody().string());
				} catch (Exception e) {
					countryView.showMessage("getInfoList :" + e.getMessage());
				}
			}
		}

		@Override
		public void onFailure(Throwable t) {
			ILog.e("Http","getInfoList :"+t.getMessage());
			ILog.e(t);
			countryView.showMessage("getInfoList :" + t.getMessage());
		}
	};
	
	/**
	 * Handles an InfoList that arrives already decoded, with no decryption step. It uses the same
	 * three-way split on result, error code 100002 and other errors.
	 */
	private  Callback<HttpBean<InfoList>> getInfoListCallback=new Callback<HttpBean<InfoList>>(){

		public void onResponse(Response<HttpBean<InfoList>> response) {
		
			if(response.code() == 200){
				HttpBean<InfoList> bean = response.body();
					 if (bean.getResult()!=null) {
									
									countryView.setInfoList(bean.getResult());
								}else if(bean.getError_code()==100002){
									ILog.e("Http", "登录已过期，请重新登录");
									countryView.loginTimeout();
									countryView.showMessage("登录已过期，请重新登录");
								}else {
									ILog.e("Http", "未获得国家/地区信息");
									countryView.showMessage("" + bean.getMessage());
								}
				}else{
					try {
						String errorBody = response.errorBody().string();
						ILog.e("Http","getInfoList :"+errorBody);
						countryView.showMessage("" + errorBody);
					} catch (Exception e) {
						ILog.e("Http","getInfoList :"+e.getMessage());
						ILog.e(e);
						countryView.showMessage("getInfoList :" + e.getMessage());
					}
				}
		}

		public void onFailure(Throwable t) {
			ILog.e("Http","getInfoList :"+t.getMessage());
			ILog.e(t);
			countryView.showMessage("getInfoList :" + t.getMessage());
		}
	};
	
	/**
	 * There is no 100002 check here: a null result for any reason, including an expired login,
	 * only shows the server message. On success the view gets the SOS entries, followed by a
	 * success message.
	 */
	private  Callback<HttpBean<SosList>> getSosListCallback=new Callback<HttpBean<SosList>>(){

		public void onResponse(Response<HttpBean<SosList>> response) {
		
			if(response.code() == 200){
				HttpBean<SosList> bean = response.body();
					 if (bean.getResult()!=null) {
									
									countryView.setSosList(bean.getResult().getInfoList());
									countryView.showMessage("获取国家/地区信报警息成功");
								}else {
									ILog.e("Http", "未获得国家/地区报警信息");
									countryView.showMessage("" + bean.getMessage());
								}
				}else{
					try {
						String errorBody = response.errorBody().string();
						ILog.e("Http","getSosList :"+errorBody);
						countryView.showMessage("" + errorBody);
					} catch (Exception e) {
						ILog.e("Http","getSosList :"+e.getMessage());
						ILog.e(e);
						countryView.showMessage("getSosList :" + e.getMessage());
					}
				}
		}

		public void onFailure(Throwable t) {
			ILog.e("Http","getSosList :"+t.getMessage());
			ILog.e(t);
			countryView.showMessage("getSosList :" + t.getMessage());
		}
	};
	
	/**
	 * On success this only logs the bean; the view is not notified. The view hears back only when
	 * the login has expired, the server returns an error or the call fails.
	 */
	private  Callback<HttpBean> setCountryCallback=new Callback<HttpBean>(){

		public void onResponse(Response<HttpBean> response) {
		
			if(response.code() == 200){
				HttpBean bean = response.body();
					 if (bean.getResult()!=null) {
									
						ILog.e("Http","" + bean.toString());
					}else if(bean.getError_code()==100002){
						ILog.e("Http", "登录已过期，请重新登录");
						countryView.loginTimeout();
						countryView.showMessage("登录已过期，请重新登录");
					}else {
						ILog.e("Http", "未能设置成功");
						countryView.showMessage("" + bean.getMessage());
					}
				}else{
					try {
						String errorBody = response.errorBody().string();
						ILog.e("Http","setCountry :"+errorBody);
						countryView.showMessage("" + errorBody);
					} catch (Exception e) {
						ILog.e("Http","setCountry :"+e.getMessage());
						ILog.e(e);
						countryView.showMessage("setCountry :" + e.getMessage());
					}
				}
		}

		public void onFailure(Throwable t) {
			ILog.e("Http","setCountry :"+t.getMessage());
			ILog.e(t);
			countryView.showMessage("setCountry :" + t.getMessage());
		}
	};
	
	/**
	 * Builds the Gson used by Retrofit. Fields marked final, transient or static are skipped in
	 * both directions, so, for example, a final field in a bean is never filled from JSON.
	 */
	private static Gson getGson(){
		return new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
            .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                @Override
                public Date deserialize(JsonElement json, Type typeOfT,
                    JsonDeserializationContext context) throws JsonParseException {

                	// A string that doesn't match "yyyy-MM-dd HH:mm:ss" raises ParseException,
                	// which is caught, so that field becomes null and the rest of the response
                	// still decodes.
                	Date date = null;
					try {
						synchronized (JSON_STRING_DATE) { date = JSON_STRING_DATE.parse(json.getAsString()); }
					} catch (ParseException e) {
					}
					return date;
                }
            }).create();
	}
}
