/*
 * Drives the past-task screens against the test backend and checks what a student and a teacher
 * see. The shared helpers come from HomeworkTaskTest: menu opens a screen as a given user, until
 * polls a condition, next follows the activity that was started last, and log reads the server's
 * hand-in entry. The student tests start from myTasks, which taps the unfinished task's 补做 cell.
 * From there one test completes a make-up and the other leaves it midway. The teacher test reads
 * each task's hand-in percentage, opens the per-student list and then switches the grade filter.
 */
package com.pellevo.bwindow.activity.mine;

import static com.pellevo.bwindow.fragment.discover.HomeworkTaskTest.choose;
import static com.pellevo.bwindow.fragment.discover.HomeworkTaskTest.log;
import static com.pellevo.bwindow.fragment.discover.HomeworkTaskTest.menu;
import static com.pellevo.bwindow.fragment.discover.HomeworkTaskTest.next;
import static com.pellevo.bwindow.fragment.discover.HomeworkTaskTest.students;
import static com.pellevo.bwindow.fragment.discover.HomeworkTaskTest.tap;
import static com.pellevo.bwindow.fragment.discover.HomeworkTaskTest.text;
import static com.pellevo.bwindow.fragment.discover.HomeworkTaskTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.activity.bwindow.CreateHomeworkThinkingActivity;
import com.pellevo.bwindow.uikit.StorageType;
import com.pellevo.bwindow.uikit.StorageUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Past tasks: the student's list and make-up, the teacher's list and who handed a task in. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkHistoryTest {

    /**
     * Asks the adapter for a fresh, unattached view of the given position, so rows can be read
     * before the list lays anything out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The student's past tasks, newest first: 朗诵《静夜思》 not done, 读《小王子》 done. */
    private static MyHomeworksActivity myTasks() {
        // The empty lambda means no extra data is seeded before the screen opens.
        MyHomeworksActivity tasks = menu(TestApp.STUDENT, "每日一读", () -> { });
        ListView list = (ListView) tasks.findViewById(R.id.listview);
        // Both tasks must have loaded before any row is read, because the adapter starts empty
        // while the request is in flight.
        until(() -> list.getAdapter().getCount() == 2);
        assertEquals("朗诵《静夜思》", text(row(list, 0), R.id.txt_info));
        assertEquals("已完成", text(row(list, 1), R.id.txt_state));
        // Row 0 is the unfinished task, so its txt_todo cell is the one that starts a make-up;
        // callers pick up the resulting activity with next or getNextStartedActivity.
        tap(row(list, 0), R.id.txt_todo);
        return tasks;
    }

    @Test
    public void aStudentMakesUpAMissedTask() {
        MyHomeworksActivity tasks = myTasks();
        YesterdayHomeWorkActivity makeUp = next(tasks);
        View root = makeUp.getWindow().getDecorView();
        // The make-up screen shows this end time before anything is tapped.
        assertEquals("03:00", text(root, R.id.txt_endtime));
        tap(root, R.id.txt_begin);
        // Once the first tap has started the task, the server holds a log entry for the pair (2,
        // 1); that entry is read again at the end.
        until(() -> log(2, 1) != null);
        // Advances the main looper by 70 simulated seconds, so the timer has run before the second
        // tap stops the make-up.
        ShadowLooper.idleMainLooper(70, TimeUnit.SECONDS);
        tap(root, R.id.txt_begin);
        assertTrue(makeUp.isFinishing());

        CreateHomeworkThinkingActivity thinking = next(makeUp);
        // After those 70 seconds the thinking screen receives "2" as its time extra.
        assertEquals("2", thinking.getIntent().getStringExtra("time"));
        ((EditText) thinking.findViewById(R.id.edt_info)).setText("床前明月光。");
        tap(thinking.getWindow().getDecorView(), R.id.txt_title_ok);
        until(thinking::isFinishing);
        // A value of 2 in isFinish is the same state that ReadingStatisticsTest's handedIn writes
        // for a handed-in task.
        assertEquals(2, log(2, 1).get("isFinish").getAsInt());
        assertEquals(2, log(2, 1).get("time").getAsInt());
        // the recording was still uploading at the tap: the entry waited for it
        assertTrue(TestBackend.start().files.files.containsKey(log(2, 1).get("voice").getAsString()));
    }

    @Test
    public void leavingTheMakeUpScreenStopsItsTimerAndRecorder() {
        // Builds the make-up screen through a controller instead of next, so the test can drive
        // pause, stop and destroy itself.
        Intent intent = shadowOf(myTasks()).getNextStartedActivity();
        ActivityController<YesterdayHomeWorkActivity> makeUp = Robolectric.buildActivity(YesterdayHomeWorkActivity.class, intent).setup();
        tap(makeUp.get().getWindow().getDecorView(), R.id.txt_begin);
        makeUp.get().onBackPressed();
        makeUp.pause().stop().destroy();
        // Exactly one recording file is left in the app's file directory, and it holds data, so
        // recording had begun before the screen was left.
        File[] takes = new File(StorageUtil.getDirectoryByDirType(StorageType.TYPE_FILE)).listFiles();
        assertEquals(1, takes.length);
        assertTrue(takes[0].length() > 0);
        // Clears earlier dialogs so that getLatestDialog below can only see one raised after the
        // screen was destroyed.
        ShadowDialog.reset();
        // Four simulated minutes run past any countdown the screen had started; if its timer were
        // still live, a dialog would appear here.
        ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aTeacherSeesWhoHandedInATask() {
        // The teacher's view of the same menu entry lists each task with its share of hand-ins.
        StudentsHomeworkActivity tasks = menu(TestApp.TEACHER, "每日一读", () -> { });
        ListView list = (ListView) tasks.findViewById(R.id.listview);
        until(() -> list.getAdapter().getCount() == 2);
        assertEquals("提交：0%", text(row(list, 0), R.id.txt_progress));
        int students = students("7");
        // The expected percentage uses integer division, with one hand-in over the class size;
        // with 3 students it reads 提交：33%.
        assertEquals("提交：" + 100 / students + "%", text(row(list, 1), R.id.txt_progress));

        // Item 1 is the task that has a hand-in; clicking it opens the list of students for that
        // task.
        list.performItemClick(null, 1, 1);
        HomeworkFinishInfoActivity who = next(tasks);
        ListView people = (ListView) who.findViewById(R.id.listview);
        // The list shows one row per student of the class, so its count must equal the number that
        // students("7") returned.
        until(() -> people.getAdapter().getCount() == students);
        for (int i = 0; i < students; i++) {
            View row = row(people, i);
            // 林小雨 handed it in; 张小明 started it and did not
            assertEquals("林小雨".equals(text(row, R.id.txt_name)) ? "已完成" : "未完成", text(row, R.id.txt_state));
        }

        // The grade filter is opened on the task list, not on the per-student screen, which stays
        // in the back stack.
        tap(tasks.getWindow().getDecorView(), R.id.ly_grade);
        // Entry 1 of the chooser is 二年级; the list then reloads with that grade's single task.
        choose(1);
        assertEquals("二年级", text(tasks.getWindow().getDecorView(), R.id.txt_grade));
        until(() -> list.getAdapter().getCount() == 1);
        assertEquals("读《夏洛的网》第二章", text(row(list, 0), R.id.txt_info));
    }
}
