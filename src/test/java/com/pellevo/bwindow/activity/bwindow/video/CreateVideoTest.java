/*
 * Tests the teacher's short-video post: recorded() goes from the create menu through the recorder
 * to the publish screen, waiting for the cover upload. Publishing stores the clip and a post whose
 * feed row plays the video from the server URL. The second test first invalidates the session
 * token and then deletes the clip, checking for each failure its toast, the wait dialog closing,
 * and that no post is added.
 */
package com.pellevo.bwindow.activity.bwindow.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.activity.bwindow.MenuCreateArticalActivity;
import com.pellevo.bwindow.activity.bwindow.Posting;
import com.pellevo.bwindow.util.CommonData;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The short video: recorded, uploaded to the video host, posted, and played from the screen and the feed. */
@RunWith(RobolectricTestRunner.class)
public class CreateVideoTest extends Posting {
    /**
     * The bytes written as the camera's recording; the uploaded video is compared byte for byte
     * against them.
     */
    private static final byte[] CLIP = "ftypisom: three seconds from the camera".getBytes();

    /** A teacher records three seconds (the camera writes the clip) and stops: the publish screen, its cover uploaded. */
    private CreateVideoActivity recorded() throws Exception {
        MenuCreateArticalActivity menu = menu(TestApp.TEACHER);
        // ly_root2 holds the video entry and has to be visible for a teacher.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ly_root2).getVisibility());
        TCVideoRecordActivity recorder = tap(menu, R.id.txt_video);
        // The recorder's limit, in milliseconds.
        assertEquals(15000, recorder.maxDuration);
        click(recorder.findViewById(R.id.txt_record));
        // The clip is written to the path the recorder set up, standing in for what the camera
        // writes.
        Files.write(new File(recorder.videoPath).toPath(), CLIP);
        // Advances the main looper's clock by three seconds so the recorder sees a three-second
        // recording before it is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A second tap on the same button stops the recording and opens the publish screen.
        CreateVideoActivity screen = tap(recorder, R.id.txt_record);
        TestBackend.waitFor(() -> !screen.cover_url.isEmpty());
        return screen;
    }

    @Test
    public void aRecordedVideoIsUploadedPostedAndPlays() throws Exception {
        CreateVideoActivity screen = recorded();
        // The stored cover must equal the local cover file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(screen.coverPath).toPath()), stored(screen.cover_url));
        VideoShowActivity preview = tap(screen, R.id.videoView);
        // The preview plays the local recording path, not a server URL.
        assertEquals(screen.path, shadowOf((VideoView) preview.findViewById(R.id.videoView)).getVideoURIString());

        ((EditText) screen.findViewById(R.id.edt_info)).setText("我们的晨读");
        click(screen.findViewById(R.id.txt_title_ok));
        TestBackend.waitFor(screen::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = last("articals");
        // The stored type and cover link (aurl) identify the post as a video, and the feed shows
        // this type as 短视频.
        assertEquals(8, post.get("type").getAsInt());
        assertEquals(screen.cover_url, post.get("aurl").getAsString());
        assertArrayEquals(CLIP, stored(post.get("video").getAsString()));

        View row = feedRow(post);
        assertEquals("短视频", ((TextView) row.findViewById(R.id.txt_type)).getText().toString());
        VideoShowTCActivity player = tap(main, row.findViewById(R.id.ly_video_root));
        VideoView video = (VideoView) player.findViewById(R.id.videoView);
        // The feed's player streams from common_url followed by the stored video key.
        assertEquals(CommonData.common_url + post.get("video").getAsString(), shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void aFailedSignatureOrUploadClosesTheWaitAndPostsNothing() throws Exception {
        CreateVideoActivity screen = recorded();
        int posts = data("articals").size();
        // Element 1 of users is the teacher's record, whose token is swapped out and later
        // restored.
        JsonObject teacher = data("users").get(1).getAsJsonObject();
        String token = teacher.get("token").getAsString();
        teacher.addProperty("token", "signed-in-elsewhere");
        // Cleared so that toast() waits for a toast raised by this attempt rather than returning
        // an older one.
        ShadowToast.reset();
        click(screen.findViewById(R.id.txt_title_ok));
        assertEquals("登录已失效，请重新登录", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        teacher.addProperty("token", token);
        // With the token restored, deleting the clip makes the upload itself fail.
        new File(screen.path).delete();
        ShadowToast.reset();
        click(screen.findViewById(R.id.txt_title_ok));
        assertEquals("视频上传失败", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Neither failed attempt added a post.
        assertEquals(posts, data("articals").size());
    }
}
