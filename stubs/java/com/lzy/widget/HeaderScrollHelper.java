// Small working replacement for HeaderViewPager's HeaderScrollHelper (own code, written from the app's callers).
package com.lzy.widget;

import android.view.View;

/**
 * Knows the scrollable view of the current page and whether it is scrolled to its top.
 */
public class HeaderScrollHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer container;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    public View getScrollableView() {
        return container == null ? null : container.getScrollableView();
    }

    public boolean isTop() {
        View view = getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
