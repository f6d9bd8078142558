/*
 * Publishes a short video post. It reads the recorded video and cover paths from the launching
 * intent, shows the cover, and starts uploading the cover at once. On confirm it fetches an upload
 * signature and uploads the video through TXUGCPublish. It then posts the text, the cover URL from
 * the earlier upload, the location and the video URL as one JSON request. cover_url is state
 * shared between the cover upload callback that fills it and doAction that reads it, and a wait
 * dialog stays open from the confirm tap until a network callback closes it.
 */
package com.pellevo.bwindow.activity.bwindow.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.MainActivity;
import com.pellevo.bwindow.activity.bwindow.video.videoupload.TXUGCPublish;
import com.pellevo.bwindow.activity.bwindow.video.videoupload.TXUGCPublishTypeDef;
import com.pellevo.bwindow.bean.data.VideoPath;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.uikit.StorageType;
import com.pellevo.bwindow.uikit.StorageUtil;
import com.pellevo.bwindow.util.BrocaseUtil;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.ImagetSaveUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.qiniu.PicSuccessInterface;
import com.pellevo.bwindow.util.qiniu.QiniuUploadFileUtil;
import com.pellevo.bwindow.util.qiniu.VoiceSuccessInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CreateVideoActivity extends BaseActivity implements VoiceSuccessInterface, PicSuccessInterface {

    @Bind(R.id.edt_info)
    EditText edtInfo;
    @Bind(R.id.txt_title_ok)
    TextView txtTitleOk;
    @Bind(R.id.videoView)
    ImageView videoView;
    @Bind(R.id.mProgress)
    ProgressBar progressBar;
    @Bind(R.id.ly_mProgress)
    LinearLayout lyMprogress;
    @Bind(R.id.txt_progress)
    TextView txtProgress;

    String finishPath = "";
    /**
     * Local file paths taken from the intent extras "path" and "coverPath". path is also handed to
     * VideoShowActivity and deleted in onDestroy.
     */
    String path;
    String coverPath;

    /**
     * Remote cover URL set by requestPicSuccess. doAction sends whatever value it holds when the
     * post is built, so it is still empty if the cover upload has not reported back yet.
     */
    String cover_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate and initView, so initView can already use the
        // fields.
        setContentView(R.layout.activity_create_video);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("短视频");
        txtTitleOk.setVisibility(View.VISIBLE);
        // getExtras() must not be null and coverPath must be set, because new File(coverPath)
        // below throws on null. Callers have to pass both extras.
        path = getIntent().getExtras().getString("path");
        coverPath = getIntent().getExtras().getString("coverPath");
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the cover opens the player on the local video file, not on any uploaded
                // copy.
                Intent intent = new Intent(CreateVideoActivity.this, VideoShowActivity.class);
                intent.putExtra("path", path);
                startActivity(intent);
            }
        });
        System.out.println("====path======" + path);
        ImageLoadUtil.loadFilePhoto(this, new File(coverPath), videoView, 80);

        // upload the cover image right away; its URL arrives in requestPicSuccess
        ArrayList<String> locationPic = new ArrayList<>();
        locationPic.add(coverPath);
        QiniuUploadFileUtil qiniuUploadFileUtil = new QiniuUploadFileUtil(locationPic, this);
        qiniuUploadFileUtil.setPicSuccessInterface(this);
        qiniuUploadFileUtil.startUploadPic();
    }

    @OnClick(R.id.txt_title_ok)
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.txt_title_ok:
                // Closed in doAction's callbacks, or where the signature or the upload fails.
                WaitDialog.waitdialog2(CreateVideoActivity.this, "正在上传视频...");
                // Begins the chain of signature request, then video upload, then article post.
                live_getKey();
                break;
        }
    }

    /**
     * Builds the article as JSON with type "8", the trimmed text, the cover URL, an empty voice
     * field, the stored uid, the coordinates held by MainActivity and the given video URL. On code
     * 0 it broadcasts, closes the screen and toasts. Any other code toasts the server's message.
     */
    private void doAction(String video_path) {

        Map<String, String> params = new HashMap<>();
        params.put("type", "8");
        params.put("content", edtInfo.getText().toString().trim());
        params.put("url", cover_url);
        params.put("voice", "");
        params.put("userid", SM.spLoadString(this, "uid"));
        // The coordinates are turned into strings by concatenation, so a double of 30.5 is sent as
        // "30.5".
        params.put("lng", MainActivity.longitude + "");
        params.put("lat", MainActivity.latitude + "");
        params.put("video", video_path);
        JSONObject jsonObject = new JSONObject(params);

        PostRequest postRequest = OkGo.<String>post(Apisite.artical_saveArtical).upJson(jsonObject);
        postRequest.headers(HttpUtil.createHttpHeader(this)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.waitdialog_close();
                try {
                    // The dialog is already closed above, so a parse failure only prints the stack
                    // trace and leaves the screen open with no toast.
                    CommonRes res = (CommonRes) JsonUtil.from(response.body(), CommonRes.class);
                    if (res.getCode() == 0) {
                        BrocaseUtil.sendBroadcast_voice(CreateVideoActivity.this, 3, 0, "", "");
                        CreateVideoActivity.this.finish();
                        SM.toast(CreateVideoActivity.this, "发布成功");
                    } else {
                        SM.toast(CreateVideoActivity.this, res.getMsg());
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

    public void showPid(String finishPath) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(finishPath, MediaStore.Video.Thumbnails.MINI_KIND);
        videoView.setImageBitmap(bitmap);

        String file_name = SM.getDate_default() + ".jpg";
        String filePath = StorageUtil.getWritePath(CreateVideoActivity.this, file_name, StorageType.TYPE_TEMP);
        ImagetSaveUtil imagetSaveUtil = new ImagetSaveUtil();
        imagetSaveUtil.saveBitmapToJpegFile(bitmap, filePath);

        ArrayList<String> locationPic = new ArrayList<>();
        locationPic.add(filePath);

        QiniuUploadFileUtil qiniuUploadFileUtil = new QiniuUploadFileUtil(locationPic, this);
        qiniuUploadFileUtil.setPicSuccessInterface(this);
        qiniuUploadFileUtil.startUploadPic();
    }

    @Override
    public void requestVoiceSuccess(String all_file_url) {
        doAction(all_file_url);
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first. The TYPE_FILE directory is then removed through
        // SM.deleteFile, and the recorded video is deleted if it still exists. After this screen
        // closes, the local video can no longer be replayed, and path must not be null here.
        super.onDestroy();
        // clean up the working files and the recorded video
        String filePath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_FILE);
        SM sm = new SM();
        sm.deleteFile(new File(filePath));
        if (new File(path).exists()) {
            new File(path).delete();
        }
    }

    @Override
    public void requestPicSuccess(String all_pic_url) {
        // Each upload report overwrites the previous value, so doAction uses the latest URL.
        cover_url = all_pic_url;
    }


    /**
     * Gets an upload signature for the current uid. On code 0 it uploads the video and cover
     * through TXUGCPublish, and the returned video URL goes to doAction. Other codes close the
     * wait and show the message.
     */
    private void live_getKey() {
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(this, "uid"));
        GetRequest postRequest = OkGo.<String>get(Apisite.live_getKey).params(params);
        postRequest.headers(HttpUtil.createHttpHeader(this)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The response is read as VideoPath, and getData() supplies the signature that
                    // goes into the publish parameters.
                    VideoPath res = (VideoPath) JsonUtil.from(response.body(), VideoPath.class);
                    if (res.getCode() == 0) {
                        System.out.println("开始上传========" + res.getData());

                        // A new publisher is made on each successful signature request. Its
                        // listener is set before publishVideo, so the completion callback cannot
                        // be missed.
                        TXUGCPublish mVideoPublish = new TXUGCPublish(getApplicationContext());
                        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
                            @Override
                            public void onPublishProgress(long uploadBytes, long totalBytes) {
                                //上传进度
                                System.out.println("上传中=====");
                            }

                            @Override
                            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                                //上传完成
                                System.out.println("上传成功" + result.videoURL);
                                // Posts only an uploaded video.
                                if (result.retCode != 0) {
                                    WaitDialog.waitdialog_close();
                                    SM.toast(CreateVideoActivity.this, "视频上传失败");
                                    return;
                                }
                                // Only a zero retCode reaches the post, and doAction closes the
                                // dialog in both of its callbacks.
                                doAction(result.videoURL);
                            }
                        });
                        // The signature and both local paths from the intent go into one parameter
                        // object for the upload.
                        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
                        param.signature = res.getData();
                        param.videoPath = path;
                        param.coverPath = coverPath;
                        mVideoPublish.publishVideo(param);
                    } else {
                        WaitDialog.waitdialog_close();
                        SM.toast(CreateVideoActivity.this, res.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WaitDialog.waitdialog_close();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network error closes the dialog without any toast.
                WaitDialog.waitdialog_close();
            }
        });
    }
}
