/*
 * Lets the user write a reflection after reading or reading aloud, attach photos and, in
 * read-aloud mode, a recording, and then submit them as a homework log. A non-blank "voice" intent
 * extra selects read-aloud mode, which allows one photo and starts uploading the recording at
 * once. On submit, the photos upload first and their URL string comes back through
 * requestPicSuccess, which calls doAction. doAction posts only once the voice URL is also known;
 * until then it sets voice_waiting so that requestVoiceSuccess posts later. The mediaPlayer,
 * isPrepared and preparing fields are shared by the listen, stop and submit paths and are reset
 * each time a new player is built.
 */
package com.pellevo.bwindow.activity.bwindow;

import android.Manifest;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.MainActivity;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.BrocaseUtil;
import com.pellevo.bwindow.util.CommonData;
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

//阅读心得
public class CreateHomeworkThinkingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks,
        BGASortableNinePhotoLayout.Delegate, PicSuccessInterface, VoiceSuccessInterface {

    @Bind(R.id.snpl_moment_add_photos)
    BGASortableNinePhotoLayout snplMomentAddPhotos;
    @Bind(R.id.edt_info)
    EditText edtInfo;
    @Bind(R.id.txt_title_ok)
    TextView txtTitleOk;
    @Bind(R.id.txt_tip)
    TextView txtTip;
    @Bind(R.id.txt_listence)
    TextView txtListence;
    @Bind(R.id.txt_stop_listence)
    TextView txtStopListence;
    @Bind(R.id.ly_listence_root)
    LinearLayout lyListenceRoot;

    private final static int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 0x01;

    /**
     * Paths of the photos in the grid, read again from the layout on each submit and passed to the
     * photo upload.
     */
    ArrayList<String> locationPic = new ArrayList<>();
    /**
     * URL string returned by the photo upload; it is reset to empty when submitting without photos
     * and is posted as "url".
     */
    String all_pic_final = "";
    String all_voice_file_final = "";//录音上传地址

    /**
     * Local recording path from the "voice" extra; a blank value means reading mode, with the
     * listen controls hidden.
     */
    String voice_path;
    private MediaPlayer mediaPlayer = null;
    /**
     * preparing is true between prepareAsync and onPrepared, and isPrepared is true after
     * onPrepared; playerInit clears both for each new player.
     */
    private boolean isPrepared = false;
    private boolean preparing = false;
    // A submit that came before the voice URL; requestVoiceSuccess then posts it.
    boolean voice_waiting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set and the fields bound before super.onCreate, so the views are
        // bound by the time the base class's onCreate runs.
        setContentView(R.layout.activity_create_homework_thinking);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        snplMomentAddPhotos.setDelegate(this);
        txtTitleOk.setVisibility(View.VISIBLE);

        // getExtras() is used without a null check, so the launching intent must carry extras;
        // "time" appears in the tip text and is posted again in doAction.
        String timr = getIntent().getExtras().getString("time");
        voice_path = getIntent().getExtras().getString("voice");

        System.out.println("====有声音=22222======" + voice_path);


        if (StringUtil.isBlank(voice_path)) {
            setTitle("阅读心得");
            txtTip.setText("完成本次阅读耗时" + timr + "分钟，填写心得后即可提交今日任务。");
            lyListenceRoot.setVisibility(View.GONE);
        } else {
            setTitle("朗读心得");
            // With a maximum of one, choicePhotoWrapper asks the picker for max minus current
            // count, so once one photo is added the picker is offered 0.
            snplMomentAddPhotos.setMaxItemCount(1);
            txtTip.setText("完成本次朗读耗时" + timr + "分钟，填写心得后即可提交今日任务。");
            edtInfo.setHint("编写本次朗读心得");
            lyListenceRoot.setVisibility(View.VISIBLE);

            // The voice upload starts only if the recording file exists. Its URL arrives later in
            // requestVoiceSuccess; a submit that comes first waits for it (doAction).
            if (new File(voice_path).exists()) {
                System.out.println("====有声音=======" + voice_path);

                uploadVoice();
            }
        }
    }

    /**
     * Uploads the recording; its URL comes back through requestVoiceSuccess.
     */
    private void uploadVoice() {
        // A new uploader is made on each call with this activity as its callback, so every
        // successful upload overwrites all_voice_file_final.
        QiniuUploadVoiceUtil qiniuUploadVoiceUtil = new QiniuUploadVoiceUtil(voice_path, this);
        qiniuUploadVoiceUtil.setVoiceSuccessInterface(this);
        qiniuUploadVoiceUtil.startUploadPic();
    }

    /**
     * 选择图片或拍照
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Photos taken with the camera go into a "book_window" folder on external storage.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "book_window");

            // The picker limit is the room left in the grid: in read-aloud mode with no photo yet,
            // 1 - 0 = 1 photo can be picked.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, snplMomentAddPhotos.getMaxItemCount() - snplMomentAddPhotos.getItemCount(), null, false), CommonData.REQUEST_CODE_CHOOSE_PHOTO);

        } else {
            // When permissions are missing, the rationale dialog is shown; if the user grants
            // them, the annotation runs this method again under the same request code.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }


    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();

    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        snplMomentAddPhotos.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The preview opens on the tapped position with the current list; onActivityResult then
        // replaces the grid's data with what the preview returns.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, snplMomentAddPhotos.getMaxItemCount(), models, models, position, false), CommonData.REQUEST_CODE_PHOTO_PREVIEW);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Some permissions have been granted
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            SM.toast(this, "您拒绝了「图片选择」所需要的相关权限!");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked photos are appended only on RESULT_OK; the preview branch replaces the whole list
        // with the preview's selection.
        if (resultCode == RESULT_OK && requestCode == CommonData.REQUEST_CODE_CHOOSE_PHOTO) {
            snplMomentAddPhotos.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == CommonData.REQUEST_CODE_PHOTO_PREVIEW) {
            snplMomentAddPhotos.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
    }


    @OnClick({R.id.txt_title_ok, R.id.txt_listence, R.id.txt_stop_listence})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.txt_title_ok:

                //提交前，若正在播放录音，停止播放
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }


                locationPic = snplMomentAddPhotos.getData();
                // A submit needs at least one photo or some non-blank text; otherwise a toast is
                // shown and nothing is sent.
                if (locationPic.size() == 0 && StringUtil.isBlank(edtInfo.getText().toString())) {
                    SM.toast(this, "请输入分享心得或者图片");
                } else {
                    // The wait dialog is closed here only in doAction's onSuccess and onError
                    // callbacks.
                    WaitDialog.waitdialog2(this, "");
                    if (locationPic.size() != 0) {

                        // The photos upload as one batch, and requestPicSuccess receives a single
                        // URL string and then calls doAction.
                        QiniuUploadFileUtil qiniuUploadFileUtil = new QiniuUploadFileUtil(locationPic, this);
                        qiniuUploadFileUtil.setPicSuccessInterface(this);//图片回调
                        qiniuUploadFileUtil.startUploadPic();
                    } else {
                        all_pic_final = "";
                        doAction();
                    }
                }
                break;
            case R.id.txt_listence:
                // Each listen tap builds a new player from the local path; playback starts only in
                // onPrepared, after async preparation.
                playerInit(voice_path);
                txtStopListence.setVisibility(View.VISIBLE);
                txtListence.setVisibility(View.GONE);
                break;
            case R.id.txt_stop_listence:
                // While the player is still preparing, this drops it; once prepared, it pauses it if
                // it is playing.
                if (preparing && mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    preparing = false;
                } else {
                    doPlayOrStop();
                }
                // The listen view comes back in both branches, and the next listen tap rebuilds
                // the player, so playback starts over rather than resuming.
                txtStopListence.setVisibility(View.GONE);
                txtListence.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void doAction() {
        // A recording whose URL has not come yet: the post waits for requestVoiceSuccess. A
        // second submit while waiting (the upload failed and closed the dialog) uploads again.
        if (!StringUtil.isBlank(voice_path) && new File(voice_path).exists() && StringUtil.isBlank(all_voice_file_final)) {
            if (voice_waiting) {
                uploadVoice();
            }
            voice_waiting = true;
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Each value is read again at post time; "userid" comes from saved preferences under
        // "uid", and the coordinates are MainActivity's static longitude and latitude turned into
        // strings.
        params.put("homeworkid", getIntent().getExtras().getString("homeworkid"));
        params.put("content", edtInfo.getText().toString().trim());
        params.put("url", all_pic_final);
        params.put("time", getIntent().getExtras().getString("time"));
        params.put("voice", all_voice_file_final);
        params.put("userid", SM.spLoadString(this, "uid"));
        params.put("lng", MainActivity.longitude + "");
        params.put("lat", MainActivity.latitude + "");

        // All map values are strings, so the JSON body is a flat object of string fields.
        JSONObject jsonObject = new JSONObject(params);

        PostRequest<String> req = OkGo.<String>post(Apisite.homework_updateHomeworkLog).upJson(jsonObject);

        req.headers(HttpUtil.createHttpHeader(this));

        req.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.waitdialog_close();

                try {
                    CommonRes res = JsonUtil.from(response.body(), CommonRes.class);

                    // Code 0 counts as success: the saved "homework_finish" flag is set,
                    // BrocaseUtil sends a broadcast with arguments 3, 0 and two empty strings, and
                    // the screen closes. Any other code shows the server's message and leaves the
                    // screen open.
                    if (res.getCode() == 0) {

                        SM.spSaveBoolean(CreateHomeworkThinkingActivity.this, "homework_finish", true);

                        BrocaseUtil.sendBroadcast_voice(CreateHomeworkThinkingActivity.this, 3, 0, "", "");

                        finish();
                    } else {
                        SM.toast(CreateHomeworkThinkingActivity.this, res.getMsg());
                    }

                } catch (Exception e) {
                    // A parse failure is only printed; the dialog is already closed and the screen
                    // stays open for another try.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On a request error only the dialog closes; a new submit rebuilds the parameters
                // and uploads the photos again.
                WaitDialog.waitdialog_close();
            }
        });


    }

    //图片地址
    @Override
    public void requestPicSuccess(String all_pic_url) {

        System.out.println("====完成目标工作=======");
        // The photo URL is stored first so doAction can post it, or keep it while doAction waits
        // for the recording URL.
        all_pic_final = all_pic_url;
        doAction();

    }

    @Override
    public void requestVoiceSuccess(String all_file_url) {
        // The URL is kept even when no submit is waiting, so a later submit passes doAction's
        // check and posts at once.
        all_voice_file_final = all_file_url;
        if (voice_waiting) {
            voice_waiting = false;
            doAction();
        }
    }


    /**
     * 初始化播放器
     *
     * @Title: playerInit
     */
    public void playerInit(String voice_path) {
        // Any earlier player is released first, so only one player exists at a time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        isPrepared = false;
        preparing = false;

        mediaPlayer = new MediaPlayer();
        System.out.println("==url===" + voice_path);
        try {
            // A failure here is only printed; the listeners are still set and doPlayOrStop still
            // runs, and its own catch prints any error from prepareAsync.
            mediaPlayer.setDataSource(voice_path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //异步准备
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                preparing = false;
                play();
            }
        });
        // With both flags just cleared, doPlayOrStop takes the prepareAsync branch and sets
        // preparing; onPrepared then clears it and starts playback.
        doPlayOrStop();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When playback ends, the controls switch back to show the listen view.
                txtStopListence.setVisibility(View.GONE);
                txtListence.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 播放/暂停
     *
     * @Title: doPlayOrStop
     */
    public void doPlayOrStop() {
        try {
            // Calls made while preparing do nothing; an unprepared player starts async
            // preparation; a prepared player toggles between pause and play.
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
            e.printStackTrace();
        }

    }

    /**
     * 播放
     *
     * @Title: play
     */
    public void play() {
        // Called from onPrepared and from doPlayOrStop's prepared branch after its null check.
        mediaPlayer.start();
    }

    /**
     * 暂停
     *
     * @Title: pause
     */
    public void pause() {
        if (mediaPlayer != null)
            mediaPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is released when the screen is destroyed, so playback does not outlive the
        // activity.
        super.onDestroy();
        //释放播放器
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
