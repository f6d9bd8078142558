// Small working replacement for the load-more PtrDefaultHandler2 of ultra-pull-to-refresh forks (own code, written from the app's callers).
package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Adds load-more: pulling up while nothing in the content can scroll further down.
 */
public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {

    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return !canScroll(content, 1);
    }

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
