/*
 * Runs an auto-advancing banner. setImageResources builds one ImageView per ad into pages, and the
 * inner PagerAdapter serves that list to a ViewPager created in the constructor. The cycle
 * runnable moves to the next page, wrapping to the first, and reposts itself on the main-thread
 * handler every CYCLE_DELAY ms. startCycle, called on new images, on attach and on touch up or
 * cancel, cancels any pending run before scheduling. Touch down and detach only cancel, so the
 * banner stands still while it is touched or off-window.
 */
package com.pellevo.bwindow.view.imagecycleview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pellevo.bwindow.bean.data.GeneralizeData;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: one page per ad image in a ViewPager, advancing to the next page every few seconds
 * (paused while touched). The listener loads each image and is told which ad was tapped.
 */
public class ImageCycleView extends FrameLayout {
    private static final long CYCLE_DELAY = 3000;
    private final ViewPager viewPager;
    private final List<ImageView> pages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            // With zero or one page there is nothing to cycle to and the runnable stops reposting;
            // with 3 pages, page 2 goes to (2+1)%3 = 0.
            if (pages.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
                handler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built once per setImageResources call and reused, so instantiateItem only
            // attaches the stored view.
            ImageView page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // A new set of images replaces every page.
            return POSITION_NONE;
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(adapter);
    }

    /**
     * Shows one page per ad, starting from the first; each image's purl goes to
     * listener.displayImage, and a tap on a page to listener.onImageClick.
     */
    public void setImageResources(List<GeneralizeData.HeadAdBean> infos, final ImageCycleViewListener listener) {
        pages.clear();
        // infos must not be null; an empty list leaves no pages and schedules no cycle.
        for (int i = 0; i < infos.size(); i++) {
            final GeneralizeData.HeadAdBean info = infos.get(i);
            final int position = i;
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(info, position, v);
                }
            });
            listener.displayImage(info.getPurl(), page);
            pages.add(page);
        }
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop its old pages
        // and instantiate the new ones.
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        startCycle();
    }

    private void startCycle() {
        // Removing first means repeated calls (attach, touch up, new images) never leave two
        // cycles queued, which would advance pages twice as often.
        handler.removeCallbacks(cycle);
        if (pages.size() > 1) {
            handler.postDelayed(cycle, CYCLE_DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // dispatchTouchEvent sees every touch before the pager or a page's click handler, so the
        // cycle pauses even when a child consumes the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(cycle);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            startCycle();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(GeneralizeData.HeadAdBean info, int position, View imageView);
    }
}
