/*
 * Robolectric tests of the circle page inside the Window tab, run against an in-process backend
 * whose JSON data the tests seed and inspect. Helpers find the CircleFragment through the
 * activity's and the WindowFragment's fragment managers. They wait for the feed's adapter behind
 * the list's header wrapper and draw rows through it. They also replay header taps and pull
 * gestures. Tests log in as student or teacher, sometimes adding posts to the server before the
 * main screen loads. They then drive the segments, paging, refresh, row actions, the voice
 * mini-player and push delivery, asserting both on the views and on the server's data arrays.
 */
package com.pellevo.bwindow.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import backend.Accounts;
import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.activity.message.MessageActivity;
import com.pellevo.bwindow.activity.tobe.LoginActivity;
import com.pellevo.bwindow.adapter.HomeCircleAdapter;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.SM;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The circle of the Window tab (书窗): the feed, its rows' actions, the mini-player and push. */
@RunWith(RobolectricTestRunner.class)
public class CircleFragmentTest {
    /**
     * One backend is started per test instance, and tests read and change its `data` object
     * directly to seed posts or check saved likes, reports and deletions.
     */
    private final BackendServer server = TestBackend.start();

    /**
     * Searches the activity's top-level fragments for the WindowFragment, then that fragment's
     * child fragments for the CircleFragment; if neither search finds it, an IllegalStateException
     * is thrown.
     */
    public static Fragment circle(Activity main) {
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (tab instanceof WindowFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof CircleFragment) {
                        return page;
                    }
                }
            }
        }
        throw new IllegalStateException("no circle");
    }

    public static View find(Activity main, int id) {
        return circle(main).getView().findViewById(id);
    }

    /** The feed's adapter once a page has come; newest first the seed's posts are 4, 3, 2, 1. */
    public static HomeCircleAdapter feed(Activity main) {
        ListView list = (ListView) find(main, R.id.listViewWithAutoLoad1);
        // The list's adapter is a HeaderViewListAdapter whose count also includes header and
        // footer views, so the wait needs more than one item before the feed's own adapter is
        // unwrapped.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return (HomeCircleAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    public static View row(Activity main, int i) {
        // Draws row i fresh from the adapter with no recycled view, so the row shows the adapter's
        // current data, and clicks on it reach the adapter's handlers.
        return feed(main).getView(i, null, (ListView) find(main, R.id.listViewWithAutoLoad1));
    }

    /** Taps an entry of the circle's header and returns the intent it started. */
    public static Intent tap(Activity main, int id) {
        // Calling feed first makes sure the first page has come before the header entry is tapped.
        feed(main);
        find(main, id).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click after this
        // Robolectric returns null here when the tap started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Pulls down (dy > 0) or up as a finger does. */
    public static void pull(View frame, int dy) {
        // All four events share the down time t, and their event times are 20 ms apart.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            // The events are down, move, move, up, at y = 300 + dy·i/3; for dy = 600 that is 300,
            // 500, 700, 900.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, 300 + dy * i / 3, 0));
        }
    }

    /**
     * A minimal post of type 1 with an empty aurl. Its content "post <id>" lets tests pick rows
     * out by text.
     */
    static JsonObject post(int id, int userid, long createtime) {
        JsonObject post = new JsonObject();
        post.addProperty("id", id);
        post.addProperty("userid", userid);
        post.addProperty("type", 1);
        post.addProperty("content", "post " + id);
        post.addProperty("aurl", "");
        post.addProperty("createtime", createtime);
        return post;
    }

    /** The student's main screen; the posts reach the server before the feed is asked for. */
    Activity loginWith(JsonObject... added) {
        // Typing the login only starts the main activity. The posts are added before it is opened,
        // so the feed's first request already sees them.
        LoginActivity login = TestApp.typeLogin(TestApp.STUDENT, "123456");
        for (JsonObject post : added) {
            // The seed's existing "articals" array is changed in place, so every later request
            // sees the added posts.
            server.data.getAsJsonArray("articals").add(post);
        }
        return TestApp.open(shadowOf(login).getNextStartedActivity());
    }

    static void segment(Activity main, int i) {
        ((ViewGroup) find(main, R.id.segment_controlview)).getChildAt(i).performClick();
    }

    /**
     * Counts objects whose field exists and equals value as an int; objects lacking the field are
     * skipped. For example, counting "aid" 3 over "likes" counts the likes of post 3.
     */
    static int count(JsonArray array, String field, int value) {
        int n = 0;
        for (int i = 0; i < array.size(); i++) {
            JsonObject o = array.get(i).getAsJsonObject();
            n += o.has(field) && o.get(field).getAsInt() == value ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theSegmentsFilterTheFeedAndTheBannerOpensAnActivity() {
        // One added post on top of the seed's four gives five posts in the first segment.
        Activity main = loginWith(post(50, 3, 1717300000000L));
        HomeCircleAdapter adapter = feed(main);
        assertEquals(5, adapter.getCount());
        assertEquals(4, ((ViewGroup) find(main, R.id.segment_controlview)).getChildCount());
        segment(main, 1); // 本班: the unbound user's post is not of the class
        // In the class segment the added post drops out, leaving four.
        TestBackend.waitFor(() -> adapter.getCount() == 4);
        segment(main, 2); // 精选
        TestBackend.waitFor(() -> adapter.getCount() == 1 && adapter.getDatas().get(0).getId() == 1);
        segment(main, 3); // 推荐: nothing yet
        TestBackend.waitFor(() -> adapter.getCount() == 0);

        ViewPager banner = (ViewPager) ((ViewGroup) find(main, R.id.image_cycleView)).getChildAt(0);
        TestBackend.waitFor(() -> banner.getAdapter().getCount() == 2);
        // Moves the main looper 100 ms on so the banner's pending work has run before its first
        // page is tapped.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        banner.getChildAt(0).performClick();
        assertEquals("http://www.bookapp.example/activity/1", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theFeedPagesByTwentyFromTheNewestAndKeepsItsPlaceWhenPostsArrive() {
        // 25 posts with ids 100 to 124, each one second newer than the one before, so post 124 is
        // the newest.
        JsonObject[] added = new JsonObject[25];
        for (int i = 0; i < 25; i++) {
            added[i] = post(100 + i, 2, 1717300000000L + i * 1000);
        }
        Activity main = loginWith(added);
        HomeCircleAdapter adapter = feed(main);
        // Page one holds 20 posts: 124 down to 105.
        assertEquals(20, adapter.getCount());
        assertEquals("post 124", adapter.getDatas().get(0).getContent());
        // This post is added only after page one was served, so page two must not shift because of
        // it.
        server.data.getAsJsonArray("articals").add(post(200, 2, 1717400000000L)); // after page 1 came
        ListView list = (ListView) find(main, R.id.listViewWithAutoLoad1);
        list.setSelection(list.getCount() - 1); // a fling to the end: the footer asks for page 2
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Hands an idle scroll state to the list's own scroll listener, read from its private
        // field, once the selection has moved to the last item.
        ReflectionHelpers.<AbsListView.OnScrollListener>getField(list, "mOnScrollListener")
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 29 = 20 + 9: posts 104 to 100 plus the seed's four, with post 200 not among them.
        TestBackend.waitFor(() -> adapter.getCount() == 29);
        // Index 20 is the first item of page two, post 104, which comes right after post 105.
        assertEquals("post 104", adapter.getDatas().get(20).getContent());
        // With the last, short page loaded, the test expects the list to carry no footer.
        assertEquals(0, list.getFooterViewsCount());

        main.findViewById(R.id.rb_circle).performClick(); // a second tap on the tab goes back to the top
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // A 600-pixel pull down on the refresh frame reloads page one, so the count returns to 20
        // with post 200 as the newest.
        pull(find(main, R.id.rotate_header_list_view_frame), 600);
        TestBackend.waitFor(() -> adapter.getCount() == 20 && "post 200".equals(adapter.getDatas().get(0).getContent()));
    }

    @Test
    public void aSessionEndedElsewhereLogsTheUserOut() {
        Activity main = TestApp.login(TestApp.STUDENT);
        feed(main);
        // The account's token on the server is replaced, so the token the app holds no longer
        // matches it on the next request.
        Accounts.byField(server, "id", "1").addProperty("token", "signed-in-on-another-phone");
        pull(find(main, R.id.rotate_header_list_view_frame), 600);
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_info) != null);
        // The message is read from the dialog window's decor view, since the text view sits in the
        // dialog's layout.
        assertEquals("登录已失效，请重新登录", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_info));
        ShadowDialog.getLatestDialog().findViewById(R.id.txy_ok).performClick();
        // The dialog's OK is expected to finish the main screen, clear the "ok_in" flag and start
        // LoginActivity.
        assertTrue(main.isFinishing());
        assertFalse(SM.spLoadBoolean(main, "ok_in"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens row i's share dialog, then taps one of its entries by id.
     */
    static void share(Activity main, int i, int entry) {
        row(main, i).findViewById(R.id.img_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
    }

    @Test
    public void aTeacherLikesReportsRecommendsDeletesAndShares() {
        Activity main = TestApp.login(TestApp.TEACHER);
        HomeCircleAdapter adapter = feed(main);
        // Row 1 is post 3 (newest first: 4, 3, 2, 1), and it starts with zero likes.
        assertEquals("0", text(row(main, 1), R.id.txt_lile_sum));
        // the name of the profile asked for at start, without opening the Me tab
        TestBackend.waitFor(() -> SM.spLoadString(main, "MyName").equals("王老师"));
        row(main, 1).findViewById(R.id.txt_lile_sum).performClick(); // post 3, by 林小雨
        assertEquals("1", text(row(main, 1), R.id.txt_lile_sum));
        assertEquals("王老师", text(row(main, 1), R.id.txt_like_name));
        // The like must reach the server's "likes" array as exactly one entry for post 3.
        TestBackend.waitFor(() -> count(server.data.getAsJsonArray("likes"), "aid", 3) == 1);
        assertEquals(2, count(server.data.getAsJsonArray("messages"), "aid", 3)); // the author is told
        // The old list object is kept so that the wait below can tell a refresh happened when the
        // adapter holds a different list.
        List<?> shown = adapter.getDatas();
        pull(find(main, R.id.rotate_header_list_view_frame), 600);
        TestBackend.waitFor(() -> adapter.getDatas() != shown);
        // After the refresh the count and name come from the server again, which shows the like
        // was saved.
        assertEquals("1", text(row(main, 1), R.id.txt_lile_sum));
        assertEquals("王老师", text(row(main, 1), R.id.txt_like_name));

        share(main, 0, R.id.share_report);
        ShadowDialog.getLatestDialog().findViewById(R.id.report1).performClick();
        TestBackend.waitFor(() -> "感谢您对书窗的支持，我们会及时处理您的举报信息".equals(ShadowToast.getTextOfLatestToast()));
        // The first report entry sends the content "广告", stored as the first item in "reports".
        assertEquals("广告", server.data.getAsJsonArray("reports").get(0).getAsJsonObject().get("content").getAsString());

        share(main, 1, R.id.share_special);
        TestBackend.waitFor(() -> "推荐成功".equals(ShadowToast.getTextOfLatestToast()));
        segment(main, 3); // 推荐
        // After the recommendation, post 3 is the only post in the 推荐 segment.
        TestBackend.waitFor(() -> adapter.getCount() == 1 && adapter.getDatas().get(0).getId() == 3);
        segment(main, 0);
        // Back in the first segment the feed again shows the seed's four posts.
        TestBackend.waitFor(() -> adapter.getCount() == 4);

        // Row 3 is post 1, so deleting it must shrink the feed to three and remove id 1 from the
        // server's "articals".
        share(main, 3, R.id.share_delete);
        TestBackend.waitFor(() -> adapter.getCount() == 3);
        assertEquals(0, count(server.data.getAsJsonArray("articals"), "id", 1));

        ShadowToast.reset();
        share(main, 0, R.id.share_wechat); // the share stand-in answers as a phone without WeChat
        ShadowLooper.idleMainLooper();
        // The share ends with no toast, and user 2's groupvalue stays 0.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(0, Accounts.byField(server, "id", "2").get("groupvalue").getAsInt());
    }

    @Test
    public void aVoicePostPlaysInTheMiniPlayerFromTheServersFile() throws Exception {
        Activity main = TestApp.login(TestApp.STUDENT);
        feed(main);
        // Four bytes are stored in the backend's file store, and the returned path is appended to
        // the app's common URL.
        String url = CommonData.common_url + server.files.store("voice/reading-2.mp3", new byte[]{(byte) 0xFF, (byte) 0xFB, 0, 0});
        // The file is first fetched over HTTP, so the player is given a URL the server really
        // serves.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        // Tells ShadowMediaPlayer that this data source lasts 30000 ms and takes 100 ms to
        // prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 100));

        row(main, 2).findViewById(R.id.img_play).performClick(); // post 2: 林小雨's reading
        // Advancing 2.5 s covers the preparation delay and some playback; the seek bar is expected
        // to show 2000 out of 30000.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, find(main, R.id.ly_voice_root).getVisibility());
        assertEquals("正在播放林小雨的朗诵文章", text(circle(main).getView(), R.id.txt_voice_title));
        // The fragment's private player is read so its shadow can confirm the data source and the
        // playing state.
        MediaPlayer player = ReflectionHelpers.getField(circle(main), "mMediaPlayer");
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
        SeekBar seekBar = (SeekBar) find(main, R.id.ada_seekbar);
        assertTrue(player.isPlaying());
        assertEquals(30000, seekBar.getMax());
        assertEquals(2000, seekBar.getProgress());

        // The first tap on img_stop pauses playback; the second, after the looper has run, resumes
        // it.
        find(main, R.id.img_stop).performClick();
        assertFalse(player.isPlaying());
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click at a time
        find(main, R.id.img_stop).performClick();
        assertTrue(player.isPlaying());
        seekBar.setProgress(20000);
        // setProgress alone does not call onStopTrackingTouch, so it is called directly to make
        // the player seek to 20000.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        ShadowLooper.idleMainLooper();
        assertEquals(20000, player.getCurrentPosition());
        // Cancelling hides the mini-player's root after the looper has run.
        find(main, R.id.img_cancle).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, find(main, R.id.ly_voice_root).getVisibility());
    }

    @Test
    public void pushMessagesTurnIntoTheAppsBroadcastsAndATapOpensTheMessages() {
        Activity main = TestApp.login(TestApp.STUDENT);
        feed(main);
        Application app = main.getApplication();
        PushAgent push = PushAgent.getInstance(app);
        // A message of type 2 is expected to show the red point.
        push.deliver(new UMessage("书窗", "王老师评论了你的动态", "{\"type\":2}"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, find(main, R.id.txt_red_point).getVisibility());
        push.deliver(new UMessage("书窗", "你好", "{\"type\":8}"));
        push.deliver(new UMessage("书窗", "", "{\"type\":11}"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // A type-8 message becomes a "danmaku" broadcast carrying its text as "info", and type 11
        // becomes "refresh_data". These are the last two broadcasts sent.
        assertEquals("danmaku", sent.get(sent.size() - 2).getAction());
        assertEquals("你好", sent.get(sent.size() - 2).getStringExtra("info"));
        assertEquals("refresh_data", sent.get(sent.size() - 1).getAction());

        push.clickNotification(new UMessage("书窗", "王老师评论了你的动态", "{\"type\":2}"));
        // Tapping a type-2 notification opens MessageActivity.
        assertEquals(MessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        find(main, R.id.txt_message).performClick();
        ShadowLooper.idleMainLooper(); // lets ButterKnife take clicks again
        // Opening the messages from the header clears the red point.
        assertEquals(View.GONE, find(main, R.id.txt_red_point).getVisibility());
    }
}
