/*
 * Tests the 我的消息 screen opened from the circle's header. The screen is built through an
 * ActivityController so the test can pause it later. Each unread row opens what it points to: the
 * video player, a diary, or a reply screen whose sent comment the backend saves. Pausing then
 * marks all of the student's messages read, and the title button opens the full history.
 * waitForRows and row are static helpers over the screen's list, reused for the history screen.
 */
package com.pellevo.bwindow.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.activity.mine.MyDiaryDetailActivity;
import com.pellevo.bwindow.bean.data.MyDiaryData;
import com.pellevo.bwindow.fragment.CircleFragmentTest;
import com.pellevo.bwindow.util.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** 我的消息 (MessageActivity from the circle's header): unread likes and comments, the posts, diary and video they open. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private final BackendServer server = TestBackend.start();

    static void waitForRows(Activity screen, int count) {
        // The list is filled from the backend asynchronously; the wait is for an exact row count.
        TestBackend.waitFor(() -> ((ListView) screen.findViewById(R.id.listview)).getAdapter().getCount() == count);
    }

    static View row(Activity screen, int i) {
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // Builds a fresh row view for position i from the adapter, without scrolling the list.
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void unreadMessagesOpenTheirPostDiaryOrVideoAndLeavingMarksThemRead() {
        Intent open = CircleFragmentTest.tap(TestApp.login(TestApp.STUDENT), R.id.txt_message);
        // Built from the Intent the header tap started, rather than through TestApp.open, so the
        // test keeps the controller and can pause the screen later.
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class, open).setup();
        MessageActivity screen = controller.get();
        waitForRows(screen, 5); // newest first: like of the video, comment, diary comment, like, reply
        assertEquals("给你点了赞", CircleFragmentTest.text(row(screen, 0), R.id.txt_type));
        assertEquals("王老师", CircleFragmentTest.text(row(screen, 0), R.id.txt_name));

        row(screen, 0).findViewById(R.id.img_play).performClick();
        // The play button passes the full video URL, common_url followed by the video key, as the
        // "path" extra.
        assertEquals(CommonData.common_url + "video/book-4.mp4", shadowOf(screen).getNextStartedActivity().getStringExtra("path"));
        assertEquals("读得真认真！", CircleFragmentTest.text(row(screen, 2), R.id.txt_artical));
        // On a diary-comment row, ly_medal_root opens the diary detail, which carries the diary as
        // the "data" extra.
        row(screen, 2).findViewById(R.id.ly_medal_root).performClick();
        Intent diary = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyDiaryDetailActivity.class.getName(), diary.getComponent().getClassName());
        assertEquals("夏洛的网", ((MyDiaryData) diary.getSerializableExtra("data")).getTitle());

        row(screen, 4).findViewById(R.id.txt_reply).performClick(); // answer 王老师's reply on post 1
        Activity reply = TestApp.open(shadowOf(screen).getNextStartedActivity());
        // The reply screen shows the text of the post the comment was made on.
        assertTrue(CircleFragmentTest.text(reply.getWindow().getDecorView(), R.id.txt_artical).startsWith("今天我们班开始共读"));
        EditText text = (EditText) reply.findViewById(R.id.edt_info);
        assertEquals("回复王老师", text.getHint().toString());
        text.setText("谢谢老师");
        reply.findViewById(R.id.txt_send).performClick();
        ShadowLooper.idleMainLooper();
        JsonArray comments = server.data.getAsJsonArray("comments");
        // The reply is saved asynchronously, so the wait is for the last saved comment to carry
        // the sent text.
        TestBackend.waitFor(() -> comments.get(comments.size() - 1).getAsJsonObject().get("comment").getAsString().equals("谢谢老师"));
        assertEquals(12, comments.get(comments.size() - 1).getAsJsonObject().get("toid").getAsInt()); // the comment, not its writer

        // Marking happens when the screen pauses; the wait ends once no message for user 1 has
        // isread 0.
        controller.pause();
        TestBackend.waitFor(() -> {
            for (JsonElement m : server.data.getAsJsonArray("messages")) {
                JsonObject message = m.getAsJsonObject();
                if (message.get("uid").getAsInt() == 1 && message.get("isread").getAsInt() == 0) {
                    return false;
                }
            }
            return true;
        });
        screen.findViewById(R.id.txt_title_ok).performClick();
        Activity history = TestApp.open(shadowOf(screen).getNextStartedActivity());
        // The history holds 6 rows, one more than the unread list, with a system message last.
        waitForRows(history, 6);
        assertEquals("系统消息", CircleFragmentTest.text(row(history, 5), R.id.txt_type));
    }
}
