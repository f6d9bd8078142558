/*
 * Runs a timed reading or recitation task for the homework passed in the intent, then hands off to
 * the write-up screen. initView fills the labels and sets the countdown length from the task's
 * minutes. Tapping the start label begins an MP3 recording for recitation tasks, starts a
 * CountDownTimer and logs the start to the server; a second tap on the same label finishes early.
 * An early finish, or the dialog confirmed at the timer's end, forwards the homework id, minutes
 * used and recording path to CreateHomeworkThinkingActivity and closes this screen. Cancel,
 * onDestroy and both finish paths stop the shared recorder and timer.
 */
package com.pellevo.bwindow.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.czt.mp3recorder.Mp3Recorder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.bwindow.CreateHomeworkThinkingActivity;
import com.pellevo.bwindow.bean.data.HisHomework;
import com.pellevo.bwindow.bean.res.BookWindowRes;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.DialogUserSure;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.uikit.StorageType;
import com.pellevo.bwindow.uikit.StorageUtil;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

public class YesterdayHomeWorkActivity extends BaseActivity {

    @Bind(R.id.homework_txt_type)
    TextView homeworkTxtType;
    @Bind(R.id.txt_homework)
    TextView txtHomework;
    @Bind(R.id.txt_homework_time)
    TextView txtHomeworkTime;
    @Bind(R.id.txt_type)
    TextView txtType;
    @Bind(R.id.txt_time)
    TextView txtTime;
    @Bind(R.id.textView12)
    TextView textView12;
    @Bind(R.id.txt_endtime)
    TextView txtEndtime;
    @Bind(R.id.txt_begin)
    TextView txtBegin;
    @Bind(R.id.txt_cancle)
    TextView txtCancle;
    @Bind(R.id.ly_homework_root)
    LinearLayout lyHomeworkRoot;

    /**
     * Set from the "data" extra in initView; later steps read its id, type and time.
     */
    HisHomework data;
    //1为阅读，2为朗诵（录音）

    int read_type = 1;

    /**
     * Path of the recording file; it stays empty for reading tasks and is still passed to the next
     * screen.
     */
    String voice_path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yesterdayhomework);

        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public void initView() {

        setTitle("补交作业");
        // The activity must be started with a HisHomework under "data"; without extras or that
        // entry this line or the next one throws.
        data = (HisHomework) getIntent().getExtras().getSerializable("data");

        txtHomework.setText(data.getContent());
        read_type = data.getType();

        if (data.getType() == 1) {
            homeworkTxtType.setText("今日阅读：");
            txtType.setText("任务类型：阅读");
        } else {
            homeworkTxtType.setText("今日朗诵：");
            txtType.setText("任务类型：朗诵");
        }
        txtHomeworkTime.setText(SM.timerToDate4(data.getCreatetime()));
        txtTime.setText("时间长度：" + data.getTime() + "分钟");
        // Task minutes become the countdown in milliseconds, e.g. 10 minutes gives 600000; the
        // label gets the same length in seconds (600).
        wattingTime = data.getTime() * 60 * 1000;
        double second = (data.getTime() * 60);
        String time = SM.formatSecond(second);
        txtEndtime.setText("" + time);


    }


    /**
     * okgo post 方式登录
     */
    private void getdata(String name) {
        HttpParams params = new HttpParams();
        params.put("username", name);

        OkGo.<String>post(Apisite.login_url).params(params).headers(HttpUtil.createHttpHeader(YesterdayHomeWorkActivity.this)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BookWindowRes res;
                try {
                    res = JsonUtil.from(response.body(), BookWindowRes.class);
                    int code = res.getCode();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

            }
        });
    }

    Mp3Recorder mRecorder;


    @OnClick({R.id.txt_cancle, R.id.txt_begin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_cancle:
                // Integer division turns the full length back into seconds, and the start label is
                // restored, so the next tap on txtBegin starts over with a new recorder and timer.
                String time = SM.formatSecond(wattingTime / 1000);
                txtEndtime.setText("" + time);
                txtBegin.setText("开始");
                if (mRecorder != null)
                    mRecorder.stop(1);

                if (timer != null)
                    timer.cancel();
                break;
            case R.id.txt_begin:
                // The label text is the state: the start label means nothing is running, anything
                // else means a run is in progress and this tap finishes it.
                if (txtBegin.getText().toString().equals("开始")) {
                    if (read_type == 2) {
                        // A millisecond timestamp names the file, so each start writes a new
                        // recording.
                        String voive_name = System.currentTimeMillis() + ".mp3";

                        String filePath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_FILE);
                        voice_path = filePath + voive_name;
                        mRecorder = new Mp3Recorder();
                        mRecorder.setOutputFile(filePath + voive_name)
                                .setMaxDuration(3000)
                                .setCallback(new Mp3Recorder.Callback() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onPause() {

                                    }

                                    @Override
                                    public void onResume() {

                                    }

                                    @Override
                                    public void onStop(int action) {

                                    }

                                    @Override
                                    public void onReset() {

                                    }

                                    @Override
                                    public void onRecording(double mDuration, double mVolume) {

                                    }

                                    @Override
                                    public void onMaxDurationReached() {

                                    }
                                });
                        mRecorder.start();
                    }

                    // Switching the label first makes the next tap take the finish branch.
                    txtBegin.setText("完成");
                    // setCountDownTimer only builds the timer, cancelling any earlier one, so
                    // start must follow it.
                    setCountDownTimer(wattingTime);
                    System.out.println("========kaishima ");
                    timer.start();
                    beginHomework(data.getId() + "");

                } else {
                    if (read_type == 2 && mRecorder != null)
                        mRecorder.stop(1);

                    Intent intent = new Intent(YesterdayHomeWorkActivity.this, CreateHomeworkThinkingActivity.class);
                    intent.putExtra("homeworkid", "" + data.getId());
                    // time_used counts whole elapsed minutes and one is added before sending, e.g.
                    // finishing 2.5 minutes in sends 3.
                    intent.putExtra("time", "" + (time_used + 1));
                    intent.putExtra("voice", "" + voice_path);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                    // Cancelling in the same call as finish keeps onFinish from opening its dialog
                    // for a screen already left.
                    if (timer != null)
                        timer.cancel();
                }
                break;
        }
    }

    /**
     * Shared by start, cancel, onFinish and onDestroy; null until the first start.
     */
    private CountDownTimer timer = null;
    /**
     * Countdown length in milliseconds; initView overwrites the 30000 default with the task's
     * length.
     */
    private int wattingTime = 30000;
    long time_used = 1;

    public void setCountDownTimer(int time) {
        if (timer != null)
            timer.cancel();
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed whole minutes by integer division, e.g. wattingTime 600000 with 420000
                // left gives 180000 / 60000 = 3.
                time_used = (wattingTime - millisUntilFinished) / 60000;
                // The long division drops the fraction of a second before widening, e.g. 59999 ms
                // left shows as 59 seconds.
                double second = millisUntilFinished / 1000;
                String time = SM.formatSecond(second);
                txtEndtime.setText("" + time);

            }

            @Override
            public void onFinish() {
                // For recitation the recording stops when time runs out, before the user answers
                // the dialog.
                if (read_type == 2 && mRecorder != null)
                    mRecorder.stop(1);

                DialogUserSure dialogDeleteSure = new DialogUserSure();
                if (read_type == 1)
                    dialogDeleteSure.dialogWithSure2(YesterdayHomeWorkActivity.this, "系统提示", "恭喜完成阅读任务，提交阅读心得后可提交任务。");
                else
                    dialogDeleteSure.dialogWithSure2(YesterdayHomeWorkActivity.this, "系统提示", "恭喜完成朗诵任务，提交朗诵心得后可提交任务。");

                // Confirming sends the same extras as an early finish, with time_used taken from
                // the last tick.
                dialogDeleteSure.setOnPopClickListenner(new DialogUserSure.OnPopClickListenner() {
                    @Override
                    public void onConfig() {
                        Intent intent = new Intent(YesterdayHomeWorkActivity.this, CreateHomeworkThinkingActivity.class);
                        intent.putExtra("homeworkid", "" + data.getId());
                        intent.putExtra("time", "" + (time_used + 1));
                        intent.putExtra("voice", "" + voice_path);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        finish();
                    }
                });
                if (timer != null)
                    timer.cancel();
            }
        };
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back leaves the screen: stop the recording and the countdown with it.
        if (mRecorder != null)
            mRecorder.stop(1);
        if (timer != null)
            timer.cancel();
    }

    //开始做作业
    private void beginHomework(String homeworkid) {


        // Logs the start of this homework for the user; the countdown is already running when this
        // is sent and goes on whatever the reply.
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(YesterdayHomeWorkActivity.this, "uid"));
        params.put("homeworkid", homeworkid);

        OkGo.<String>get(Apisite.homework_saveHomeworkLog).params(params).headers(HttpUtil.createHttpHeader(YesterdayHomeWorkActivity.this)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                CommonRes res;
                try {
                    res = JsonUtil.from(response.body(), CommonRes.class);
                    int code = res.getCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

            }
        });
    }

}
