/*
 * Logs in as the seeded student and taps the avatar in a feed row to open UserCerterActivity. It
 * then waits for that page's profile, its single post and its book room grid to load from the test
 * backend. Next it opens the comment screen from the page's own post row and sends a comment. It
 * checks the stored comment and checks that the feed's first post is left without comments.
 * CircleFragmentTest supplies the helpers that reach the feed, its rows and view texts.
 */
package com.pellevo.bwindow.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.adapter.HomeCircleAdapter;
import com.pellevo.bwindow.fragment.CircleFragmentTest;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A user's page (UserCerterActivity), opened from a feed row: profile, posts, book room. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    /**
     * Started when the test instance is created, so the assertions can read the server's stored
     * data directly.
     */
    private final BackendServer server = TestBackend.start();

    @Test
    public void anAuthorsPageShowsTheProfileThePostsAndTheBookRoom() {
        Activity main = TestApp.login(TestApp.STUDENT);
        HomeCircleAdapter feed = CircleFragmentTest.feed(main);
        CircleFragmentTest.row(main, 3).findViewById(R.id.img_head).performClick(); // post 1 by 王老师
        UserCerterActivity page = TestApp.open(shadowOf(main).getNextStartedActivity());
        ListView list = (ListView) page.findViewById(R.id.listview);
        HomeCircleAdapter posts = (HomeCircleAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        GridView books = (GridView) page.findViewById(R.id.gridview_book_room);
        page.findViewById(R.id.txt_my_book_room).performClick(); // the book room tab, before the books come
        // All three conditions are polled together because the posts, the books and the profile
        // may each arrive at a different time. A class text beginning with "学校" shows the profile
        // has been filled in.
        TestBackend.waitFor(() -> posts.getCount() == 1 && books.getAdapter().getCount() > 0
                && CircleFragmentTest.text(page.getWindow().getDecorView(), R.id.txt_class).startsWith("学校"));
        assertEquals("王老师", CircleFragmentTest.text(page.getWindow().getDecorView(), R.id.txt_name));
        assertEquals("学校：阳光小学-1班", CircleFragmentTest.text(page.getWindow().getDecorView(), R.id.txt_class));
        assertEquals(1, posts.getDatas().get(0).getId());

        // Advances the main looper's clock by 100 ms, so work posted with a delay up to that long
        // runs before the grid's visibility is checked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, books.getVisibility());
        assertEquals("草房子", CircleFragmentTest.text(books.getChildAt(0), R.id.txt_book_name));

        // a comment written from this page belongs to its own row, not to the feed's row at that index
        posts.getView(0, null, list).findViewById(R.id.txt_comment_sum).performClick();
        // The comment screen was started from the user page, so it is taken from the page's shadow
        // and not from the main activity.
        Activity comments = TestApp.open(shadowOf(page).getNextStartedActivity());
        ((EditText) comments.findViewById(R.id.edt_info)).setText("老师好");
        comments.findViewById(R.id.txt_send).performClick();
        ListView commentList = (ListView) comments.findViewById(R.id.listViewWithAutoLoad1);
        TestBackend.waitFor(() -> commentList.getAdapter().getCount() == 3); // the list came again with it
        JsonArray saved = server.data.getAsJsonArray("comments");
        // The new comment is the last entry of the server's comments array.
        assertEquals("老师好", saved.get(saved.size() - 1).getAsJsonObject().get("comment").getAsString());
        assertEquals(0, feed.getDatas().get(0).getCommentList().size()); // post 4 has no comments
    }
}
