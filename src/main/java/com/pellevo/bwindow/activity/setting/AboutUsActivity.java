/*
 * Shows a screen with a fixed layout and no behavior: the layout is set before super.onCreate, and
 * initView does nothing.
 */
package com.pellevo.bwindow.activity.setting;

import android.os.Bundle;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;

public class AboutUsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_forget_pwd);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

    }
}
