// Plain stand-in for DanmakuFlameMaster's BaseDanmaku (a renderer; own code, written from the app's callers).
package master.flame.danmaku.danmaku.model;

/**
 * One danmaku item: its text, look and the play time at which it appears.
 */
public class BaseDanmaku {

    public static final int TYPE_SCROLL_RL = 1;

    public final int type;
    public CharSequence text;
    public int padding;
    public float textSize;
    public int textColor;
    public int borderColor;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
