package com.pellevo.bwindow.view.Slideview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list row that a sideways swipe slides left to reveal its delete button (the holder). The
 * adapter puts its row into setContentView and handles taps on getHolder(); ListViewCompat hands
 * it the touches of the row being swiped.
 */
public class SlideView extends LinearLayout {
    private final LinearLayout content;
    private final TextView holder;
    private final int holderWidth;
    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean sliding;

    public SlideView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        holderWidth = (int) (80 * getResources().getDisplayMetrics().density);
        content = new LinearLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        holder = new TextView(context);
        holder.setText("删除");
        holder.setGravity(Gravity.CENTER);
        holder.setTextColor(Color.WHITE);
        holder.setBackgroundColor(Color.RED);
        addView(holder, new LayoutParams(holderWidth, LayoutParams.MATCH_PARENT));
    }

    public void setContentView(View view) {
        content.removeAllViews();
        content.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The delete button revealed by the swipe.
     */
    public TextView getHolder() {
        return holder;
    }

    /**
     * Slides the row back, hiding the delete button.
     */
    public void shrink() {
        scrollTo(0, 0);
    }

    /**
     * Follows a sideways drag and, on release, opens the row if it was pulled past half the
     * delete button, else closes it. Returns true while the touch is a sideways swipe, so the
     * list neither scrolls nor clicks.
     */
    public boolean onRequireTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = event.getY();
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!sliding && Math.abs(x - downX) > touchSlop
                        && Math.abs(x - downX) > 2 * Math.abs(event.getY() - downY)) {
                    sliding = true;
                    lastX = x;
                }
                if (sliding) {
                    int scrollX = (int) (getScrollX() - (x - lastX));
                    scrollTo(Math.max(0, Math.min(holderWidth, scrollX)), 0);
                    lastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    scrollTo(getScrollX() > holderWidth / 2 ? holderWidth : 0, 0);
                }
                break;
        }
        return sliding;
    }
}
