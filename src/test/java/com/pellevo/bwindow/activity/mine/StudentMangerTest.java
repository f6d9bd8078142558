/*
 * Tests the teacher's student-management grid against the test backend, whose user records hold
 * each student's class_id. The grid lists the class's students plus a trailing blank add slot.
 * Tapping that slot opens a search, where a result can be added to the class; a long press on a
 * student reveals delete. The tests check that these changes reach the server's records, check the
 * search's messages, and check that the add slot stays last after a second page loads.
 */
package com.pellevo.bwindow.activity.mine;

import static com.pellevo.bwindow.fragment.discover.HomeworkTaskTest.back;
import static com.pellevo.bwindow.fragment.discover.HomeworkTaskTest.data;
import static com.pellevo.bwindow.fragment.discover.HomeworkTaskTest.menu;
import static com.pellevo.bwindow.fragment.discover.HomeworkTaskTest.next;
import static com.pellevo.bwindow.fragment.discover.HomeworkTaskTest.students;
import static com.pellevo.bwindow.fragment.discover.HomeworkTaskTest.tap;
import static com.pellevo.bwindow.fragment.discover.HomeworkTaskTest.text;
import static com.pellevo.bwindow.fragment.discover.HomeworkTaskTest.until;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.adapter.StudentMangerAdapter;

import backend.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A teacher's class grid: add a student found by the search, remove one; the paging and the search's messages. */
@RunWith(RobolectricTestRunner.class)
public class StudentMangerTest {

    private static StudentMangerAdapter grid(StudentMangerActivity manager) {
        // The grid's adapter also exposes getDatas, whose last item is the add slot with a null
        // name.
        return (StudentMangerAdapter) ((GridView) manager.findViewById(R.id.my_gridview)).getAdapter();
    }

    private static View cell(StudentMangerActivity manager, int position) {
        // Builds the cell fresh from the adapter each time, so a changed state shows only in a
        // newly fetched cell.
        return grid(manager).getView(position, null, (ViewGroup) manager.findViewById(R.id.my_gridview));
    }

    private static String classOf(String id) {
        // Reads the class_id from the server record whose id field matches; an empty string means
        // the student is in no class.
        return Accounts.byField(TestBackend.start(), "id", id).get("class_id").getAsString();
    }

    private static StudentSearchActivity search(StudentMangerActivity manager, String keyword) {
        // The add slot is always the grid's last item, so its index is the count minus one.
        int add = grid(manager).getCount() - 1;
        cell(manager, add).findViewById(R.id.img_head).performClick();
        StudentSearchActivity search = next(manager);
        ((EditText) search.findViewById(R.id.edt_keyword)).setText(keyword);
        // Clears earlier toasts, so a check after the search sees only what the search raised.
        ShadowToast.reset();
        tap(search.getWindow().getDecorView(), R.id.txt_search);
        return search;
    }

    @Test
    public void aTeacherAddsAStudentFoundBySearchAndRemovesOne() {
        StudentMangerActivity manager = menu(TestApp.TEACHER, "学生管理", () -> { });
        int inClass = students("7");
        // One more than the class size, because the blank add slot sits after the students.
        until(() -> grid(manager).getCount() == inClass + 1);
        assertEquals("一年级", text(manager.getWindow().getDecorView(), R.id.txt_grade));
        // The add slot has an empty name.
        assertEquals("", text(cell(manager, inClass), R.id.txt_name));

        StudentSearchActivity search = search(manager, "小强");
        ListAdapter found = ((ListView) search.findViewById(R.id.listview)).getAdapter();
        until(() -> found.getCount() == 1);
        View row = found.getView(0, null, null);
        assertEquals("周小强", text(row, R.id.txt_name));
        tap(row, R.id.txt_add);
        // The row's add label turns to 已添加 once the server has accepted the add.
        until(() -> "已添加".equals(text(found.getView(0, null, null), R.id.txt_add)));
        // Adding writes the teacher's class id "7" into student 114's record.
        assertEquals("7", classOf("114"));

        back(manager);
        // Returning to the grid reloads it with the new student.
        until(() -> grid(manager).getCount() == inClass + 2);
        int added = 0;
        // Finds where the new student landed; if the name were absent the index would run past the
        // list and throw.
        while (!"周小强".equals(grid(manager).getDatas().get(added).getName())) {
            added++;
        }
        View cell = cell(manager, added);
        // A long press on the head picture reveals this cell's delete button.
        cell.findViewById(R.id.img_head).performLongClick();
        assertEquals(View.VISIBLE, cell.findViewById(R.id.img_delete).getVisibility());
        tap(cell, R.id.img_delete);
        // The grid drops the cell at once, before the server answers; the next line waits for the
        // server to clear the class.
        assertEquals(inClass + 1, grid(manager).getCount());
        until(() -> "".equals(classOf("114")));
    }

    @Test
    public void theSearchTellsWhatItFound() {
        StudentMangerActivity manager = menu(TestApp.TEACHER, "学生管理", () -> { });
        until(() -> grid(manager).getCount() > 1);
        StudentSearchActivity search = search(manager, " ");
        // A keyword of a single space counts as empty and is refused.
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.edt_keyword)).setText("没有这个人");
        ShadowToast.reset();
        tap(search.getWindow().getDecorView(), R.id.txt_search);
        until(() -> ShadowToast.getLatestToast() != null);
        // A keyword that matches no one gives 暂无数据.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());

        // a student of one's own class is already added
        ((EditText) search.findViewById(R.id.edt_keyword)).setText("林小雨");
        tap(search.getWindow().getDecorView(), R.id.txt_search);
        ListAdapter found = ((ListView) search.findViewById(R.id.listview)).getAdapter();
        until(() -> found.getCount() == 1);
        View row = found.getView(0, null, null);
        // 林小雨 is already in this teacher's class, so the result shows 已添加 instead of an add
        // button.
        assertEquals("已添加", text(row, R.id.txt_add));
    }

    @Test
    public void aSecondPageOfStudentsKeepsTheAddSlotLast() {
        StudentMangerActivity manager = menu(TestApp.TEACHER, "学生管理", () -> {
            // Adds 55 copies of the first user with new ids and phone numbers, keeping every other
            // field, which pushes the class past one page.
            for (int i = 0; i < 55; i++) {
                JsonObject student = data("users").get(0).getAsJsonObject().deepCopy();
                student.addProperty("id", 1000 + i);
                student.addProperty("tel", "1390000" + (1000 + i));
                data("users").add(student);
            }
        });
        int inClass = students("7");
        // The first page shows 50 students plus the add slot.
        until(() -> grid(manager).getCount() == 51);
        View frame = manager.findViewById(R.id.refresh_layout);
        ((ViewGroup) frame).getChildAt(0).scrollTo(0, 1 << 20);
        // A press at y 400 followed by a move to y 0 makes an upward drag.
        for (int y : new int[]{400, 0}) {
            frame.onTouchEvent(MotionEvent.obtain(0, 0, y == 400 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        frame.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 0, 0));
        // After the second page every student of the class shows, with the add slot still counted.
        until(() -> grid(manager).getCount() == inClass + 1);
        for (int i = 0; i <= inClass; i++) {
            // Only the item at index inClass, the last one, may have a null name.
            assertEquals("the blank add slot is last", i == inClass, grid(manager).getDatas().get(i).getName() == null);
        }
    }
}
