package com.pellevo.bwindow.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * TextView that centres the text together with its right drawable (such as a filter arrow), as
 * one block.
 */
public class MyTextViewRight extends MyTextView {

    public MyTextViewRight(Context context, AttributeSet attrs) {
        super(context, attrs, 2);
    }
}
