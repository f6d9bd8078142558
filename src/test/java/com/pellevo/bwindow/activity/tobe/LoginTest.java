/*
 * Tests what each kind of account's login leads to. A bound student or teacher reaches the main
 * screen with id, role and token saved, and an unbound account is sent to the profile form. A
 * wrong password leaves the login screen open with the server's message. The last test signs in
 * through the QQ button, with the platform user's fields given as umeng.signin.* system properties
 * that it clears afterwards. It checks that the first sign-in creates and completes a new account
 * and that a second sign-in reuses that account.
 */
package com.pellevo.bwindow.activity.tobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.activity.MainActivity;
import com.pellevo.bwindow.bean.res.SchoolRes;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent next(Activity screen) {
        // getNextStartedActivity removes the intent it returns, while peekNextStartedActivity
        // leaves it queued.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aBoundStudentLogsInToTheMainScreen() {
        LoginActivity login = TestApp.typeLogin(TestApp.STUDENT, "123456");
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        // uid 1 and isTeacher 0 are the student's values. The saved token must equal the one on
        // the student's backend record.
        assertEquals("1", SM.spLoadString(app, "uid"));
        assertEquals(0, SM.spLoadInt(app, "isTeacher"));
        assertEquals(TestBackend.start().data.getAsJsonArray("users").get(0).getAsJsonObject().get("token").getAsString(),
                SM.spLoadString(app, "token"));
    }

    @Test
    public void aTeachersClassesAreSavedBeforeTheMainScreen() {
        LoginActivity login = TestApp.typeLogin(TestApp.TEACHER, "123456");
        // The teacher's main screen starts only after the classes are fetched, so it is awaited
        // with peek, which keeps the intent for next.
        TestBackend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        // MyClass holds the saved school answer as JSON and is parsed back with SchoolRes. Its
        // first school must have two grades, starting with 一年级.
        SchoolRes classes = JsonUtil.from(SM.spLoadString(app, "MyClass"), SchoolRes.class);
        assertEquals("一年级", classes.getData().get(0).getGrade().get(0).getName());
        assertEquals(2, classes.getData().get(0).getGrade().size());
    }

    @Test
    public void anUnboundUserIsSentToCompleteTheProfile() {
        LoginActivity login = TestApp.typeLogin(TestApp.UNBOUND, "123456");
        assertEquals(BindUserInfoActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("请先绑定资料", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = TestApp.typeLogin(TestApp.STUDENT, "654321");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // With no screen queued and the login screen still open, the user stays on the login
        // screen.
        assertTrue(shadowOf(login).peekNextStartedActivity() == null && !login.isFinishing());
    }

    /** Taps the QQ button and waits for the screen the sign-in leads to. */
    private Intent signInWithQq(LoginActivity login) {
        login.findViewById(R.id.img_qq).performClick();
        // The sign-in finishes asynchronously, so the test waits until some screen is queued.
        TestBackend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    @Test
    public void aNewPlatformUserCompletesTheProfileWithItsNameSexAndHeadThenSignsInDirectly() throws Exception {
        LoginActivity login = TestApp.launch();
        JsonArray users = TestBackend.start().data.getAsJsonArray("users");
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        // An 80×80 PNG stored on the backend gives the platform's head URL a real image to
        // download.
        ImageIO.write(new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB), "png", head);
        TestBackend.start().files.store("qq/head.png", head.toByteArray());
        String[][] platformUser = {{"uid", "qq-1001"}, {"name", "小明"}, {"gender", "女"},
                {"iconurl", TestBackend.start().baseUrl() + "qq/head.png"}};
        for (String[] field : platformUser) {
            // Each pair becomes a system property named umeng.signin. plus the field name. The
            // finally block clears them so later tests see no platform user.
            System.setProperty("umeng.signin." + field[0], field[1]);
        }
        try {
            // The first sign-in by this platform user opens the profile form.
            BindUserInfoActivity bind = TestApp.open(signInWithQq(login));
            // The new account is the last entry in users, and its id must be saved as uid.
            JsonObject made = users.get(users.size() - 1).getAsJsonObject();
            assertEquals(made.get("id").getAsString(), SM.spLoadString(app, "uid"));
            assertEquals("小明", BindUserInfoTest.text(bind, R.id.edt_name));
            // The platform gender 女 pre-checks rd_women, which is saved as sex 0 below.
            assertTrue(((RadioButton) bind.findViewById(R.id.rd_women)).isChecked());
            // the platform's head is downloaded and uploaded as the user's own
            TestBackend.waitFor(() -> BindUserInfoTest.text(bind, R.id.txt_tip_ok).equals("上传成功"));

            TestBackend.waitFor(() -> !bind.school_data.isEmpty());
            BindUserInfoTest.pick(bind, R.id.edt_school, "阳光小学");
            BindUserInfoTest.type(bind, R.id.edt_Sign, "喜欢读书");
            BindUserInfoTest.type(bind, R.id.edt_sno, "20190105");
            BindUserInfoTest.submit(bind);
            assertEquals(MainActivity.class.getName(), next(bind).getComponent().getClassName());
            // The name was never typed, so 小明 comes from the platform.
            assertEquals("小明", made.get("name").getAsString());
            assertEquals(0, made.get("sex").getAsInt());
            // The saved url must be a key in the backend's file store, so the head was uploaded
            // again and is not kept as the platform's URL.
            assertTrue(TestBackend.start().files.files.containsKey(made.get("url").getAsString()));

            int count = users.size();
            // A fresh login screen is built because the first one has already moved on.
            Intent again = signInWithQq(Robolectric.buildActivity(LoginActivity.class).setup().get());
            assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
            assertEquals(made.get("id").getAsString(), SM.spLoadString(app, "uid"));
            // The same count of users means the second sign-in reused the account rather than
            // creating one.
            assertEquals(count, users.size());
        } finally {
            for (String[] field : platformUser) {
                System.clearProperty("umeng.signin." + field[0]);
            }
        }
    }
}
