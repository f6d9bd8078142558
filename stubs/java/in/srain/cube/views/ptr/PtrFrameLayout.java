// Small working replacement for ultra-pull-to-refresh's PtrFrameLayout, with the load-more of its forks (own code, written from the app's callers).
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds one content child from XML. Pulling it down past the header height calls the handler's
 * onRefreshBegin; pulling it up past the same height, when the handler is a PtrDefaultHandler2,
 * calls onLoadMoreBegin. The content stays moved until refreshComplete.
 */
public class PtrFrameLayout extends FrameLayout {

    /**
     * Moves the inflated content through a small state machine: a move past the touch slop starts
     * PULL_DOWN or PULL_UP, a release past the 60 dp threshold gives REFRESHING or LOADING, and
     * refreshComplete returns to IDLE.
     */
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private final int threshold;
    private final int touchSlop;
    private View content;
    private TextView header;
    private TextView footer;
    private PtrHandler handler;
    private int state = IDLE;
    private float downY;
    private float offset;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        header = addEdge(Gravity.TOP);
        footer = addEdge(Gravity.BOTTOM);
        setOffset(0);
    }

    private TextView addEdge(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
        return view;
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    /**
     * Ends a refresh or a load-more and puts the content back.
     */
    public void refreshComplete() {
        state = IDLE;
        setOffset(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the gesture when nothing in the content takes it (an empty list).
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == PULL_DOWN || state == PULL_UP) {
                    pull(ev.getY());
                } else {
                    startPull(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean startPull(float y) {
        if (state != IDLE || content == null || handler == null) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && handler.checkCanDoRefresh(this, content, header)) {
            state = PULL_DOWN;
        } else if (dy < -touchSlop && handler instanceof PtrDefaultHandler2
                && ((PtrDefaultHandler2) handler).checkCanDoLoadMore(this, content, footer)) {
            state = PULL_UP;
        } else {
            return false;
        }
        pull(y);
        return true;
    }

    private void pull(float y) {
        // The content follows the finger at half its travel.
        float dy = (y - downY) / 2;
        setOffset(state == PULL_DOWN ? Math.max(0, dy) : Math.min(0, dy));
    }

    private void release() {
        if (state == PULL_DOWN && offset >= threshold) {
            state = REFRESHING;
            setOffset(threshold);
            handler.onRefreshBegin(this);
        } else if (state == PULL_UP && -offset >= threshold) {
            state = LOADING;
            setOffset(-threshold);
            ((PtrDefaultHandler2) handler).onLoadMoreBegin(this);
        } else if (state == PULL_DOWN || state == PULL_UP) {
            state = IDLE;
            setOffset(0);
        }
    }

    /**
     * The content jumps straight to the new offset, even on refreshComplete, while the library
     * scrolls it back with an animation.
     */
    private void setOffset(float offset) {
        this.offset = offset;
        if (content == null) {
            return;
        }
        content.setTranslationY(offset);
        header.setTranslationY(offset - threshold);
        footer.setTranslationY(offset + threshold);
        header.setText(state == REFRESHING ? "正在刷新..." : offset >= threshold ? "释放立即刷新" : "下拉刷新");
        footer.setText(state == LOADING ? "正在加载..." : -offset >= threshold ? "释放立即加载" : "上拉加载更多");
    }
}
