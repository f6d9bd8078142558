// Small working replacement for the spanbuilder library's Spans (own code, written from the app's callers).
package com.tortenix.spanbuilder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Joins texts; color applies to the text added last.
 */
public class Spans {

    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private int start;

    public static Spans builder() {
        return new Spans();
    }

    public Spans text(CharSequence part) {
        start = text.length();
        text.append(part);
        return this;
    }

    public Spans color(int color) {
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return text;
    }
}
