// Small working replacement for ultra-pull-to-refresh's PtrDefaultHandler (own code, written from the app's callers).
package in.srain.cube.views.ptr;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Refreshes when the content is pulled down while nothing in it can scroll further up.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !canScroll(content, -1);
    }

    /**
     * True when the view, or a visible view group inside it, can still scroll in the direction
     * (-1 up, 1 down); the list may sit inside a LoadingLayout or another wrapper.
     */
    static boolean canScroll(View view, int direction) {
        // scrolling containers are view groups; a list's rows scroll with the list
        if (view.getVisibility() != View.VISIBLE || !(view instanceof ViewGroup)) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (!(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
