/*
 * Exercises the student's bookshelf and a diary's detail screen against the in-process backend,
 * reading and seeding its JSON data directly through server. openShelf walks the Me tab's menu to
 * the shelf and returns a controller, so tests can pause and resume the shelf, which makes it
 * reload. The other helpers unwrap the adapters and look a diary up by title. The tests cover
 * shelf paging, adding a book by ISBN, and deleting books and entries. They also cover reordering
 * a diary's entries, editing a diary, and the share dialog's delete for one's own diary only.
 */
package com.pellevo.bwindow.activity.mine;

import static com.pellevo.bwindow.activity.bwindow.diary.DiaryTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.activity.MainActivity;
import com.pellevo.bwindow.activity.bwindow.diary.DiaryTest;
import com.pellevo.bwindow.adapter.MyDiaryAdapter;
import com.pellevo.bwindow.adapter.MyDiaryDetailAdapter;
import com.pellevo.bwindow.adapter.MyItemAdapter;
import com.pellevo.bwindow.adapter.TabPagerAdapter;
import com.pellevo.bwindow.bean.data.MyDiaryData;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.view.CustomViewPager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The bookshelf (我的书柜) and a diary's detail, reached from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MyDiaryTest {
    /**
     * Holds the same backend instance the app talks to, so the tests can read what the app's
     * requests stored.
     */
    private final BackendServer server = TestBackend.start();

    /** Me tab → 我的书柜: the shelf, kept with its controller so it can be left and come back to. */
    private static ActivityController<MyDiaryActivity> openShelf(MainActivity main) {
        ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(3).performClick();
        // Runs the pending tab switch, so the fourth fragment has built its view before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        CustomViewPager pager = (CustomViewPager) main.findViewById(R.id.main_viewpager);
        AdapterView<?> items = (AdapterView<?>) ((TabPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.listView1);
        // The menu position is found by its label, so the test does not depend on where 我的书柜 sits
        // in the list.
        int position = Arrays.asList(((MyItemAdapter) items.getAdapter()).getDatas()).indexOf("我的书柜");
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        // A controller rather than an opened activity, so callers can replay lifecycle steps;
        // resuming the shelf reloads its books.
        return Robolectric.buildActivity(MyDiaryActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static MyDiaryAdapter books(Activity shelf) {
        return (MyDiaryAdapter) ((GridView) shelf.findViewById(R.id.listview)).getAdapter();
    }

    private static MyDiaryDetailAdapter entries(Activity detail) {
        // The entries list carries a header view, so its adapter is a HeaderViewListAdapter and
        // the diary adapter sits inside it.
        return (MyDiaryDetailAdapter) ((HeaderViewListAdapter) ((ListView) detail.findViewById(R.id.listview)).getAdapter()).getWrappedAdapter();
    }

    /** The first book on the shelf, as laid out. */
    private static View firstBook(Activity shelf) {
        // Lets the grid lay out its children, because getChildAt returns only views that are laid
        // out, not views built by the adapter.
        ShadowLooper.idleMainLooper();
        return ((GridView) shelf.findViewById(R.id.listview)).getChildAt(0);
    }

    private static void confirm() {
        // Presses the confirm button of the dialog shown last; this fails with a null pointer if
        // no dialog was shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.txy_ok).performClick();
    }

    /**
     * Scans the server's diaries array in order and returns the first diary with this exact title,
     * or null when none matches.
     */
    private JsonObject diary(String title) {
        for (JsonElement diary : server.data.getAsJsonArray("diaries")) {
            if (diary.getAsJsonObject().get("title").getAsString().equals(title)) {
                return diary.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void theShelfPagesTakesABookByItsIsbnAndDeletesOne() throws Exception {
        MainActivity main = (MainActivity) TestApp.login(TestApp.STUDENT);
        JsonArray diaries = server.data.getAsJsonArray("diaries");
        // Eleven copies of the first diary, with ids 101 to 111 and no entries, join the original
        // on the student's shelf, which gives twelve books.
        for (int i = 1; i <= 11; i++) {
            JsonObject more = diaries.get(0).getAsJsonObject().deepCopy();
            more.addProperty("id", 100 + i);
            more.addProperty("title", "书" + i);
            more.add("entries", new JsonArray());
            diaries.add(more);
        }
        ActivityController<MyDiaryActivity> controller = openShelf(main);
        MyDiaryActivity shelf = controller.get();
        // The first page holds 10 books, and the highest id, 书11, is first.
        TestBackend.waitFor(() -> books(shelf).getCount() == 10);
        assertEquals("书11", books(shelf).getDatas().get(0).getTitle());
        // pulled up at the bottom, the shelf loads page 2
        View frame = shelf.findViewById(R.id.refresh_layout);
        ScrollView scroll = (ScrollView) ((ViewGroup) frame).getChildAt(0);
        // The pull-up load only starts once the inner scroll view is at its bottom.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        long now = SystemClock.uptimeMillis();
        // A drag from y 400 up to y 40 (360 pixels), with down, move and up events, is what the
        // refresh layout reads as a pull-up.
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 40, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 40, 0));
        TestBackend.waitFor(() -> books(shelf).getCount() == 12);
        // Index 11 is the last of the twelve books, the one that was not copied.
        assertEquals("夏洛的网", books(shelf).getDatas().get(11).getTitle());

        // 新增: the book found by its scanned ISBN, its cover uploaded
        click(shelf, R.id.txt_title_ok);
        Activity add = TestApp.open(shadowOf(shelf).getNextStartedActivity());
        // Scanning the ISBN fills the title from the book lookup and fetches a cover, which must
        // finish before saving.
        DiaryTest.scan(add, R.id.txt_scan, "9787020042494");
        DiaryTest.waitForCover(add);
        assertEquals("小王子", ((TextView) add.findViewById(R.id.edt_title)).getText().toString());
        click(add, R.id.txt_title_ok);
        TestBackend.waitFor(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject added = diary("小王子");
        assertEquals("9787020042494", added.get("isbn").getAsString());
        assertTrue(server.files.files.containsKey(added.get("cover").getAsString()));
        // A newly added book starts with an empty entries array.
        assertEquals(0, added.getAsJsonArray("entries").size());
        // Pausing and resuming the shelf makes it reload, so the new book appears first.
        controller.pause().resume();
        TestBackend.waitFor(() -> books(shelf).getDatas().get(0).getTitle().equals("小王子"));

        // a long press shows 删除; once confirmed the book leaves the shelf and the server
        View book = firstBook(shelf);
        // A long press on the cover reveals the cell's delete button.
        book.findViewById(R.id.img_cover).performLongClick();
        View delete = book.findViewById(R.id.txt_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        confirm();
        // After the reload one page of ten shows, and the confirmed delete leaves nine.
        TestBackend.waitFor(() -> books(shelf).getCount() == 9);
        assertNull(diary("小王子"));
        // the book that moves into that cell shows no 删除
        assertEquals(View.GONE, firstBook(shelf).findViewById(R.id.txt_delete).getVisibility());
    }

    @Test
    public void aBookNeedsATitleAndACoverAndComesOnceToTheShelf() throws Exception {
        MyDiaryActivity shelf = openShelf((MainActivity) TestApp.login(TestApp.STUDENT)).get();
        click(shelf, R.id.txt_title_ok);
        Activity add = TestApp.open(shadowOf(shelf).getNextStartedActivity());
        // Saving with an empty title is refused with a toast before any cover check.
        click(add, R.id.txt_title_ok);
        assertEquals("请输入图书标题", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.edt_title)).setText("没有封面的书");
        click(add, R.id.txt_title_ok);
        // With a title but no cover photo, the save is refused for the missing cover.
        assertEquals("请拍摄图书封面", ShadowToast.getTextOfLatestToast());
        // a book the book service lacks is to be typed in by hand
        DiaryTest.scan(add, R.id.txt_scan, "9787000000001");
        TestBackend.waitFor(() -> "暂未查询到该书".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂未查询到结果,你可以手动输入图书信息", ((TextView) add.findViewById(R.id.txt_tip)).getText().toString());
        // a book already on the shelf
        DiaryTest.scan(add, R.id.txt_scan, "9787533212346");
        DiaryTest.waitForCover(add);
        click(add, R.id.txt_title_ok);
        TestBackend.waitFor(add::isFinishing);
        // The save still finishes the add screen, but the duplicate ISBN is rejected, so the diary
        // count stays at 2.
        assertEquals("书柜中已存在此书籍", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.data.getAsJsonArray("diaries").size());
    }

    @Test
    public void aDiarysEntriesTurnOrderTakeANewOneLoseOneAndTheDiaryIsEdited() throws Exception {
        MainActivity main = (MainActivity) TestApp.login(TestApp.STUDENT);
        MyDiaryActivity shelf = openShelf(main).get();
        // This student's shelf holds a single diary, 夏洛的网.
        TestBackend.waitFor(() -> books(shelf).getCount() == 1);
        firstBook(shelf).findViewById(R.id.img_cover).performClick();
        ActivityController<MyDiaryDetailActivity> controller =
                Robolectric.buildActivity(MyDiaryDetailActivity.class, shadowOf(shelf).getNextStartedActivity()).setup();
        MyDiaryDetailActivity detail = controller.get();
        TestBackend.waitFor(() -> entries(detail).getCount() == 2);
        // Entries load newest first, with id 3 on top; the order toggle flips them, so id 2 comes
        // first.
        assertEquals(3, entries(detail).getDatas().get(0).getId());
        click(detail, R.id.txt_order);
        TestBackend.waitFor(() -> entries(detail).getDatas().get(0).getId() == 2);
        // After the toggle the button reads 从头看起.
        assertEquals("从头看起", ((TextView) detail.findViewById(R.id.txt_order)).getText().toString());

        // 写日记: the timer, then an entry in this diary
        click(detail, R.id.ly_add_root);
        Activity timer = TestApp.open(shadowOf(detail).getNextStartedActivity());
        ((TextView) timer.findViewById(R.id.edt_beg)).setText("46");
        ((TextView) timer.findViewById(R.id.edt_end)).setText("60");
        ((TextView) timer.findViewById(R.id.edt_all_time)).setText("20");
        // The pages and minutes typed into the timer screen go along when the write screen opens.
        click(timer, R.id.txt_begin);
        Activity write = TestApp.open(shadowOf(timer).getNextStartedActivity());
        ((TextView) write.findViewById(R.id.edt_info)).setText("夏洛救了威尔伯。");
        click(write, R.id.txt_title_ok);
        TestBackend.waitFor(write::isFinishing);
        JsonArray stored = diary("夏洛的网").getAsJsonArray("entries");
        // The new entry is stored in this diary's entries, and the diary keeps its ISBN cover.
        assertEquals(3, stored.size());
        assertEquals("isbn/9787533212346.png", diary("夏洛的网").get("cover").getAsString());
        // Pausing and resuming the detail screen reloads its entries.
        controller.pause().resume();
        TestBackend.waitFor(() -> entries(detail).getCount() == 3);
        // With the oldest-first order still on, the new entry is last, at index 2, and its typed
        // text is the second content block.
        assertEquals("夏洛救了威尔伯。", entries(detail).getDatas().get(2).getContent().get(1).getTxt());

        // an entry's 删除, confirmed
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) detail.findViewById(R.id.listview);
        // Child 0 is the header view, so child 1 is the first entry row, id 2 in oldest-first
        // order.
        list.getChildAt(1).findViewById(R.id.txt_delete).performClick();
        confirm();
        TestBackend.waitFor(() -> entries(detail).getCount() == 2);
        assertEquals(2, stored.size());
        // The deleted entry was id 2, so id 3 and the new entry remain on the server.
        assertEquals(3, stored.get(0).getAsJsonObject().get("id").getAsInt());

        // 编辑: CreateDiaryActivity retitles the diary and adds a text block
        TextView edit = (TextView) detail.findViewById(R.id.txt_title_ok);
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        Intent editing = shadowOf(detail).getNextStartedActivity();
        // The edit intent carries exactly the flag value 2.
        assertEquals(2, editing.getFlags());
        Activity create = TestApp.open(editing);
        TextView title = (TextView) create.findViewById(R.id.edt_title);
        assertEquals("夏洛的网", title.getText().toString());
        title.setText("夏洛的网（精读）");
        // Adding a text block puts an edit field in row 0 of the create screen's list.
        click(create, R.id.img_add_txt);
        ListView blocks = (ListView) create.findViewById(R.id.listview);
        ((TextView) blocks.getChildAt(0).findViewById(R.id.edt_txt)).setText("友谊是最珍贵的。");
        click(create, R.id.txt_title_ok);
        TestBackend.waitFor(create::isFinishing);
        JsonObject edited = diary("夏洛的网（精读）");
        // The diary keeps id 1 under its new title, so editing updates it instead of creating a
        // second one.
        assertEquals(1, edited.get("id").getAsInt());
        // The text block goes into a third entry, and its first content item holds the typed text.
        JsonArray last = edited.getAsJsonArray("entries").get(2).getAsJsonObject().getAsJsonArray("content");
        assertEquals("友谊是最珍贵的。", last.get(0).getAsJsonObject().get("txt").getAsString());
    }

    @Test
    public void shareOffersDeleteForOnesOwnDiaryOnly() {
        MainActivity main = (MainActivity) TestApp.login(TestApp.STUDENT);
        // the teacher's diary, opened as the feed opens another's diary
        MyDiaryData theirs = JsonUtil.from(server.data.getAsJsonArray("diaries").get(1).toString(), MyDiaryData.class);
        // Marks the diary as not the user's own, which the detail screen uses to hide owner
        // controls.
        theirs.setId_mine(false);
        MyDiaryDetailActivity other = TestApp.open(new Intent(main, MyDiaryDetailActivity.class).putExtra("data", theirs));
        TestBackend.waitFor(() -> entries(other).getCount() == 1);
        // Another user's diary offers neither adding an entry nor editing.
        assertEquals(View.GONE, other.findViewById(R.id.ly_add_root).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.txt_title_ok).getVisibility());
        click(other, R.id.txt_share);
        // In the share dialog the delete stays INVISIBLE, so it still takes up its space.
        assertEquals(View.INVISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.share_delete).getVisibility());

        MyDiaryActivity shelf = openShelf(main).get();
        TestBackend.waitFor(() -> books(shelf).getCount() == 1);
        firstBook(shelf).findViewById(R.id.img_cover).performClick();
        MyDiaryDetailActivity mine = TestApp.open(shadowOf(shelf).getNextStartedActivity());
        TestBackend.waitFor(() -> entries(mine).getCount() == 2);
        click(mine, R.id.txt_share);
        View delete = ShadowDialog.getLatestDialog().findViewById(R.id.share_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // On one's own diary the share dialog's delete removes the diary on the server and closes
        // the detail screen.
        delete.performClick();
        TestBackend.waitFor(mine::isFinishing);
        assertNull(diary("夏洛的网"));
    }
}
