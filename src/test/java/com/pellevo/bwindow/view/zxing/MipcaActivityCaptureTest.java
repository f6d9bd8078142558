/*
 * Feeds a synthetic camera preview frame to MipcaActivityCapture. It expects the activity to
 * decode the EAN-13 barcode in the frame, finish with RESULT_OK and return the digits in the
 * "info" extra.
 */
package com.pellevo.bwindow.view.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {

    /** Hands the camera one NV21 preview frame whose Y plane holds the EAN-13 across the rows: upright on the portrait screen. */
    public static void showBarcode(Camera camera, String isbn) throws Exception {
        // The frame is built to the preview size the activity configured on its camera.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Encodes the digits as a single row of modules, asking for a width of 5/6 of the frame
        // height. For a 480-row frame that is at least 400 modules' worth of pixels.
        BitMatrix bars = new EAN13Writer().encode(isbn, BarcodeFormat.EAN_13, size.height * 5 / 6, 1);
        // Centres the code along the frame's rows. For example, a 480-row frame with a 400-wide
        // code gives a top margin of 40.
        int top = (size.height - bars.getWidth()) / 2;
        // NV21 size: a Y plane of width×height bytes followed by half as many chroma bytes. The
        // chroma part is left at zero, and only the Y plane holds the bars.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            // Row y is black when column y-top of the code is a bar, so each bar becomes a band of
            // whole rows. Rows outside the code stay white.
            boolean bar = y >= top && y < top + bars.getWidth() && bars.get(y - top, 0);
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (bar ? 0 : 255);
            }
        }
        // Robolectric hands the frame to the preview callback that the activity registered on this
        // camera.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void previewFrameWithIsbnBarcodeIsReturnedAsInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The camera permission is granted before setup, so the activity can open the camera that
        // the test then reads from its camera field.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MipcaActivityCapture activity = Robolectric.buildActivity(MipcaActivityCapture.class,
                new Intent(app, MipcaActivityCapture.class)).setup().get();

        showBarcode(activity.camera, "9787020002207");

        // A successful decode must both finish the activity and set the result.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("9787020002207", shadowOf(activity).getResultIntent().getStringExtra("info"));
    }
}
