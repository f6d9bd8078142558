/*
 * Covers the organisation screen and the teacher's reading statistics, seeding hand-in logs into
 * the backend's data before the screens load. handedIn writes one finished log dated a number of
 * days back. column renders each adapter row and collects one view's text, and filter taps an
 * entry in the pop-up shown last. The tests check ranking by reading time and by finished tasks,
 * the period and class filters, the seven-day chart, and the rank list.
 */
package com.pellevo.bwindow.activity.mine;

import static com.pellevo.bwindow.fragment.discover.HomeworkTaskTest.data;
import static com.pellevo.bwindow.fragment.discover.HomeworkTaskTest.menu;
import static com.pellevo.bwindow.fragment.discover.HomeworkTaskTest.tab;
import static com.pellevo.bwindow.fragment.discover.HomeworkTaskTest.tap;
import static com.pellevo.bwindow.fragment.discover.HomeworkTaskTest.text;
import static com.pellevo.bwindow.fragment.discover.HomeworkTaskTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.activity.bwindow.CreateReadTimeArticalActivity;
import com.pellevo.bwindow.activity.rank.RankActivity;
import com.pellevo.bwindow.bean.data.DateTimerData;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** My organisation (a student's class) and a teacher's reading statistics. */
@RunWith(RobolectricTestRunner.class)
public class ReadingStatisticsTest {

    /**
     * One day in milliseconds; the long literal keeps the product from overflowing int when it is
     * multiplied.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** A task handed in by a student, daysAgo days ago, after reading minutes. */
    private static void handedIn(int homeworkid, int userid, int minutes, int daysAgo) {
        JsonObject log = new JsonObject();
        log.addProperty("homeworkid", homeworkid);
        log.addProperty("userid", userid);
        log.addProperty("isFinish", 2);
        log.addProperty("time", minutes);
        // Dates the log daysAgo whole days before now; with daysAgo 8 it falls outside the current
        // week but may still be in this year.
        log.addProperty("finishtime", System.currentTimeMillis() - daysAgo * DAY);
        data("homeworkLogs").add(log);
    }

    /**
     * Renders each position through the adapter and collects that view's text, in adapter order. A
     * row without the view gives null, so header rows keep their place in the list.
     */
    private static List<String> column(AdapterView<?> list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(row.findViewById(id) == null ? null : ((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Taps entry index of the filter pop-up shown last. */
    private static void filter(int index) {
        // The filter pop-ups are PopupWindows, found through the application shadow, and their
        // options sit in gridview_fileter.
        AdapterView<?> grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gridview_fileter);
        grid.performItemClick(null, index, index);
    }

    @Test
    public void aStudentsOrganisationIsTheirClass() {
        MyOrganizationActivity org = menu(TestApp.STUDENT, "我的组织", () -> { });
        AdapterView<?> grid = org.findViewById(R.id.my_grid);
        until(() -> grid.getAdapter().getCount() > 0);
        assertEquals("阳光小学", text(org.getWindow().getDecorView(), R.id.txt_school));
        assertEquals("一年级（1班）", text(org.getWindow().getDecorView(), R.id.txt_class));
        List<String> names = column(grid, R.id.txt_name);
        // The teacher comes first in the class grid, ahead of the students.
        assertEquals("王老师", names.get(0));
        assertTrue(names.contains("林小雨") && names.contains("张小明"));
        // 赵小刚 belongs to another class and must not be listed.
        assertFalse(names.contains("赵小刚"));
    }

    @Test
    public void aTeacherRanksAClassByTypeTimeAndClass() {
        ReadTimeManger2Activity stats = menu(TestApp.TEACHER, "数据统计", () -> {
            // Seeds two hand-ins today (12 minutes and 3 minutes) and one of 20 minutes from 8
            // days ago.
            handedIn(1, 110, 12, 0);
            handedIn(2, 1, 3, 0);
            handedIn(2, 111, 20, 8);
        });
        View root = stats.getWindow().getDecorView();
        ListView list = stats.findViewById(R.id.listview);
        until(() -> list.getAdapter().getCount() > 0);
        assertEquals("阅读时长", text(root, R.id.txt_type));
        assertEquals("张小明", column(list, R.id.txt_name).get(0));
        // The default period leaves out the 8-day-old log, so the top three read 12, 3 and 0
        // minutes.
        assertEquals("[12分钟, 3分钟, 0分钟]", column(list, R.id.txt_readtime).subList(0, 3).toString());

        tap(root, R.id.txt_type);
        filter(1);
        // Filter entry 1 switches to counting finished tasks, so each of today's two hand-ins
        // counts as 1次.
        until(() -> column(list, R.id.txt_readtime).get(0).equals("1次"));
        assertEquals("完成任务", text(root, R.id.txt_type));

        tap(root, R.id.txt_time);
        filter(2);
        assertEquals("今年", text(root, R.id.txt_time));
        // The 8-day-old log counts for 今年 only if it falls in the current year; near the start of
        // January it does not, and the third row stays at 0次.
        boolean sameYear = LocalDate.now().minusDays(8).getYear() == LocalDate.now().getYear();
        until(() -> column(list, R.id.txt_readtime).subList(0, 3).toString().equals(sameYear ? "[1次, 1次, 1次]" : "[1次, 1次, 0次]"));

        tap(root, R.id.txt_grade);
        filter(1);
        // Filter entry 1 of the class pop-up switches to 二年级（1班）, whose list has 赵小刚 and not 张小明.
        assertEquals("二年级（1班）", text(root, R.id.txt_grade));
        until(() -> column(list, R.id.txt_name).contains("赵小刚"));
        assertFalse(column(list, R.id.txt_name).contains("张小明"));

        tap(root, R.id.txt_share);
        Intent share = shadowOf(stats).getNextStartedActivity();
        assertEquals(CreateReadTimeArticalActivity.class.getName(), share.getComponent().getClassName());
        // Sharing hands the write screen a path to a captured image, which must be non-empty.
        assertTrue(new File(share.getStringExtra("loc_pic")).length() > 0);
    }

    @Test
    public void theReadingTimeChartShowsTheClassesWeek() {
        tab(TestApp.TEACHER, 3, () -> {
            // 130 minutes today and 25 yesterday fill the last two points of the chart.
            handedIn(1, 110, 130, 0);
            handedIn(2, 1, 25, 1);
        });
        ReadTimeMangerActivity stats = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), ReadTimeMangerActivity.class));
        ListView list = stats.findViewById(R.id.listview);
        until(() -> list.getAdapter().getCount() > 1);
        // Position 0 of this list is the class row with its choose_type label; student rows follow
        // from position 1.
        assertEquals("一年级(1班)", text(list, R.id.choose_type));
        assertEquals("张小明", column(list, R.id.txt_name).get(1));
        // 130 minutes shows as 2小时.
        assertEquals("2小时", column(list, R.id.txt_readtime).get(1));
        // The chart keeps its points in a private field, read here by reflection; there are seven
        // days, oldest first, ending today.
        List<DateTimerData> week = ReflectionHelpers.getField(list.findViewById(R.id.lineview), "mDataList");
        assertEquals(7, week.size());
        assertEquals(LocalDate.now().toString(), week.get(6).getTime());
        assertEquals(130, week.get(6).getNum());
        assertEquals(25, week.get(5).getNum());
    }

    @Test
    public void theRankListsEachStudentOfItsClassOnce() {
        TestApp.login(TestApp.STUDENT);
        data("users").get(0).getAsJsonObject().addProperty("class_id", "001000001001"); // the class it asks for
        RankActivity rank = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), RankActivity.class));
        ListView list = rank.findViewById(R.id.listview);
        // The rank list has a header, so the count is read from the wrapped adapter.
        until(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        // column includes the header at index 0, so index 1 is the first ranked student.
        assertEquals("林小雨", column(list, R.id.txt_name).get(1));
    }
}
