/*
 * Builds a horizontal row of equal-width TextView segments (width 0, weight 1) and styles one as
 * selected, with a tab_bg background and white text, while the others get a transparent background
 * and tab_bg text. The constructor reads the colour, adds a rounded tab_bg border unless a
 * background is already set, and splits the texts attribute on '|' into setText. A click on a
 * segment first restyles the row and then passes the segment's index to the listener.
 */
package com.pellevo.bwindow.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevo.bwindow.R;

/**
 * A row of equal segments, one of them selected. Segments come from the XML attribute texts
 * ("a|b|c") or from setText; a tap selects the segment and reports its index to the listener.
 */
public class SegmentControlView extends LinearLayout {
    private OnSegmentControlClickListener onSegmentControlClickListener;
    private int color;

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        color = getResources().getColor(R.color.tab_bg);
        if (getBackground() == null) {
            GradientDrawable border = new GradientDrawable();
            // Math.max keeps the border at least one pixel wide on low-density screens, where
            // dp(1) truncates to 0.
            border.setStroke(Math.max(1, dp(1)), color);
            border.setCornerRadius(dp(4));
            setBackground(border);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentControlView);
        String texts = a.getString(R.styleable.SegmentControlView_texts);
        a.recycle();
        if (texts != null) {
            // split takes a regex, so the pipe is escaped; "a|b|c" gives three segments.
            setText(texts.split("\\|"));
        }
    }

    /**
     * Replaces the segments; the first one is selected.
     */
    public void setText(String... texts) {
        // Removing the old segments first makes repeated calls replace the segments instead of
        // appending to them.
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            // Each click listener captures its own final copy of the loop index.
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(texts[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, dp(6), 0, dp(6));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    if (onSegmentControlClickListener != null) {
                        onSegmentControlClickListener.onSegmentControlClick(index);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(0);
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            item.setSelected(i == index);
            item.setBackgroundColor(i == index ? color : Color.TRANSPARENT);
            item.setTextColor(i == index ? Color.WHITE : color);
        }
    }

    private int dp(int value) {
        // The cast truncates toward zero: at density 1.5, dp(1) is 1 and dp(6) is 9.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener onSegmentControlClickListener) {
        this.onSegmentControlClickListener = onSegmentControlClickListener;
    }

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }
}
