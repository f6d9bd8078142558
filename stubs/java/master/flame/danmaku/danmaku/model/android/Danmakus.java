// Plain stand-in for DanmakuFlameMaster's Danmakus (a renderer; own code, written from the app's callers).
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The items a DanmakuView keeps; items may be added from any thread.
 */
public class Danmakus implements IDanmakus {

    private final List<BaseDanmaku> items = Collections.synchronizedList(new ArrayList<BaseDanmaku>());

    @Override
    public void addItem(BaseDanmaku item) {
        items.add(item);
    }
}
