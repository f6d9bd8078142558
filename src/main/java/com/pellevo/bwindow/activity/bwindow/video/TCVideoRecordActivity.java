/*
 * Records a short clip with the camera and microphone, then opens the next screen with the clip
 * and a cover. The record button toggles on whether recorder is null. startRecord checks
 * permissions, opens the camera, configures MediaRecorder and starts the ticker. stopRecord
 * enforces the minimum length, stops, saves the first frame as a JPEG and launches
 * CreateVideoActivity. camera, recorder and output are shared state that release resets to null;
 * release runs on errors, on surface loss and on destroy.
 */
package com.pellevo.bwindow.activity.bwindow.video;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.uikit.StorageType;
import com.pellevo.bwindow.uikit.StorageUtil;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.ImagetSaveUtil;
import com.pellevo.bwindow.util.SM;

import java.io.IOException;
import java.io.RandomAccessFile;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Records a short video (camera + microphone, MediaRecorder to an mp4 in TYPE_VIDEO), makes its
 * cover from the first frame and hands both to CreateVideoActivity as "path" and "coverPath".
 */
public class TCVideoRecordActivity extends BaseActivity implements SurfaceHolder.Callback {
    private static final int REQUEST_CODE_PERMISSION_RECORD = 1;

    @Bind(R.id.surfaceView)
    SurfaceView surfaceView;
    @Bind(R.id.txt_record)
    TextView txtRecord;

    /**
     * Both are milliseconds, read from the intent with defaults of 2000 and 15000, and compared
     * with elapsedRealtime differences.
     */
    int minDuration;
    int maxDuration;
    String videoPath;
    /**
     * elapsedRealtime when recording started; the ticker and stopRecord both measure from this.
     */
    long startTime;
    Camera camera;
    MediaRecorder recorder;
    /**
     * Stays open while recording because the recorder writes through its file descriptor; release
     * closes it.
     */
    RandomAccessFile output;
    Handler handler = new Handler();

    // shows the seconds while recording and stops at the maximum duration
    Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long time = SystemClock.elapsedRealtime() - startTime;
            // With the 15000 default, the tick at about 15 s stops recording. Before that, each
            // tick shows whole seconds, so 3400 ms reads "3秒".
            if (time >= maxDuration) {
                stopRecord();
            } else {
                txtRecord.setText("停止 " + time / 1000 + "秒");
                // The ticker reposts itself each second until it stops recording or release
                // removes it.
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_record);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("短视频");
        minDuration = getIntent().getIntExtra(CommonData.RECORD_CONFIG_MIN_DURATION, 2000);
        maxDuration = getIntent().getIntExtra(CommonData.RECORD_CONFIG_MAX_DURATION, 15000);
        surfaceView.getHolder().addCallback(this);
    }

    @OnClick(R.id.txt_record)
    public void onClicks(View view) {
        // A non-null recorder means recording is running, so the same button stops it.
        if (recorder == null) {
            startRecord();
        } else {
            stopRecord();
        }
    }

    /**
     * EasyPermissions calls this method again once both permissions are granted, through
     * BaseActivity's onRequestPermissionsResult.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_RECORD)
    private void startRecord() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "录制视频需要以下权限:\n\n1.拍摄\n\n2.录音", REQUEST_CODE_PERMISSION_RECORD, perms);
            return;
        }
        try {
            openCamera();
            // The camera has to be unlocked before MediaRecorder can take it over through
            // setCamera.
            camera.unlock();
            videoPath = StorageUtil.getWritePath(this, SM.getDate_default() + ".mp4", StorageType.TYPE_VIDEO);
            output = new RandomAccessFile(videoPath, "rw");
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // MediaRecorder needs this order: sources, then output format, then encoders and size,
            // then output and preview, then prepare and start. Another order throws
            // IllegalStateException, which the catch below handles.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(640, 480);
            recorder.setVideoEncodingBitRate(2000000);
            // 90 degrees matches the preview rotation set in openCamera, so players show the clip
            // upright.
            recorder.setOrientationHint(90);
            recorder.setOutputFile(output.getFD());
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Clears a half-built recorder, the file and the camera, so the next tap starts from
            // scratch.
            release();
            SM.toast(this, "无法启动录像");
            return;
        }
        // Timing starts only after start has succeeded.
        startTime = SystemClock.elapsedRealtime();
        txtRecord.setBackgroundColor(0xFFE53935);
        handler.post(ticker);
    }

    private void stopRecord() {
        // With the 2000 default, a stop at 1500 ms only shows the toast; recording and the ticker
        // keep going.
        if (SystemClock.elapsedRealtime() - startTime < minDuration) {
            SM.toast(this, "视频至少录制" + minDuration / 1000 + "秒");
            return;
        }
        // stop finishes the file before release closes it and before the first frame is read from
        // it.
        recorder.stop();
        release();
        String coverPath = StorageUtil.getWritePath(this, SM.getDate_default() + ".jpg", StorageType.TYPE_TEMP);
        new ImagetSaveUtil().saveBitmapToJpegFile(firstFrame(), coverPath);
        Intent intent = new Intent(this, CreateVideoActivity.class);
        intent.putExtra("path", videoPath);
        intent.putExtra("coverPath", coverPath);
        startActivity(intent);
        finish();
    }

    // the video's first frame; a plain dark picture when none can be had
    private Bitmap firstFrame() {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime();
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (frame == null) {
            // A 480x640 portrait fallback, matching the 640x480 video turned 90 degrees.
            frame = Bitmap.createBitmap(480, 640, Bitmap.Config.RGB_565);
            frame.eraseColor(Color.DKGRAY);
        }
        return frame;
    }

    private void openCamera() throws IOException {
        // Opens the camera only once, so startRecord reuses a camera already opened in
        // surfaceCreated.
        if (camera == null) {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        }
    }

    // lets go of the recorder, its file and the camera; an unfinished take is dropped
    private void release() {
        // The ticker is removed first, so it cannot call stopRecord after the recorder is gone.
        handler.removeCallbacks(ticker);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            output = null;
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        txtRecord.setText("录制");
        txtRecord.setBackgroundColor(0xFFF4A300);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera opens here only if CAMERA is already granted; otherwise startRecord opens it
        // after the permission request.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            try {
                openCamera();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview depends on this surface, so losing it releases the recorder and camera.
        release();
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }
}
