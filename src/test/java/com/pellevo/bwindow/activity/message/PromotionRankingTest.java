/*
 * Tests the circle header's 推广 and 榜单 entries against the test backend. The promotion list and its
 * banner load from the backend, and an item opens a detail screen that renders the promotion as
 * HTML. Sharing to QQ where it is not installed earns no points. DialogShare.shareAddScore, the
 * call a completed share makes, adds 2 points, and the ranking then lists users by points with the
 * student among them.
 */
package com.pellevo.bwindow.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import backend.Accounts;
import backend.BackendServer;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.adapter.GeneralizeAdapter;
import com.pellevo.bwindow.adapter.RankingAdapter;
import com.pellevo.bwindow.dialog.DialogShare;
import com.pellevo.bwindow.fragment.CircleFragmentTest;
import com.pellevo.bwindow.view.imagecycleview.ImageCycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The circle's header entries 推广 (GeneralizeActivity, GeneralizeDetailActivity) and 榜单 (RankingActivity). */
@RunWith(RobolectricTestRunner.class)
public class PromotionRankingTest {
    private final BackendServer server = TestBackend.start();

    @Test
    public void thePromotionsListAndBannerOpenAnActivityShownAsHtml() {
        Activity promotions = TestApp.open(CircleFragmentTest.tap(TestApp.login(TestApp.STUDENT), R.id.txt_generalize));
        ListView list = (ListView) promotions.findViewById(R.id.listview);
        // Two promotions in the list, and one page in the banner, which is the ViewPager at child
        // 0 of the ImageCycleView.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 2);
        ViewPager banner = (ViewPager) ((ImageCycleView) promotions.findViewById(R.id.image_cycleView)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        assertEquals("好书推荐：夏洛的网", ((GeneralizeAdapter) list.getAdapter()).getDatas().get(1).getTitle());

        // Item 1 is passed as both position and id, with a null view; it opens the detail screen
        // for that promotion.
        list.performItemClick(null, 1, 1);
        Activity detail = TestApp.open(shadowOf(promotions).getNextStartedActivity());
        WebView web = (WebView) detail.findViewById(R.id.web);
        // The detail page is rendered through loadDataWithBaseURL once the backend answers, so the
        // wait is for that call.
        TestBackend.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("好书推荐：夏洛的网") && html.contains("一只小猪和一只蜘蛛的友谊。"));

        detail.findViewById(R.id.img_share).performClick();
        // Cleared so that the null check below can only pass if the QQ tap raised no toast.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qq).performClick(); // no QQ on this phone: nothing is earned
        ShadowLooper.idleMainLooper();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // The student's groupvalue stays 0 on the backend.
        assertEquals(0, Accounts.byField(server, "id", "1").get("groupvalue").getAsInt());
    }

    @Test
    public void theRankingListsUsersByPointsAndASharedPostEarnsSome() {
        Activity main = TestApp.login(TestApp.STUDENT);
        new DialogShare().shareAddScore(main); // what a share that went through calls
        // The points are added through the backend; the wait ends on the success toast announcing
        // 2 points.
        TestBackend.waitFor(() -> "分享成功，积分+2".equals(ShadowToast.getTextOfLatestToast()));

        Activity ranking = TestApp.open(CircleFragmentTest.tap(main, R.id.txt_activity));
        ListView list = (ListView) ranking.findViewById(R.id.listview);
        // More than two rows means the ranking has loaded beyond its first users.
        TestBackend.waitFor(() -> list.getAdapter().getCount() > 2);
        RankingAdapter adapter = (RankingAdapter) list.getAdapter();
        int student = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each user's groupvalue must not exceed the one above, and the student's row (id 1)
            // is found in the same pass.
            assertTrue(i == 0 || adapter.getDatas().get(i - 1).getGroupvalue() >= adapter.getDatas().get(i).getGroupvalue());
            student = adapter.getDatas().get(i).getId() == 1 ? i : student;
        }
        View row = adapter.getView(student, null, list);
        assertEquals("林小雨", CircleFragmentTest.text(row, R.id.txt_name));
        // The 2 points from the share show on the student's row.
        assertEquals("2积分", CircleFragmentTest.text(row, R.id.txt_readtime));
        // Only the winner mark on the first row is checked.
        assertEquals(View.VISIBLE, adapter.getView(0, null, list).findViewById(R.id.img_winner).getVisibility());
    }
}
