/*
 * Checks the favourite-books screen end to end against the test backend. Three collection records
 * are seeded before the screen opens, and two of them belong to uid 1. The test then checks the
 * list order, opens a row's book detail, and deletes a row through its slide holder. Finally it
 * compares the server's remaining records.
 */
package com.pellevo.bwindow.activity.mine;

import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.add;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.data;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.loaded;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.openMine;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.row;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.tap;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.activity.MainActivity;
import com.pellevo.bwindow.view.Slideview.SlideView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 图书收藏: the user's favourite books, newest first; a row opens the book, a swipe's delete takes it out. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    @Test
    public void favouritesAreListedOpenedAndRemoved() {
        MainActivity main = (MainActivity) TestApp.login(TestApp.STUDENT);
        // The uid 2 record must not show, so the list is expected to hold exactly the two uid 1
        // books.
        add("bookCollections", "{uid:1,bid:1}");
        add("bookCollections", "{uid:1,bid:2}");
        add("bookCollections", "{uid:2,bid:3}");
        MyCollectActivity collect = openMine(main, "图书收藏");
        ListView list = collect.listview;
        // Waits for the asynchronous load, because the adapter is empty at first.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 2);
        // Newest first: the bid 2 record, added last, is row 0.
        assertEquals("小王子", text(row(list, 0).findViewById(R.id.txt_name)));

        list.performItemClick(null, 0, 0);
        // The detail page marks the book as 已收藏 because it is among the user's favourites.
        Activity detail = loaded(TestApp.open(shadowOf(collect).getNextStartedActivity()));
        assertEquals("小王子", text(detail.findViewById(R.id.txt_book_name)));
        assertEquals("已收藏", text(detail.findViewById(R.id.txt_collect)));

        // Tapping the holder of row 0's SlideView fires its delete action, which removes bid 2.
        tap(((SlideView) row(list, 0)).getHolder());
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 1);
        // The server keeps the bid 1 record and uid 2's record, and bid 1 now comes first in the
        // stored array.
        assertEquals(2, data("bookCollections").size());
        assertEquals(1, data("bookCollections").get(0).getAsJsonObject().get("bid").getAsInt());
    }
}
