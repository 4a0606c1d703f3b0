/*
 * Drives the login, registration, password-reset, PIN and logout screens by reading input from an
 * ILoginView, sending requests through a Retrofit proxy of ILoginBiz, and reporting results back
 * to the same view. Public methods either validate input and show the first problem found, or
 * build a request and enqueue it asynchronously. Form-based requests fill the static RequestForm
 * key by key and then send RequestForm.getRequestData(). Each request has its own Callback field.
 * Every callback treats only HTTP 200 as success and then branches on the body's error_code. Other
 * status codes and transport failures are logged through ILog and passed to showMessage.
 */
package com.tellevia.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.tellevia.global.Config;
import com.tellevia.global.HttpBean;
import com.tellevia.ui.bean.SmsCode;
import com.tellevia.ui.bean.Token;
import com.tellevia.ui.biz.ILoginBiz;
import com.tellevia.ui.view.ILoginView;
import com.tellevia.util.ApiLogger;
import com.tellevia.util.ILog;
import com.tellevia.util.LogInterceptor;
import com.tellevia.util.RequestForm;
import com.tellevia.util.Session;
import com.tellevia.util.StringHandler;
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

public class LoginPresenter
{

    /**
     * Proxy produced by retrofit.create in the constructor. Each of its methods returns a Call
     * that is enqueued, never executed synchronously, so every result arrives later through one of
     * the Callback fields.
     */
    ILoginBiz loginBiz;

    /**
     * Used in both directions: getters supply the request fields, and the callbacks report
     * outcomes through showMessage and the success hooks.
     */
    ILoginView loginView;

    /**
     * 使用Gson接收json字符串反序列化的JavaBean
     *
     * @param loginView
     */
    public LoginPresenter(ILoginView loginView)
    {
        // 获取Gson对象
        Gson gson = getGson();

        // Every Call made through loginBiz passes through this interceptor, so this level is the
        // one place that governs its output for this presenter.
        LogInterceptor logInterceptor = new LogInterceptor(new ApiLogger());
        logInterceptor.setLevel(LogInterceptor.Level.NONE);
        // The Gson converter is built from getGson, so Date fields in response beans are parsed
        // with the custom date adapter. The base URL can be overridden through the tellevia.api
        // system property.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logInterceptor).build();

        // 使用Retrofit对象
        Retrofit retrofit = new Retrofit.Builder().baseUrl(System.getProperty("tellevia.api", "https://www.api-host.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson)).client(client).build();
        // 创建代理对象
        // 代理对象在一定程度上类似于一个接口的实现类
        loginBiz = retrofit.create(ILoginBiz.class);

        // The callback fields read loginView when a response arrives, not when they are created. A
        // view assigned here is therefore visible to every callback, because requests can only be
        // sent after the constructor returns.
        this.loginView = loginView;
    }

    public boolean checkPhone()
    {
        // The same phone check is repeated inside checkRegister and checkForgetPassWord, so those
        // callers need not call this first.
        if (!StringHandler.testPhone(loginView.getPhonenumber()))
        {
            loginView.showMessage("手机号码格式不正确");
            return false;
        }
        return true;
    }

    public void getPin(int mt)
    {
        // mt equal to 4 selects the shorter getPin overload, which sends neither the phone number
        // nor mt. Every other value sends the view's phone number and passes mt through unchanged.
        if (mt == 4)
        {
            Call<HttpBean<SmsCode>> call = loginBiz.getPin(Config.Token, Config.DeviceID, "1.0", (String) Session
                    .getSession().get("MODEL"), Config.SYSTEM_VERSION);
            call.enqueue(getPinCallback);
        }
        else
        {
            Call<HttpBean<SmsCode>> call = loginBiz.getPin(Config.Token, Config.DeviceID, "1.0", loginView.getPhonenumber()
                    , (String) Session.getSession().get("MODEL"), mt, Config.SYSTEM_VERSION);
            call.enqueue(getPinCallback);
        }

    }

    public void checkUserId()
    {
        // The username goes last in the argument list, after systemVersion, and the reply is
        // handled only as success or message with no view hook.
        Call<HttpBean> call = loginBiz.checkUserId(Config.Token, Config.DeviceID, "1.0", (String) Session.getSession()
                .get("MODEL"), Config.SYSTEM_VERSION, loginView.getUsername());
        call.enqueue(checkUserIdCallback);
    }

    /**
     * The callback fields are instance initializers. They are all created before the constructor
     * body runs, even though they are declared below the methods that enqueue them.
     */
    private Callback<HttpBean> checkUserIdCallback = new Callback<HttpBean>()
    {
        @Override
        public void onResponse(Response<HttpBean> response)
        {
            if (response.code() == 200)
            {
                HttpBean bean = response.body();

                // An error_code of 0 is the only success value. Any other code shows the server's
                // message, and the empty-string prefix turns a null message into the text null
                // rather than throwing.
                if (bean.getError_code() == 0)
                {
                    loginView.showMessage("用户名可用");
                }
                else
                {
                    loginView.showMessage("" + bean.getMessage());
                }
            }
            else
            {
                try
                {
                    // ResponseBody.string() reads the whole error body and can throw, which is why
                    // it sits in the try. Any failure here, including an absent body, is reported
                    // with the exception message instead.
                    String error = response.errorBody().string();
                    ILog.e("Http", "register :" + error);
                    loginView.showMessage("" + error);
                }
                catch (Exception e)
                {
                    ILog.e("Http", "register :" + e.getMessage());
                    ILog.e(e);
                    loginView.showMessage("register :" + e.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Throwable t)
        {
            ILog.e("Http", "register :" + t.getMessage());
            ILog.e(t);
            loginView.showMessage("register :" + t.getMessage());
        }
    };

    private Callback<HttpBean<SmsCode>> getPinCallback = new Callback<HttpBean<SmsCode>>()
    {
        @Override
        public void onResponse(Response<HttpBean<SmsCode>> response)
        {
            if (response.code() == 200)
            {
                HttpBean<SmsCode> bean = response.body();
                // The null check on result comes before the error_code check. A reply with a
                // non-zero error_code and no result therefore shows the fixed missing-code
                // message, not the server's message.
                if (bean.getResult() != null)
                {
                    ILog.e("Http", "" + bean.getResult().toString());
                    if (bean.getError_code() == 0)
                    {
                        // On success the view receives the phone-number field of the returned
                        // SmsCode, not a separate code field.
                        loginView.setPin(bean.getResult().getPhoneNumber());
                    }
                    else
                    {
                        loginView.showMessage(bean.getMessage());
                    }
                }
                else
                {
                    ILog.e("Http", "未获得验证码");
                    loginView.showMessage("getPin : 未获得验证码");
                }
            }
            else
            {
                try
                {
                    String error = response.errorBody().string();
                    ILog.e("Http", "getPin :" + error);
                    loginView.showMessage("" + error);
                }
                catch (Exception e)
                {
                    ILog.e("Http", "getPin :" + e.getMessage());
                    ILog.e(e);
                    loginView.showMessage("getPin :" + e.getMessage());

                }
            }
        }

        @Override
        public void onFailure(Throwable t)
        {
            ILog.e("Http", "getPin :" + t.getMessage());
            ILog.e(t);
            loginView.showMessage("getPin :" + t.getMessage());
        }
    };

    private Callback<HttpBean> logoutCallback = new Callback<HttpBean>()
    {
        @Override
        public void onResponse(Response<HttpBean> response)
        {
            if (response.code() == 200)
            {
                // Logout success depends only on HTTP 200. The body and its error_code are not
                // inspected.
                loginView.logoutSuccess();

            }
            else
            {
                try
                {
                    String error = response.errorBody().string();
                    ILog.e("Http", "register :" + error);
                    loginView.showMessage("" + error);
                }
                catch (Exception e)
                {
                    ILog.e("Http", "register :" + e.getMessage());
                    ILog.e(e);
                    loginView.showMessage("register :" + e.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Throwable t)
        {
            ILog.e("Http", "register :" + t.getMessage());
            ILog.e(t);
            loginView.showMessage("register :" + t.getMessage());
        }
    };

    private Callback<HttpBean> registerCallback = new Callback<HttpBean>()
    {
        @Override
        public void onResponse(Response<HttpBean> response)
        {
            if (response.code() == 200)
            {
                HttpBean bean = response.body();

                // A zero error_code calls actionSuccess with no message. The forget-password
                // callback shows a message before making the same call.
                if (bean.getError_code() == 0)
                {
                    loginView.actionSuccess();
                }
                else
                {
                    loginView.showMessage("" + bean.getMessage());
                }
            }
            else
            {
                try
                {
                    String error = response.errorBody().string();
                    ILog.e("Http", "register :" + error);
                    loginView.showMessage("" + error);
                }
                catch (Exception e)
                {
                    ILog.e("Http", "register :" + e.getMessage());
                    ILog.e(e);
                    loginView.showMessage("register :" + e.getMessage());

                }
            }
        }

        @Override
        public void onFailure(Throwable t)
        {
            ILog.e("Http", "register :" + t.getMessage());
            ILog.e(t);
            loginView.showMessage("register :" + t.getMessage());
        }
    };

    private Callback<HttpBean<Object>> loginCallback = new Callback<HttpBean<Object>>()
    {
        @Override
        public void onResponse(Response<HttpBean<Object>> response)
        {
            if (response.code() == 200)
            {
                HttpBean<Object> bean = response.body();
                ILog.e("Http", "" + bean.toString());
                // Logs the whole bean through ILog.e before branching, so every 200 login reply is
                // logged whether or not it succeeded.
                if (bean.getError_code() == 0)
                {
                    if (bean.getResult() != null)
                    {
                        Gson gson = new Gson();
                        // The result was deserialized as Object, and this writes it back to JSON
                        // and parses that into Token with a default Gson. Neither the date adapter
                        // nor the modifier exclusions apply to Token. If error_code is 0 but
                        // result is null, nothing is shown to the user.
                        Token token = gson.fromJson(gson.toJson(bean.getResult()), Token.class);
                        loginView.setToken(token.getToken());
                    }
                }
                else
                {
                    ILog.e("Http", "未获得token " + bean.getMessage());
                    loginView.showMessage(bean.getMessage());
                }
            }
            else
            {
                try
                {
                    String error = response.errorBody().string();
                    ILog.e("Http", "login :" + error);
                    loginView.showMessage("" + error);
                }
                catch (Exception e)
                {
                    ILog.e("Http", "login :" + e.getMessage());
                    ILog.e(e);
                    loginView.showMessage("login :" + e.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Throwable t)
        {
            ILog.e("Http", "login :" + t.getMessage());
            ILog.e(t);
            loginView.showMessage("login :" + t.getMessage());
        }
    };


    public void login(int loginType)
    {
        // loginType 0 is the password login, which takes the phone number from getUsername. Any
        // other value is the PIN login, which takes it from getPhonenumber.
        if (loginType == 0)
        {
            // The emptiness check runs before testPhone, so blank input gets the enter-phone
            // prompt rather than the wrong-format prompt.
            if (TextUtils.isEmpty(loginView.getUsername()))
            {
                loginView.showMessage("请输入手机号");
                return;
            }

            if (!StringHandler.testPhone(loginView.getUsername()))
            {
                loginView.showMessage("请输入正确的手机号");
                return;
            }

            // The first five keys are the same device and client fields used by the other form
            // requests. Only the last keys differ by request type.
            RequestForm.put("token", Config.Token);
            RequestForm.put("deviceId", Config.DeviceID);
            RequestForm.put("version", "1.0");
            RequestForm.put("systemVersion", Config.SYSTEM_VERSION);
            RequestForm.put("model", (String) Session.getSession().get("MODEL"));
            RequestForm.put("phonenumber", loginView.getUsername());
            RequestForm.put("password", loginView.getPassword());

            // Both login branches share loginCallback, so the token handling is the same whichever
            // credentials were sent.
            Call<HttpBean<Object>> call = loginBiz.login(RequestForm.getRequestData());
            call.enqueue(loginCallback);
        }
        else
        {

            // Same two-step check as the password branch, applied to the phone-number field.
            if (TextUtils.isEmpty(loginView.getPhonenumber()))
            {
                loginView.showMessage("请输入手机号");
                return;
            }

            if (!StringHandler.testPhone(loginView.getPhonenumber()))
            {
                loginView.showMessage("请输入正确的手机号");
                return;
            }

            RequestForm.put("token", Config.Token);
            RequestForm.put("deviceId", Config.DeviceID);
            RequestForm.put("version", "1.0");
            RequestForm.put("systemVersion", Config.SYSTEM_VERSION);
            RequestForm.put("model", (String) Session.getSession().get("MODEL"));
            RequestForm.put("phonenumber", loginView.getPhonenumber());
            // Sends pin where the password branch sends password, and posts to the same login
            // endpoint.
            RequestForm.put("pin", loginView.getPin());

            Call<HttpBean<Object>> call = loginBiz.login(RequestForm.getRequestData());
            call.enqueue(loginCallback);
        }
    }

    private Callback<HttpBean> checkPinCallback = new Callback<HttpBean>()
    {
        @Override
        public void onResponse(Response<HttpBean> response)
        {
            if (response.code() == 200)
            {
                HttpBean bean = response.body();
                ILog.e("http", bean.toString());

                // A zero error_code calls checkPinSuccess. This handler also serves changePhone,
                // so a successful phone change reaches the view through the same hook.
                if (bean.getError_code() == 0)
                {
                    loginView.checkPinSuccess();
                }
                else if (bean.getError_code() == 100002)
                {
                    // error_code 100002 is the only value handled specially. It calls loginTimeout
                    // before showing the message, and every other non-zero code falls through to
                    // the server's message.
                    ILog.e("Http", "登录已过期，请重新登录");
                    loginView.loginTimeout();
                    loginView.showMessage("登录已过期，请重新登录");

                }
                else
                {
                    loginView.showMessage("" + bean.getMessage());
                }
            }
            else
            {
                try
                {
                    String error = response.errorBody().string();
                    ILog.e("Http", "checkPin :" + error);
                    loginView.showMessage("" + error);
                }
                catch (Exception e)
                {
                    ILog.e("Http", "checkPin :" + e.getMessage());
                    ILog.e(e);
                    loginView.showMessage("checkPin :" + e.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Throwable t)
        {
            ILog.e("Http", "checkPin :" + t.getMessage());
            ILog.e(t);
            loginView.showMessage("checkPin :" + t.getMessage());
        }
    };

    public boolean checkRegister()
    {
        // Checks run in a fixed order: invitation code, then phone format, then password, and only
        // the first failure is shown. For example, "12345" passes the emptiness test but fails the
        // length test, since 5 is not 6.
        if (TextUtils.isEmpty(loginView.getInvitationPin()))
        {
            loginView.showMessage("请输入邀请码");
            return false;
        }
        else if (loginView.getInvitationPin().length() != 6)
        {
            loginView.showMessage("请输入6位邀请码");
            return false;
        }

        // The phone format is checked only after the invitation code is non-empty and exactly 6
        // characters.
        if (!StringHandler.testPhone(loginView.getPhonenumber()))
        {
            loginView.showMessage("手机号码格式不正确");
            return false;
        }
        else if (TextUtils.isEmpty(loginView.getPassword()))
        {
            loginView.showMessage("请输入密码");
            return false;
        }

        return true;
    }

    public boolean checkForgetPassWord()
    {
        // The phone and password checks match the second half of checkRegister, without the
        // invitation-code step.
        if (!StringHandler.testPhone(loginView.getPhonenumber()))
        {
            loginView.showMessage("手机号码格式不正确");
            return false;
        }
        else if (TextUtils.isEmpty(loginView.getPassword()))
        {
            loginView.showMessage("请输入密码");
            return false;
        }
        return true;
    }

    public void register()
    {
        // No validation happens here, so callers are expected to check checkRegister first. The
        // result goes to registerCallback, which calls actionSuccess on a zero error_code.
        RequestForm.put("token", Config.Token);
        RequestForm.put("deviceId", Config.DeviceID);
        RequestForm.put("version", "1.0");
        RequestForm.put("systemVersion", Config.SYSTEM_VERSION);
        RequestForm.put("model", (String) Session.getSession().get("MODEL"));
        // userId is read from getUsername while phonenumber comes from getPhonenumber.
        // Registration sends both, along with the PIN and invitation code.
        RequestForm.put("userId", loginView.getUsername());
        RequestForm.put("password", loginView.getPassword());
        RequestForm.put("pin", loginView.getPin());
        RequestForm.put("phonenumber", loginView.getPhonenumber());
        RequestForm.put("invitationPin", loginView.getInvitationPin());

        Call<HttpBean> call = loginBiz.register(RequestForm.getRequestData());
        call.enqueue(registerCallback);
    }

    public void forgetPassWord()
    {
        // Unlike the other form requests, token is sent as a literal blank rather than
        // Config.Token.
        RequestForm.put("token", "");
        RequestForm.put("deviceId", Config.DeviceID);
        RequestForm.put("version", "1.0");
        RequestForm.put("systemVersion", Config.SYSTEM_VERSION);
        RequestForm.put("model", (String) Session.getSession().get("MODEL"));
        // This endpoint uses the keys newPassword and phoneNumber, in camel case. Login and
        // register use password and phonenumber, so the keys are not interchangeable between
        // endpoints.
        RequestForm.put("newPassword", loginView.getPassword());
        RequestForm.put("pin", loginView.getPin());
        RequestForm.put("phoneNumber", loginView.getPhonenumber());

        Call<HttpBean> call = loginBiz.forgetPassWord(RequestForm.getRequestData());
        call.enqueue(forgetPassWordCallback);
    }

    private Callback<HttpBean> forgetPassWordCallback = new Callback<HttpBean>()
    {
        @Override
        public void onResponse(Response<HttpBean> response)
        {
            if (response.code() == 200)
            {
                HttpBean bean = response.body();
                // On success the view first shows the message asking the user to log in again,
                // then gets actionSuccess.
                if (bean.getError_code() == 0)
                {
                    loginView.showMessage("找回密码成功，请重新登录");
                    loginView.actionSuccess();
                }
                else
                {
                    loginView.showMessage("" + bean.getMessage());
                }
            }
            else
            {
                try
                {
                    String error = response.errorBody().string();
                    ILog.e("Http", "forgetPassWord :" + error);
                    loginView.showMessage("" + error);
                }
                catch (Exception e)
                {
                    ILog.e("Http", "forgetPassWord :" + e.getMessage());
                    ILog.e(e);
                    loginView.showMessage("forgetPassWord :" + e.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Throwable t)
        {
            ILog.e("Http", "forgetPassWord :" + t.getMessage());
            ILog.e(t);
            loginView.showMessage("forgetPassWord :" + t.getMessage());
        }
    };

    public void checkPin()
    {
        // Only the PIN is added to the common device fields. The phone number is not part of this
        // request.
        RequestForm.put("token", Config.Token);
        RequestForm.put("deviceId", Config.DeviceID);
        RequestForm.put("version", "1.0");
        RequestForm.put("systemVersion", Config.SYSTEM_VERSION);
        RequestForm.put("model", (String) Session.getSession().get("MODEL"));
        RequestForm.put("pin", loginView.getPin());

        Call<HttpBean> call = loginBiz.checkPin(RequestForm.getRequestData());
        call.enqueue(checkPinCallback);
    }

    public void changePhone()
    {
        // Logs the phone number with android.util.Log directly, not through ILog like the
        // callbacks.
        Log.i("http", "loginView.getPhonenumber()==>" + loginView.getPhonenumber());
        RequestForm.put("token", Config.Token);
        RequestForm.put("deviceId", Config.DeviceID);
        RequestForm.put("version", "1.0");
        RequestForm.put("systemVersion", Config.SYSTEM_VERSION);
        RequestForm.put("model", (String) Session.getSession().get("MODEL"));
        RequestForm.put("phoneNumber", loginView.getPhonenumber());
        RequestForm.put("pin", loginView.getPin());
        // The reply is routed to checkPinCallback, so a successful change is reported through
        // checkPinSuccess. A 100002 error code triggers loginTimeout exactly as for checkPin.
        Call<HttpBean> call = loginBiz.changePhone(RequestForm.getRequestData());
        call.enqueue(checkPinCallback);
    }

    public void logout()
    {
        // Passes its arguments in a different order from getPin and checkUserId: systemVersion
        // comes before model here, and no user input is sent.
        Call<HttpBean> call = loginBiz.logout(Config.Token, Config.DeviceID, "1.0", Config.SYSTEM_VERSION,
                (String) Session.getSession().get("MODEL"));
        call.enqueue(logoutCallback);
    }


    /**
     * Static and shared by every presenter and every parse. SimpleDateFormat keeps mutable state,
     * so the adapter below locks on this object around each parse.
     */
    private static final SimpleDateFormat JSON_STRING_DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 初始化一个Gson对象，跳过final、transient、static字段，
     * 并按JSON_STRING_DATE解析Date，解析失败时为null
     */
    private static Gson getGson()
    {
        // excludeFieldsWithModifiers replaces Gson's default exclusion rule, so final fields are
        // skipped in addition to transient and static ones. The Date adapter applies only to Gson
        // instances built here.
        return new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .registerTypeAdapter(Date.class, new JsonDeserializer<Date>()
                {
                    @Override
                    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                            throws JsonParseException
                    {
                        // Starts as null so that any unparseable text leaves the field null
                        // instead of failing the whole response.
                        Date value = null;
                        try
                        {
                            // getAsString also accepts a JSON number, so a numeric timestamp
                            // reaches parse as digits, fails the pattern and yields null.
                            // parse(String) reads from the start and ignores trailing text, so
                            // extra characters after the seconds do not cause a failure.
                            synchronized (JSON_STRING_DATE) { value = JSON_STRING_DATE.parse(json.getAsString()); }
                        }
                        catch (ParseException e)
                        {
                        }
                        // Returns the parsed Date, or null after a swallowed ParseException. For
                        // example, a value holding only the day part fails at the missing time and
                        // ends up null.
                        return value;
                    }
                }).create();
    }

}
