/*
 * Covers the create menu reached from the main screen and three kinds of post. Each post is
 * checked against the backend's articals array and against the feed row built from it. The menu's
 * check-in writes today's date under the user's id in checkins and refuses a second check-in on
 * the same day, and its other entries each start their own screen and close the menu. A picture
 * post carries the simulated GPS position and its picture keys in the order picked. An empty post,
 * or one sent after the session was taken elsewhere, is not saved. A teacher's reading-statistics
 * screenshot is shared as a post of its own type.
 */
package com.pellevo.bwindow.activity.bwindow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.activity.bwindow.diary.ISBNScanActivity;
import com.pellevo.bwindow.activity.mine.ReadTimeManger2Activity;
import com.pellevo.bwindow.adapter.MyItemAdapter;
import com.pellevo.bwindow.util.CommonData;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The create menu and its check-in, a picture post, a reading-time share, and the checks before a post is saved. */
@RunWith(RobolectricTestRunner.class)
public class CreatePostsTest extends Posting {

    @Test
    public void theMenuOpensEachScreenAndChecksInOnceADay() {
        MenuCreateArticalActivity menu = menu(TestApp.STUDENT);
        // In a student's menu the second row stays hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.ly_root2).getVisibility());
        TextView sign = (TextView) menu.findViewById(R.id.txt_sign);
        // Clearing earlier toasts means the toast checked next can only come from this click.
        ShadowToast.reset();
        click(sign);
        assertEquals("签到成功", toast());
        assertEquals("已签到", sign.getText().toString());
        // The backend keeps check-ins per user id, here "1", as an array of dates in LocalDate's
        // ISO form.
        JsonArray days = TestBackend.start().data.getAsJsonObject("checkins").getAsJsonArray("1");
        assertEquals("[\"" + LocalDate.now() + "\"]", days.toString());

        // A reopened menu still shows the checked-in state, and a second tap adds no date to the
        // array.
        MenuCreateArticalActivity again = tap(main, R.id.img_add);
        assertEquals("已签到", ((TextView) again.findViewById(R.id.txt_sign)).getText().toString());
        click(again.findViewById(R.id.txt_sign));
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        assertEquals(1, days.size());

        // Entries and the screens they start are paired by index. Each pass opens a fresh menu
        // because the previous one finished when its entry was tapped.
        int[] entries = {R.id.txt_daily, R.id.txt_voice, R.id.txt_artical};
        Class<?>[] screens = {ISBNScanActivity.class, CreateVoiceArticalActivity.class, CreateArticalActivity.class};
        for (int i = 0; i < entries.length; i++) {
            MenuCreateArticalActivity each = tap(main, R.id.img_add);
            click(each.findViewById(entries[i]));
            assertEquals(screens[i].getName(), shadowOf(each).getNextStartedActivity().getComponent().getClassName());
            assertTrue(each.isFinishing());
        }
    }

    @Test
    public void aPictureAndTextPostIsUploadedAndShowsInTheFeedWithItsPictures() throws Exception {
        // The GPS position is set before the screen opens, so the post can carry the simulated
        // longitude and latitude.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.39);
        here.setLatitude(39.91);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
        CreateArticalActivity screen = tap(menu(TestApp.STUDENT), R.id.txt_artical);
        File red = jpeg("red", 0xFF0000), blue = jpeg("blue", 0x0000FF);
        // The first cell of the photo grid is the add button that starts the picker.
        click(((ViewGroup) screen.findViewById(R.id.snpl_moment_add_photos)).getChildAt(0));
        picked(screen, red, blue);
        ((EditText) screen.findViewById(R.id.edt_info)).setText("读完了《夏洛的网》");
        click(screen.findViewById(R.id.txt_title_ok));
        TestBackend.waitFor(screen::isFinishing);

        JsonObject post = last("articals");
        assertEquals(1, post.get("type").getAsInt());
        assertEquals("读完了《夏洛的网》", post.get("content").getAsString());
        assertEquals(116.39, post.get("lng").getAsDouble(), 1e-9);
        assertEquals(39.91, post.get("lat").getAsDouble(), 1e-9);
        // aurl joins the uploaded keys with commas in the order the pictures were picked, so the
        // first key holds red's bytes and the second holds blue's.
        String[] keys = post.get("aurl").getAsString().split(",");
        assertArrayEquals(Files.readAllBytes(red.toPath()), stored(keys[0]));
        assertArrayEquals(Files.readAllBytes(blue.toPath()), stored(keys[1]));
        BGANinePhotoLayout photos = (BGANinePhotoLayout) feedRow(post).findViewById(R.id.npl_item_moment_photos);
        // The feed builds each picture address by putting the common URL in front of the key.
        assertEquals(CommonData.common_url + keys[1], photos.getData().get(1));
    }

    @Test
    public void anEmptyPostOrOneWhoseUploadFailsIsNotSaved() throws Exception {
        CreateArticalActivity screen = tap(menu(TestApp.STUDENT), R.id.txt_artical);
        int before = data("articals").size();
        ShadowToast.reset();
        click(screen.findViewById(R.id.txt_title_ok));
        assertEquals("请输入发帖内容", toast());

        click(((ViewGroup) screen.findViewById(R.id.snpl_moment_add_photos)).getChildAt(0));
        picked(screen, jpeg("green", 0x00FF00));
        // After signedInElsewhere(0), sending ends in the login-expired toast. The progress dialog
        // is closed, articals keeps its size and the screen stays open.
        signedInElsewhere(0);
        ShadowToast.reset();
        click(screen.findViewById(R.id.txt_title_ok));
        assertEquals("登录已失效，请重新登录", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, data("articals").size());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aTeacherSharesTheReadingStatisticsScreenshot() throws Exception {
        menu(TestApp.TEACHER);
        click(((ViewGroup) main.findViewById(R.id.rg_tab)).getChildAt(3));
        GridView items = (GridView) main.findViewById(R.id.listView1);
        // The teacher's Mine grid is searched by the entry's label, not by a fixed position, to
        // find the statistics entry.
        int statistics = Arrays.asList(((MyItemAdapter) items.getAdapter()).getDatas()).indexOf("数据统计");
        items.performItemClick(null, statistics, statistics);
        ReadTimeManger2Activity statisticsScreen = TestApp.open(shadowOf(main).getNextStartedActivity());
        CreateReadTimeArticalActivity screen = tap(statisticsScreen, R.id.txt_share);
        // The statistics screen passes the local path of its screenshot in the loc_pic extra, and
        // those bytes must match the uploaded file.
        File screenshot = new File(screen.getIntent().getStringExtra("loc_pic"));
        ShadowToast.reset();
        click(screen.findViewById(R.id.txt_title_ok));
        assertEquals("分享成功", toast());
        JsonObject post = last("articals");
        // Type 7 is the reading-time share, and the feed shows it with the weekly-ranking label.
        assertEquals(7, post.get("type").getAsInt());
        assertArrayEquals(Files.readAllBytes(screenshot.toPath()), stored(post.get("aurl").getAsString()));
        assertEquals("周阅读榜", ((TextView) feedRow(post).findViewById(R.id.txt_type)).getText().toString());
    }
}
