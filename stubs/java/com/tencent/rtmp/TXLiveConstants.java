// Plain stand-in for the Tencent LiteAV TXLiveConstants (a live player; own code, written from the app's callers).
package com.tencent.rtmp;

public class TXLiveConstants {

    public static final int PLAY_EVT_PLAY_BEGIN = 1;
    public static final int PLAY_EVT_PLAY_END = 2;
    public static final int PLAY_ERR_NET_DISCONNECT = -1;
}
