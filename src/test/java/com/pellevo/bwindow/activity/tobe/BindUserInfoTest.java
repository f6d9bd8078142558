/*
 * Tests the profile form reached after an unbound user's login or from settings. It covers
 * field-by-field validation, the school, grade and class pickers, the head-image upload and the
 * record the backend stores. The static helpers pick, text, type and submit are also used by the
 * login, registration and settings tests. pick taps a field and clicks, by text, a row of the
 * ly_choose list in the dialog the tap opens. submit taps 完成 and returns the latest toast's text
 * once a toast appears or the screen finishes. Here user(2) is the unbound account's record.
 */
package com.pellevo.bwindow.activity.tobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.activity.MainActivity;
import com.pellevo.bwindow.activity.img.CropImageActivity;
import com.pellevo.bwindow.activity.setting.SettingTest;
import com.pellevo.bwindow.util.SM;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Completing and editing the profile: pickers fed by the school list, the head image, the save. */
@RunWith(RobolectricTestRunner.class)
public class BindUserInfoTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests both read the backend's stored records here and edit them before a screen loads, as
     * profileAfterLogin does with schools.
     */
    private final JsonObject data = TestBackend.start().data;

    /** Lets ButterKnife's click debouncer re-enable clicks, which it does on the main looper. */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Taps the picker field, then the row showing the text in the dialog it opens. */
    static void pick(Activity screen, int field, String row) {
        screen.findViewById(field).performClick();
        // Idling after the tap lets pending main-looper work run before the latest dialog is
        // looked up.
        ShadowLooper.idleMainLooper();
        // Rows match by contained text, so the first row containing the given text is clicked.
        shadowOf((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.ly_choose)).clickFirstItemContainingText(row);
    }

    static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    /**
     * setText replaces any earlier text, which is how tests retype a field.
     */
    public static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Taps 完成 and waits for a toast or the saved profile's screen to close. */
    static String submit(Activity screen) {
        ShadowToast.reset();
        screen.findViewById(R.id.txt_title_ok).performClick();
        // The wait ends on either a toast or the screen finishing, so a save that closes without a
        // new toast still ends the wait.
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null || screen.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    /** The profile screen the unbound user's login opens, once its school list has come. */
    private BindUserInfoActivity profileAfterLogin(String extraSchool) {
        LoginActivity login = TestApp.typeLogin(TestApp.UNBOUND, "123456");
        // The extra school is added after the login but before the profile screen opens, so it is
        // in the school list that screen then loads.
        if (extraSchool != null) {
            data.getAsJsonArray("schools").add(JsonParser.parseString(extraSchool));
        }
        BindUserInfoActivity bind = TestApp.open(shadowOf(login).getNextStartedActivity());
        // Once school_data is filled, the school list answer has been handled. The pickers would
        // have nothing to show before that.
        TestBackend.waitFor(() -> !bind.school_data.isEmpty());
        return bind;
    }

    private JsonObject user(int index) {
        return data.getAsJsonArray("users").get(index).getAsJsonObject();
    }

    @Test
    public void aNewUserCompletesTheProfileWithAHeadImageAndSeesIt() throws Exception {
        BindUserInfoActivity bind = profileAfterLogin(null);
        // With storage and camera already granted, the head tap starts the photo picker without
        // asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        bind.findViewById(R.id.ly_edit_head).performClick();
        Intent picker = shadowOf(bind).getNextStartedActivity();
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        File photo = new File(app.getCacheDir(), "photo.png");
        // A real 300×200 PNG is written so the cropper has an image to decode.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        // The picker's answer is faked with an EXTRA_SELECTED_IMAGES list that holds the one photo
        // path.
        shadowOf(bind).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("EXTRA_SELECTED_IMAGES", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        Intent crop = shadowOf(bind).getNextStartedActivity();
        CropImageActivity cropper = TestApp.open(crop);
        cropper.findViewById(R.id.txt_title_ok).performClick();
        // Robolectric does not return a finished activity's result by itself, so the cropper's
        // result code and intent are forwarded to the form.
        shadowOf(bind).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        TestBackend.waitFor(() -> text(bind, R.id.txt_tip_ok).equals("上传成功"));
        // The first key in the backend's file store is taken as the uploaded head's path and later
        // compared with the saved url.
        String head = TestBackend.start().files.files.keySet().iterator().next();

        // a school pick lists that school's classes, whatever was picked before
        pick(bind, R.id.edt_school, "育才小学");
        pick(bind, R.id.edt_school, "阳光小学");
        // Picking a new school fills grade and class with that school's first entries.
        assertEquals("一年级", text(bind, R.id.edt_grade));
        assertEquals("1班", text(bind, R.id.edt_class));
        pick(bind, R.id.edt_class, "2班");
        type(bind, R.id.edt_name, "小书虫");
        type(bind, R.id.edt_Sign, "读书使人进步");
        type(bind, R.id.edt_sno, "20190102");
        // rd_women is saved as sex 0, as asserted below.
        bind.findViewById(R.id.rd_women).performClick();
        submit(bind);

        JsonObject saved = user(2);
        assertEquals("小书虫", saved.get("name").getAsString());
        assertEquals(head, saved.get("url").getAsString());
        assertEquals(0, saved.get("sex").getAsInt());
        assertEquals("阳光小学", saved.get("schoolname").getAsString());
        // 8 is the class id of 阳光小学's 2班 in the backend data.
        assertEquals("8", saved.get("class_id").getAsString());
        assertEquals(1, saved.get("isBound").getAsInt());

        // the 我的 tab shows the profile the server returns, and its name is kept for the chat
        MainActivity main = TestApp.open(shadowOf(bind).getNextStartedActivity());
        ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(3).performClick();
        // The name shows only after the server's profile is fetched, so the test waits for it.
        TestBackend.waitFor(() -> text(main, R.id.txt_user_name).equals("小书虫"));
        assertEquals("小书虫", SM.spLoadString(app, "MyName"));
        // UserInfo holds the server's answer, with the profile under data.
        assertEquals(head, JsonParser.parseString(SM.spLoadString(app, "UserInfo")).getAsJsonObject()
                .getAsJsonObject("data").get("url").getAsString());
    }

    @Test
    public void theFormIsCheckedFieldByFieldAndAGradeWithoutClassesLeavesTheClassEmpty() {
        // The added school's first grade has an empty class list. Its 二年级 has one class, with id
        // 97.
        BindUserInfoActivity bind = profileAfterLogin("{id:'9',name:'新建小学',grade:[{id:'98',name:'一年级',class:[]},"
                + "{id:'99',name:'二年级',class:[{id:'97',name:'1班'}]}]}");
        // Each submit fills one more field. The messages follow the check order: name, motto,
        // school, class, student number.
        assertEquals("请输入用户名", submit(bind));
        type(bind, R.id.edt_name, "小书虫");
        assertEquals("请输入座右铭", submit(bind));
        type(bind, R.id.edt_Sign, "读书使人进步");
        assertEquals("请选择学校", submit(bind));

        pick(bind, R.id.edt_school, "新建小学");
        assertEquals("一年级", text(bind, R.id.edt_grade));
        // A grade without classes leaves the class field empty, so the check below stops at the
        // class.
        assertEquals("", text(bind, R.id.edt_class));
        assertEquals("请选择班级", submit(bind));
        ShadowToast.reset();
        bind.findViewById(R.id.edt_class).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping the class field when there is no class to choose shows this toast and opens no
        // dialog.
        assertEquals("请先选择学校／班级", ShadowToast.getTextOfLatestToast());

        pick(bind, R.id.edt_grade, "二年级");
        pick(bind, R.id.edt_class, "1班");
        assertEquals("请输入学号", submit(bind));
        type(bind, R.id.edt_sno, "20190103");
        submit(bind);
        // A successful first-time save starts the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        // 97 is the class id given in the JSON above.
        assertEquals("97", user(2).get("class_id").getAsString());
    }

    @Test
    public void aStudentEditsTheProfileFromSettingsAndKeepsHerSex() {
        Activity settings = SettingTest.settings(TestApp.STUDENT);
        settings.findViewById(R.id.txt_bindinfo).performClick();
        // started skips any permission intents queued by the main screen's tabs.
        BindUserInfoActivity bind = TestApp.open(SettingTest.started(settings));
        assertEquals("林小雨", text(bind, R.id.edt_name));
        assertTrue(((RadioButton) bind.findViewById(R.id.rd_women)).isChecked());
        // a confirmed student's school, grade and class are locked
        assertFalse(bind.findViewById(R.id.edt_school).isClickable());

        type(bind, R.id.edt_Sign, "爱读书");
        // A save from settings ends with 资料已修改 and sets Info_change, while a first-time save goes
        // to the main screen.
        assertEquals("资料已修改", submit(bind));
        assertTrue(bind.isFinishing());
        assertTrue(SM.spLoadBoolean(app, "Info_change"));
        assertEquals("爱读书", user(0).get("signature").getAsString());
        // Sex and class stay as before, even though only the motto was edited.
        assertEquals(0, user(0).get("sex").getAsInt());
        assertEquals("7", user(0).get("class_id").getAsString());
    }
}
