/*
 * Inflates R.layout.activity_forget_pwd and leaves initView empty, so this screen binds no views
 * and has no behaviour of its own.
 */
package com.pellevo.bwindow.activity.bwindow;

import android.os.Bundle;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;

/**帖子详情
 */

public class ArticalDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_pwd);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

    }
}
