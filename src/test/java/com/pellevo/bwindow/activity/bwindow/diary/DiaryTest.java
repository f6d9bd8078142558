/*
 * Drives the reading-diary flow against the test backend: a logged-in student opens 日记 from the
 * create menu, scans an ISBN through the real barcode scanner, and reaches either the found book's
 * details or, for an unknown ISBN, the reading timer, then writes and saves a diary. Each helper
 * opens the next screen by taking the Intent the previous activity started and passing it to
 * TestApp.open, so the helpers must be called in flow order (main, menu, scan screen, lookup
 * result, timer, writing screen). The tests then check what the backend stored, and the grid and
 * detail list the app reads back from it.
 */
package com.pellevo.bwindow.activity.bwindow.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.activity.MainActivity;
import com.pellevo.bwindow.activity.mine.MyDiaryDetailActivity;
import com.pellevo.bwindow.adapter.MyDiaryDetailAdapter;
import com.pellevo.bwindow.adapter.TabPagerAdapter;
import com.pellevo.bwindow.bean.data.MyDiaryData;
import com.pellevo.bwindow.view.CustomViewPager;
import com.pellevo.bwindow.view.MyGridView;
import com.pellevo.bwindow.view.zxing.MipcaActivityCapture;
import com.pellevo.bwindow.view.zxing.MipcaActivityCaptureTest;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Reading diaries from the create menu: the ISBN scan, the reading timer and the diary entry. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {
    /**
     * Used to grant permissions and as the owner of the cache directory where the test photo is
     * written.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The backend whose JSON data and stored files the assertions read after the app's requests.
     */
    private final BackendServer server = TestBackend.start();

    /** Window tab → 写 (img_add) → 日记: the ISBN scan screen. */
    private static ISBNScanActivity openScan(MainActivity main) {
        // The Window tab is page 0 of the main pager, and img_add is looked up inside that page's
        // fragment view rather than on the activity.
        CustomViewPager pager = (CustomViewPager) main.findViewById(R.id.main_viewpager);
        ((TabPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.img_add).performClick();
        // Runs the tap's posted work so the started menu Intent is in place before it is read.
        ShadowLooper.idleMainLooper();
        Activity menu = TestApp.open(shadowOf(main).getNextStartedActivity());
        // txt_daily is the menu's diary entry, which starts the ISBN scan screen.
        click(menu, R.id.txt_daily);
        return TestApp.open(shadowOf(menu).getNextStartedActivity());
    }

    /** Taps the screen's scan button, holds the ISBN's barcode before the camera and hands the scanner's result back. */
    public static void scan(Activity screen, int button, String isbn) throws Exception {
        click(screen, button);
        // The started Intent is kept so that the scanner's result can later be routed back to the
        // request it answers.
        Intent capture = shadowOf(screen).getNextStartedActivity();
        // Granted just before the scanner activity opens, because the scanner works with a camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MipcaActivityCapture scanner = TestApp.open(capture);
        // The scanner's Camera is a private field, read by reflection so the barcode is shown to
        // that same camera instance.
        Field field = MipcaActivityCapture.class.getDeclaredField("camera");
        field.setAccessible(true);
        MipcaActivityCaptureTest.showBarcode((Camera) field.get(scanner), isbn);
        // Delivers the result code and Intent the scanner set when it finished, as the system
        // would on its return to the scan screen.
        shadowOf(screen).receiveResult(capture, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Waits until AddBookActivity's cover (one taken or found by the ISBN) is uploaded. */
    public static void waitForCover(Activity add) {
        // dcover stays empty until the upload finishes; once set, it is the key under which the
        // backend stored the cover.
        TestBackend.waitFor(() -> !((AddBookActivity) add).dcover.isEmpty());
    }

    /** The next screen the scan screen opens once the book service has answered. */
    private static <T extends Activity> T afterLookup(ISBNScanActivity scan) {
        // The scan screen finishes itself after starting its next screen, so waiting for
        // isFinishing ensures the book service has answered and the next Intent is ready.
        TestBackend.waitFor(scan::isFinishing);
        // T is taken from the caller: ISBNScanResultActivity when the book was found,
        // DiaryTimerActivity when the ISBN is unknown.
        return TestApp.open(shadowOf(scan).getNextStartedActivity());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A tap; the main looper then runs, as ButterKnife's click listeners take the next tap only after that. */
    public static void click(Activity screen, int id) {
        // The idle runs only after the click, so the next tap made through this helper is
        // accepted.
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Covers both entries of the scan screen: tapping an existing diary in its grid, and scanning
     * a book that the book service knows.
     */
    @Test
    public void scanningABooksIsbnShowsTheBookBesideOnesDiaries() throws Exception {
        ISBNScanActivity scan = openScan((MainActivity) TestApp.login(TestApp.STUDENT));
        MyGridView grid = (MyGridView) scan.findViewById(R.id.listview);
        // The grid is filled from the backend asynchronously; one cell means the student's single
        // existing diary.
        TestBackend.waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The diary is passed in the Intent as a serializable "data" extra, read here without
        // opening the screen.
        Intent diary = shadowOf(scan).getNextStartedActivity();
        assertEquals(MyDiaryDetailActivity.class.getName(), diary.getComponent().getClassName());
        assertEquals("夏洛的网", ((MyDiaryData) diary.getSerializableExtra("data")).getTitle());

        // After the scan and lookup, the result screen shows the book's name, author and the start
        // of its introduction.
        scan(scan, R.id.img_scan, "9787020042494");
        ISBNScanResultActivity book = afterLookup(scan);
        assertEquals("书籍：《小王子》", text(book, R.id.txt_boookname));
        assertEquals("作者：圣埃克苏佩里", text(book, R.id.txt_author));
        assertTrue(text(book, R.id.txt_introduce).startsWith("小王子离开自己的星球"));
    }

    /**
     * Full path from a found book to a saved diary: timer values, the downloaded cover, typed text
     * and a picked photo, then the grid and diary detail that show it.
     */
    @Test
    public void aTimedReadingBecomesADiaryWithTextAndAPhoto() throws Exception {
        MainActivity main = (MainActivity) TestApp.login(TestApp.STUDENT);
        ISBNScanActivity scan = openScan(main);
        scan(scan, R.id.img_scan, "9787020042494");
        ISBNScanResultActivity book = afterLookup(scan);
        click(book, R.id.txt_begin);
        DiaryTimerActivity timer = TestApp.open(shadowOf(book).getNextStartedActivity());
        // Pages 1 to 30 and 25 minutes pass the timer's checks, so txt_begin opens the writing
        // screen.
        type(timer, R.id.edt_beg, "1");
        type(timer, R.id.edt_end, "30");
        type(timer, R.id.edt_all_time, "25");
        click(timer, R.id.txt_begin);
        CreateDiaryThinkingNewActivity write = TestApp.open(shadowOf(timer).getNextStartedActivity());
        // The title is prefilled with the name of the scanned book.
        assertEquals("小王子", text(write, R.id.edt_title));
        // the book's cover is downloaded and uploaded as the diary's cover
        TestBackend.waitFor(() -> !write.dcover.isEmpty());
        // The cover key has to name a file the backend really holds, not only be non-empty.
        assertTrue(server.files.files.containsKey(write.dcover));

        type(write, R.id.edt_info, "狐狸说：驯养就是建立联系。");
        // Granted before tapping the add-photo cell so that the tap starts the picker.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Child 0 of the photo grid is the add cell while no photo has been chosen.
        write.snplMomentAddPhotos.getChildAt(0).performClick();
        Intent picker = shadowOf(write).getNextStartedActivity();
        // A real JPEG is written to the cache directory because the app reads and uploads the file
        // at the returned path.
        File photo = new File(app.getCacheDir(), "fox.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker's answer is handed back as a list of file paths under EXTRA_SELECTED_IMAGES.
        shadowOf(write).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES",
                new ArrayList<>(Collections.singletonList(photo.getPath()))));
        click(write, R.id.txt_title_ok);
        // The writing screen finishes after a successful save; the toast is checked only once that
        // has happened.
        TestBackend.waitFor(write::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The newest diary is the last element of the backend's diaries array.
        JsonArray diaries = server.data.getAsJsonArray("diaries");
        JsonObject diary = diaries.get(diaries.size() - 1).getAsJsonObject();
        assertEquals("小王子", diary.get("title").getAsString());
        assertEquals("9787020042494", diary.get("isbn").getAsString());
        assertEquals(write.dcover, diary.get("cover").getAsString());
        // The first entry's content holds, in order, the line built from the timer values, the
        // typed text, and the picture.
        JsonArray content = diary.getAsJsonArray("entries").get(0).getAsJsonObject().getAsJsonArray("content");
        // Built from the timer fields: begin 1, end 30 and 25 minutes give this exact string.
        assertEquals("阅读量：第1页-第30页，累计耗时：25分钟", content.get(0).getAsJsonObject().get("txt").getAsString());
        assertEquals("狐狸说：驯养就是建立联系。", content.get(1).getAsJsonObject().get("txt").getAsString());
        // The picture item's pic value is a key the backend stored a file under.
        assertTrue(server.files.files.containsKey(content.get(2).getAsJsonObject().get("pic").getAsString()));

        // the new diary leads the scan screen's grid, and its entry shows in the diary
        ISBNScanActivity again = openScan(main);
        MyGridView grid = (MyGridView) again.findViewById(R.id.listview);
        // Two cells: the student's earlier diary and the one just saved.
        TestBackend.waitFor(() -> grid.getAdapter().getCount() == 2);
        // Cell 0 is the new diary, so the grid puts the newest first.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        MyDiaryDetailActivity detail = TestApp.open(shadowOf(again).getNextStartedActivity());
        ListView entries = (ListView) detail.findViewById(R.id.listview);
        MyDiaryDetailAdapter rows = (MyDiaryDetailAdapter) ((HeaderViewListAdapter) entries.getAdapter()).getWrappedAdapter();
        // The detail list loads its entries from the backend, so the rows are read only once some
        // exist.
        TestBackend.waitFor(() -> rows.getCount() > 0);
        // Content index 1 of the first entry is the text typed on the writing screen.
        assertEquals("狐狸说：驯养就是建立联系。", rows.getDatas().get(0).getContent().get(1).getTxt());
    }

    /**
     * An unknown ISBN skips the book details; this test walks the timer's input checks in order,
     * then the writing screen's checks, and shows that none of the rejected attempts saves
     * anything.
     */
    @Test
    public void anUnknownIsbnLeadsToTheTimerWhoseChecksGuardTheEntry() throws Exception {
        ISBNScanActivity scan = openScan((MainActivity) TestApp.login(TestApp.STUDENT));
        // The book service has no record of this ISBN, so afterLookup returns the timer screen.
        scan(scan, R.id.img_scan, "9787000000001");
        DiaryTimerActivity timer = afterLookup(scan);
        // Each row gives begin page, end page, minutes, and the toast expected: no begin page, no
        // end page, an end page (12) below the begin page (30), an end page beyond int range, and
        // finally valid pages with no time.
        String[][] steps = {{"", "", "", "请输入开始页码"}, {"30", "", "", "请输入结束页码"},
                {"30", "12", "", "结束页码不能小于开始页码"}, {"1", "99999999999", "", "请输入正确的页码"},
                {"12", "30", "", "请输入本次阅读耗时"}};
        // All three fields are retyped on each pass, so a step never sees values left over from
        // the previous one.
        for (String[] step : steps) {
            type(timer, R.id.edt_beg, step[0]);
            type(timer, R.id.edt_end, step[1]);
            type(timer, R.id.edt_all_time, step[2]);
            click(timer, R.id.txt_begin);
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }

        // The last step's pages 12 to 30 are still in place, so adding 15 minutes passes every
        // check.
        type(timer, R.id.edt_all_time, "15");
        click(timer, R.id.txt_begin);
        CreateDiaryThinkingNewActivity write = TestApp.open(shadowOf(timer).getNextStartedActivity());
        // A cover is uploaded even though the book was not found, so the cover check can only fail
        // once it is deleted.
        TestBackend.waitFor(() -> !write.dcover.isEmpty());
        // With the title empty, the title check fires first; after the title is typed, the empty
        // content is caught next.
        click(write, R.id.txt_title_ok);
        assertEquals("请输入日记标题", ShadowToast.getTextOfLatestToast());
        type(write, R.id.edt_title, "无名的书");
        click(write, R.id.txt_title_ok);
        assertEquals("请输入日记内容", ShadowToast.getTextOfLatestToast());
        // a deleted cover is not published
        click(write, R.id.img_delete_pic);
        click(write, R.id.txt_title_ok);
        assertEquals("请上传日记封面", ShadowToast.getTextOfLatestToast());
        // The diaries array still holds 2 entries, so no rejected save reached the backend.
        assertEquals(2, server.data.getAsJsonArray("diaries").size());
    }
}
