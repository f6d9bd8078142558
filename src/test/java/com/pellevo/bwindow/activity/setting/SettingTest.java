/*
 * Runs the settings screen end to end under Robolectric against the test backend, and checks both
 * the toasts on screen and the JSON records the backend holds. The static helpers settings,
 * started and tap are shared with the profile and registration tests. settings logs a user in,
 * opens the fourth tab, clicks the list row labelled 设置 and opens the activity that click started.
 * Tests read the app's writes through data and also edit it to change what the server answers. The
 * @After step drains the main looper so one test's clicks don't block the next test's clicks.
 */
package com.pellevo.bwindow.activity.setting;

import static com.pellevo.bwindow.activity.tobe.BindUserInfoTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.activity.HtmlActivity;
import com.pellevo.bwindow.activity.MainActivity;
import com.pellevo.bwindow.activity.tobe.LoginActivity;
import com.pellevo.bwindow.adapter.MyItemAdapter;
import com.pellevo.bwindow.uikit.StorageType;
import com.pellevo.bwindow.uikit.StorageUtil;
import com.pellevo.bwindow.util.SM;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The settings a user opens from 我的 → 设置, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * The Robolectric application serves as the Context for saved values, the package manager and
     * the download service.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The backend's data object lets tests read what the app saved. Editing it changes later
     * answers, as the update test does when it removes a version.
     */
    private final JsonObject data = TestBackend.start().data;

    /** Lets ButterKnife's click debouncer re-enable clicks, which it does on the main looper. */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Logs in, opens the 我的 tab (which caches the profile) and taps its 设置 item. */
    public static SettingActivity settings(String tel) {
        // The cast needs the login to land on MainActivity. Tab index 3 is the 我的 tab.
        MainActivity main = (MainActivity) TestApp.login(tel);
        ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(3).performClick();
        // The profile arrives asynchronously after the tab opens. The wait ends once UserInfo no
        // longer reads "no_value", so the settings screen has a cached profile to show.
        TestBackend.waitFor(() -> !SM.spLoadString(main, "UserInfo").equals("no_value"));
        AdapterView<?> items = (AdapterView<?>) main.findViewById(R.id.listView1);
        // The row position is the index of 设置 in the adapter's data array, so the click does not
        // depend on the order of the rows.
        items.performItemClick(null, Arrays.asList(((MyItemAdapter) items.getAdapter()).getDatas()).indexOf("设置"), 0);
        // started skips any queued intents without a component, so this opens the settings screen
        // itself.
        return TestApp.open(started(main));
    }

    /** The next screen started, past the permission requests that the main screen's tabs may make meanwhile. */
    public static Intent started(Activity screen) {
        // Each call removes one intent from the shadow's queue of started activities.
        Intent next = shadowOf(screen).getNextStartedActivity();
        // An intent without a component is dropped and the method recurses, and null ends the
        // search when the queue is empty. For example, with the queue [permission request,
        // SettingActivity], the first call removes the request and the recursion returns the
        // SettingActivity intent.
        return next == null || next.getComponent() != null ? next : started(screen);
    }

    /** Taps the view on the screen and opens the screen it starts. */
    private static <T extends Activity> T follow(Activity screen, int view) {
        screen.findViewById(view).performClick();
        // T is inferred at the call site. A wrong screen type fails there as a ClassCastException.
        return TestApp.open(started(screen));
    }

    /** Taps the view and waits for a toast. */
    public static String tap(Activity screen, int view) {
        // Clearing older toasts first means the wait below ends only on a toast caused by this
        // tap.
        ShadowToast.reset();
        screen.findViewById(view).performClick();
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Index 0 is the student's record and index 1 the teacher's, as the tests below use them.
     */
    private JsonObject user(int index) {
        return data.getAsJsonArray("users").get(index).getAsJsonObject();
    }

    @Test
    public void aTeacherChangesThePasswordWithTheOldOne() {
        ResetPwdActivity reset = follow(settings(TestApp.TEACHER), R.id.ly_reset_pwd);
        assertEquals(TestApp.TEACHER, ((EditText) reset.findViewById(R.id.edt_tel)).getText().toString());
        // With both password fields empty, the old password is checked first, then the new one.
        // After that the server rejects 111111 as wrong, and 123456 is accepted.
        assertEquals("请输入旧密码", tap(reset, R.id.txt_updata_pwd));
        type(reset, R.id.edt_pwd, "111111");
        assertEquals("请输入新密码", tap(reset, R.id.txt_updata_pwd));
        type(reset, R.id.edt_new_pwd, "222222");
        assertEquals("旧密码错误", tap(reset, R.id.txt_updata_pwd));
        // Only the old password field is retyped. The new field still holds 222222.
        type(reset, R.id.edt_pwd, "123456");
        assertEquals("密码修改成功", tap(reset, R.id.txt_updata_pwd));
        assertTrue(reset.isFinishing());
        // The stored value is compared with SM.getMD5 of the new password, not with the plain
        // text.
        assertEquals(SM.getMD5("222222"), user(1).get("password").getAsString());
    }

    @Test
    public void pushSwitchesAreSavedAndShownAgain() {
        PushSettingActivity push = follow(settings(TestApp.STUDENT), R.id.txt_push);
        // The version, reply and bottle switches are flipped in turn. Idling between clicks lets
        // each following click through.
        push.findViewById(R.id.img_version).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click after this
        push.findViewById(R.id.img_reply).performClick();
        ShadowLooper.idleMainLooper();
        push.findViewById(R.id.img_bottle).performClick();
        // The wait ends once the app sets Info_change, which a later step resets to false so it
        // can wait for the next send.
        TestBackend.waitFor(() -> SM.spLoadBoolean(app, "Info_change"));
        // The bottle and version switches now read 0, while like, which was not touched, still
        // reads 1.
        assertEquals(0, user(0).get("drftbottlepush").getAsInt());
        assertEquals(0, user(0).get("versionpush").getAsInt());
        assertEquals(1, user(0).get("likepush").getAsInt());

        // a settings screen shown again fetches the changed profile; the switch shows what was saved
        SettingActivity again = TestApp.open(new Intent(app, SettingActivity.class));
        // The reopened screen fetches the profile again. Waiting until UserInfo holds
        // drftbottlepush 0 makes the push screen read the saved values and not the old cache.
        TestBackend.waitFor(() -> SM.spLoadString(app, "UserInfo").contains("\"drftbottlepush\":0"));
        PushSettingActivity shown = follow(again, R.id.txt_push);
        // getCreatedFromResId gives the mipmap the ImageView was loaded from: close means off and
        // open means on.
        assertEquals(R.mipmap.close, shadowOf(((ImageView) shown.findViewById(R.id.img_bottle)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.open, shadowOf(((ImageView) shown.findViewById(R.id.img_like)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.close, shadowOf(((ImageView) shown.findViewById(R.id.img_reply)).getDrawable()).getCreatedFromResId());

        // reply and version, saved off, stay off when another switch is sent
        SM.spSaveBoolean(app, "Info_change", false);
        // Idling after the flag reset lets the debouncer accept the next click.
        ShadowLooper.idleMainLooper();
        shown.findViewById(R.id.img_like).performClick();
        TestBackend.waitFor(() -> SM.spLoadBoolean(app, "Info_change"));
        assertEquals(0, user(0).get("likepush").getAsInt());
        assertEquals(0, user(0).get("replypush").getAsInt());
        assertEquals(0, user(0).get("versionpush").getAsInt());
    }

    @Test
    public void feedbackIsStoredWithTheContact() {
        FeedBackActivity feedback = follow(settings(TestApp.STUDENT), R.id.txt_question);
        assertEquals("请输入您的反馈意见", tap(feedback, R.id.txt_title_ok));
        type(feedback, R.id.edt_info, "希望多些绘本");
        assertEquals("请输入您的联系方式", tap(feedback, R.id.txt_title_ok));
        // The spaces around the number are typed on purpose. The stored contact must have them
        // trimmed.
        type(feedback, R.id.edt_tel, " 13900000000 ");
        assertEquals("感谢对书窗App的支持", tap(feedback, R.id.txt_title_ok));
        assertTrue(feedback.isFinishing());
        JsonObject stored = data.getAsJsonArray("suggestions").get(0).getAsJsonObject();
        assertEquals("希望多些绘本", stored.get("content").getAsString());
        assertEquals("13900000000", stored.get("contact").getAsString());
        // userid 1 is the student's id, the same uid LoginTest expects after the student logs in.
        assertEquals(1, stored.get("userid").getAsInt());
    }

    @Test
    public void theUpdateCheckOffersANewerVersionsDownload() {
        SettingActivity settings = settings(TestApp.STUDENT);
        // 1.0.1 is the installed version name that the backend's versions are compared with.
        assertEquals("当前版本1.0.1", ((TextView) settings.findViewById(R.id.txt_version_code)).getText().toString());
        // The previous dialog is kept so the wait can tell when a new one appears, since
        // ShadowDialog reports the latest dialog across taps.
        Dialog before = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.txt_version).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        // The dialog shows the description of the newer version's entry.
        assertEquals("1.修复已知问题\n2.优化阅读体验",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        assertEquals("正在下载最新版书窗App", ShadowToast.getTextOfLatestToast());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The last request is read, because earlier downloads may still be in the shadow's list.
        assertEquals(TestBackend.start().baseUrl() + "apk/bookwindow-1.0.2.apk",
                shadowOf(downloads.getRequest(downloads.getRequestCount() - 1)).getUri().toString());

        // with 1.0.1 the latest, there is nothing to offer
        data.getAsJsonArray("versions").remove(1);
        assertEquals("当前已是最新版", tap(settings, R.id.txt_version));
        // versions compare part by part as numbers: 1.0.10 is newer than 1.0.9
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.9";
        data.getAsJsonArray("versions").get(0).getAsJsonObject().addProperty("version", "1.0.10");
        Dialog latest = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.txt_version).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != latest);
        // The description is the edited entry's own, because only its version string was changed.
        assertEquals("书窗首个版本", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void clearingTheCacheEmptiesTheTempFilesAndAboutUsOpensItsPage() throws Exception {
        // A 2048-byte file in the temp directory gives the cache something to clear before
        // settings opens.
        File cached = new File(StorageUtil.getDirectoryByDirType(StorageType.TYPE_TEMP), "cached.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = settings(TestApp.STUDENT);
        settings.findViewById(R.id.txt_clear).performClick();
        // Clearing happens only after the confirm button in the dialog that the tap opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.txy_ok).performClick();
        // Deletion is asynchronous, so the test waits for the file to disappear before it reads
        // the label.
        TestBackend.waitFor(() -> !cached.exists());
        assertEquals("清除缓存(0M)", ((TextView) settings.findViewById(R.id.txt_clear)).getText().toString());

        HtmlActivity about = follow(settings, R.id.txt_aboutus);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.txt_title)).getText().toString());
        // getLastLoadedUrl reads the page the WebView shadow was asked to load.
        assertEquals("http://www.bookapp.example/about/", shadowOf((WebView) about.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void loggingOutRemovesThePushAliasAndReturnsToTheLoginScreen() {
        SettingActivity settings = settings(TestApp.STUDENT);
        // ok_in is true while logged in. Logging out must set it false.
        assertTrue(SM.spLoadBoolean(app, "ok_in"));
        // The push alias of type book_window is set to the student's id after login,
        // asynchronously, so it is awaited before the logout.
        TestBackend.waitFor(() -> "1".equals(PushAgent.getInstance(app).getAlias("book_window")));

        settings.findViewById(R.id.txt_exit).performClick();
        // The alias is removed asynchronously as well.
        TestBackend.waitFor(() -> PushAgent.getInstance(app).getAlias("book_window") == null);
        assertFalse(SM.spLoadBoolean(app, "ok_in"));
        assertTrue(settings.isFinishing());
        // started skips any permission intents queued before the login screen's intent.
        assertEquals(LoginActivity.class.getName(), started(settings).getComponent().getClassName());
    }
}
