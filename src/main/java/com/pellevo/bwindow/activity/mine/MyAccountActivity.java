/*
 * Shows the signed-in user's account details and handles logout. initView parses the string stored
 * under "UserInfo" and fills in the avatar, name and expiry views. onViewClicked removes the push
 * alias, calls exit on activityManager, stores false under "ok_in" and opens LoginActivity.
 */
package com.pellevo.bwindow.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.tobe.LoginActivity;
import com.pellevo.bwindow.bean.data.UserInfoData;
import com.pellevo.bwindow.bean.res.UserInfoRes;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;
import com.pellevo.bwindow.view.RoundImageView;

public class MyAccountActivity extends BaseActivity {

    @Bind(R.id.img_head)
    RoundImageView imgHead;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_end_time)
    TextView txtEndTime;
    @Bind(R.id.txt_exit)
    TextView txtExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("我的账号");
        String login = SM.spLoadString(this, "UserInfo");
        UserInfoRes loginRes = JsonUtil.from(login,UserInfoRes.class);
        // Assumes the stored string parses to a response whose data is present, because its fields
        // are read with no checks.
        UserInfoData data = loginRes.getData();
        // The avatar is loaded only for a non-blank URL; otherwise the view keeps its layout
        // default.
        if(!StringUtil.isBlank(data.getUrl())) {
            ImageLoadUtil.loadImgHead(this, data.getUrl(), imgHead, 130);
        }
        txtName.setText(data.getName());
        txtEndTime.setText(SM.timerToDate6(data.getExpiretime()));

        // Registers this activity with the shared activityManager, which onViewClicked later calls
        // exit() on.
        activityManager.putActivity(this);
    }


    @OnClick(R.id.txt_exit)
    public void onViewClicked() {
        final String uid = SM.spLoadString(this, "uid");
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // The result of the alias removal is ignored: the callback is empty and logout carries on
        // without waiting for it.
        mPushAgent.removeAlias(uid, "book_window",
                new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {

                    }
                });
        activityManager.exit();
        SM.spSaveBoolean(this, "ok_in", false);
        Intent intent = new Intent(this, LoginActivity.class);
        this.startActivity(intent);
    }
}
