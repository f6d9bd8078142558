/*
 * Shows today's homework task for the user whose uid is saved in preferences, fetched when the
 * view is created, and runs a timed reading or recitation session for it. The start entry reveals
 * the detail panel. The begin button then toggles between starting a CountDownTimer (plus an MP3
 * recording when the type is 2) and finishing. Cancel, finish and the tip each return the panel to
 * its idle state. Finishing, the tip or confirming the timer's completion dialog opens
 * CreateHomeworkThinkingActivity with the homework id, the minutes spent and the recording path.
 * gethomework should fill homeWork and wattingTime before a session starts; until then the field
 * defaults apply.
 */
package com.pellevo.bwindow.fragment.discover;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pellevo.bwindow.activity.bwindow.CreateHomeworkThinkingActivity;
import com.pellevo.bwindow.bean.data.HomeWork;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.bean.res.HomeWorkRes;
import com.pellevo.bwindow.dialog.DialogUserSure;
import com.pellevo.bwindow.fragment.BaseLazyFragment;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.uikit.StorageType;
import com.pellevo.bwindow.uikit.StorageUtil;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

public class HomeworkFragment extends BaseLazyFragment {
    @Bind(R.id.txt_homework)
    TextView txtHomework;
    @Bind(R.id.txt_do_homework)
    TextView txtDoHomework;
    @Bind(R.id.txt_begin)
    TextView txtBegin;
    @Bind(R.id.txt_cancle)
    TextView txtCancle;
    @Bind(R.id.ly_homework_root)
    LinearLayout lyHomeworkRoot;
    @Bind(R.id.txt_homework_time)
    TextView txtHomeworkTime;
    @Bind(R.id.txt_type)
    TextView txtType;
    @Bind(R.id.txt_time)
    TextView txtTime;
    @Bind(R.id.ly_homework_detail)
    LinearLayout lyHomeworkDetail;
    @Bind(R.id.txt_endtime)
    TextView txtEndtime;
    @Bind(R.id.homework_txt_type)
    TextView homeworkTxtType;
    @Bind(R.id.txt_tip)
    TextView txtTip;

    /**
     * Task type copied from the fetched homework. A value of 1 shows reading labels and any other
     * value shows recitation labels, but only 2 turns on recording. It stays 1 until a fetch
     * succeeds.
     */
    int read_type = 1;
    /**
     * Full path of the latest recording. It is set only when a recording starts and is not cleared
     * by cancel or finish, so it keeps the last path until the next recording replaces it.
     */
    String voice_path = "";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_homework_student;
    }




    @Override
    protected void initViewsAndEvents(View rootView) {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound before gethomework runs so that the response callback can write into
        // them.
        ButterKnife.bind(this, rootView);
        gethomework();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset to false before refetching, so each time it is set triggers one
        // refresh rather than a refresh on every resume.
        if (SM.spLoadBoolean(getActivity(), "homework_finish")) {
            SM.spSaveBoolean(getActivity(), "homework_finish", false);
            gethomework();
        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    boolean is_finish = false;

    /**
     * One handler serves four views, chosen by id. The begin button's behaviour depends on its
     * current label text, so that label also acts as the session state.
     */
    @OnClick({R.id.txt_do_homework, R.id.txt_tip, R.id.txt_begin, R.id.txt_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_do_homework:
                lyHomeworkRoot.setVisibility(View.VISIBLE);
                lyHomeworkDetail.setVisibility(View.VISIBLE);
                txtDoHomework.setVisibility(View.GONE);

                // 设置提示文字
                if (homeWork.getIsFinish()==1) {
                    txtTip.setVisibility(View.VISIBLE);
                    txtTip.setText("您于" + SM.exeTime(homeWork.getCreatetime()) + "开始了任务，点我可完成任务。");
                }
                break;
            case R.id.txt_begin:
                // The start branch runs only when the label is exactly the start text. Every reset
                // path writes that text back, and this branch writes the finish text, so taps
                // alternate between starting and finishing.
                if (txtBegin.getText().toString().equals("开始")) {
                    if (read_type == 2) {
                        // Each recording file is named with the current millisecond timestamp, so
                        // every session writes a new file in the file-type storage directory.
                        String voiceName = System.currentTimeMillis() + ".mp3";
                        String filePath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_FILE);
                        voice_path = filePath + voiceName;
                        // A new recorder is created for each recitation start, and all of its
                        // callback methods are empty, so the fragment does not react to recorder
                        // events.
                        mRecorder = new Mp3Recorder();
                        mRecorder.setOutputFile(filePath + voiceName)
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
                                    public void onRecording(double duration, double volume) {
                                    }

                                    @Override
                                    public void onMaxDurationReached() {
                                    }
                                });
                        mRecorder.start();
                    }
                    txtBegin.setText("完成");
                    // setCountDownTimer cancels any previous timer and builds one for the whole
                    // task length. beginHomework then logs the start on the server, and its reply
                    // does not change the UI.
                    setCountDownTimer(wattingTime);
                    System.out.println("========kaishima ");
                    timer.start();
                    beginHomework("" + homeWork.getId());
                } else {
                    // Finish branch: the recording is stopped before its path is passed to the
                    // next screen.
                    if (read_type == 2 && mRecorder != null) {

                        mRecorder.stop(1);
                    }
                    Intent intent = new Intent(getActivity(), CreateHomeworkThinkingActivity.class);
                    intent.putExtra("homeworkid", "" + homeWork.getId());
                    // time_used holds the whole elapsed minutes as of the last tick, and adding 1
                    // counts a started minute as a full one. For example, 2 min 30 s elapsed gives
                    // time_used 2 and sends 3.
                    intent.putExtra("time", "" + (time_used + 1));
                    intent.putExtra("voice", "" + voice_path);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                    // Returns to the idle state: start label, full countdown text, panels hidden,
                    // start entry shown and timer cancelled. The cancel and tip cases repeat this
                    // same reset.
                    txtBegin.setText("开始");
                    String time = SM.formatSecond((wattingTime / 1000));
                    txtEndtime.setText("" + time);
                    lyHomeworkRoot.setVisibility(View.GONE);
                    lyHomeworkDetail.setVisibility(View.GONE);
                    txtDoHomework.setVisibility(View.VISIBLE);
                    if (timer != null) {
                        timer.cancel();
                    }
                }
                break;
            case R.id.txt_cancle:
                // Cancel stops any recorder regardless of task type, but it opens nothing and
                // sends nothing to the server.
                if (mRecorder != null) {
                    mRecorder.stop(1);
                }
                String time = SM.formatSecond((wattingTime / 1000));
                txtEndtime.setText("" + time);
                txtBegin.setText("开始");
                lyHomeworkRoot.setVisibility(View.GONE);
                lyHomeworkDetail.setVisibility(View.GONE);
                txtDoHomework.setVisibility(View.VISIBLE);
                if (timer != null) {
                    timer.cancel();
                }
                break;

            case R.id.txt_tip:
                if (read_type == 2 && mRecorder != null) {

                    mRecorder.stop(1);
                }

                Intent intent = new Intent(getActivity(), CreateHomeworkThinkingActivity.class);
                intent.putExtra("homeworkid", "" + homeWork.getId());
                // Unlike the finish path, the tip sends the full task length in whole minutes and
                // an empty recording path. For example, a wattingTime of 1,200,000 ms gives 20.
                intent.putExtra("time", "" + wattingTime / (60 * 1000));
                intent.putExtra("voice", "");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                txtBegin.setText("开始");
                String time2 = SM.formatSecond((wattingTime / 1000));
                txtEndtime.setText("" + time2);
                lyHomeworkRoot.setVisibility(View.GONE);
                lyHomeworkDetail.setVisibility(View.GONE);
                txtDoHomework.setVisibility(View.VISIBLE);
                if (timer != null) {
                    timer.cancel();
                }
                txtTip.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Created on each recitation start and never set back to null, so later stop calls reach the
     * most recent instance.
     */
    Mp3Recorder mRecorder;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the recording and the countdown so that neither keeps running after the fragment
        // is destroyed.
        if (mRecorder != null) {

            mRecorder.stop(1);
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 等待时间（毫秒）
     */
    private int wattingTime = 30000;

    /**
     * wattingTime above is the task length in milliseconds: 30 s until gethomework replaces it
     * with minutes × 60,000. timer is the single active countdown and is replaced by each
     * setCountDownTimer call.
     */
    private CountDownTimer timer = null;

    /**
     * 设置计数器
     */
    public void setCountDownTimer(int time) {
        // Cancelling first keeps at most one countdown ticking, so a restarted session cannot
        // leave an old timer writing to the countdown text.
        if (timer != null) {
            timer.cancel();
        }
        // Ticks every 1000 ms for the given length. The tick callback computes elapsed time from
        // wattingTime, so time should equal it, as it does at the only call site.
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed minutes, rounded down by long division of elapsed ms by 60,000. For
                // example, a wattingTime of 600,000 with 419,000 left gives 181,000 / 60,000 = 3.
                time_used = (wattingTime - millisUntilFinished) / (60 * 1000);

                // The division is done on the long before it is widened to double, so 59,999 ms
                // left shows as 59 seconds.
                double second = (millisUntilFinished / 1000);
                String time = SM.formatSecond(second);
                txtEndtime.setText("" + time);
            }

            @Override
            public void onFinish() {
                // The timer ran to the end. This stops recording, shows a dialog worded for the
                // task type, resets the countdown text and plays the finish sound. The label stays
                // on the finish text unless the user confirms the dialog.
                is_finish = true;
                if (read_type == 2 && mRecorder != null) {

                    mRecorder.stop(1);
                }
                DialogUserSure dialogDeleteSure = new DialogUserSure();
                if (read_type == 1) {
                    dialogDeleteSure.dialogWithSure2(getActivity(),
                            "系统提示", "恭喜完成阅读任务，提交阅读心得后可提交任务。");
                } else {
                    dialogDeleteSure.dialogWithSure2(getActivity(),
                            "系统提示", "恭喜完成朗诵任务，提交朗诵心得后可提交任务。");
                }
                dialogDeleteSure.setOnPopClickListenner(new DialogUserSure.OnPopClickListenner() {
                    @Override
                    public void onConfig() {
                        Intent intent = new Intent(getActivity(), CreateHomeworkThinkingActivity.class);
                        intent.putExtra("homeworkid", "" + homeWork.getId());
                        intent.putExtra("time", "" + (time_used + 1));
                        intent.putExtra("voice", "" + voice_path);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                        lyHomeworkRoot.setVisibility(View.GONE);
                        lyHomeworkDetail.setVisibility(View.GONE);
                        txtDoHomework.setVisibility(View.VISIBLE);
                        txtBegin.setText("开始");
                    }
                });

                String time = SM.formatSecond((wattingTime / 1000));
                txtEndtime.setText("" + time);

                if (timer != null) {
                    timer.cancel();
                }

                SM.playAudio(R.raw.tip_finish, getActivity());
            }
        };
    }


    long time_used = 1;

    /**
     * Stands in until a fetch replaces it with the first returned entry, so clicks before the
     * response read this object's default fields.
     */
    HomeWork homeWork = new HomeWork();

    /**
     * 获取今日作业
     */
    private void gethomework() {
        // Asks for today's homework for the saved uid, with type fixed to 1. The response fills
        // the labels, read_type and wattingTime.
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(getActivity(), "uid"));
        params.put("type", "1");
        OkGo.<String>get(Apisite.homework_queryHomeworkToday)
                .params(params)
                .headers(HttpUtil.createHttpHeader(getActivity()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            HomeWorkRes entity = JsonUtil.from(response.body(), HomeWorkRes.class);
                            // Only code 0 is handled, and other codes leave the screen unchanged.
                            // Parsing errors or missing data throw into the catch below, where
                            // they are only printed.
                            if (entity.getCode() == 0) {
                                if (entity.getData().size() > 0) {
                                    // Only the first item is used, even if the server returns
                                    // several.
                                    homeWork = entity.getData().get(0);
                                    txtHomework.setText(homeWork.getContent());
                                    read_type = homeWork.getType();
                                    if (homeWork.getType() == 1) {
                                        homeworkTxtType.setText("今日阅读：");
                                        txtType.setText("任务类型：阅读");
                                        txtDoHomework.setText("开始阅读");
                                    } else {
                                        homeworkTxtType.setText("今日朗诵：");
                                        txtType.setText("任务类型：朗诵");
                                        txtDoHomework.setText("开始朗诵");
                                    }
                                    txtHomeworkTime.setText(SM.timerToDate4(homeWork.getCreatetime()));
                                    txtTime.setText("时间长度：" + homeWork.getTime() + "分钟");
                                    // The task length in minutes drives both the displayed
                                    // countdown (× 60 seconds) and wattingTime (× 60,000 ms). For
                                    // example, 20 minutes gives 1,200 s and 1,200,000 ms.
                                    double second = homeWork.getTime() * 60;
                                    String time = SM.formatSecond(second);
                                    txtEndtime.setText("" + time);
                                    wattingTime = homeWork.getTime() * 60 * 1000;
                                    txtDoHomework.setVisibility(View.VISIBLE);

                                    //任务完成
                                    if (homeWork.getIsFinish() == 2) {
                                        if (homeWork.getType() == 1) {
                                            txtHomeworkTime.setText("今日阅读已完成");
                                        } else {
                                            txtHomeworkTime.setText("今日朗诵已完成");
                                        }
                                        lyHomeworkDetail.setVisibility(View.VISIBLE);
                                        txtDoHomework.setVisibility(View.GONE);
                                    }
                                } else {
                                    // With an empty list, the screen shows the no-task text and
                                    // hides the start entry.
                                    txtHomework.setText("今日暂无任务");
                                    txtDoHomework.setVisibility(View.GONE);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Errors go to the callback's default handling, and the screen keeps its
                        // previous content.
                        super.onError(response);
                    }
                });
    }

    /**
     * Records on the server that a session has started. The UI does not depend on the reply, and
     * failures are only printed.
     */
    private void beginHomework(String homeworkid) {
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(getActivity(), "uid"));
        params.put("homeworkid", homeworkid);
        OkGo.<String>get(Apisite.homework_saveHomeworkLog)
                .params(params)
                .headers(HttpUtil.createHttpHeader(getActivity()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            CommonRes entity = JsonUtil.from(response.body(), CommonRes.class);
                            entity.getCode();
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
