// Plain stand-in for the mp3recorder library's Mp3Recorder (the microphone is a device; own code, written from the app's callers).
package com.czt.mp3recorder;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * No microphone here: a take records silence. stop writes the output file as a valid MP3 of
 * silent frames as long as the time recorded (pauses left out, at least one frame), so the
 * app has a real file to play and upload. The max duration is in tenths of a second.
 */
public class Mp3Recorder {

    public interface Callback {
        void onStart();

        void onPause();

        void onResume();

        void onStop(int action);

        void onReset();

        void onRecording(double duration, double volume);

        void onMaxDurationReached();
    }

    // MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, mono: 417 bytes and 1152 samples a frame.
    private static final byte[] FRAME_HEADER = {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC0};
    private static final int FRAME_SIZE = 417;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable limit = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onMaxDurationReached();
            }
            stop(0);
        }
    };
    private String outputFile;
    private int maxDuration;
    private Callback callback;
    private boolean recording;
    private boolean paused;
    private long recordedMs;
    private long since;

    public Mp3Recorder setOutputFile(String path) {
        outputFile = path;
        return this;
    }

    public Mp3Recorder setMaxDuration(int tenthsOfSecond) {
        maxDuration = tenthsOfSecond;
        return this;
    }

    public Mp3Recorder setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        recording = true;
        paused = false;
        recordedMs = 0;
        since = SystemClock.uptimeMillis();
        scheduleLimit();
        if (callback != null) {
            callback.onStart();
        }
    }

    public void pause() {
        if (!recording || paused) {
            return;
        }
        paused = true;
        recordedMs += SystemClock.uptimeMillis() - since;
        main.removeCallbacks(limit);
        if (callback != null) {
            callback.onPause();
        }
    }

    public void resume() {
        if (!recording || !paused) {
            return;
        }
        paused = false;
        since = SystemClock.uptimeMillis();
        scheduleLimit();
        if (callback != null) {
            callback.onResume();
        }
    }

    public void stop(int action) {
        if (!recording) {
            return;
        }
        if (!paused) {
            recordedMs += SystemClock.uptimeMillis() - since;
        }
        recording = false;
        main.removeCallbacks(limit);
        if (maxDuration > 0) {
            recordedMs = Math.min(recordedMs, maxDuration * 100L);
        }
        writeSilence();
        if (callback != null) {
            callback.onStop(action);
        }
    }

    private void scheduleLimit() {
        if (maxDuration > 0) {
            main.postDelayed(limit, Math.max(0, maxDuration * 100L - recordedMs));
        }
    }

    private void writeSilence() {
        long frames = Math.max(1, recordedMs * 44100 / 1152 / 1000);
        File file = new File(outputFile);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        byte[] frame = new byte[FRAME_SIZE];
        System.arraycopy(FRAME_HEADER, 0, frame, 0, FRAME_HEADER.length);
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
