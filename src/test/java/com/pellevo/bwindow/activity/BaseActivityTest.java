/*
 * Tests CreateOrderThinkingActivity's title bar and its permission handling. One test checks the
 * title text and that the back control finishes the screen. The other calls the add-photo
 * callback, answers the permission request it made as granted, and checks that the photo picker is
 * the next activity started.
 */
package com.pellevo.bwindow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.book.CreateOrderThinkingActivity;

import java.util.ArrayList;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the screen with bid "1" and orderid "2" as string extras and runs it through create,
     * start and resume.
     */
    private CreateOrderThinkingActivity open() {
        Intent intent = new Intent(app, CreateOrderThinkingActivity.class).putExtra("bid", "1").putExtra("orderid", "2");
        return Robolectric.buildActivity(CreateOrderThinkingActivity.class, intent).setup().get();
    }

    @Test
    public void setTitleFillsTheTitleBarAndBackFinishes() {
        CreateOrderThinkingActivity screen = open();
        assertEquals("读后感", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        screen.findViewById(R.id.txt_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aGrantedPermissionRunsTheAfterPermissionGrantedMethod() {
        CreateOrderThinkingActivity screen = open();
        // Null view and adapter with position 0 and an empty photo list; the test relies only on
        // this call asking for permissions.
        screen.onClickAddNinePhotoItem(null, null, 0, new ArrayList<String>());
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Request code 1 is the code the screen asks with, and the result passed below must carry
        // it back to reach the granted path.
        assertEquals(1, request.requestCode);

        // Granting the permissions in the shadow application as well keeps any later permission
        // check in line with the result array passed next.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        // Marks every requested permission as granted, one entry for each name, in the order
        // onRequestPermissionsResult pairs them.
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
    }
}
