// Plain stand-in for the Tencent LiteAV TXLivePlayer (a live player; own code, written from the app's callers).
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Reads the stream from its URL and throws the bytes away (nothing is decoded or shown).
 * Reports PLAY_EVT_PLAY_BEGIN once connected, again on resume, PLAY_EVT_PLAY_END when the
 * stream ends, and PLAY_ERR_NET_DISCONNECT when it can't be read (an rtmp:// URL can't here).
 */
public class TXLivePlayer {

    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private volatile int session;
    private volatile boolean connected;
    private boolean playing;
    private boolean paused;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(final String url, int type) {
        final int current = ++session;
        connected = false;
        playing = true;
        paused = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    connected = true;
                    report(current, TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
                    byte[] buffer = new byte[8192];
                    while (session == current && in.read(buffer) != -1) {
                        // dropped: nothing renders
                    }
                    report(current, TXLiveConstants.PLAY_EVT_PLAY_END);
                } catch (IOException e) {
                    report(current, TXLiveConstants.PLAY_ERR_NET_DISCONNECT);
                }
            }
        }).start();
        return 0;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (connected) {
            report(session, TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        }
    }

    public void stopPlay(boolean clearLastFrame) {
        session++;
        playing = false;
        connected = false;
    }

    public void setMute(boolean mute) {
    }

    private void report(final int from, final int event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (session != from || listener == null) {
                    return;
                }
                if (event != TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    playing = false;
                    connected = false;
                }
                listener.onPlayEvent(event, new Bundle());
            }
        });
    }
}
