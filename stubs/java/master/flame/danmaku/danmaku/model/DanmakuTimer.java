// Plain stand-in for DanmakuFlameMaster's DanmakuTimer (a renderer; own code, written from the app's callers).
package master.flame.danmaku.danmaku.model;

/**
 * The play clock handed to DrawHandler.Callback.updateTimer; the stand-in draws no frames, so it
 * never hands one over.
 */
public class DanmakuTimer {
}
