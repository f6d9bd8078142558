// Plain stand-in for DanmakuFlameMaster's IDanmakus (a renderer; own code, written from the app's callers).
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {

    void addItem(BaseDanmaku item);
}
