/*
 * Scans a barcode or QR code from the camera preview and returns its text as the "info" extra with
 * RESULT_OK. onResume opens and configures the camera once camera permission is granted, and the
 * preview starts in whichever of onResume or surfaceCreated finds both the camera and the surface
 * ready. Each preview frame is rotated to portrait and decoded by a zxing reader limited to six
 * formats, and the first success finishes the activity. onPause releases the camera, so it is
 * reopened on every resume.
 */
package com.pellevo.bwindow.view.zxing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.util.SM;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * 扫描条形码/二维码: 相机预览的每一帧交给 zxing 解码, 第一个结果作为 "info" 返回
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    Camera camera;
    private SurfaceHolder holder;
    private boolean hasSurface;
    private int width, height;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        holder.addCallback(this);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.QR_CODE));
        reader.setHints(hints);
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 允许后 onResume 打开相机
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // A denied or cancelled request, which gives empty results, calls SM.toast and closes
            // the scanner.
            SM.toast(this, "没有相机权限，无法扫描");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera != null check keeps a second onResume without an onPause from opening the
        // camera twice.
        if (!hasCameraPermission() || camera != null) {
            return;
        }
        try {
            // Camera.open throws RuntimeException when the camera is in use or unavailable, and
            // returns null when there is no back-facing camera; both cases end the activity below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            SM.toast(this, "无法打开相机");
            finish();
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // onPreviewFrame uses this preview size to read each NV21 buffer.
        width = parameters.getPreviewSize().width;
        height = parameters.getPreviewSize().height;
        // 竖屏显示
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        // If the surface does not exist yet, surfaceCreated starts the preview instead.
        if (hasSurface) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before release, so no frame is delivered for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames can keep arriving after a successful decode has called finish, and this check
        // keeps them from decoding and setting the result again.
        if (isFinishing()) {
            return;
        }
        // NV21 的 Y 平面顺时针转 90 度, 与竖屏上看到的方向一致
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row y of the landscape frame becomes column height-1-y of the portrait image,
                // whose rows are height bytes long; in a 640×480 frame, pixel (x=0, y=0) lands at
                // index 479, the top-right corner.
                rotated[x * height + height - 1 - y] = data[y * width + x];
            }
        }
        // Width and height are swapped because the image is now portrait: height pixels wide and
        // width pixels tall, with the crop covering the whole frame.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
        try {
            String info = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
            Intent intent = new Intent();
            intent.putExtra("info", info);
            setResult(RESULT_OK, intent);
            finish();
        } catch (NotFoundException e) {
            // 这一帧里没有条码, 等下一帧
        } finally {
            // reset runs after every attempt, whether a code was found or not, so each frame
            // starts from a fresh reader state.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
