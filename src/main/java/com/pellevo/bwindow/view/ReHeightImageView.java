/*
 * Sets the measured height from the measured width and the drawable's intrinsic aspect ratio,
 * after the normal ImageView measure.
 */
package com.pellevo.bwindow.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its width by the aspect ratio of the image it shows.
 */
public class ReHeightImageView extends ImageView {

    public ReHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable d = getDrawable();
        // With no drawable, or a non-positive intrinsic size, the normal measure stands; otherwise
        // width 600 with a 400×200 image gives height 300.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
        }
    }
}
