/*
 * Lets the user switch five push-notification categories on or off with icon toggles. Each
 * category is an int flag held in a field. initView fills the flags and icons from the stored user
 * profile, a tap flips one flag and its icon, and updatePush sends all five current flags to the
 * server in one GET request. A successful save records a changed-info marker in preferences. No
 * wait dialog is shown, and a failed save does not undo the toggle.
 */
package com.pellevo.bwindow.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.bean.data.UserInfoData;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.bean.res.UserInfoRes;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

public class PushSettingActivity extends BaseActivity {


    @Bind(R.id.img_like)
    ImageView imgLike;
    @Bind(R.id.img_comment)
    ImageView imgComment;
    @Bind(R.id.img_reply)
    ImageView imgReply;
    @Bind(R.id.img_bottle)
    ImageView imgBottle;
    @Bind(R.id.img_version)
    ImageView imgVersion;

    /**
     * Every flag starts at 1, and the saved profile may override each of them.
     */
    int like = 1;
    /**
     * commnet holds the comment flag and replay the reply flag; 0 means off and 1 means on, and
     * each field changes only in initView or on a tap.
     */
    int commnet = 1;
    int driftbottle = 1;
    int replay = 1;
    int version = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_push);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {

        setTitle("推送设置");


        // The profile is the stored UserInfo JSON string. It is read only when it differs from
        // "no_value" and the "ok_in" boolean is set; otherwise every flag keeps its default.
        String userinfo = SM.spLoadString(this, "UserInfo");

        if (!userinfo.equals("no_value") && SM.spLoadBoolean(this, "ok_in")) {
            UserInfoRes res = JsonUtil.from(userinfo, UserInfoRes.class);
            UserInfoData data = res.getData();


            // Each flag takes the stored value as it is, and only a value of 0 switches its icon
            // to closed; any other value leaves the icon untouched.
            like = data.getLikepush();
            if (data.getLikepush() == 0) {
                imgLike.setImageResource(R.mipmap.close);
            }

            commnet = data.getCommentpush();

            if (data.getCommentpush() == 0) {
                imgComment.setImageResource(R.mipmap.close);
            }
            driftbottle = data.getDrftbottlepush();

            if (data.getDrftbottlepush() == 0) {
                imgBottle.setImageResource(R.mipmap.close);
            }
            replay = data.getReplypush();
            if (data.getReplypush() == 0) {
                imgReply.setImageResource(R.mipmap.close);
            }
            version = data.getVersionpush();
            if (data.getVersionpush() == 0) {
                imgVersion.setImageResource(R.mipmap.close);
            }

        }

    }

    /**
     * Tapping like, comment or bottle sends the whole set. Tapping reply or version sends nothing;
     * both reach the server with the next send.
     */
    @OnClick({R.id.img_like, R.id.img_comment, R.id.img_reply, R.id.img_bottle, R.id.img_version})
    public void onViewClicked(View view) {
        // Each case treats only 1 as on: a flag of 1 becomes 0 with the closed icon, and any other
        // value becomes 1 with the open icon, so a stored 2 turns into 1 on the first tap.
        switch (view.getId()) {

            case R.id.img_like:

                if (like == 1) {
                    imgLike.setImageResource(R.mipmap.close);
                    like = 0;
                } else {
                    imgLike.setImageResource(R.mipmap.open);
                    like = 1;
                }

                updatePush();

                break;

            case R.id.img_comment:

                if (commnet == 1) {
                    imgComment.setImageResource(R.mipmap.close);
                    commnet = 0;
                } else {
                    imgComment.setImageResource(R.mipmap.open);
                    commnet = 1;
                }

                updatePush();
                break;

            case R.id.img_reply:
                if (replay == 1) {
                    imgReply.setImageResource(R.mipmap.close);
                    replay = 0;
                } else {
                    imgReply.setImageResource(R.mipmap.open);
                    replay = 1;
                }
                break;

            case R.id.img_bottle:

                if (driftbottle == 1) {
                    imgBottle.setImageResource(R.mipmap.close);
                    driftbottle = 0;
                } else {
                    imgBottle.setImageResource(R.mipmap.open);
                    driftbottle = 1;
                }

                updatePush();
                break;

            case R.id.img_version:

                if (version == 1) {
                    imgVersion.setImageResource(R.mipmap.close);
                    version = 0;
                } else {
                    imgVersion.setImageResource(R.mipmap.open);
                    version = 1;
                }

                break;


        }
    }


    private void updatePush() {

        HttpParams params = new HttpParams();

        // Parameter names differ from the field names: commnet goes out as commentpush,
        // driftbottle as bottlepush and replay as replypush.
        params.put("uid", SM.spLoadString(this, "uid"));
        params.put("likepush", like);
        params.put("commentpush", commnet);
        params.put("versionpush", version);
        params.put("bottlepush", driftbottle);
        params.put("replypush", replay);

        OkGo.<String>get(Apisite.user_savePush).params(params).headers(HttpUtil.createHttpHeader(this)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                // The icons and fields were changed before the request was sent, so a non-zero
                // code or a parse error leaves the screen showing a state the server did not save.
                try {
                    CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                    if (res.getCode() == 0) {

                        // Info_change is set only after code 0, marking in preferences that the
                        // saved settings have changed.
                        SM.spSaveBoolean(PushSettingActivity.this, "Info_change", true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure runs only the default handling: nothing is shown, and the local
            // toggle stays as it is.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });

    }
}
