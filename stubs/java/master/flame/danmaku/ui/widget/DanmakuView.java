// Plain stand-in for DanmakuFlameMaster's DanmakuView (a renderer; own code, written from the app's callers).
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Keeps the parser's items and the added ones and runs the play clock; draws nothing.
 */
public class DanmakuView extends View {

    private DrawHandler.Callback callback;
    private IDanmakus danmakus;
    private boolean prepared;
    private boolean paused;
    private long playedMs;
    private long since = -1;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing in this stub; in DanmakuFlameMaster this turns the drawing cache on or off.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        danmakus = parser.getDanmakus();
        prepared = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (prepared && callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * Only restarts the play clock in this stub; DanmakuFlameMaster also begins drawing the items,
     * which this stub never does.
     */
    public void start() {
        playedMs = 0;
        paused = false;
        since = SystemClock.uptimeMillis();
    }

    public void pause() {
        if (!paused && since >= 0) {
            playedMs = getCurrentTime();
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            since = SystemClock.uptimeMillis();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Play time in milliseconds since start, pauses left out.
     */
    public long getCurrentTime() {
        return since < 0 || paused ? playedMs : playedMs + SystemClock.uptimeMillis() - since;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmakus != null) {
            danmakus.addItem(danmaku);
        }
    }

    public void release() {
        prepared = false;
        danmakus = null;
        callback = null;
    }
}
