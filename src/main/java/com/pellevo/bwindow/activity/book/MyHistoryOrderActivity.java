/*
 * Shows the activity_forget_pwd layout; initView is empty, so nothing else is set up.
 */
package com.pellevo.bwindow.activity.book;

import android.os.Bundle;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;

public class MyHistoryOrderActivity  extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_pwd);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

    }
}
