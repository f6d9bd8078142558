package com.pellevo.bwindow;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.pellevo.bwindow.activity.tobe.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a user does: from the launcher, through the login screen. */
public final class TestApp {
    /** The seeded users (stubs/backend-data.json); every password is "123456". */
    public static final String STUDENT = "13800000001", TEACHER = "13800000002", UNBOUND = "13800000003";

    private TestApp() {
    }

    /**
     * The launcher's screen, started the way Android starts the app, against fresh seed data, on a
     * device whose user has allowed the location (so MainActivity asks for nothing).
     */
    public static LoginActivity launch() {
        TestBackend.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    /** Types the phone and password into the login screen and taps 登录; waits for the next screen or a toast. */
    public static LoginActivity typeLogin(String tel, String password) {
        LoginActivity login = launch();
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.edt_tel)).setText(tel);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        login.findViewById(R.id.txt_login2).performClick();
        TestBackend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return login;
    }

    /** Logs in and opens the screen the login screen started (MainActivity for a bound user). */
    public static Activity login(String tel) {
        return open(shadowOf(typeLogin(tel, "123456")).getNextStartedActivity());
    }

    /** Creates, starts and shows the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
