/*
 * Shows a camera preview through a TXLivePusher and toggles pushing it to the rtmp_url from the
 * intent, reporting each switch to the server. The one button txt_push calls startPush or stopPush
 * depending on is_push. Each of those changes the pusher, then the flag, then the button label,
 * then sends the server status. onDestroy stops a running push first, so status 0 is sent before
 * the preview and the video view are released.
 */
package com.pellevo.bwindow.activity.livepublisher;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

/**
 * 直播推流: the camera preview of the user's own room. 开始直播 pushes it to the room's rtmp_url
 * and sets the room live (live_updateStatus 1); 结束直播, or leaving while live, stops the push and
 * sets it ended (0).
 */
public class LivePublisherActivity extends BaseActivity {

    TXCloudVideoView videoView;
    TextView txtPush;
    String rtmp_url = "";
    int live_id = 0;
    TXLivePusher mLivePusher;
    boolean is_push = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and both views are looked up before super.onCreate, so they already
        // exist when initView runs below.
        setContentView(R.layout.activity_live_publisher);
        videoView = (TXCloudVideoView) findViewById(R.id.video_view);
        txtPush = (TextView) findViewById(R.id.txt_push);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("书窗直播");
        // the keys LivePublisherFragment puts: the push url and the room id
        rtmp_url = getIntent().getExtras().getString("rtmp_url");
        // Bundle.getInt returns 0 when live_id is absent, which is also the field's starting
        // value.
        live_id = getIntent().getExtras().getInt("live_id");
        // A single pusher serves every start and stop until onDestroy, and the preview runs
        // whether or not anything is being pushed.
        mLivePusher = new TXLivePusher(this);
        mLivePusher.startCameraPreview(videoView);
        txtPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // is_push alone picks the action, so successive taps alternate between starting
                // and stopping.
                if (is_push) {
                    stopPush();
                } else {
                    startPush();
                }
            }
        });
    }

    private void startPush() {
        mLivePusher.startPusher(rtmp_url);
        is_push = true;
        txtPush.setText("结束直播");
        // The status request runs asynchronously after the push has already started, and its
        // outcome never undoes the push.
        updateStatus(1);
    }

    private void stopPush() {
        mLivePusher.stopPusher();
        is_push = false;
        txtPush.setText("开始直播");
        updateStatus(0);
    }

    /**
     * Sends uid, live_id and the new status as GET query parameters. Only a parsed reply with a
     * non-zero code reaches the user, as a toast; a null parse result or a failed request is
     * ignored.
     */
    private void updateStatus(int status) {
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(this, "uid"));
        params.put("liveid", live_id);
        params.put("status", status);
        OkGo.<String>get(Apisite.live_updateStatus).params(params).headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                        if (res != null && res.getCode() != 0) {
                            SM.toast(getApplicationContext(), res.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stopping here also sends status 0, so leaving the screen while live reports the room as
        // ended.
        if (is_push) {
            stopPush();
        }
        // The preview and the video view are released only after any push has stopped.
        mLivePusher.stopCameraPreview(true);
        videoView.onDestroy();
        super.onDestroy();
    }
}
