/*
 * A pop-up creation menu that slides its option rows into view and routes each tap. Most options
 * open a creation or scan screen with a slide transition and then close the menu, the close icon
 * only finishes, and the sign-in option calls the check-in endpoint. The sign-in label's text
 * doubles as state: "签到" means no check-in yet today, and it becomes "已签到" either in onCreate,
 * from a saved date in preferences, or after a successful request, which also saves that date. The
 * second row is shown and animated only when the saved isTeacher value is 1.
 */
package com.pellevo.bwindow.activity.bwindow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.bwindow.diary.ISBNScanActivity;
import com.pellevo.bwindow.activity.bwindow.video.TCVideoRecordActivity;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.uikit.ScreenUtil;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.MyAnim;
import com.pellevo.bwindow.util.SM;

public class MenuCreateArticalActivity extends BaseActivity {

    @Bind(R.id.txt_artical)
    TextView txtArtical;
    @Bind(R.id.txt_voice)
    TextView txtVoice;
    @Bind(R.id.txt_daily)
    TextView txtDaily;
    @Bind(R.id.txt_sign)
    TextView txtSign;
    @Bind(R.id.img_close)
    ImageView imgClose;
    @Bind(R.id.ly_root)
    LinearLayout ly_root;
    @Bind(R.id.txt_video)
    TextView txtVideo;
    @Bind(R.id.ly_root2)
    LinearLayout ly_root2;
    @Bind(R.id.txt_live)
    TextView txtLive;

    @Override
    public void initView() {

    }

    @OnClick({R.id.txt_artical, R.id.txt_video, R.id.txt_daily, R.id.txt_sign, R.id.txt_live, R.id.img_close, R.id.txt_voice})
    public void onClicks(View v) {
        // Stays null for sign-in and close, so only the branches that build a screen reach the
        // start-and-finish step below.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.txt_daily:
                MyAnim.addAnimation_tab(txtDaily);
                intent = new Intent(this, ISBNScanActivity.class);
                break;
            case R.id.txt_voice:
                MyAnim.addAnimation_tab(txtVoice);
                intent = new Intent(this, CreateVoiceArticalActivity.class);
                break;
            case R.id.txt_artical:
                MyAnim.addAnimation_tab(txtArtical);
                intent = new Intent(this, CreateArticalActivity.class);
                break;
            case R.id.txt_video:
                MyAnim.addAnimation_tab(txtVideo);
                intent = new Intent(this, TCVideoRecordActivity.class);
                // Durations are passed as 2 * 1000 = 2000 and 15 * 1000 = 15000.
                intent.putExtra("record_config_min_duration", 2 * 1000);   //最小录制时长
                intent.putExtra("record_config_max_duration", 15 * 1000);   //最大录制时长
                intent.putExtra("record_config_aspect_ratio", 0);   //宽高比例
                break;
            case R.id.txt_sign://打卡
                MyAnim.addAnimation_tab(txtSign);
                // The label text is the only check-in guard here, so it must match exactly the
                // string set in onCreate and onSuccess.
                if (txtSign.getText().toString().equals("签到")) {
                    // The wait dialog opened here is closed in both onSuccess and onError.
                    WaitDialog.waitdialog(this,"");
                    saveCheck();
                } else {
                    SM.toast(this, "今日已签到");
                }
                break;
            case R.id.txt_live:
                MyAnim.addAnimation_tab(txtLive);
                intent = new Intent(this, CreateLiveRoomActivity.class);
                break;
            case R.id.img_close:
                finish();
                break;
        }
        // Finishing right after the start keeps the menu off the back stack, so Back from the new
        // screen skips it.
        if (intent != null) {
            startActivity(intent);
            // The transition override has to follow startActivity to apply to that launch.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate and before txtSign and the layouts are used below.
        setContentView(R.layout.activity_menu_create);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // A check-in saved today (IsCheckToday) keeps the label at "已签到".
        if (SM.getSaveDate().equals(SM.spLoadString(this, "IsCheckToday"))) {
            txtSign.setText("已签到");
        }
        anim1(ly_root);
        // Teachers get the second option row, which is otherwise left at its layout visibility.
        if (SM.spLoadInt(this, "isTeacher") == 1) {
            ly_root2.setVisibility(View.VISIBLE);
            anim1(ly_root2);
        }
    }

    /**
     * Starts the view half a screen below its place and animates translationY back to 0 over 500
     * ms with an anticipate-overshoot curve, e.g. a 1920 px screen starts it 960 px down; the half
     * height uses integer division.
     */
    public void anim1(View mView) {
        AnimatorSet mAnimatorSet = new AnimatorSet();
        ObjectAnimator mAnimatorRotate = ObjectAnimator.ofFloat(mView, "translationY", ScreenUtil.screenHeight / 2, 0);
        mAnimatorSet.playTogether(mAnimatorRotate);
        //overshoot越大→甩的越远
        AnticipateOvershootInterpolator interpolator = new AnticipateOvershootInterpolator();
        mAnimatorSet.setInterpolator(interpolator);
        mAnimatorSet.setDuration(500);
        mAnimatorSet.start();
    }

    /**
     * Slides the view from its place down by a full screen height while fading alpha from 1 to 0,
     * both over 500 ms together.
     */
    public void anim2(View mView) {
        AnimatorSet mAnimatorSet = new AnimatorSet();
        ObjectAnimator mAnimatorClose = ObjectAnimator.ofFloat(mView, "translationY", 0, ScreenUtil.screenHeight);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mView, "alpha", 1.0f, 0.0f);
        mAnimatorSet.playTogether(mAnimatorClose, animator2);
        mAnimatorSet.setDuration(500);
        mAnimatorSet.start();
    }

    /**
     * Sends a GET with the saved uid and the shared headers; results arrive in the callbacks
     * below.
     */
    private void saveCheck() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("uid", SM.spLoadString(this, "uid"));
        OkGo.<String>get(Apisite.user_saveCheckToday)
                .params(httpParams)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The dialog is closed before parsing so it goes away even when
                            // parsing throws.
                            WaitDialog.waitdialog_close();
                            CommonRes result = JsonUtil.from(response.body(), CommonRes.class);
                            // Code 0 counts as success; storing today's date under IsCheckToday is
                            // what onCreate compares against on later openings.
                            if (result.getCode() == 0) {
                                SM.spSaveString(MenuCreateArticalActivity.this, "IsCheckToday", SM.getSaveDate());
                                txtSign.setText("已签到");
                                SM.toast(MenuCreateArticalActivity.this, "签到成功");
                            } else {
                                SM.toast(MenuCreateArticalActivity.this, "签到失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            SM.toast(MenuCreateArticalActivity.this, "签到失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network errors only close the dialog, with no toast; the label stays
                        // "签到", so the user can tap again.
                        super.onError(response);
                        WaitDialog.waitdialog_close();
                    }
                });
    }

}
