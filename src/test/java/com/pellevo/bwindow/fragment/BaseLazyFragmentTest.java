/*
 * Checks when BaseLazyFragment calls its visibility hooks, depending on whether the user-visible
 * hint is set before or after the fragment's view exists. Counting inflates a small layout and
 * counts each hook call. attach adds the fragment to a new FragmentActivity and runs the
 * transaction at once, so the view and its hooks have run before the assertions.
 */
package com.pellevo.bwindow.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.pellevo.bwindow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseLazyFragmentTest {

    public static class Counting extends BaseLazyFragment {
        /**
         * The counters start at zero for each new fragment; onUserInvisible is left uncounted
         * because no test checks it.
         */
        int views, first, visible;

        @Override
        protected int getContentViewLayoutID() {
            return R.layout.include_title;
        }

        @Override
        protected void initViewsAndEvents(View rootView) {
            views++;
        }

        @Override
        protected void onFirstUserVisible() {
            first++;
        }

        @Override
        protected void onUserVisible() {
            visible++;
        }

        @Override
        protected void onUserInvisible() {
        }
    }

    private Counting attach(Counting fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // executePendingTransactions makes the commit happen synchronously, so the view is created
        // and initViewsAndEvents has run when attach returns.
        host.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    @Test
    public void visibleBeforeTheViewIsReadyFiresOnceTheViewExists() {
        Counting fragment = new Counting();
        // The hint turns true while there is no view yet, so the first-visible hook must wait
        // until attach creates the view.
        fragment.setUserVisibleHint(true);
        assertEquals(0, fragment.first);
        attach(fragment);
        assertEquals(1, fragment.views);
        assertEquals(1, fragment.first);
    }

    @Test
    public void hiddenPageFiresOnlyWhenShownAndThenOnce() {
        Counting fragment = new Counting();
        fragment.setUserVisibleHint(false);
        attach(fragment);
        assertEquals(0, fragment.first);
        fragment.setUserVisibleHint(true);
        // Hiding and then showing again must go to onUserVisible, not to the first-visible hook a
        // second time.
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        assertEquals(1, fragment.first);
        // The first true after attach went to onFirstUserVisible, so only the later true is
        // counted here, giving 1.
        assertEquals(1, fragment.visible);
    }
}
