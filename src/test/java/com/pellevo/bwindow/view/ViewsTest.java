/*
 * Drives custom widgets inside a bare Robolectric activity using clicks, synthetic touch events
 * and a paused main looper. It checks TimeButton's countdown, SegmentControlView's index callback,
 * CustomViewPager ignoring drags, SlideView rows inside ListViewCompat, and ImageCycleView's image
 * binding, auto-advance and click report. Timed behaviour is checked only by moving the looper's
 * clock forward with idle, so each test controls exactly how much time passes.
 */
package com.pellevo.bwindow.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.GeneralizeData;
import com.pellevo.bwindow.view.Slideview.ListViewCompat;
import com.pellevo.bwindow.view.Slideview.SlideView;
import com.pellevo.bwindow.view.imagecycleview.ImageCycleView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * setup() takes the activity through its creation and resume, so views can be set as its
     * content.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Moves the paused main looper's clock forward by millis and runs each message that falls due
     * in that time. idle(0) runs only work that is already due, such as pending layout passes.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Builds an event with its down time and event time both set to now and metaState 0. It is
     * dispatched straight to the view, not through the window.
     */
    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void timeButtonCountsDownOnlyOnceAllowedThenReEnables() {
        TimeButton button = new TimeButton(activity, null);
        int[] clicks = {0};
        button.setOnClickListener(v -> clicks[0]++);
        button.setTextAfter("重新获取(").setTextBefore("获取验证码").setLenght(60 * 1000);

        // Until setIs_click(true), a click still reaches the listener but leaves the button
        // enabled and its text unchanged.
        button.performClick(); // phone number not complete yet
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());

        button.setIs_click(true);
        button.performClick();
        // A count of 2 shows that the listener got the first, refused click as well.
        assertEquals(2, clicks[0]); // both clicks still ask for a code
        assertFalse(button.isEnabled());
        // The text is the after-text, the seconds left and ")". A length of 60000 ms shows 60,
        // then 59 after 1 s. After 60 s in all, the button is enabled again with its before-text.
        assertEquals("重新获取(60)", button.getText().toString());
        idle(1000);
        assertEquals("重新获取(59)", button.getText().toString());
        idle(59 * 1000);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void segmentControlReportsTheTappedIndexForXmlAndSetTextSegments() {
        // The segments come from the XML of fragment_circle2, which declares four of them.
        View circle = LayoutInflater.from(activity).inflate(R.layout.fragment_circle2, null);
        SegmentControlView segments = (SegmentControlView) circle.findViewById(R.id.segment_controlview);
        int[] index = {-1};
        segments.setOnSegmentControlClickListener(i -> index[0] = i);
        assertEquals(4, segments.getChildCount()); // 所有|本班|精选|推荐
        segments.getChildAt(3).performClick();
        assertEquals(3, index[0]);
        // A tap selects only the tapped segment and clears the selection of the others.
        assertTrue(segments.getChildAt(3).isSelected() && !segments.getChildAt(0).isSelected());

        // setText rebuilds the segments with three labels. The listener set earlier still receives
        // their indexes.
        segments.setText("所有", "精选", "推荐");
        assertEquals("精选", ((TextView) segments.getChildAt(1)).getText().toString());
        segments.getChildAt(1).performClick();
        assertEquals(1, index[0]);
    }

    @Test
    public void customViewPagerRefusesASwipeButPagesBySetCurrentItem() {
        CustomViewPager pager = new CustomViewPager(activity, null);
        activity.setContentView(pager);
        // Three pages whose keys are their Integer positions. isViewFromObject accepts anything
        // and no page views are added, since only paging is under test.
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return 3;
            }

            public boolean isViewFromObject(View v, Object o) {
                return true;
            }

            public Object instantiateItem(ViewGroup c, int i) {
                return i;
            }
        });
        // Runs the pending layout so the pager has a size before it is touched.
        idle(0);
        touch(pager, MotionEvent.ACTION_DOWN, 400, 100);
        // Drags 350 pixels toward the left in steps of 50 px, from x 400 to x 50, at a fixed y.
        for (int x = 350; x >= 50; x -= 50) {
            touch(pager, MotionEvent.ACTION_MOVE, x, 100);
        }
        touch(pager, MotionEvent.ACTION_UP, 50, 100);
        // After a further second any scroll would have settled, yet the pager is still on page 0.
        idle(1000);
        assertEquals(0, pager.getCurrentItem());

        // setCurrentItem still changes the page, so only touch paging is blocked.
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void swipingARowRevealsItsDeleteAndTouchingAnotherRowClosesIt() {
        ListViewCompat list = new ListViewCompat(activity, null);
        // The fixed 480×800 size gets the rows laid out. With 100 px rows, y 20 falls on row 0 and
        // y 150 falls on row 1.
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        list.setAdapter(new ArrayAdapter<String>(activity, 0, Arrays.asList("a", "b", "c")) {
            public View getView(int i, View convertView, ViewGroup parent) {
                SlideView row = new SlideView(activity);
                TextView text = new TextView(activity);
                text.setHeight(100);
                row.setContentView(text);
                return row;
            }
        });
        idle(0);
        SlideView row = (SlideView) list.getChildAt(0);
        // A 200 px drag to the left with only 2 px of vertical drift, so the list treats it as a
        // horizontal swipe on row 0.
        touch(list, MotionEvent.ACTION_DOWN, 400, 20);
        touch(list, MotionEvent.ACTION_MOVE, 300, 22);
        touch(list, MotionEvent.ACTION_MOVE, 200, 22);
        touch(list, MotionEvent.ACTION_UP, 200, 22);
        // After release, row 0 stays scrolled by exactly its holder's width, so the whole holder
        // is shown.
        assertTrue(row.getHolder().getWidth() > 0);
        assertEquals(row.getHolder().getWidth(), row.getScrollX());

        // A press on another row closes the open row at once, without running the looper.
        touch(list, MotionEvent.ACTION_DOWN, 100, 150);
        assertEquals(0, row.getScrollX());
    }

    @Test
    public void imageCycleViewHandsEachImageToTheListenerCyclesAndReportsTheTappedAd() {
        ImageCycleView cycle = new ImageCycleView(activity, null);
        activity.setContentView(cycle);
        List<GeneralizeData.HeadAdBean> ads = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each ad is made through Gson with only purl set, p0 to p2, so the other fields keep
            // Gson's defaults.
            ads.add(new Gson().fromJson("{\"purl\":\"p" + i + "\"}", GeneralizeData.HeadAdBean.class));
        }
        List<String> urls = new ArrayList<>();
        List<ImageView> images = new ArrayList<>();
        List<Object> clicked = new ArrayList<>();
        cycle.setImageResources(ads, new ImageCycleView.ImageCycleViewListener() {
            public void displayImage(String imageURL, ImageView imageView) {
                urls.add(imageURL);
                images.add(imageView);
            }

            public void onImageClick(GeneralizeData.HeadAdBean info, int position, View imageView) {
                clicked.addAll(Arrays.asList(info, position));
            }
        });
        // displayImage is called once for each ad, in list order, with that ad's purl.
        assertEquals(Arrays.asList("p0", "p1", "p2"), urls);

        ViewPager pager = (ViewPager) cycle.getChildAt(0);
        // After 3.1 s the pager has moved on one item. After 9.1 s it is back at 0, having wrapped
        // past the last of the three items.
        idle(3100);
        assertEquals(1, pager.getCurrentItem());
        idle(6000);
        assertEquals(0, pager.getCurrentItem());

        // Clicking the third bound image reports its ad together with position 2.
        images.get(2).performClick();
        assertEquals(Arrays.asList(ads.get(2), 2), clicked);
    }
}
