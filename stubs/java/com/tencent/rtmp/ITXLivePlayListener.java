// Plain stand-in for the Tencent LiteAV ITXLivePlayListener (a live player; own code, written from the app's callers).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
