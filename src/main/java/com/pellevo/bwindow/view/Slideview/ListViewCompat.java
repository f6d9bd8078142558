package com.pellevo.bwindow.view.Slideview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.pellevo.bwindow.bean.data.MessageItem;

/**
 * ListView of SlideView rows: it hands the touches of the row under the finger to that row, so a
 * sideways swipe reveals its delete button, and closes a row left open when another is touched.
 * The row is the item's MessageItem.slideView, or else the row view itself.
 */
public class ListViewCompat extends ListView {
    private SlideView focusedItemView;

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            SlideView row = null;
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            if (position != INVALID_POSITION) {
                Object item = getItemAtPosition(position);
                View child = getChildAt(position - getFirstVisiblePosition());
                if (item instanceof MessageItem && ((MessageItem) item).getSlideView() != null) {
                    row = ((MessageItem) item).getSlideView();
                } else if (child instanceof SlideView) {
                    row = (SlideView) child;
                }
            }
            if (focusedItemView != null && focusedItemView != row) {
                focusedItemView.shrink();
            }
            focusedItemView = row;
        }
        if (focusedItemView != null && focusedItemView.onRequireTouchEvent(event)) {
            // The row is being swiped: cancel the list's own scroll, press and click.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
