package com.pellevo.bwindow.activity.tobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.activity.MainActivity;
import com.pellevo.bwindow.bean.res.SchoolRes;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent next(LoginActivity login) {
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void aBoundStudentLogsInToTheMainScreen() {
        LoginActivity login = TestApp.typeLogin(TestApp.STUDENT, "123456");
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("1", SM.spLoadString(app, "uid"));
        assertEquals(0, SM.spLoadInt(app, "isTeacher"));
        assertEquals(TestBackend.start().data.getAsJsonArray("users").get(0).getAsJsonObject().get("token").getAsString(),
                SM.spLoadString(app, "token"));
    }

    @Test
    public void aTeachersClassesAreSavedBeforeTheMainScreen() {
        LoginActivity login = TestApp.typeLogin(TestApp.TEACHER, "123456");
        TestBackend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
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
        assertTrue(shadowOf(login).peekNextStartedActivity() == null && !login.isFinishing());
    }
}
