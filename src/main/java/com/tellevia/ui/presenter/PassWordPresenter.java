/*
 * Validates the change-password form held by the view, then submits the old and new passwords with
 * device details through a Retrofit client. checkUpdatePassWord returns true only when every check
 * passes; updatePassWord does no validation of its own. updatePassWord fills the static
 * RequestForm and then enqueues the call. The callback routes success and code 100002 to
 * loginTimeout and shows any other server or transport message.
 */
package com.tellevia.ui.presenter;

import android.text.TextUtils;

import com.tellevia.global.Config;
import com.tellevia.global.HttpBean;
import com.tellevia.ui.biz.ILoginBiz;
import com.tellevia.ui.view.IPassWordView;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.GsonConverterFactory;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PassWordPresenter {
    /**
     * Shared across all instances and adapter threads, hence the synchronized parse in getGson.
     */
    private static final SimpleDateFormat JSON_STRING_DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    ILoginBiz loginBiz;
    IPassWordView passWordView;

    /**
     * Builds the same stack as MsgPresenter: a logging interceptor at Level.NONE, OkHttp, Gson
     * from getGson, and a base URL from tellevia.api or the default.
     */
    public PassWordPresenter(IPassWordView passWordView) {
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
        this.loginBiz = retrofit.create(ILoginBiz.class);
        this.passWordView = passWordView;
    }

    /**
     * Checks run in a fixed order and stop at the first failure: old password present, new
     * password present, new password format, confirmation present, confirmation equal. For
     * example, new password abc123 with confirmation abc124 passes the format test and fails only
     * on equality.
     */
    public boolean checkUpdatePassWord() {
        boolean result = false;
        if (TextUtils.isEmpty(passWordView.getOldPassword())) {
            passWordView.showMessage("请输入原密码");
        }else if (TextUtils.isEmpty(passWordView.getPassword())) {
            passWordView.showMessage("请输入新密码");
        }  else if (!isPsss(passWordView.getPassword())) {
            passWordView.showMessage("密码请输入6~12位的数字和字母");
        } else if (TextUtils.isEmpty(passWordView.getRePassword())) {
            passWordView.showMessage("请输入确认密码");
        } else if (!passWordView.getPassword().equals(passWordView.getRePassword())) {
            passWordView.showMessage("密码不一致，请重新输入");
        } else {
            result = true;
        }
        return result;
    }

    public boolean isPsss(String password) {
        // Accepts six to twelve ASCII letters or digits; the lookaheads reject all-digit and
        // all-letter strings. So abc123 matches, 123456 and abcdef fail, and ab12 is too short.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$";
        Pattern p = Pattern.compile(regex);
        Matcher isPassWorld = p.matcher(password);

        // matches() tests the whole string, so a valid substring inside a longer input never
        // counts.
        return isPassWorld.matches();
    }

    public void updatePassWord() {
        // Every field must be put into the static RequestForm before getRequestData collects them.
        // The new password sent is the view's password, not its confirmation.
        RequestForm.put("token", Config.Token);
        RequestForm.put("deviceId", Config.DeviceID);
        RequestForm.put("version", "1.0");
        RequestForm.put("systemVersion", Config.SYSTEM_VERSION);
        RequestForm.put("model", (String) Session.getSession().get("MODEL"));
        RequestForm.put("oldPassword", passWordView.getOldPassword());
        RequestForm.put("newPassword", passWordView.getPassword());
        Call<HttpBean> call = loginBiz.updatePassWord(RequestForm.getRequestData());
        call.enqueue(updatePassWordCallback);

    }

    /**
     * Success (code 0) sends the view down the same loginTimeout path as an expired session. Other
     * server codes show the server's own message.
     */
    private Callback<HttpBean> updatePassWordCallback = new Callback<HttpBean>() {
        @Override
        public void onResponse(Response<HttpBean> response) {
            if (response.code() == 200) {
                HttpBean bean = response.body();
                if (bean.getError_code() == 0) {
                    passWordView.loginTimeout();
                } else if (bean.getError_code() == 100002) {
                    ILog.e("Http", "登录已过期，请重新登录");
                    passWordView.loginTimeout();
                    passWordView.showMessage("登录已过期，请重新登录");
                }  else {
                    // Concatenating with an empty string turns a null message into the text null
                    // rather than throwing.
                    passWordView.showMessage("" + bean.getMessage());
                }

            } else {
                try {
                    // the error body can only be read once
                    String errorBody = response.errorBody().string();
                    // The raw error body is both logged and shown to the user. This handler and
                    // the failure messages below use the register tag.
                    ILog.e("Http", "register :" + errorBody);
                    passWordView.showMessage(""+errorBody);
                }catch (Exception e){
                    ILog.e("Http", "register :" + e.getMessage());
                    ILog.e(e);
                    passWordView.showMessage("register :"+e.getMessage());
                }

            }
        }

        @Override
        public void onFailure(Throwable t) {
            // Transport failures show the exception message prefixed with "register :".
            ILog.e("Http", "register :" + t.getMessage());
            ILog.e(t);
            passWordView.showMessage("register :"+t.getMessage());
        }
    };

    /**
     * Date strings in yyyy-MM-dd HH:mm:ss form are parsed under a lock on the shared formatter,
     * and unparseable strings yield null.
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
                        return date;
                    }
                })
                .create();
    }
}
