/*
 * Inflates the activity_forget_pwd layout and calls the base onCreate; initView does nothing, so
 * no views are bound or loaded.
 */
package com.pellevo.bwindow.activity.mine;

import android.os.Bundle;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;

public class MyDecorateHomeWorkActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_pwd);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

    }

}
