/*
 * Tests the registration and forgotten-password screens opened from the login screen's links. SMS
 * codes are read from the backend's codes object, keyed by phone number. On each screen, taps with
 * missing or wrong input are checked against the toast naming the problem, and then a full entry
 * is sent and the users array is inspected. Registration ends logged in on the profile form with
 * the push alias set. A reset ends with the old password refused and the new one accepted on fresh
 * login screens.
 */
package com.pellevo.bwindow.activity.tobe;

import static com.pellevo.bwindow.activity.setting.SettingTest.tap;
import static com.pellevo.bwindow.activity.tobe.BindUserInfoTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.activity.HtmlActivity;
import com.pellevo.bwindow.activity.MainActivity;
import com.pellevo.bwindow.util.SM;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Registering and the forgotten password: SMS codes from the server, then the account's password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests read the backend's SMS codes and user records here.
     */
    private final JsonObject data = TestBackend.start().data;

    /** Lets ButterKnife's click debouncer re-enable clicks, which it does on the main looper. */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Opens the screen the login screen's link starts. */
    private Activity fromLogin(int link) {
        LoginActivity login = TestApp.launch();
        login.findViewById(link).performClick();
        return TestApp.open(shadowOf(login).getNextStartedActivity());
    }

    private String code(String tel) {
        // The code is the one the backend stored for that phone after the app asked for it.
        return data.getAsJsonObject("codes").get(tel).getAsString();
    }

    private JsonObject user(String tel) {
        // Finds the record by phone number and returns null when none matches, which the
        // failed-registration test relies on.
        return data.getAsJsonArray("users").asList().stream().map(u -> u.getAsJsonObject())
                .filter(u -> u.get("tel").getAsString().equals(tel)).findFirst().orElse(null);
    }

    @Test
    public void aNewUserRegistersWithTheSmsCodeAndGoesOnToTheProfile() {
        Activity register = fromLogin(R.id.txt_regiest);
        Spanned agreement = (Spanned) ((TextView) register.findViewById(R.id.txt_agree)).getText();
        // The agreement text's first foreground span must cover exactly 《书窗》 and use the tab_bg
        // colour.
        ForegroundColorSpan[] coloured = agreement.getSpans(0, agreement.length(), ForegroundColorSpan.class);
        assertEquals("《书窗》", agreement.subSequence(agreement.getSpanStart(coloured[0]), agreement.getSpanEnd(coloured[0])).toString());
        assertEquals(app.getResources().getColor(R.color.tab_bg), coloured[0].getForegroundColor());

        type(register, R.id.edt_tel, "13800006001");
        // Asking for a code makes the backend store one under codes for the phone.
        assertEquals("验证码已发送", tap(register, R.id.time_button));
        type(register, R.id.edt_code, code("13800006001"));
        type(register, R.id.edt_pwd, "abc123");
        assertEquals("注册成功", tap(register, R.id.txt_regiest));

        JsonObject user = user("13800006001");
        assertEquals(SM.getMD5("abc123"), user.get("password").getAsString());
        // A new account is unbound, with isBound 0, which is why the profile form comes next.
        assertEquals(0, user.get("isBound").getAsInt());
        assertEquals(user.get("id").getAsString(), SM.spLoadString(app, "uid"));
        assertEquals(user.get("token").getAsString(), SM.spLoadString(app, "token"));
        assertEquals(BindUserInfoActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // The push alias is set asynchronously to the new account's id, so the test waits for it.
        TestBackend.waitFor(() -> user.get("id").getAsString().equals(PushAgent.getInstance(app).getAlias("book_window")));

        register.findViewById(R.id.txt_agree).performClick();
        Intent page = shadowOf(register).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("title"));
    }

    @Test
    public void registeringChecksTheFieldsThePhoneAndTheCode() {
        Activity register = fromLogin(R.id.txt_regiest);
        // Code requests are checked in order: an empty phone, then a 7-digit number rejected as
        // malformed, then an already registered number.
        assertEquals("请输入手机号", tap(register, R.id.time_button));
        type(register, R.id.edt_tel, "1380000");
        assertEquals("手机号码输入有误", tap(register, R.id.time_button));
        type(register, R.id.edt_tel, TestApp.STUDENT);
        assertEquals("该手机号已注册", tap(register, R.id.time_button));
        // The registration tap checks for the code before the password.
        assertEquals("请输入验证码", tap(register, R.id.txt_regiest));
        type(register, R.id.edt_code, "000000");
        assertEquals("请输入密码", tap(register, R.id.txt_regiest));

        type(register, R.id.edt_tel, "13800006002");
        tap(register, R.id.time_button);
        // The typed code is chosen to differ from the real one: 000000, or 000001 if the real code
        // happens to be 000000.
        type(register, R.id.edt_code, code("13800006002").equals("000000") ? "000001" : "000000");
        type(register, R.id.edt_pwd, "abc123");
        assertEquals("验证码错误", tap(register, R.id.txt_regiest));
        // A wrong code must create no account and start no screen.
        assertNull(user("13800006002"));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        Activity forget = fromLogin(R.id.txt_forgot_pwd);
        type(forget, R.id.edt_tel, "1380000");
        assertEquals("手机号码输入有误", tap(forget, R.id.time_button));
        type(forget, R.id.edt_tel, TestApp.STUDENT);
        forget.findViewById(R.id.time_button).performClick();
        // The test waits for the backend to store the code, not for a toast. The has checks are
        // there because codes may not exist yet.
        TestBackend.waitFor(() -> data.has("codes") && data.getAsJsonObject("codes").has(TestApp.STUDENT));
        assertEquals("请输入验证码", tap(forget, R.id.txt_updata_pwd));
        type(forget, R.id.edt_code, code(TestApp.STUDENT));
        assertEquals("请输入密码", tap(forget, R.id.txt_updata_pwd));
        type(forget, R.id.edt_pwd, "654321");
        assertEquals("密码已重置，请重新登录", tap(forget, R.id.txt_updata_pwd));
        assertTrue(forget.isFinishing());

        // A fresh login screen with the old password must get the server's error toast.
        assertEquals("手机号或密码错误", tap(login(TestApp.STUDENT, "123456"), R.id.txt_login2));
        LoginActivity login = login(TestApp.STUDENT, "654321");
        // A successful login shows no awaited toast, so tap is not used here. The test waits for
        // the queued main screen instead.
        login.findViewById(R.id.txt_login2).performClick();
        TestBackend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** A login screen with the phone and password typed, on the server's present data. */
    private static LoginActivity login(String tel, String password) {
        // A newly built login screen is used for each attempt, so the finished reset screen and
        // earlier screens play no part.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_tel, tel);
        type(login, R.id.edt_pwd, password);
        return login;
    }
}
