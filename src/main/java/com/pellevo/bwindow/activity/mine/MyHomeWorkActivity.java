/*
 * Shows the activity_forget_pwd layout with no views bound and an empty initView, so the screen
 * adds no behaviour of its own beyond BaseActivity.
 */
package com.pellevo.bwindow.activity.mine;

import android.os.Bundle;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;

/**
 * 我的作业
 */
public class MyHomeWorkActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_pwd);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

    }
}
