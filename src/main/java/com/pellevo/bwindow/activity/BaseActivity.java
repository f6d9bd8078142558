package com.pellevo.bwindow.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.pellevo.bwindow.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the app's screens. A subclass sets its content view and binds its views before it calls
 * super.onCreate, so this class only wires the shared title bar (include_title) that is already there.
 */
public abstract class BaseActivity extends FragmentActivity {

    // screens that register here are all finished on logout
    protected static ActivityManager activityManager = new ActivityManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View back = findViewById(R.id.txt_back);
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public abstract void initView();

    public void setTitle(String title) {
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        if (txtTitle != null) {
            txtTitle.setText(title);
        }
    }

    // hands runtime-permission results to EasyPermissions, which runs the @AfterPermissionGranted methods
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public static class ActivityManager {
        private final List<Activity> activities = new ArrayList<>();

        public void putActivity(Activity activity) {
            activities.add(activity);
        }

        public void exit() {
            for (Activity activity : activities) {
                activity.finish();
            }
            activities.clear();
        }
    }
}
