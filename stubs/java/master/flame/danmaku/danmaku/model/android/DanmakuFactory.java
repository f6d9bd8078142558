// Plain stand-in for DanmakuFlameMaster's DanmakuFactory (a renderer; own code, written from the app's callers).
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {

    public BaseDanmaku createDanmaku(int type) {
        return new BaseDanmaku(type);
    }
}
