/*
 * Tests the daily task. A teacher sets one for a class, and a student of that class records it and
 * hands it in. tab() logs in through the login screen after running a seed callback that edits
 * backend data before the app fetches anything. It then returns the fragment the main pager holds
 * for that tab index. taskToday() seeds a task with the fixed id 50, and log() finds a student's
 * homeworkLogs record for it. Helpers wrap each tap or dialog choice with an idle of the main
 * looper, and until() waits on backend conditions. Uploaded files are checked in the backend's
 * file map.
 */
package com.pellevo.bwindow.fragment.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.activity.bwindow.CreateHomeworkThinkingActivity;
import com.pellevo.bwindow.activity.tobe.LoginActivity;
import com.pellevo.bwindow.adapter.MyItemAdapter;
import com.pellevo.bwindow.adapter.TabPagerAdapter;
import com.pellevo.bwindow.uikit.StorageType;
import com.pellevo.bwindow.uikit.StorageUtil;
import com.pellevo.bwindow.view.CustomViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The daily task: a teacher sets it for a class, a student of that class does it. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTaskTest {

    /** Logs in as TestApp.login does, the seed data added to first; taps a tab (0 书窗 … 3 我的) and returns its fragment. */
    public static Fragment tab(String tel, int index, Runnable seed) {
        LoginActivity login = TestApp.launch();
        // The seed runs after launch but before login, so the data is in place when the app first
        // loads it.
        seed.run();
        ((EditText) login.findViewById(R.id.edt_tel)).setText(tel);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("123456");
        login.findViewById(R.id.txt_login2).performClick();
        // peek leaves the started intent queued, so next() below can still take it.
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity main = next(login);
        ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
        CustomViewPager pager = (CustomViewPager) main.findViewById(R.id.main_viewpager);
        // The fragment comes from the pager's adapter for that index, not from the fragment
        // manager.
        return ((TabPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** Taps the Me tab's menu entry with this label once the profile is in; returns the screen it started. */
    public static <T extends Activity> T menu(String tel, String label, Runnable seed) {
        Fragment me = tab(tel, 3, seed);
        // An empty user name means the profile has not loaded yet.
        until(() -> text(me.getView(), R.id.txt_user_name).length() > 0);
        AdapterView<?> menu = (AdapterView<?>) me.getView().findViewById(R.id.listView1);
        String[] labels = ((MyItemAdapter) menu.getAdapter()).getDatas();
        // Every row whose label equals the one asked for is clicked.
        for (int i = 0; i < labels.length; i++) {
            if (labels[i].equals(label)) {
                menu.performItemClick(null, i, i);
            }
        }
        return next(me.getActivity());
    }

    public static <T extends Activity> T next(Activity from) {
        // Takes the very next started intent, with no skipping of permission requests as
        // DiscoverTabTest.next does.
        return TestApp.open(shadowOf(from).getNextStartedActivity());
    }

    /** Taps a row of the latest ChooseDialog. */
    public static void choose(int index) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ly_choose);
        list.performItemClick(null, index, index);
        // Idles so the dialog choice's posted work runs before the caller reads the screen.
        ShadowLooper.idleMainLooper();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after each click lets posted work run and the view accept the next tap.
        ShadowLooper.idleMainLooper();
    }

    public static void until(BooleanSupplier done) {
        TestBackend.waitFor(done);
    }

    public static JsonArray data(String key) {
        return TestBackend.start().data.getAsJsonArray(key);
    }

    /** How many students the server has in a class. */
    public static int students(String classid) {
        int n = 0;
        for (JsonElement user : data("users")) {
            JsonObject each = user.getAsJsonObject();
            // Counts a user only when isTeacher is 0 and class_id, read as a string, equals the
            // given id.
            n += each.get("isTeacher").getAsInt() == 0 && classid.equals(each.get("class_id").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /** A task (id 50) set today for a class, as the teacher's screen stores it. */
    public static void taskToday(int type, int minutes, String classid) {
        // Gson parses this single-quoted, unquoted-key JSON leniently. For example, taskToday(2,
        // 1, "7") stores type 2, time 1, classid '7', created now. Every call adds id 50, so two
        // calls would give two tasks with the same id.
        data("homework").add(JsonParser.parseString(String.format("{id: 50, type: %d, worktype: 1, content: '今天的任务', time: %d, classid: '%s', "
                + "createtime: %d}", type, minutes, classid, System.currentTimeMillis())));
    }

    public static JsonObject log(int homeworkid, int userid) {
        for (JsonElement log : data("homeworkLogs")) {
            // The first log matching both task and user is returned; null means the student has
            // not started it.
            if (log.getAsJsonObject().get("homeworkid").getAsInt() == homeworkid && log.getAsJsonObject().get("userid").getAsInt() == userid) {
                return log.getAsJsonObject();
            }
        }
        return null;
    }

    /** The screen is paused while another runs, then resumed when the user comes back to it. */
    public static void back(Activity screen) {
        // Pause then resume replays returning to the screen, so its resume-time loading runs
        // again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        ShadowLooper.idleMainLooper();
    }

    private static View content(Fragment discover) {
        // The sub-fragment currently in ly_content under the Discover tab, whose view holds the
        // task panel.
        return discover.getActivity().getSupportFragmentManager().findFragmentById(R.id.ly_content).getView();
    }

    @Test
    public void aTeacherSetsTodaysTaskForAClass() {
        View root = content(tab(TestApp.TEACHER, 2, () -> { }));
        // The set-task form shows while the chosen class has no task today.
        until(() -> root.findViewById(R.id.ly_mack_homework).isShown());
        assertEquals("一年级(1班)", text(root, R.id.choose_type));

        tap(root, R.id.choose_type);
        // Row 1 switches to the second class, which the stored task must name as classid "9".
        choose(1);
        assertEquals("二年级(1班)", text(root, R.id.choose_type));
        tap(root, R.id.txt_do_homework);
        tap(root, R.id.txt_begin);
        // Begin first checks the content, then the length; each missing field stops with its own
        // toast.
        assertEquals("请输入作业内容", ShadowToast.getTextOfLatestToast());
        ((EditText) root.findViewById(R.id.edt_homework)).setText("朗诵《春晓》");
        tap(root, R.id.txt_begin);
        assertEquals("请选择作业时长", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) root.findViewById(R.id.radio_group_type)).check(R.id.rd_say);
        tap(root, R.id.choose_time);
        // Row 2 of the length dialog is "3分钟".
        choose(2);
        assertEquals("3分钟", text(root, R.id.choose_time));
        tap(root, R.id.txt_begin);
        until(() -> root.findViewById(R.id.ly_homework_detail).isShown());
        assertFalse(root.findViewById(R.id.ly_homework_info_root).isShown());

        JsonObject task = data("homework").get(data("homework").size() - 1).getAsJsonObject();
        // The last stored task is joined into one string: content, classid "9", type 2 for the
        // recitation button, and time 3.
        assertEquals("朗诵《春晓》 9 2 3", task.get("content").getAsString() + " " + task.get("classid").getAsString() + " "
                + task.get("type") + " " + task.get("time"));
        assertEquals("今日朗诵任务：", text(root, R.id.homework_txt_type));
        assertEquals("时间长度：3分钟", text(root, R.id.txt_time));

        tap(root, R.id.txt_to_share);
        Dialog share = ShadowDialog.getLatestDialog();
        tap(share.getWindow().getDecorView(), R.id.share_wechat);
        // Choosing the WeChat share closes the share dialog.
        assertFalse(share.isShowing());

        // the other class (一年级 1班) has no task today
        tap(root, R.id.choose_type);
        choose(0);
        // Back on the first class, which has no task today, the form shows again.
        until(() -> root.findViewById(R.id.ly_mack_homework).isShown());
    }

    @Test
    public void aStudentRecitesTodaysTaskAndHandsItIn() throws Exception {
        // Seeds a one-minute recitation (type 2) for class "7", the student's class.
        Fragment discover = tab(TestApp.STUDENT, 2, () -> taskToday(2, 1, "7"));
        Activity main = discover.getActivity();
        View root = content(discover);
        until(() -> "今日朗诵：".equals(text(root, R.id.homework_txt_type)));
        assertEquals("今天的任务", text(root, R.id.txt_homework));

        tap(root, R.id.txt_do_homework);
        tap(root, R.id.txt_begin);
        assertEquals("完成", text(root, R.id.txt_begin));
        // Starting creates the student's log with isFinish 1 before anything is handed in.
        until(() -> log(50, 1) != null && log(50, 1).get("isFinish").getAsInt() == 1);
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        // 20 s into the minute: whole seconds left, truncated (00:39 once a millisecond more has passed)
        assertTrue(text(root, R.id.txt_endtime).matches("00:(40|39)"));
        // A second tap on 完成 stops recording and opens the notes screen with the recording's path.
        tap(root, R.id.txt_begin);

        CreateHomeworkThinkingActivity thinking = next(main);
        assertTrue(new File(thinking.getIntent().getStringExtra("voice")).length() > 0);
        assertEquals("朗读心得", text(thinking.getWindow().getDecorView(), R.id.txt_title));
        BackendServer server = TestBackend.start();
        // The recording is uploaded as an .mp3 while the notes screen is open.
        until(() -> server.files.files.keySet().stream().anyMatch(k -> k.endsWith(".mp3")));

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40x30 JPEG at quality 90 is the photo the picker returns.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> photos = new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()));
        // The permissions are granted so the picker starts without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The add-photo handler is called directly; the started picker's intent is then answered
        // with the photo list.
        thinking.onClickAddNinePhotoItem(null, null, 0, null);
        shadowOf(thinking).receiveResult(shadowOf(thinking).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", photos));
        ((EditText) thinking.findViewById(R.id.edt_info)).setText("春眠不觉晓。");
        tap(thinking.getWindow().getDecorView(), R.id.txt_title_ok);
        // Submitting finishes the notes screen once the upload and save are done.
        until(thinking::isFinishing);

        JsonObject log = log(50, 1);
        // Handing in notes raises isFinish to 2 and stores the text typed.
        assertEquals("2 春眠不觉晓。", log.get("isFinish") + " " + log.get("content").getAsString());
        // Both stored keys must be names in the backend's file map, so the voice and the photo
        // were uploaded.
        assertTrue(server.files.files.containsKey(log.get("voice").getAsString()));
        assertTrue(server.files.files.containsKey(log.get("url").getAsString()));

        // Returning to the main screen reloads the task, which now reads as done with no start
        // button.
        back(main);
        until(() -> "今日朗诵已完成".equals(text(root, R.id.txt_homework_time)));
        assertFalse(root.findViewById(R.id.txt_do_homework).isShown());
    }

    @Test
    public void aTaskShowsOnlyToTheStudentsOfItsClass() {
        View root = content(tab(TestApp.STUDENT, 2, () -> taskToday(1, 10, "9")));
        // The task is for class "9", so this student sees no task and no start button.
        until(() -> "今日暂无任务".equals(text(root, R.id.txt_homework)));
        assertFalse(root.findViewById(R.id.txt_do_homework).isShown());
    }

    @Test
    public void cancellingARecitationStopsTheRecorder() {
        View root = content(tab(TestApp.STUDENT, 2, () -> taskToday(2, 5, "7")));
        until(() -> "开始朗诵".equals(text(root, R.id.txt_do_homework)));
        tap(root, R.id.txt_do_homework);
        tap(root, R.id.txt_begin);
        // Five seconds into a five-minute recitation.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        tap(root, R.id.txt_cancle);
        // Cancelling resets the button and the countdown to 05:00.
        assertEquals("开始", text(root, R.id.txt_begin));
        assertEquals("05:00", text(root, R.id.txt_endtime));
        // a stopped take is written out; a running one is not
        File[] takes = new File(StorageUtil.getDirectoryByDirType(StorageType.TYPE_FILE)).listFiles();
        assertEquals(1, takes.length);
        assertTrue(takes[0].length() > 0);
    }
}
