/*
 * Builds a Retrofit client for the settings API and offers five asynchronous requests: read the
 * config, read the followed country, set the country, upload the location and fetch the SOS list.
 * Request parameters come from Config, the Session's "MODEL" entry and the ISettingView. Each
 * request is handed a callback stored in a field, and every callback reports back to that same
 * view. Each callback parses a reply only on HTTP 200. There, a usable result counts as success,
 * error code 100002 calls loginTimeout and shows a message, and other codes are logged. Non-200
 * replies are read from the error body, and transport errors reach onFailure.
 */
package com.tellevia.ui.presenter;

import com.tellevia.global.Config;
import com.tellevia.global.HttpBean;
import com.tellevia.ui.bean.SosList;
import com.tellevia.ui.biz.ISettingBiz;
import com.tellevia.ui.view.ISettingView;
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
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.GsonConverterFactory;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SettingPresenter {
    /**
     * Retrofit proxy built in the constructor; every request method goes through it, so it must
     * exist before any call.
     */
    ISettingBiz settingBiz;
    /**
     * Used both ways: read for the country code and location, and written to by every callback
     * with results, messages or loginTimeout.
     */
    ISettingView settingView;

    /**
     * Everything is set up here, so the presenter is ready to send requests as soon as it is
     * built.
     */
    public SettingPresenter(ISettingView settingView) {
        Gson gson = getGson();
        LogInterceptor mLoggingInterceptor = new LogInterceptor(new ApiLogger());
        mLoggingInterceptor.setLevel(LogInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(mLoggingInterceptor).build();
        // A "tellevia.api" system property, if set, replaces the default base URL; Retrofit
        // requires the base URL to end with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("tellevia.api", "https://www.settings-api.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        // The Retrofit client and Gson instance are not kept in fields; only this proxy holds on
        // to them.
        settingBiz = retrofit.create(ISettingBiz.class);
        this.settingView = settingView;

    }

    /**
     * Sends its parameters as separate arguments, not through RequestForm; the reply map goes to
     * settingView.setConfig.
     */
    public void getConfig() {
        Call<HttpBean<Map<String, String>>> call = settingBiz.getConfig(Config.Token,
                Config.DeviceID, "1.0", (String) Session.getSession().get("MODEL"), Config.SYSTEM_VERSION);
        call.enqueue(getConfigCallback);
    }

    /**
     * Same parameters as getConfig; only the endpoint and the callback that receives the map
     * differ.
     */
    public void followCountry() {
        Call<HttpBean<Map<String, String>>> call = settingBiz.followCountry(Config.Token,
                Config.DeviceID, "1.0", (String) Session.getSession().get("MODEL"), Config.SYSTEM_VERSION);
        call.enqueue(followCountryCallback);
    }

    /**
     * Fills the shared static RequestForm and sends whatever getRequestData returns, so the
     * country code is read from the view at call time.
     */
    public void setCountry() {
        RequestForm.put("token", Config.Token);
        RequestForm.put("deviceId", Config.DeviceID);
        RequestForm.put("version", "1.0");
        RequestForm.put("systemVersion", Config.SYSTEM_VERSION);
        RequestForm.put("model", (String) Session.getSession().get("MODEL"));
        RequestForm.put("conturyCode", settingView.getCountryCode());
        Call<HttpBean> call = settingBiz.setCountry(RequestForm.getRequestData());
        call.enqueue(setCountryCallback);
    }

    /**
     * Built the same way as setCountry, but with the view's location string in place of the
     * country code.
     */
    public void setLocation() {
        RequestForm.put("token", Config.Token);
        RequestForm.put("deviceId", Config.DeviceID);
        RequestForm.put("version", "1.0");
        RequestForm.put("systemVersion", Config.SYSTEM_VERSION);
        RequestForm.put("model", (String) Session.getSession().get("MODEL"));
        RequestForm.put("locationInfo", settingView.getLocation());
        Call<HttpBean> call = settingBiz.setLocation(RequestForm.getRequestData());
        call.enqueue(setLocationCallback);
    }

    /**
     * Unlike the other requests, only the token and the country code are sent.
     */
    public void getSosList() {
        Call<HttpBean<SosList>> call = settingBiz.getSosList(Config.Token,
                settingView.getCountryCode());
        call.enqueue(getSosListCallback);
    }


    /**
     * Shared by every Gson instance this class builds. SimpleDateFormat is not thread-safe, so
     * each parse locks on it.
     */
    private static final SimpleDateFormat JSON_STRING_DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Final, transient and static fields are skipped when mapping JSON. Date fields are parsed
     * from strings in the pattern above.
     */
    private static Gson getGson() {
        return new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                    @Override
                    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        Date date = null;
                        try {
                            // A string that does not match the pattern throws ParseException,
                            // which is swallowed.
                            synchronized (JSON_STRING_DATE) { date = JSON_STRING_DATE.parse(json.getAsString()); }
                        } catch (ParseException e) {
                        }
                        // Null whenever parsing failed, so a bad date value becomes a null field
                        // instead of failing the whole response.
                        return date;
                    }
                })
                .create();
    }

    /**
     * The only callback that requires error code 0 as well as a non-null result before it hands
     * data to the view.
     */
    private Callback<HttpBean<SosList>> getSosListCallback = new Callback<HttpBean<SosList>>() {
        @Override
        public void onResponse(Response<HttpBean<SosList>> response) {
            // Any other status takes the error-body branch; for example, 201 or 204 is treated as
            // an error, not as a parsed reply.
            if (response.code() == 200) {
                HttpBean<SosList> httpBean = response.body();
                if (httpBean.getResult() != null && httpBean.getError_code() == 0) {
                    ILog.e("Http", "" + httpBean.getResult().toString());
                    // Passes only the info list, not the whole SosList object.
                    settingView.setSosList(httpBean.getResult().getInfoList());
                } else if (httpBean.getError_code() == 100002) {
                    ILog.e("Http", "验证码过期");
                    settingView.loginTimeout();
                    settingView.showMessage("登录已过期，请重新登录");
                } else {
                    ILog.e("Http", "未获得国家/地区报警信息");
                }
            } else {
                // If reading the error body fails, the exception message is shown instead of the
                // body.
                try {
                    String errorBody = response.errorBody().string();
                    ILog.e("Http", "getSosList :" + errorBody);
                    settingView.showMessage("" + errorBody);
                } catch (Exception exp) {
                    ILog.e("Http", "getSosList :" + exp.getMessage());
                    ILog.e(exp);
                    settingView.showMessage("getSosList :" + exp.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            ILog.e("Http", "getSosList :" + t.getMessage());
            ILog.e(t);
            settingView.showMessage("getSosList :" + t.getMessage());
        }
    };

    /**
     * A non-null result counts as success whatever the error code is; error code 100002 is checked
     * only when the result is null.
     */
    private Callback<HttpBean<Map<String, String>>> getConfigCallback
            = new Callback<HttpBean<Map<String, String>>>() {
        @Override
        public void onResponse(Response<HttpBean<Map<String, String>>> response) {
            if (response.code() == 200) {
                HttpBean<Map<String, String>> httpBean = response.body();
                // The whole map goes to setConfig unchanged.
                if (httpBean.getResult() != null) {
                    ILog.e("Http", "" + httpBean.getResult().toString());
                    settingView.setConfig(httpBean.getResult());
                } else if (httpBean.getError_code() == 100002) {
                    ILog.e("Http", "登录已过期，请重新登录");
                    settingView.loginTimeout();
                    settingView.showMessage("登录已过期，请重新登录");
                } else {
                    ILog.e("Http", "未获得系统配置信息");
                }
            } else {
                try {
                    String errorBody = response.errorBody().string();
                    ILog.e("Http", "getConfig :" + errorBody);
                    settingView.showMessage("" + errorBody);
                } catch (Exception exp) {
                    ILog.e("Http", "getConfig :" + exp.getMessage());
                    ILog.e(exp);
                    settingView.showMessage("getConfig :" + exp.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            ILog.e("Http", "getConfig :" + t.getMessage());
            ILog.e(t);
            settingView.showMessage("getConfig :" + t.getMessage());
        }
    };
    /**
     * Same branch layout as getConfigCallback, but results go to setFollowCountry.
     */
    private Callback<HttpBean<Map<String, String>>> followCountryCallback
            = new Callback<HttpBean<Map<String, String>>>() {
        @Override
        public void onResponse(Response<HttpBean<Map<String, String>>> response) {
            if (response.code() == 200) {
                HttpBean<Map<String, String>> httpBean = response.body();
                // The map is passed unchanged; the view decides how to read it.
                if (httpBean.getResult() != null) {
                    ILog.e("Http", "" + httpBean.getResult().toString());
                    settingView.setFollowCountry(httpBean.getResult());
                } else if (httpBean.getError_code() == 100002) {
                    ILog.e("Http", "登录已过期，请重新登录");
                    settingView.loginTimeout();
                    settingView.showMessage("登录已过期，请重新登录");
                } else {
                    ILog.e("Http", "未获得关注的国家/地区信息");
                }
            } else {
                try {
                    String errorBody = response.errorBody().string();
                    ILog.e("Http", "followCountry :" + errorBody);
                    settingView.showMessage("" + errorBody);
                } catch (Exception exp) {
                    ILog.e("Http", "followCountry :" + exp.getMessage());
                    ILog.e(exp);
                    settingView.showMessage("followCountry :" + exp.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            ILog.e("Http", "followCountry :" + t.getMessage());
            ILog.e(t);
            settingView.showMessage("followCountry :" + t.getMessage());
        }
    };

    /**
     * Raw HttpBean type: the result is only checked for null and never read.
     */
    private Callback<HttpBean> setCountryCallback = new Callback<HttpBean>() {
        @Override
        public void onResponse(Response<HttpBean> response) {
            if (response.code() == 200) {
                HttpBean httpBean = response.body();
                if (httpBean.getResult() != null) {
                    // success needs no further handling
                } else if (httpBean.getError_code() == 100002) {
                    ILog.e("Http", "登录已过期，请重新登录");
                    settingView.loginTimeout();
                    settingView.showMessage("登录已过期，请重新登录");
                } else {
                    // Unlike the fetch callbacks, a failed update shows the server's message to
                    // the user.
                    ILog.e("Http", "未能设置成功");
                    settingView.showMessage("" + httpBean.getMessage());
                }
            } else {
                try {
                    String errorBody = response.errorBody().string();
                    ILog.e("Http", "setCountry :" + errorBody);
                    settingView.showMessage("" + errorBody);
                } catch (Exception exp) {
                    ILog.e("Http", "setCountry :" + exp.getMessage());
                    ILog.e(exp);
                    settingView.showMessage("setCountry :" + exp.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            ILog.e("Http", "setCountry :" + t.getMessage());
            ILog.e(t);
            settingView.showMessage("setCountry :" + t.getMessage());
        }
    };
    /**
     * Nothing reaches the view on success, and for non-200 replies the error body is only logged.
     */
    private Callback<HttpBean> setLocationCallback = new Callback<HttpBean>() {
        @Override
        public void onResponse(Response<HttpBean> response) {
            // Only status 200 reaches the result checks below.
            if (response.code() == 200) {
                HttpBean httpBean = response.body();
                if (httpBean.getResult() != null) {
                    ILog.e("Http", "" + httpBean.toString());
                } else if (httpBean.getError_code() == 100002) {
                    ILog.e("Http", "登录已过期，请重新登录");
                    settingView.loginTimeout();
                    settingView.showMessage("登录已过期，请重新登录");
                } else {
                    ILog.e("Http", "地址未能上传成功");
                }
            } else {
                try {
                    // settingView.showMessage is called only if reading the error body throws.
                    ILog.e("Http", "setLocation :" + response.errorBody().string());
                } catch (Exception exp) {
                    ILog.e("Http", "setLocation :" + exp.getMessage());
                    ILog.e(exp);
                    settingView.showMessage("setLocation :" + exp.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            // The same log-and-show pattern as the other callbacks' onFailure.
            ILog.e("Http", "setLocation :" + t.getMessage());
            ILog.e(t);
            settingView.showMessage("setLocation :" + t.getMessage());
        }
    };
}
