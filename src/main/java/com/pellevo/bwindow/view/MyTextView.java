package com.pellevo.bwindow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView that centres its left drawable together with the text, as one block.
 */
public class MyTextView extends TextView {
    /** Index in getCompoundDrawables() of the drawable centred with the text: 0 left, 2 right. */
    private final int side;

    public MyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    MyTextView(Context context, AttributeSet attrs, int side) {
        super(context, attrs);
        this.side = side;
        if (getCompoundDrawables()[side] != null) {
            // The block starts at the drawable's side and onDraw shifts it to the middle.
            setGravity((side == 0 ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getCompoundDrawables()[side];
        if (drawable != null) {
            float body = getPaint().measureText(getText().toString()) + drawable.getIntrinsicWidth() + getCompoundDrawablePadding();
            float shift = Math.max(0, (getWidth() - getPaddingLeft() - getPaddingRight() - body) / 2);
            canvas.translate(side == 0 ? shift : -shift, 0);
        }
        super.onDraw(canvas);
    }
}
