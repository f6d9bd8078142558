/*
 * Extends SwipeRefreshLayout so horizontal drags reach child views, and reports long vertical
 * swipes. It records the down position. A move whose horizontal offset exceeds the touch slop
 * returns false without consulting the superclass. On finger up, a vertical travel beyond a
 * quarter of the screen width is reported as up or down through SlidVerticalListener. Every other
 * event is decided by the superclass.
 */
package com.pellevo.bwindow.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    private float mPrevX;
    private float mPrevY;
    SlidVerticalListener slidVerticalListener;
    boolean isSlidUp = true;
    int slid_distance = 0;
    private int mTouchSlop;

    /**
     * The context must be an Activity, or the cast below throws ClassCastException.
     */
    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        setSize(10);
        DisplayMetrics dm = new DisplayMetrics();    //获取屏幕信息
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Vertical swipe threshold. Example: a 1080 px wide screen gives 270 px.
        slid_distance = dm.widthPixels / 4;
    }

    public SlidVerticalListener getSlidVerticalListener() {
        return slidVerticalListener;
    }

    public void setSlidVerticalListener(SlidVerticalListener slidVerticalListener) {
        this.slidVerticalListener = slidVerticalListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = false;
        boolean checkVertical = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    mPrevX = MotionEvent.obtain(event).getX();
                    mPrevY = MotionEvent.obtain(event).getY();
                } catch (Exception e) {
                    // If reading the down position fails, the vertical check below still runs for
                    // this event.
                    checkVertical = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                final float x = event.getX();
                final float xDiff = Math.abs(x - mPrevX);
                //1.左右滑动时不拦截
                if (xDiff > mTouchSlop) {
                    return intercepted;
                }
                break;

            case MotionEvent.ACTION_UP:
                checkVertical = true;
                break;
        }

        //2.上下滑距离
        if (checkVertical && Math.abs(event.getY() - mPrevY) > slid_distance) {
            //手指向上滑动
            if (event.getY() < mPrevY) {
                isSlidUp = true;
            }
            //手指向下滑动
            else {
                isSlidUp = false;
            }
            if (slidVerticalListener != null) {
                slidVerticalListener.callback(isSlidUp);
            }
        }

        // Interception is left to the superclass; the swipe report above does not change it.
        return super.onInterceptTouchEvent(event) || intercepted;
    }

    public interface SlidVerticalListener {
        public void callback(boolean isSlidUp);
    }
}
