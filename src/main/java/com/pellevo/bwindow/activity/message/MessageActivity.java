package com.pellevo.bwindow.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.SM;

/**
 * 我的消息: HisMessageActivity's list of the unread messages. Leaving the screen marks them read,
 * and the title bar opens the history (the read ones).
 */
public class MessageActivity extends HisMessageActivity {

    @Override
    public void initView() {
        isread = "0";
        super.initView();
        setTitle("我的消息");
        TextView txtTitleOk = (TextView) findViewById(R.id.txt_title_ok);
        txtTitleOk.setText("历史消息");
        txtTitleOk.setVisibility(View.VISIBLE);
        txtTitleOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MessageActivity.this, HisMessageActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 点击未读消息: what this screen has shown counts as read once the user leaves it
        HttpParams httpParams = new HttpParams();
        httpParams.put("uid", SM.spLoadString(this, "uid"));
        OkGo.<String>get(Apisite.user_updateMessage).params(httpParams)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }
}
