/*
 * Lets the user record a spoken piece as an MP3, optionally over a chosen background track, attach
 * photos, and publish it with a text. The start, pause, resume, finish and reset buttons drive one
 * Mp3Recorder and a handler ticker that adds up elapsed seconds in startTime, endTime and
 * use_time; the same fields feed the minimum-length check and the minute count sent to the server.
 * Publishing runs as a chain: the voice file is uploaded first, its callback uploads the photos if
 * there are any, and the photo callback (or the voice callback when there are none) calls
 * doAction, which posts everything as JSON. One MediaPlayer serves both the background track and
 * listening back to the take, steered by the isPrepared and preparing flags and by broadcasts.
 */
package com.pellevo.bwindow.activity.bwindow;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.czt.mp3recorder.Mp3Recorder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.MainActivity;
import com.pellevo.bwindow.activity.bwindow.voice.ChooseBgVoiceActivity;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.uikit.StorageType;
import com.pellevo.bwindow.uikit.StorageUtil;
import com.pellevo.bwindow.util.BrocaseUtil;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.FileUtil;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;
import com.pellevo.bwindow.util.qiniu.PicSuccessInterface;
import com.pellevo.bwindow.util.qiniu.QiniuUploadFileUtil;
import com.pellevo.bwindow.util.qiniu.QiniuUploadVoiceUtil;
import com.pellevo.bwindow.util.qiniu.VoiceSuccessInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the callbacks of the permission library, the photo grid and both upload utilities, so
 * each of them reports back into this activity.
 */
public class CreateVoiceArticalActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks,
        BGASortableNinePhotoLayout.Delegate, PicSuccessInterface, VoiceSuccessInterface {
    @Bind(R.id.snpl_moment_add_photos)
    BGASortableNinePhotoLayout snplMomentAddPhotos;
    @Bind(R.id.edt_info)
    EditText edtInfo;
    @Bind(R.id.txt_title_ok)
    TextView txtTitleOk;
    /**
     * Codes passed to EasyPermissions; only the photo one is looked at in onPermissionsDenied.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    private static final int REQUEST_CODE_PERMISSION_RECORD = 2;


    /**
     * Local paths of the picked photos, read from the grid when the user publishes and handed to
     * the photo upload.
     */
    ArrayList<String> locationPic = new ArrayList<>();
    /**
     * URL strings returned by the upload callbacks, sent as "url" and "voice" in doAction.
     */
    String all_pic_final = "";
    String all_voice_file_final = "";

    @Bind(R.id.txt_finish)
    TextView txtFinish;
    @Bind(R.id.txt_do_pause)
    TextView txtDoPause;
    @Bind(R.id.txt_do_play)
    TextView txtDoPlay;
    @Bind(R.id.txt_start)
    TextView txtStart;
    @Bind(R.id.txt_again)
    TextView txtAgain;
    @Bind(R.id.txt_listence)
    TextView txtListence;
    @Bind(R.id.txt_stop_listence)
    TextView txtStopListence;

    /**
     * A new recorder is made on each start; it stays null until the first start, which the pause,
     * resume, reset and destroy paths check for.
     */
    Mp3Recorder mRecorder;
    /**
     * True while the player serves a broadcast-driven track; while it is true the completion
     * listener leaves the listen buttons alone.
     */
    boolean is_bg_voice_listent = false;

    /**
     * Limit handed to the recorder's setMaxDuration; replaced by the "duration" a picked
     * background track returns, and shown divided by ten as the allowed length.
     */
    int maxDuration = 3000;
    @Bind(R.id.txt_time)
    TextView txtTime;
    @Bind(R.id.txt_bg_voice)
    TextView txtBgVoice;

    /**
     * Set from the background chooser; a blank path means recording runs with no background track.
     */
    String bg_voice_name = "";
    String bg_voice_path = "";

    BroadcastReceiver broadcastReceiver;
    BroadcastReceiver broadcastReceiver_voice;

    /**
     * Time accounting: use_time holds the whole seconds of segments already closed by a pause,
     * startTime marks the start of the current segment and endTime its latest tick or stop.
     */
    private long startTime = 0;
    private long endTime = 0;
    /**
     * File name of the current take in the TYPE_FILE directory, built from the start time in
     * milliseconds, so each start or reset names a new file.
     */
    String voive_name = "";
    double use_time = 0;
    /**
     * Ticker for message 1: it is first sent on start and resume, then each run reposts itself a
     * second later until the take hits the limit or a pause, finish or reset removes it.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:
                    endTime = System.currentTimeMillis();
                    // The millisecond span is divided as a long, so it drops to whole seconds
                    // before use_time is added: 7800 ms with use_time 12 gives 7 + 12 = 19.
                    double time = (endTime - startTime) / 1000 + use_time;
                    String dd = SM.formatSecond2(time);
                    // At 300 seconds, five minutes, the ticker ends the take itself and sets the
                    // buttons just as the finish button does.
                    if (time >= 300) {
                        txtTime.setText("录音完成" + " 时长：" + dd);
                        txtStart.setVisibility(View.GONE);
                        txtAgain.setVisibility(View.VISIBLE);
                        txtFinish.setVisibility(View.GONE);
                        txtListence.setVisibility(View.VISIBLE);
                        txtDoPause.setVisibility(View.GONE);
                        txtDoPlay.setVisibility(View.GONE);
                        handler.removeMessages(1);

                        mRecorder.stop(1);

                        // The background track is playing at this point, so the toggle pauses it.
                        if (!StringUtil.isBlank(bg_voice_path)) {
                            doPlayOrStop();
                        }

                    } else {
                        txtTime.setText("正在录音" + " 时长：" + dd);
                        // Below the limit the next tick is queued one second out, which keeps the
                        // label counting.
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }

                    break;
            }

            super.handleMessage(msg);

        }
    };

    //播放器
    private MediaPlayer mediaPlayer = null;
    /**
     * isPrepared is set once prepareAsync completes; preparing is true between the call and that
     * point, and doPlayOrStop ignores calls meanwhile.
     */
    private boolean isPrepared = false;
    private boolean preparing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The views are bound before initView runs, which uses snplMomentAddPhotos and txtTitleOk
        // straight away.
        setContentView(R.layout.activity_create_voice_artical);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public void initView() {

        setTitle("诵读");

        snplMomentAddPhotos.setDelegate(this);
        txtTitleOk.setVisibility(View.VISIBLE);


        // Two receivers are registered here and both are unregistered in onDestroy: "voice_pause"
        // pauses the take and "bg_voice_play" controls the player.
        broadcasreDoPause();

        broadcastReceiver_voice = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Type 1 plays the given Url from a fresh player, type 0 pauses the player, and
                // any other value releases it and clears both prepare flags so the next playerInit
                // starts over.
                int type = intent.getExtras().getInt("Type");
                System.out.println("CreateVoiceArticalActivity有收到广播==" + type);
                if (type == 1) {
                    String url = intent.getExtras().getString("Url");
                    playerInit(url);
                    is_bg_voice_listent = true;
                } else if (type == 0) {
                    pause();
                    is_bg_voice_listent = false;
                } else {
                    is_bg_voice_listent = false;
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }

                    isPrepared = false;
                    preparing = false;
                }

            }
        };

        IntentFilter intentFilter_tips_02 = new IntentFilter();
        intentFilter_tips_02.addAction("bg_voice_play");
        registerReceiver(broadcastReceiver_voice, intentFilter_tips_02);
    }

    public void broadcasreDoPause() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actionPause();
            }
        };
        IntentFilter intentFilter_tips_02 = new IntentFilter();
        intentFilter_tips_02.addAction("voice_pause");
        registerReceiver(broadcastReceiver, intentFilter_tips_02);
    }


    /**
     * When permissions are missing, EasyPermissions asks for them and, once all are granted, calls
     * this method again through the annotation, so the picker opens without a second tap.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "book_window");

            // The picker may add only as many photos as the grid has room for: a maximum of 9 with
            // 3 shown lets it pick 6.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir,
                    snplMomentAddPhotos.getMaxItemCount() - snplMomentAddPhotos.getItemCount(), null, false), CommonData.REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this,
                    "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照",
                    REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the tapped photo from the grid, which is where locationPic is read from on
        // publish.
        snplMomentAddPhotos.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {

        // Opens a preview of all grid photos at the tapped position; its result replaces the
        // grid's content in onActivityResult.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, snplMomentAddPhotos.getMaxItemCount(), models, models, position, false), CommonData.REQUEST_CODE_PHOTO_PREVIEW);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a denied photo request is reported; a denied record request shows no message.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            SM.toast(this, "您拒绝了「图片选择」所需要的相关权限!");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked photos are appended to the grid, while a preview result replaces the grid
        // whatever its result code.
        if (resultCode == RESULT_OK && requestCode == CommonData.REQUEST_CODE_CHOOSE_PHOTO) {
            snplMomentAddPhotos.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == CommonData.REQUEST_CODE_PHOTO_PREVIEW) {
            snplMomentAddPhotos.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));

        } else if (data != null && requestCode == 22) {
            // Request 22 is the background chooser opened from txt_bg_voice; its name, path and
            // duration replace the current background settings.
            bg_voice_name = data.getExtras().getString("name");
            bg_voice_path = data.getExtras().getString("path");
            maxDuration = data.getExtras().getInt("duration");

            String file_name = FileUtil.getFileNameFromPath(bg_voice_path);
            // A remote track is fetched into the TYPE_VIDEO directory under its own file name,
            // unless a file of that name is already there.
            if (bg_voice_path.startsWith("http")) {
                String str_save_path = StorageUtil.getDirectoryByDirType(StorageType.TYPE_VIDEO) +
                        file_name;

                System.out.println("===str_save_path==" + str_save_path);
                if (!(new File(str_save_path).exists())) {
                    downLoadPic(bg_voice_path);
                }
            }

            // The allowed length shown is maxDuration / 10 formatted: 3000 gives formatTime(300),
            // which is "05分00".
            txtBgVoice.setText("已选背景音：" + bg_voice_name + "，本次可录音时长" + formatTime(maxDuration / 10) + "秒");

        }
    }

    /**
     * One handler for every clickable view; the ids in the annotation match those wired by the
     * view binder.
     */
    @OnClick({R.id.txt_title_ok, R.id.txt_finish, R.id.txt_do_pause, R.id.txt_do_play, R.id.txt_start, R.id.txt_again, R.id.txt_listence, R.id.txt_stop_listence, R.id.txt_bg_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_title_ok:

                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }


                // Photos are read now because requestVoiceSuccess later decides from this list
                // whether to upload any.
                locationPic = snplMomentAddPhotos.getData();

                // The whole take must be at least 5 seconds: the earlier segments (use_time) plus
                // the span between startTime and endTime (set by the ticker and the finish button).
                if ((endTime - startTime) / 1000 + use_time < 5) {
                    SM.toast(this, "录音时间太短");
                    return;
                }

                //主动关闭录音

                handler.removeMessages(1);

                // After the five-second check the take is stopped so the file is complete before
                // it is uploaded.
                mRecorder.stop(1);

                WaitDialog.waitdialog2(this, "");

                String filePath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_FILE) + voive_name;
                System.out.println("文件地址===" + filePath);

                // Publishing continues in requestVoiceSuccess once the upload reports back; the
                // wait dialog opened above is closed here when the file is missing and in
                // doAction's callbacks once the post answers.
                if (new File(filePath).exists()) {
                    QiniuUploadVoiceUtil qiniuUploadVoiceUtil = new QiniuUploadVoiceUtil(
                            filePath, CreateVoiceArticalActivity.this
                    );

                    qiniuUploadVoiceUtil.setVoiceSuccessInterface(CreateVoiceArticalActivity.this);
                    qiniuUploadVoiceUtil.startUploadPic();
                } else {
                    SM.toast(this, "找不到录音文件");
                    WaitDialog.waitdialog_close();
                }

                break;
            case R.id.txt_listence:

                // Plays the recorded take back through the shared player; the completion listener
                // restores the listen button when playback ends.
                String filePath_listen = StorageUtil.getDirectoryByDirType(StorageType.TYPE_FILE) + voive_name;

                playerInit(filePath_listen);
                txtStopListence.setVisibility(View.VISIBLE);
                txtListence.setVisibility(View.GONE);

                break;
            case R.id.txt_stop_listence:
                // The take is playing, so the toggle pauses it instead of releasing the player.
                doPlayOrStop();
                txtStopListence.setVisibility(View.GONE);
                txtListence.setVisibility(View.VISIBLE);

                break;

            case R.id.txt_bg_voice:
                // The chooser is only offered while the label reads exactly as the reset button
                // leaves it, that is before recording has started.
                if (txtTime.getText().toString().equals("时长：00分00秒")) {
                    Intent intent = new Intent(this, ChooseBgVoiceActivity.class);
                    startActivityForResult(intent, 22);
                    overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else {
                    SM.toast(this, "录音已开始不能继续选择背景音了");
                }


                break;

            case R.id.txt_finish:
                //主动关闭录音
                // While paused the segment has already been counted into use_time.
                boolean paused = txtDoPlay.getVisibility() == View.VISIBLE;
                if (!paused) {
                    endTime = System.currentTimeMillis();
                }

                // Whole seconds of this last segment plus the earlier ones; when paused both times
                // are equal, so only use_time counts.
                double time2 = (endTime - startTime) / 1000 + use_time;
                String dd = SM.formatSecond2(time2);
                txtTime.setText("录音完成" + " 时长：" + dd);
                txtStart.setVisibility(View.GONE);
                txtAgain.setVisibility(View.VISIBLE);
                txtListence.setVisibility(View.VISIBLE);
                txtFinish.setVisibility(View.GONE);
                txtDoPause.setVisibility(View.GONE);
                txtDoPlay.setVisibility(View.GONE);
                handler.removeMessages(1);

                mRecorder.stop(1);

                //暂停音频
                if (!StringUtil.isBlank(bg_voice_path) && !paused) {
                    // When paused, the pause button already toggled the track off, so toggling
                    // again here would restart it.
                    doPlayOrStop();
                }

                break;

            case R.id.txt_start:

                System.out.println("====maxDuration=====" + maxDuration);
                //开始
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

                // Both storage and recording permissions are needed; without them the system
                // prompt is shown and start must be tapped again, since onPermissionsGranted does
                // nothing.
                if (EasyPermissions.hasPermissions(this, perms)) {
                    // A fresh start discards any earlier segments and opens the first one now.
                    use_time = 0;
                    startTime = System.currentTimeMillis();
                    voive_name = startTime + ".mp3";
                    String filePath_start = StorageUtil.getDirectoryByDirType(StorageType.TYPE_FILE);


                    mRecorder = new Mp3Recorder();

                    // The recorder writes to the new file and stops itself at maxDuration,
                    // reporting that through onMaxDurationReached; the other callbacks do nothing.
                    mRecorder
                            .setOutputFile(filePath_start + voive_name)
                            .setMaxDuration(maxDuration)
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

                                // Sets the buttons as the finish button does and stops the ticker
                                // and the background track, but leaves the time label as the last
                                // tick wrote it.
                                @Override
                                public void onMaxDurationReached() {


                                    txtStart.setVisibility(View.GONE);
                                    txtAgain.setVisibility(View.VISIBLE);
                                    txtListence.setVisibility(View.VISIBLE);
                                    txtFinish.setVisibility(View.GONE);
                                    txtDoPause.setVisibility(View.GONE);
                                    txtDoPlay.setVisibility(View.GONE);
                                    handler.removeMessages(1);

                                    //暂停音频
                                    if (!StringUtil.isBlank(bg_voice_path)) {
                                        doPlayOrStop();
                                    }


                                }


                            });

                    mRecorder.start();
                    // The first tick runs at once, so the label shows the time from the first
                    // second.
                    handler.sendEmptyMessage(1);


                    txtStart.setVisibility(View.GONE);
                    txtAgain.setVisibility(View.VISIBLE);
                    txtFinish.setVisibility(View.VISIBLE);
                    txtDoPause.setVisibility(View.VISIBLE);

                    // The background track starts with the take; playerInit prepares it and
                    // playback begins once preparation completes.
                    if (!StringUtil.isBlank(bg_voice_path)) {
                        playerInit(bg_voice_path);
                    }

                } else {
                    System.out.println("======生气了=");
                    EasyPermissions.requestPermissions(this,
                            "录音功能需要以下权限:\n\n1.读写sdcard\n\n2.录音",
                            REQUEST_CODE_PERMISSION_RECORD, perms);
                }

                break;
            case R.id.txt_again:
                //重置
                if (mRecorder != null) {
                    // Reset stops the current take, gives the next one a new file name and shows
                    // only the start button again.
                    mRecorder.stop(1);
                }
                txtTime.setText("时长：00分00秒");
                startTime = 0;
                endTime = 0;


                // startTime is set here only to build the new file name; start overwrites it
                // anyway.
                startTime = System.currentTimeMillis();
                voive_name = startTime + ".mp3";

                txtStart.setVisibility(View.VISIBLE);
                txtListence.setVisibility(View.GONE);
                txtStopListence.setVisibility(View.GONE);

                txtAgain.setVisibility(View.GONE);
                txtFinish.setVisibility(View.GONE);
                txtDoPause.setVisibility(View.GONE);
                txtDoPlay.setVisibility(View.GONE);
                handler.removeMessages(1);

                // A player kept for listening or for the background track is released so the next
                // start builds a new one.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    txtStopListence.setVisibility(View.GONE);
                    txtListence.setVisibility(View.GONE);
                }


                // With use_time cleared, the next take counts from zero.
                use_time = 0;

                break;
            case R.id.txt_do_pause:
                //暂停
                actionPause();

                //暂停音频
                if (!StringUtil.isBlank(bg_voice_path)) {
                    // Toggling here pauses the background track along with the take.
                    doPlayOrStop();
                }

                break;
            case R.id.txt_do_play:
                // Resuming needs a recorder made by start; the ticker is cleared first so only one
                // chain of ticks runs.
                if (mRecorder != null) {
                    handler.removeMessages(1);
                    try {
                        mRecorder.resume();


                        handler.sendEmptyMessage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The new segment begins now; use_time already holds the earlier ones from
                    // actionPause.
                    startTime = System.currentTimeMillis();

                    txtDoPause.setVisibility(View.VISIBLE);
                    txtDoPlay.setVisibility(View.GONE);
                }

                //继续播放音频
                if (!StringUtil.isBlank(bg_voice_path)) {
                    // The toggle restarts the background track paused by the pause button.
                    doPlayOrStop();
                }


                break;
        }
    }

    /**
     * Shared by the pause button and the "voice_pause" broadcast. It does nothing unless a
     * recording is in progress.
     */
    public void actionPause() {
        if (mRecorder != null && txtDoPause.getVisibility() == View.VISIBLE) {
            handler.removeMessages(1);
            mRecorder.pause();

            txtDoPause.setVisibility(View.GONE);
            txtDoPlay.setVisibility(View.VISIBLE);

            long pause_endTime = System.currentTimeMillis();
            // Closes the segment: startTime 10000, a pause at 17500 and use_time 3 give 7 + 3 = 10
            // whole seconds.
            use_time = (pause_endTime - startTime) / 1000 + use_time;
            // The segment is counted: until resume, startTime to endTime spans nothing.
            startTime = endTime = pause_endTime;

            String tipTime = txtTime.getText().toString().trim();
            // Only the ticker's "recording" label is rewritten to read as paused; any other label
            // stays as it is.
            if (tipTime.contains("正在录音")) {
                String tipTime_temp = tipTime.replace("正在录音", "暂停录音");
                System.out.println("===tipTime====" + tipTime_temp);
                txtTime.setText(tipTime_temp);
            }


        }
    }

    @Override
    protected void onDestroy() {
        // Stops the ticker, recorder and player so nothing runs after the activity is gone, then
        // unregisters both receivers registered in initView.
        super.onDestroy();
        handler.removeMessages(1);
        if (mRecorder != null) {
            mRecorder.stop(1);
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(broadcastReceiver_voice);

        String filePath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_FILE);
        new SM().deleteFile(new File(filePath));

    }

    private void doAction() {
        // The same whole-second total as the ticker, up to where the take stopped.
        double time2 = (endTime - startTime) / 1000 + use_time;

        WaitDialog.waitdialog2(this, "");
        Map<String, String> params = new HashMap<>();
        params.put("type", "4");
        params.put("content", edtInfo.getText().toString().trim());
        params.put("url", all_pic_final);
        params.put("voice", all_voice_file_final);
        params.put("userid", SM.spLoadString(this, "uid"));
        params.put("lng", MainActivity.longitude + "");
        params.put("lat", MainActivity.latitude + "");

        int finaitime;

        // The minute count sent as "time" is whole minutes held between 1 and 5: 45 seconds gives
        // 1, 130 gives 2, and 400 gives 6, capped to 5.
        if (((int) time2 / 60) < 1) {
            finaitime = 1;
        } else {
            finaitime = (int) time2 / 60;
            if (finaitime > 5) {
                finaitime = 5;
            }
        }

        params.put("time", finaitime + "");

        JSONObject jsonObject = new JSONObject(params);

        // Posts the fields as a JSON body with the app's headers; on error only the wait dialog is
        // closed and the screen stays open.
        OkGo.<String>post(Apisite.artical_saveArtical)
                .upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> arg0) {

                        WaitDialog.waitdialog_close();

                        System.out.println("=====arg0======" + arg0.body());
                        try {
                            CommonRes res = JsonUtil.from(arg0.body(), CommonRes.class);
                            // On code 0 the local take is deleted, a voice broadcast is sent and
                            // the activity closes; any other code shows the server's message.
                            if (res.getCode() == 0) {


                                String filePath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_FILE) + voive_name;
                                File file = new File(filePath);
                                file.delete();

                                BrocaseUtil.sendBroadcast_voice(CreateVoiceArticalActivity.this, 3,0,"","");
                                finish();
                            } else {

                                SM.toast(CreateVoiceArticalActivity.this, res.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.waitdialog_close();

                    }

                });

    }

    @Override
    public void requestPicSuccess(String all_pic_url) {
        System.out.println("====完成目标工作===图片====");
        all_pic_final = all_pic_url;
        doAction();
    }

    @Override
    public void requestVoiceSuccess(String all_file_url) {
        System.out.println("====完成目标工作===语音====");
        all_voice_file_final = all_file_url;

        // With no photos, the post goes out directly, with no photo URLs.
        if (locationPic.size() != 0 ) {
            QiniuUploadFileUtil qiniuUploadFileUtil = new QiniuUploadFileUtil(
                    locationPic, CreateVoiceArticalActivity.this
            );

            qiniuUploadFileUtil.setPicSuccessInterface(CreateVoiceArticalActivity.this);
            qiniuUploadFileUtil.startUploadPic();

        } else {
            all_pic_final = "";
            doAction();
        }
    }


    /**
     * Always throws away the current player and builds a new one for the given path, so a track
     * and a take never share a prepared player.
     */
    public void playerInit(String voice_path) {

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        isPrepared = false;
        preparing = false;
        mediaPlayer = new MediaPlayer();

        final String url = voice_path;

        System.out.println("==url===" + url);

        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Playback starts from here once async preparation finishes, not from playerInit itself.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                preparing = false;

                play();
            }
        });

        // With both flags cleared above, this call only starts prepareAsync.
        doPlayOrStop();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // In the listen-back case the buttons swap back to "listen"; a broadcast-driven
                // track leaves them as they are.
                if (!is_bg_voice_listent) {
                    txtStopListence.setVisibility(View.GONE);
                    txtListence.setVisibility(View.VISIBLE);
                    is_bg_voice_listent = false;
                }

            }
        });
    }

    /**
     * Acts by state: with no preparation done it starts one, while preparing it ignores the call,
     * and once prepared it pauses a playing player or starts a paused one.
     */
    public void doPlayOrStop() {

        try {
            if (!preparing) {
                if (!isPrepared) {
                    mediaPlayer.prepareAsync();
                    preparing = true;

                } else {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {

                            pause();
                        } else {
                            play();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from the player are printed and swallowed, so callers get no signal.
            e.printStackTrace();
        }
    }


    /**
     * Expects a prepared player; it is reached only from onPrepared or from doPlayOrStop after
     * isPrepared is set.
     */
    public void play() {
        mediaPlayer.start();
    }

    /*
     * 暂停
     */
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Splits seconds into two-digit hours, minutes and seconds and drops the hour and minute parts
     * when zero, leaving the seconds without a unit: 3725 gives "01时02分05", 45 gives "45".
     */
    public static String formatTime(long time) {

        String strHour, strMinute, strSecond;

        strHour = (time / 3600) + "";
        strMinute = ((time % 3600) / 60) + "";
        strSecond = ((time % 3600) % 60) + "";

        if (strHour.length() < 2) {
            strHour = "0" + strHour;
        }

        if (strMinute.length() < 2) {
            strMinute = "0" + strMinute;
        }

        if (strSecond.length() < 2) {
            strSecond = "0" + strSecond;
        }
        String strRsult = "";
        if (!strHour.equals("00")) {
            strRsult = strRsult + strHour + "时";
        }

        if (!strMinute.equals("00")) {
            strRsult = strRsult + strMinute + "分";
        }

        strRsult = strRsult + strSecond;
        return strRsult;
    }


    /**
     * Downloads the track with a horizontal progress dialog into the TYPE_VIDEO directory, named
     * as in the cache check in onActivityResult so a later pick of the same track skips the
     * download.
     */
    public void downLoadPic(String url) {

        System.out.println("===http_url===" + url);

        ProgressDialog progressDialog = new ProgressDialog(this, 3);
        progressDialog.setIcon(android.R.drawable.stat_sys_download);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressNumberFormat("");
        progressDialog.setIndeterminate(false);
        progressDialog.setTitle("正在加载背景音乐");

        progressDialog.setCancelable(false);

        String str_save_path = StorageUtil.getDirectoryByDirType(StorageType.TYPE_VIDEO);

        File file_apk = new File(str_save_path, FileUtil.getFileNameFromPath(url));

        AQuery aQuery = new AQuery(this);

        aQuery.progress(progressDialog).download(url, file_apk, new AjaxCallback<File>() {
            @Override
            public void callback(String url, File object, AjaxStatus status) {

                // A null file means the download failed, which is shown as a toast; on success
                // only the URL is printed.
                if (object != null) {

                    System.out.println("==url====" + url);
                } else {
                    SM.toast(CreateVoiceArticalActivity.this, "加载失败");
                }
            }
        });
    }

}
