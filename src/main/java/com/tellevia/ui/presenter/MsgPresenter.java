/*
 * Builds a Retrofit client over OkHttp and Gson, then fetches a page of info items and hands them
 * to the view. The view supplies the country code, page size and max id for each request, and it
 * receives the outcome through setInfoList, loginTimeout or showMessage. Both fetch methods
 * enqueue their calls asynchronously. Their callbacks decrypt the result string with AESUtil,
 * parse it as InfoList and pass on its items and deleted ids. Error code 100002 goes to
 * loginTimeout; other failures report setInfoList(null, "").
 */
package com.tellevia.ui.presenter;

import com.tellevia.global.Config;
import com.tellevia.global.HttpBean;
import com.tellevia.ui.bean.InfoList;
import com.tellevia.ui.biz.IMsgBiz;
import com.tellevia.ui.view.IMsgView;
import com.tellevia.util.AESUtil;
import com.tellevia.util.ApiLogger;
import com.tellevia.util.ILog;
import com.tellevia.util.LogInterceptor;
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

public class MsgPresenter {
    IMsgBiz msgBiz;
    IMsgView msgView;
    /**
     * Shared by every Date adapter built in getGson. SimpleDateFormat is not thread-safe, so the
     * adapter parses while holding a lock on this object.
     */
    private static final SimpleDateFormat JSON_STRING_DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Wires the network stack once per presenter: a logging interceptor set to Level.NONE, an
     * OkHttpClient that uses it, and Retrofit with the Gson from getGson. The base URL comes from
     * the tellevia.api system property and falls back to the built-in default when that property
     * is unset.
     */
    public MsgPresenter(IMsgView msgView) {
        Gson gson = getGson();
        LogInterceptor logInterceptor = new LogInterceptor(new ApiLogger());
        logInterceptor.setLevel(LogInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logInterceptor)
                .build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(System.getProperty("tellevia.api", "https://www.service.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        // Both fetch methods call msgBiz directly, so it must be set before either of them runs.
        this.msgBiz = retrofit.create(IMsgBiz.class);
        this.msgView = msgView;
    }

    public void getCountryInfos(boolean isGetMore) {
        // Token and device id come from Config and the model from the Session map. Country code,
        // page size and max id are read from the view at call time, so the view must have them
        // ready before this is called.
        Call<HttpBean<Object>> call = msgBiz.getInfoList(Config.Token, Config.DeviceID, "1.0", (String) Session.getSession().get("MODEL"), Config.SYSTEM_VERSION,msgView.getCountryCode(),msgView.getPageSize(),msgView.getMaxId());
        call.enqueue(getCountryInfosCallback);
    }
    public void getCountryInfosByCountry(boolean isLoadMore, String code) {
        // Load-more maps to query type 1 and a fresh load maps to 0. For example, isLoadMore=true
        // sends 1 together with the view's current max id.
        int queryType = isLoadMore ? 1 : 0;
        Call<HttpBean<Object>> call = msgBiz.getInfoListByCountry(Config.Token, Config.DeviceID, "1.0", (String) Session.getSession().get("MODEL"), Config.SYSTEM_VERSION,code,queryType,msgView.getPageSize(),msgView.getMaxId());
        call.enqueue(getCountryInfosByCoutryCallback);
    }

    /**
     * Handles getCountryInfos replies. HTTP 200 with error code 0 and a non-null result decrypts
     * the list and shows it. Code 100002 triggers loginTimeout plus a message. Any other outcome
     * calls setInfoList(null, "").
     */
    private Callback<HttpBean<Object>> getCountryInfosCallback = new Callback<HttpBean<Object>>() {
        @Override
        public void onResponse(Response<HttpBean<Object>> response) {
            if (response.code() == 200) {
                HttpBean<Object> bean = response.body();
                if (bean.getResult() != null && bean.getError_code() == 0) {
                    Gson gson = new Gson();
                    // The result arrives as an encrypted string. toString feeds it to decryptAES,
                    // and a default Gson parses the plaintext, so the custom Date adapter from
                    // getGson is not applied here.
                    InfoList infoList = gson.fromJson(AESUtil.decryptAES(bean.getResult().toString()), InfoList.class);
                    msgView.setInfoList(infoList.getInfoList(),infoList.getDelInfoIds());
                } else if(bean.getError_code() == 100002){
                    ILog.e("Http", "登录已过期，请重新登录");
                    msgView.loginTimeout();
                    msgView.showMessage("登录已过期，请重新登录");
                }else {
                    ILog.e("Http", "未获得安全信息");
                    msgView.setInfoList(null,"");
                }
            } else {
                try {
                    // The error body is read only for logging. The view gets the same empty reply
                    // whether reading it succeeds or throws.
                    ILog.e("Http", "getCountryInfos :" + response.errorBody().string());
                    msgView.setInfoList(null,"");
                }catch (Exception e){
                    ILog.e("Http", "getCountryInfos :" + e.getMessage());
                    ILog.e(e);
                    msgView.setInfoList(null,"");
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            // Network or conversion failures end the same way as HTTP errors: the failure is
            // logged, then an empty list is reported.
            ILog.e("Http", "getCountryInfos :" + t.getMessage());
            ILog.e(t);
            msgView.setInfoList(null,"");
        }
    };
    /**
     * Handles replies exactly like getCountryInfosCallback, but for the by-country query; its log
     * lines also carry the getCountryInfos tag.
     */
    private Callback<HttpBean<Object>> getCountryInfosByCoutryCallback = new Callback<HttpBean<Object>>() {
        @Override
        public void onResponse(Response<HttpBean<Object>> response) {
            if (response.code() == 200) {
                HttpBean<Object> bean = response.body();
                if (bean.getResult() != null && bean.getError_code() == 0) {
                    Gson gson = new Gson();
                    InfoList infoList = gson.fromJson(AESUtil.decryptAES(bean.getResult().toString()), InfoList.class);
                    msgView.setInfoList(infoList.getInfoList(),infoList.getDelInfoIds());
                } else if(bean.getError_code() == 100002){
                    ILog.e("Http", "登录已过期，请重新登录");
                    msgView.loginTimeout();
                    msgView.showMessage("登录已过期，请重新登录");
                }else {
                    ILog.e("Http", "未获得安全信息");
                    msgView.setInfoList(null,"");
                }
            } else {
                try {
                    ILog.e("Http", "getCountryInfos :" + response.errorBody().string());
                    msgView.setInfoList(null,"");
                }catch (Exception e){
                    ILog.e("Http", "getCountryInfos :" + e.getMessage());
                    ILog.e(e);
                    msgView.setInfoList(null,"");
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            ILog.e("Http", "getCountryInfos :" + t.getMessage());
            ILog.e(t);
            msgView.setInfoList(null,"");
        }
    };

    /**
     * Builds the Gson used by Retrofit's converter. Fields marked final, transient or static are
     * skipped, and Date values are parsed from strings in yyyy-MM-dd HH:mm:ss form.
     */
    private static Gson getGson() {
        return new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                    @Override
                    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        Date date = null;
                        try {
                            synchronized (JSON_STRING_DATE) { date = JSON_STRING_DATE.parse(json.getAsString()); }
                        } catch (ParseException e) {
                        }
                        // A string that does not fit the pattern leaves date null, so the field
                        // deserializes to null instead of raising an error.
                        return date;
                    }
                })
                .create();
    }
}
