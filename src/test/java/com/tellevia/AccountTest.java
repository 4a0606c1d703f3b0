/*
 * Robolectric tests that drive the account screens: registration, password recovery, phone change,
 * password change and settings. Each result is checked against the web service at api through
 * plain HTTP calls. Accounts are created directly through the service. For screens that need a
 * signed-in user, the token and phone are written to the same preferences keys and Config fields
 * the app reads. Helpers fill fields, click views, and use waitFor to wait for toasts or view
 * states that arrive later.
 */
package com.tellevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellevia.global.Config;
import com.tellevia.ui.ChangePhoneActivity;
import com.tellevia.ui.ForgetPassWordActivity;
import com.tellevia.ui.LoginActivity;
import com.tellevia.ui.RegisterActivity;
import com.tellevia.ui.RegisterSuccessActivity;
import com.tellevia.ui.SettingsActivity;
import com.tellevia.ui.UpdatePasswordActivity;
import com.tellevia.ui.WebViewActivity;
import com.tellevia.ui.countries.ContactsActivity;
import com.tellevia.ui.presenter.PassWordPresenter;
import com.tellevia.ui.view.IPassWordView;
import com.tellevia.util.StringHandler;

import net.beeway.report.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

public class AccountTest extends Harness {

    /**
     * A non-null body makes HttpURLConnection send a POST, because setDoOutput switches it from
     * GET. No Content-Type is set, and the reply must parse as a JSON object.
     */
    static JsonObject call(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(api + path).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Returns the service's error_code, and the tests treat 0 as a successful login.
     */
    static int login(String phone, String password) throws Exception {
        return call("webapi/login/login", "{\"phonenumber\":\"" + phone + "\",\"password\":\"" + password + "\"}")
                .get("error_code").getAsInt();
    }

    /** Registers userId/phone with password abc123 through the service and stores its token as Login does. */
    static void account(String userId, String phone, boolean store) throws Exception {
        // The PIN request comes first, and the register call then sends pin(phone) along with the
        // fixed password abc123.
        call("webapi/login/getPin?messageType=1&phonenumber=" + phone, null);
        call("webapi/login/register", "{\"userId\":\"" + userId + "\",\"phonenumber\":\"" + phone
                + "\",\"password\":\"abc123\",\"invitationPin\":\"TLV001\",\"pin\":\"" + pin(phone) + "\"}");
        if (store) {
            String token = call("webapi/login/login", "{\"phonenumber\":\"" + phone + "\",\"password\":\"abc123\"}")
                    .getAsJsonObject("result").get("token").getAsString();
            // commit writes synchronously, so the activity started next already finds the token
            // and phone.
            RuntimeEnvironment.getApplication().getSharedPreferences("tellevia", 0).edit()
                    .putString("AccessToken", token).putString("phoneNumber", phone).commit();
            // Config is set as well, for code that reads these values from there rather than from
            // preferences.
            Config.Token = token;
            Config.PHONE = phone;
        }
    }

    /**
     * Sets the text directly, so text watchers fire but no key events are sent.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only the most recent toast is compared, so a matching toast that was already replaced does
     * not count.
     */
    static void toast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the view shows the text, or with text null until it is shown. */
    static void until(final Activity a, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text == null ? shown(a, id) : text.equals(text(a, id));
            }
        });
    }

    static String started(Activity a, int id) {
        click(a, id);
        Intent next = shadowOf(a).getNextStartedActivity();
        // A missing type extra is concatenated as the text null, which is why several expected
        // values end in " null".
        return next.getComponent().getClassName() + " " + next.getStringExtra("type");
    }

    static int eye(Activity a) {
        // Returns the resource id the eye icon's drawable was created from, which tells the
        // visible-password icon apart from the hidden one.
        return shadowOf(((ImageView) a.findViewById(R.id.input_yan)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void registerChecksUserIdSendsPinAndEndsOnSuccessScreen() throws Exception {
        RegisterActivity reg = start(RegisterActivity.class);
        type(reg, R.id.etUsername, "demo");
        // The service already has demo, so the check must report that name as taken before acct1
        // is accepted.
        click(reg, R.id.tvCheck);
        toast("用户名已存在");
        type(reg, R.id.etUsername, "acct1");
        click(reg, R.id.tvCheck);
        toast("用户名可用");
        type(reg, R.id.etTelehone, "13820000001");
        click(reg, R.id.tvPinSend);
        // The PIN is filled in only after tvPinSend has asked for one for this number.
        type(reg, R.id.etPin, pin("13820000001"));
        type(reg, R.id.etPwd, "abc123");
        type(reg, R.id.etRePwd, "abc123");

        // Each tap toggles the password field between visible and hidden input types and swaps the
        // icon to match.
        click(reg, R.id.input_yan);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((TextView) reg.findViewById(R.id.etPwd)).getInputType());
        assertEquals(R.mipmap.pass_visible, eye(reg));
        click(reg, R.id.input_yan);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                ((TextView) reg.findViewById(R.id.etPwd)).getInputType());
        assertEquals(R.mipmap.pass_invisible, eye(reg));

        assertEquals(WebViewActivity.class.getName() + " xieyi", started(reg, R.id.xieyi_content));
        click(reg, R.id.yinsi_content);
        // The privacy link's intent is actually started, to confirm that its WebView loads the
        // yinsi.html asset.
        WebViewActivity page = start(WebViewActivity.class, shadowOf(reg).getNextStartedActivity());
        assertEquals("file:///android_asset/yinsi.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.wvContent)).getLastLoadedUrl());

        type(reg, R.id.etInvitationPin, "TLV00");
        // A five-character invitation code is refused before the agreement box is looked at.
        click(reg, R.id.tvRegister);
        assertEquals("请输入6位邀请码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.etInvitationPin, "TLV002");
        // The agreement box starts ticked, so this click unticks it and registration is refused.
        // The next click ticks it again.
        click(reg, R.id.xieyi);
        click(reg, R.id.tvRegister);
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());
        click(reg, R.id.xieyi);
        click(reg, R.id.tvRegister);
        // Success opens RegisterSuccessActivity and finishes the form, and the login afterwards
        // shows the account exists with the chosen password.
        assertEquals(RegisterSuccessActivity.class.getName(), nextStarted(reg).getComponent().getClassName());
        assertTrue(reg.isFinishing());
        assertEquals(0, login("13820000001", "abc123"));
    }

    @Test
    public void forgottenPasswordResetsOnlyAWellFormedPhone() throws Exception {
        // The token is not stored, because the reset flow needs no signed-in user.
        account("acct2", "13820000002", false);
        ForgetPassWordActivity fp = start(ForgetPassWordActivity.class);
        type(fp, R.id.etUsername, "acct2");
        click(fp, R.id.tvCheck);
        toast("用户名已存在");
        // Ten digits only, so the phone format check refuses it.
        type(fp, R.id.etTelehone, "1382000000");
        type(fp, R.id.etPwd, "new789");
        type(fp, R.id.etRePwd, "new789");
        click(fp, R.id.tvRegister);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        type(fp, R.id.etTelehone, "13820000002");
        click(fp, R.id.tvPinSend);
        type(fp, R.id.etPin, pin("13820000002"));
        click(fp, R.id.tvRegister);
        toast("找回密码成功，请重新登录");
        assertTrue(fp.isFinishing());
        // Besides the success toast and the closed screen, no user-not-found toast may have been
        // shown at any point.
        assertFalse(ShadowToast.showedToast("用户不存在"));
        assertEquals(0, login("13820000002", "new789"));
    }

    @Test
    public void changePhoneChecksCurrentPhoneThenMovesAccountToNewPhone() throws Exception {
        account("acct3", "13820000003", true);
        ChangePhoneActivity cp = start(ChangePhoneActivity.class);
        // The stored phone is shown with only its first three and last four digits.
        assertEquals("138****0003", text(cp, R.id.oldPhone));
        click(cp, R.id.tvChange);
        type(cp, R.id.etoldInvitationPin, pin("13820000003"));
        // The current phone has to be confirmed with its PIN first, and until waits for the screen
        // to show the full number.
        until(cp, R.id.oldPhone2, "当前手机号：13820000003");
        click(cp, R.id.tvCheck);
        until(cp, R.id.rlPhone, null);
        // Starts with 2 and has ten digits, so the format check refuses it.
        type(cp, R.id.etTelehone, "2382000004");
        click(cp, R.id.tvChange);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // PHONE already has an account, so the service refuses the move even after its PIN has
        // been entered.
        type(cp, R.id.etTelehone, PHONE);
        click(cp, R.id.tvChange);
        type(cp, R.id.etInvitationPin, pin(PHONE));
        until(cp, R.id.layout_3, null);
        // tvPinInfo shows the number that the PIN went to.
        assertEquals(PHONE, text(cp, R.id.tvPinInfo));
        click(cp, R.id.tvCheck);
        toast("手机号已注册");
        type(cp, R.id.etTelehone, "13820000004");
        click(cp, R.id.tvPinSend);
        type(cp, R.id.etInvitationPin, pin("13820000004"));
        assertEquals("13820000004", text(cp, R.id.tvPinInfo));
        click(cp, R.id.tvCheck);
        toast("更换手机号成功");
        assertTrue(cp.isFinishing());
        // The new phone is written back to preferences, and the two logins show that the account
        // now answers only to the new number.
        assertEquals("13820000004", RuntimeEnvironment.getApplication().getSharedPreferences("tellevia", 0)
                .getString("phoneNumber", null));
        assertEquals(0, login("13820000004", "abc123"));
        assertTrue(login("13820000003", "abc123") != 0);
    }

    @Test
    public void updatePasswordRefusesWrongOldOneThenSendsToLogin() throws Exception {
        account("acct5", "13820000005", true);
        UpdatePasswordActivity up = start(UpdatePasswordActivity.class);
        type(up, R.id.oldpass, "wrong1");
        type(up, R.id.etPwd, "new456");
        type(up, R.id.etRePwd, "new456");
        click(up, R.id.sure);
        // The wrong old password is reported and the screen stays open, so the same form can be
        // corrected and sent again.
        toast("原密码错误");
        type(up, R.id.oldpass, "abc123");
        click(up, R.id.sure);
        // A successful change sends the user to LoginActivity and closes this screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(up).getComponent().getClassName());
        assertTrue(up.isFinishing());
        assertEquals(0, login("13820000005", "new456"));
        notLogged("new456");
    }

    @Test
    public void settingsShowsMaskedPhoneAndCountryAndOpensItsEntries() throws Exception {
        storeToken();
        // The country name is put straight into preferences, so the screen shows it without any
        // server call in the test.
        RuntimeEnvironment.getApplication().getSharedPreferences("tellevia", 0).edit()
                .putString("loveCountryName", "日本").commit();
        SettingsActivity set = start(SettingsActivity.class);
        assertEquals("138****8000", text(set, R.id.phone));
        assertEquals("日本", text(set, R.id.loveCountry));
        // Entries that pass no type extra give " null", while the about and favourite-country
        // entries pass xieyi and loveCountry.
        assertEquals(UpdatePasswordActivity.class.getName() + " null", started(set, R.id.layout_changepsd));
        assertEquals(ChangePhoneActivity.class.getName() + " null", started(set, R.id.layout_bindphone));
        assertEquals(WebViewActivity.class.getName() + " xieyi", started(set, R.id.layout_about));
        assertEquals(ContactsActivity.class.getName() + " loveCountry", started(set, R.id.layout_xhc));
    }

    @Test
    public void testPhoneAcceptsOnlyElevenDigitsStartingWithOne() {
        assertTrue(StringHandler.testPhone("13820000001"));
        assertTrue(StringHandler.testPhone("19912345678"));
        // Covers null, empty, ten and twelve digits, a leading 2, a letter, a leading space, a +86
        // prefix and dashes.
        for (String bad : new String[] {null, "", "1382000000", "138200000011", "23820000001", "1382000000a",
                " 13820000001", "+8613820000001", "138-2000-001"}) {
            assertFalse(bad, StringHandler.testPhone(bad));
        }
    }

    /**
     * A minimal IPassWordView that returns the set fields and keeps the last message the presenter
     * shows.
     */
    static class Form implements IPassWordView {
        String old, pwd, re, msg;

        public String getOldPassword() { return old; }
        public String getPassword() { return pwd; }
        public String getRePassword() { return re; }
        public void showMessage(String m) { msg = m; }
        public void loginTimeout() { }
    }

    static String check(String old, String pwd, String re) {
        Form f = new Form();
        f.old = old;
        f.pwd = pwd;
        f.re = re;
        // Returns null when checkUpdatePassWord accepts, otherwise the message the presenter
        // showed.
        return new PassWordPresenter(f).checkUpdatePassWord() ? null : f.msg;
    }

    @Test
    public void passwordRuleNeedsSixToTwelveLettersAndDigitsTwice() {
        assertNull(check("abc123", "abc123", "abc123"));
        assertNull(check("abc123", "A1b2C3d4E5f6", "A1b2C3d4E5f6"));
        // Letters only, digits only, 5 and 13 characters, a space, an underscore and non-Latin
        // letters all get the same rule message.
        for (String bad : new String[] {"abcdef", "123456", "ab12c", "abc1234567890", "abc 123", "abc12_", "密码abc123"}) {
            assertEquals(bad, "密码请输入6~12位的数字和字母", check("abc123", bad, bad));
        }
        // The empty old, new and confirmation fields are each reported separately. In the last
        // case both passwords are valid, so only the mismatch is reported.
        assertEquals("请输入原密码", check("", "abc123", "abc123"));
        assertEquals("请输入新密码", check("abc123", "", ""));
        assertEquals("请输入确认密码", check("abc123", "abc456", ""));
        assertEquals("密码不一致，请重新输入", check("abc123", "abc456", "abc457"));
    }
}
