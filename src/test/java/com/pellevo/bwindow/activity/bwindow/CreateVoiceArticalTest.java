/*
 * Exercises the voice post with Robolectric's media player and content provider shadows. Every
 * player the app creates is captured in players so the newest one can be checked, and every media
 * source reports a thirty-second length. The first test picks, plays, downloads and chooses a
 * server track, records with a pause, listens back, posts, and plays the post from the feed. The
 * second lets a VIP pick a song from a fake phone media store, and the third checks the refusals
 * along the way. Results between activities are always handed over with receiveResult.
 */
package com.pellevo.bwindow.activity.bwindow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.activity.bwindow.voice.ChooseBgVoiceActivity;
import com.pellevo.bwindow.activity.bwindow.voice.ChooseLocationBgVoiceActivity;
import com.pellevo.bwindow.uikit.StorageType;
import com.pellevo.bwindow.uikit.StorageUtil;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.SM;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The voice post: background music, recording with pauses, listening, posting, playing it in the feed; the checks on the way. */
@RunWith(RobolectricTestRunner.class)
public class CreateVoiceArticalTest extends Posting {
    /**
     * The create listener fills this list in the order players are made, and only the last entry
     * is read.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** The phone's media store: one three-minute song. */
    public static class PhoneSongs extends ContentProvider {
        /**
         * The field is static because Robolectric builds the provider itself; the VIP test sets it
         * to the copied song file before registering the provider.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor songs = new MatrixCursor(projection);
            songs.addRow(new Object[]{path, "lullaby.wav", "360044", "audio/wav", "摇篮曲", "180000"});
            return songs;
        }

        public boolean onCreate() {
            return true;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void speakers() {
        // the device's audio output: every source plays for half a minute
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Each new player's shadow is collected here so player() can return the latest one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private ShadowMediaPlayer player() {
        // This throws if the app has not created a player yet.
        return players.get(players.size() - 1);
    }

    private static ChooseBgVoiceActivity chooser(CreateVoiceArticalActivity screen) {
        ChooseBgVoiceActivity chooser = tap(screen, R.id.txt_bg_voice);
        // The chooser is ready when the fifth chip exists, three songs are listed and the stored
        // UserInfo no longer reads no_value.
        TestBackend.waitFor(() -> chip(chooser, 4) != null && songs(chooser).getCount() == 3
                && !SM.spLoadString(chooser, "UserInfo").equals("no_value"));
        return chooser;
    }

    private static View chip(ChooseBgVoiceActivity chooser, int index) {
        return ((ViewGroup) chooser.findViewById(R.id.flowlayout)).getChildAt(index);
    }

    private static ListView songs(android.app.Activity chooser) {
        return (ListView) chooser.findViewById(R.id.listview);
    }

    /** Records for the seconds: on the wall clock (the screen's timer) and the looper's (the recorder's). */
    private static void record(int seconds) throws InterruptedException {
        // Sleeping moves the wall clock for the screen's timer, and idling the main looper runs
        // the recorder's delayed work over the same span. Both clocks must move for the shown
        // length to count these seconds.
        Thread.sleep(seconds * 1000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aVoicePostWithBackgroundMusicIsRecordedPostedAndPlaysInTheFeed() throws Exception {
        CreateVoiceArticalActivity screen = tap(menu(TestApp.STUDENT), R.id.txt_voice);
        ChooseBgVoiceActivity chooser = chooser(screen);
        // The third chip narrows the list to one track.
        click(chip(chooser, 2));
        TestBackend.waitFor(() -> songs(chooser).getCount() == 1);
        View song = songs(chooser).getAdapter().getView(0, null, songs(chooser));
        assertEquals("春日郊游", ((TextView) song.findViewById(R.id.txt_name)).getText().toString());
        click(song.findViewById(R.id.icon_listent));
        // Listening streams the track from the common URL.
        assertEquals(DataSource.toDataSource(CommonData.common_url + "music/spring.wav"), player().getDataSource());
        assertTrue(player().isReallyPlaying());
        click(song.findViewById(R.id.icon_download));
        // The download is written into the video storage directory, and the wait ends when the
        // file's length equals the stored original's.
        File downloaded = new File(StorageUtil.getDirectoryByDirType(StorageType.TYPE_VIDEO) + "spring.wav");
        TestBackend.waitFor(() -> downloaded.length() == stored("music/spring.wav").length);
        click(song.findViewById(R.id.img_choose));
        click(chooser.findViewById(R.id.txt_title_ok));
        // The chooser's result is handed back with result code 1 and a fresh intent naming the
        // chooser.
        shadowOf(screen).receiveResult(new Intent(screen, ChooseBgVoiceActivity.class), 1, shadowOf(chooser).getResultIntent());
        assertEquals("已选背景音：春日郊游，本次可录音时长30秒", text(screen, R.id.txt_bg_voice));

        click(screen.findViewById(R.id.txt_start));
        // Tapping again straight after start resets the timer to zero before the real take.
        click(screen.findViewById(R.id.txt_again));
        assertEquals("时长：00分00秒", text(screen, R.id.txt_time));
        click(screen.findViewById(R.id.txt_start));
        record(3);
        // The background music plays during recording and pauses along with it.
        assertTrue(player().isReallyPlaying());
        click(screen.findViewById(R.id.txt_do_pause));
        assertFalse(player().isReallyPlaying());
        click(screen.findViewById(R.id.txt_do_play));
        record(3);
        click(screen.findViewById(R.id.txt_do_pause));
        click(screen.findViewById(R.id.txt_finish));
        // Two spans of three seconds add up to the six seconds shown.
        assertEquals("录音完成 时长：6秒", text(screen, R.id.txt_time));
        assertFalse(player().isReallyPlaying());
        // voive_name is the name of the recorded file inside the file storage directory; listening
        // back plays that file.
        String take = StorageUtil.getDirectoryByDirType(StorageType.TYPE_FILE) + screen.voive_name;
        click(screen.findViewById(R.id.txt_listence));
        assertEquals(DataSource.toDataSource(take), player().getDataSource());
        byte[] recorded = Files.readAllBytes(new File(take).toPath());

        click(screen.findViewById(R.id.txt_title_ok));
        TestBackend.waitFor(screen::isFinishing);
        JsonObject post = last("articals");
        assertEquals(4, post.get("type").getAsInt());
        assertEquals(1, post.get("time").getAsInt());
        assertArrayEquals(recorded, stored(post.get("voice").getAsString()));
        View row = feedRow(post);
        assertEquals("精彩朗读", ((TextView) row.findViewById(R.id.txt_type)).getText().toString());
        click(row.findViewById(R.id.img_play));
        // Playing from the feed puts the author's name in the main screen's voice bar and streams
        // the uploaded key from the common URL.
        assertEquals("正在播放林小雨的朗诵文章", text(main, R.id.txt_voice_title));
        assertEquals(DataSource.toDataSource(CommonData.common_url + post.get("voice").getAsString()), player().getDataSource());
    }

    @Test
    public void aVipChoosesMusicFromThePhone() throws Exception {
        // This phone number signs in an account that may use the phone-music chip, which a student
        // account is refused in the last test.
        CreateVoiceArticalActivity screen = tap(menu("13800080080"), R.id.txt_voice);
        ChooseBgVoiceActivity chooser = chooser(screen);
        File lullaby = new File(StorageUtil.getDirectoryByDirType(StorageType.TYPE_VIDEO), "lullaby.wav");
        // A server track's bytes are copied into the file that the fake media store points at.
        Files.write(lullaby.toPath(), stored("music/guqin.wav"));
        PhoneSongs.path = lullaby.getPath();
        // The provider is registered under the media authority, so the phone-music screen's query
        // reaches it.
        Robolectric.setupContentProvider(PhoneSongs.class, "media");
        ChooseLocationBgVoiceActivity local = tap(chooser, chip(chooser, 4));
        click(songs(local).getAdapter().getView(0, null, songs(local)).findViewById(R.id.img_choose));
        click(local.findViewById(R.id.txt_title_ok));
        // The result passes up two levels: from the phone list to the chooser, then from the
        // chooser to the voice screen.
        shadowOf(chooser).receiveResult(new Intent(chooser, ChooseLocationBgVoiceActivity.class), 1, shadowOf(local).getResultIntent());
        shadowOf(screen).receiveResult(new Intent(screen, ChooseBgVoiceActivity.class), 1, shadowOf(chooser).getResultIntent());
        // The media store's three-minute duration shows as the recording limit, and the local path
        // becomes bg_voice_path.
        assertEquals("已选背景音：摇篮曲，本次可录音时长03分00秒", text(screen, R.id.txt_bg_voice));
        assertEquals(lullaby.getPath(), screen.bg_voice_path);
    }

    @Test
    public void theVoiceScreensChecksBeforePosting() throws Exception {
        CreateVoiceArticalActivity screen = tap(menu(TestApp.STUDENT), R.id.txt_voice);
        ChooseBgVoiceActivity chooser = chooser(screen);
        // Confirming with no track chosen is refused, and for a non-VIP the phone chip opens the
        // VIP dialog instead.
        click(chooser.findViewById(R.id.txt_title_ok));
        assertEquals("请选择音乐", ShadowToast.getTextOfLatestToast());
        click(chip(chooser, 4));
        assertEquals("成为vip可自定义背景音乐", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_info)).getText().toString());

        click(screen.findViewById(R.id.txt_start));
        record(2);
        click(screen.findViewById(R.id.txt_bg_voice));
        // Once recording has begun, the background music can no longer be changed.
        assertEquals("录音已开始不能继续选择背景音了", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(screen.findViewById(R.id.txt_title_ok));
        // Two seconds is too short to post. Three more seconds make the take long enough, so the
        // next refusal comes from the expired login.
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());

        record(3);
        signedInElsewhere(0);
        ShadowToast.reset();
        click(screen.findViewById(R.id.txt_title_ok));
        assertEquals("登录已失效，请重新登录", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No key ending in .mp3 reached the backend's file store, so the voice upload did not go
        // through.
        assertTrue(TestBackend.start().files.files.keySet().stream().noneMatch(k -> k.endsWith(".mp3")));
    }
}
