/*
 * Drives the login, logout, register and change-phone screens under Robolectric with the Harness
 * helpers, and checks what each action leaves in the static Config.Token and in the app's
 * "tellevia" preferences. Each test types into fields by view id, clicks, and then reads the
 * latest toast, the next started activity or the stored keys. Results that arrive later are polled
 * for with waitFor, on a toast text or on Config.Token, instead of being checked at once. Some
 * tests set the token themselves, with storeToken or by writing both copies, before the screen
 * under test starts.
 */
package com.tellevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tellevia.global.Config;
import com.tellevia.global.TVApplication;
import com.tellevia.ui.ChangePhoneActivity;
import com.tellevia.ui.LoginActivity;
import com.tellevia.ui.MainActivity;
import com.tellevia.ui.RegisterActivity;
import com.tellevia.ui.SettingsActivity;

import net.beeway.report.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class LoginTest extends Harness {
    @Test
    public void passwordLoginStoresTokenAndOpensHome() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        assertFalse(shown(login, R.id.tvLogout));
        click(login, R.id.tvLogin);
        // With both fields empty, the phone check comes first, so the toast asks for the phone
        // number.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etUsername, PHONE);
        type(login, R.id.etPwd, PASSWORD);
        // The two clear buttons show only once their fields hold text.
        assertTrue(shown(login, R.id.input_clear) && shown(login, R.id.clear2));
        click(login, R.id.tvLogin);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The default service hands out a 32-character lowercase hex token. The same value must be
        // saved under "AccessToken", with the phone under "phoneNumber".
        assertTrue(Config.Token.matches("[0-9a-f]{32}"));
        assertEquals(Config.Token, prefs().getString("AccessToken", null));
        assertEquals(PHONE, prefs().getString("phoneNumber", null));
        // Config.DeviceID must be the push service's id, which the push stub keeps in its own
        // "push" preferences.
        assertEquals(TVApplication.getPushService().getDeviceId(), Config.DeviceID);
        assertTrue(login.isFinishing());
        notLogged(Config.Token);

        // a Base64 token keeps its '/', '+' and '='
        HttpServer service = serve(200, "{\"error_code\":0,\"message\":\"\",\"result\":{\"token\":\"aB3/x+Yz==\"}}", false);
        login = start(LoginActivity.class);
        type(login, R.id.etUsername, PHONE);
        type(login, R.id.etPwd, PASSWORD);
        click(login, R.id.tvLogin);
        nextStarted(login);
        // The stored token is compared character for character, so any escaping of '/', '+' or '='
        // on the way in would fail here.
        assertEquals("aB3/x+Yz==", prefs().getString("AccessToken", null));
        service.stop(0);
    }

    /**
     * Switching to PIN login hides the username block, so the phone and PIN fields are the ones
     * read.
     */
    @Test
    public void pinLoginSwitchesModeRequestsPinAndOpensHome() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tvShift);
        assertEquals("切换到密码登录", text(login, R.id.tvShift));
        assertTrue(shown(login, R.id.llLoginByPhone) && !shown(login, R.id.llLoginByUser));
        // A 7-digit number fails the format check. The send label stays "获取验证码", which shows that
        // no countdown started.
        type(login, R.id.etTelehone, "1381234");
        click(login, R.id.tvPinSend);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", text(login, R.id.tvPinSend));
        type(login, R.id.etTelehone, PHONE);
        // The output is cleared under its own lock right before the send, so only what the send
        // below produces is left in it.
        synchronized (output) {
            output.reset();
        }
        click(login, R.id.tvPinSend);
        // A send that is accepted switches the label to a 60-second countdown straight away.
        assertEquals("60s", text(login, R.id.tvPinSend));
        type(login, R.id.etPin, pin(PHONE));
        click(login, R.id.tvLogin);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(Config.Token.matches("[0-9a-f]{32}"));
        assertEquals(Config.Token, prefs().getString("AccessToken", null));
        assertEquals(PHONE, prefs().getString("phoneNumber", null));
    }

    /**
     * Logout from two screens, each after storeToken has put a token in place.
     */
    @Test
    public void logoutFromLoginAndSettingsClearsToken() throws Exception {
        storeToken();
        LoginActivity login = start(LoginActivity.class);
        assertTrue(shown(login, R.id.tvLogout));
        click(login, R.id.tvLogout);
        // The logout from the login screen clears the token later, so it is polled for. The
        // settings logout below is checked right after nextStarted.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Config.Token == null;
            }
        });
        assertNull(prefs().getString("AccessToken", null));
        assertNull(prefs().getString("phoneNumber", null));

        storeToken();
        SettingsActivity settings = start(SettingsActivity.class);
        click(settings, R.id.tvLogout);
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertNull(Config.Token);
        assertNull(prefs().getString("AccessToken", null));
        assertTrue(settings.isFinishing());
    }

    /**
     * Each click reports only the first failing check, in this order: invitation code present,
     * code length 6, phone format, then the passwords.
     */
    @Test
    public void registerChecksReportTheFirstFault() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        click(register, R.id.tvRegister);
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.etInvitationPin, "TLV01");
        type(register, R.id.etTelehone, "1381000");
        click(register, R.id.tvRegister);
        // "TLV01" has 5 characters and gets the length message. It never reaches the 7-digit
        // phone, which is only rejected after "TLV001" passes.
        assertEquals("请输入6位邀请码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.etInvitationPin, "TLV001");
        click(register, R.id.tvRegister);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(register, R.id.etTelehone, "13810000001");
        type(register, R.id.etPwd, "abc123");
        type(register, R.id.etRePwd, "abc124");
        click(register, R.id.tvRegister);
        // The mismatch toast is shown, but it is not the last one: the latest toast asks for the
        // password. No screen is started.
        assertTrue(ShadowToast.showedToast("请确保密码与确认密码一致"));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void eachRequestCarriesOnlyItsOwnKeys() throws Exception {
        // A password left over from the first login would turn the PIN login into a password check.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.etUsername, PHONE);
        type(login, R.id.etPwd, "wrong1");
        click(login, R.id.tvLogin);
        // The service rejects "wrong1" with "密码错误". The mode switch below leaves that text in the
        // password field.
        toast("密码错误");
        click(login, R.id.tvShift);
        type(login, R.id.etTelehone, PHONE);
        type(login, R.id.etPin, "0000");
        click(login, R.id.tvLogin);
        // "0000" gets the PIN error, not the password error, so the PIN request was judged on its
        // PIN alone.
        toast("验证码错误");
    }

    /**
     * A token the service no longer accepts must send the user back to login and clear both
     * copies.
     */
    @Test
    public void expiredTokenOpensLoginAndClearsIt() throws Exception {
        // commit writes at once, and the in-memory token is set as well, because both are later
        // checked to be null.
        prefs().edit().putString("AccessToken", "bogus1").putString("phoneNumber", PHONE).commit();
        Config.Token = "bogus1";
        ChangePhoneActivity change = start(ChangePhoneActivity.class);
        click(change, R.id.tvChange);
        // Error toasts take the form "<call> : <message>". Here the PIN request made by tvChange
        // fails.
        toast("getPin : 未获得验证码");
        type(change, R.id.etoldInvitationPin, "1234");
        click(change, R.id.tvCheck);
        assertEquals(LoginActivity.class.getName(), nextStarted(change).getComponent().getClassName());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(Config.Token);
        assertNull(prefs().getString("AccessToken", null));
    }

    @Test
    public void unreachableOrFailingServiceShowsMessage() throws Exception {
        // The service's paths start with "/", so a path prefix is dropped: a server that answers 503 stands in.
        HttpServer down = serve(503, "down", false);
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.etUsername, PHONE);
        type(login, R.id.etPwd, PASSWORD);
        click(login, R.id.tvLogin);
        toast("down");
        down.stop(0);

        // Nothing listens on port 1 of the loopback address, so the connection fails. The toast
        // then starts with "login :" followed by the error.
        System.setProperty("tellevia.api", "http://127.0.0.1:1/");
        login = start(LoginActivity.class);
        type(login, R.id.etUsername, PHONE);
        type(login, R.id.etPwd, PASSWORD);
        click(login, R.id.tvLogin);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast().startsWith("login :");
            }
        });
        // After either failure, no screen is opened and no token is set.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(Config.Token);
    }

    /**
     * The same file the app writes "AccessToken" and "phoneNumber" to. Mode 0 is
     * Context.MODE_PRIVATE.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tellevia", 0);
    }

    /**
     * setText runs any TextWatcher on the field, just as typing would. An id that is not a
     * TextView throws ClassCastException.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the latest toast equals text exactly. A null latest toast gives false from
     * equals, so waitFor keeps waiting instead of throwing.
     */
    static void toast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
