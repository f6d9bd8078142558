// Plain stand-in for DanmakuFlameMaster's DanmakuContext (a renderer; own code, written from the app's callers).
package master.flame.danmaku.danmaku.model.android;

public class DanmakuContext {

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }
}
