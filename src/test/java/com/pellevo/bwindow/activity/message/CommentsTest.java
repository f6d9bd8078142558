/*
 * Tests the comments screen opened from a feed row against the test backend: text comments and
 * replies, a recorded voice comment, and paging. open() taps a row's comment count and waits for
 * the first page, adapter() reads the list's rows, and last() reads the newest comment saved on
 * the backend, so each test can compare the screen with what the backend stored. send() types and
 * taps send, then idles the looper so the next send is accepted.
 */
package com.pellevo.bwindow.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.adapter.CommentAdapter;
import com.pellevo.bwindow.fragment.CircleFragmentTest;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Comments on a post (CommentsActivity from a feed row): text, reply, voice, paging. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    /**
     * The backend whose comments, messages and files the assertions read.
     */
    private final BackendServer server = TestBackend.start();

    /** Opens the comments of feed row i and waits for the first page. */
    static CommentsActivity open(Activity main, int i) {
        // The comment-count view on the feed row is the way into the comments screen.
        CircleFragmentTest.row(main, i).findViewById(R.id.txt_comment_sum).performClick();
        CommentsActivity comments = TestApp.open(shadowOf(main).getNextStartedActivity());
        // The first page arrives from the backend asynchronously; the wait ends once any row is
        // present.
        TestBackend.waitFor(() -> adapter(comments).getCount() > 0);
        return comments;
    }

    static CommentAdapter adapter(Activity comments) {
        // The list's adapter is cast directly, with no header wrapper to unwrap.
        return (CommentAdapter) ((ListView) comments.findViewById(R.id.listViewWithAutoLoad1)).getAdapter();
    }

    JsonObject last() {
        // New comments are appended, so the last element is the one most recently saved.
        JsonArray saved = server.data.getAsJsonArray("comments");
        return saved.get(saved.size() - 1).getAsJsonObject();
    }

    static void send(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.edt_info)).setText(text);
        screen.findViewById(R.id.txt_send).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click after this
    }

    @Test
    public void aCommentAndAReplyAreSavedAndTheNewCommentShowsInTheFeedRow() {
        Activity main = TestApp.login(TestApp.STUDENT);
        CommentsActivity comments = open(main, 3); // post 1 by 王老师
        CommentAdapter adapter = adapter(comments);
        // The post has two top-level comments, and the first one carries a nested reply.
        assertEquals(2, adapter.getCount());
        assertEquals("林小雨", adapter.getDatas().get(0).getReplyComment().get(0).getNickname());

        // Text made only of spaces is rejected before anything is sent.
        send(comments, "  ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        send(comments, "我也读完第四章了");
        TestBackend.waitFor(() -> adapter.getCount() == 3);
        // toid 0 marks a comment on the post itself rather than a reply.
        assertEquals(0, last().get("toid").getAsInt());
        ViewGroup preview = (ViewGroup) CircleFragmentTest.row(main, 3).findViewById(R.id.ly_comment_root);
        // The feed row's comment preview picks up the new comment as the writer's nickname, a
        // full-width colon, then the text.
        assertEquals("林小雨：我也读完第四章了", CircleFragmentTest.text(preview.getChildAt(0), R.id.txt_comment_simple));

        ListView list = (ListView) comments.findViewById(R.id.listViewWithAutoLoad1);
        // Tapping the teacher's comment turns the next send into a reply to it and sets the input
        // hint.
        list.performItemClick(null, 1, 1); // 王老师's comment
        assertEquals("回复王老师", ((EditText) comments.findViewById(R.id.edt_info)).getHint().toString());
        send(comments, "谢谢老师");
        TestBackend.waitFor(() -> adapter.getCount() == 4);
        // For a reply, toid is 12, the id of the comment being answered.
        assertEquals(12, last().get("toid").getAsInt());
        JsonArray messages = server.data.getAsJsonArray("messages");
        assertEquals(2, messages.get(messages.size() - 1).getAsJsonObject().get("uid").getAsInt()); // he is told
        // Tapping the avatar on row 2 opens the writer's page, with the user id passed as the
        // string extra "userid".
        adapter.getView(2, null, list).findViewById(R.id.img_icon).performClick(); // the writer's page
        assertEquals("2", shadowOf(comments).getNextStartedActivity().getStringExtra("userid"));
    }

    @Test
    public void aVoiceCommentIsRecordedUploadedAndSaved() throws InterruptedException {
        Activity main = TestApp.login(TestApp.STUDENT);
        CommentsActivity comments = open(main, 1); // post 3
        // Storage and audio permissions are granted before the voice button is tapped, because
        // recording writes a file.
        shadowOf(comments.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        comments.findViewById(R.id.img_vooice).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, comments.findViewById(R.id.ly_chat_root).getVisibility());
        View record = comments.findViewById(R.id.btn_rcd);
        long t = SystemClock.uptimeMillis();
        // Press and release are two separate touch events on btn_rcd, 1000 ms apart in event time.
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(1100); // the screen counts the seconds held by the wall clock
        // Runs the looper's timers for the held second, in addition to the real sleep.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        // The wait is on both the backend, a comment saved on post 3, and the screen, whose list
        // has grown to two rows.
        TestBackend.waitFor(() -> last().get("aid").getAsInt() == 3 && adapter(comments).getCount() == 2);
        // A voice comment carries an empty text, and its voice key names the uploaded recording.
        assertEquals("", last().get("comment").getAsString());
        assertTrue(server.files.files.get(last().get("voice").getAsString()).length > 0);
        // The voice icon on row 0 shows that the new voice comment is listed first.
        assertEquals(View.VISIBLE, adapter(comments).getView(0, null, null).findViewById(R.id.img_voice_icon).getVisibility());

        send(comments, "再说一句");
        TestBackend.waitFor(() -> "再说一句".equals(last().get("comment").getAsString()));
        assertEquals("", last().get("voice").getAsString()); // the recording isn't sent again
    }

    @Test
    public void commentsPageByTenWithoutRepeatingTheLastPageAndARefreshStartsOver() {
        Activity main = TestApp.login(TestApp.STUDENT);
        // Adds 13 comments on post 4, ids 100 to 112, each with a later createtime than the one
        // before; with pages of 10, the first page holds 10 of them.
        for (int i = 0; i < 13; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", 100 + i);
            c.addProperty("aid", 4);
            c.addProperty("type", 8);
            c.addProperty("userid", 2);
            c.addProperty("toid", 0);
            c.addProperty("comment", "comment " + i);
            c.addProperty("createtime", 1717300000000L + i);
            server.data.getAsJsonArray("comments").add(c);
        }
        CommentsActivity comments = open(main, 0);
        CommentAdapter adapter = adapter(comments);
        assertEquals(10, adapter.getCount());
        View frame = comments.findViewById(R.id.rotate_header_list_view_frame);
        ListView list = (ListView) comments.findViewById(R.id.listViewWithAutoLoad1);
        for (int pull = 0; pull < 2; pull++) {
            // Each pass scrolls to the last row and pulls up to load more: the first pull adds the
            // remaining 3 (13 in all), and the second returns nothing new, so the count stays 13
            // instead of repeating the last page.
            list.setSelection(adapter.getCount() - 1);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            CircleFragmentTest.pull(frame, -600);
            TestBackend.waitFor(() -> (int) ReflectionHelpers.getField(frame, "state") == 0); // the reply came
            assertEquals(13, adapter.getCount());
        }
        // Back at the top, a pull down reloads from page 1: 10 rows again, led by "comment 12",
        // the one with the latest createtime.
        list.setSelection(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        CircleFragmentTest.pull(frame, 600);
        TestBackend.waitFor(() -> adapter.getCount() == 10 && "comment 12".equals(adapter.getDatas().get(0).getComment()));
    }
}
