/*
 * Uploads one local file, an mp3 by default or another type given to the constructor, to Qiniu
 * cloud storage and passes its storage key to voiceSuccessInterface. startUploadPic builds the
 * upload manager and requests a single key/token pair for file_type; on success it posts a handler
 * message that uploads the file with that pair. Failures at any step close the wait dialog, and
 * most also show a toast.
 */
package com.pellevo.bwindow.util.qiniu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.pellevo.bwindow.bean.data.QiniuData;
import com.pellevo.bwindow.bean.res.QiniuRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.uikit.MyUIKit;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QiniuUploadVoiceUtil {
    /**
     * Set in startUploadPic, which must run before upLoadPic.
     */
    UploadManager uploadManager;

    /**
     * Replaced by the server's list in getKeyToken.
     */
    List<QiniuData> qiniuDataListdata = new ArrayList<>();

    String locationPath = "";

    /**
     * Must be set before the upload finishes, since a successful upload calls it directly.
     */
    VoiceSuccessInterface voiceSuccessInterface;

    public VoiceSuccessInterface getVoiceSuccessInterface() {
        return voiceSuccessInterface;
    }

    public void setVoiceSuccessInterface(VoiceSuccessInterface voiceSuccessInterface) {
        this.voiceSuccessInterface = voiceSuccessInterface;
    }

    /**
     * Sent to the server as ext; the two-argument constructor keeps mp3.
     */
    String file_type = "mp3";

    /**
     * Bound to the Looper of the thread that creates this object, which needs one; the message
     * code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                System.out.println("我在上传文件");
                // The file is uploaded as it is, with no scaling or copying.
                File cropImageFile = new File(locationPath);
                // Only the first key/token pair is used; an empty list throws here and ends as a
                // failed upload.
                upLoadPic(cropImageFile, qiniuDataListdata.get(0).getKey(), qiniuDataListdata.get(0).getToken());

            } catch (Exception e) {
                e.printStackTrace();
                WaitDialog.waitdialog_close();
                SM.toast(mContext, "上传失败");
            }
        }
    };

    Context mContext;

    public QiniuUploadVoiceUtil(String locationPath, Context context) {
        this.locationPath = locationPath;
        this.mContext = context;
    }

    /**
     * Use this form for files that are not mp3; file_type changes only the ext parameter, not the
     * local path.
     */
    public QiniuUploadVoiceUtil(String locationPath, Context context, String file_type) {
        this.locationPath = locationPath;
        this.mContext = context;
        this.file_type = file_type;
    }

    public void startUploadPic() {
        Configuration config = new Configuration.Builder()
                .zone(CommonData.upload_host == null ? null : new FixedZone(new String[]{CommonData.upload_host}))
                .build();
        uploadManager = new UploadManager(config);
        // Always one key, since a single file is uploaded.
        getKeyToken(1);

    }

    private void getKeyToken(int picSum) {
        HttpParams params = new HttpParams();
        params.put("picSum", picSum);
        params.put("ext", file_type);
        // The request headers come from MyUIKit.getContext(), not from mContext, which is used
        // here only for toasts.
        OkGo.<String>get(Apisite.token_getTokenKey)
                .params(params)
                .headers(HttpUtil.createHttpHeader(MyUIKit.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            QiniuRes res = JsonUtil.from(response.body(),
                                    QiniuRes.class);
                            // Code 0 marks success; other codes show the server's message and end
                            // the upload.
                            if (res.getCode() == 0) {
                                qiniuDataListdata = res.getData();
                                mHandler.sendEmptyMessage(272);
                            } else {
                                WaitDialog.waitdialog_close();
                                SM.toast(mContext, res.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WaitDialog.waitdialog_close();
                            SM.toast(mContext, "上传失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a request error nothing is uploaded and no callback fires: the
                        // screen's wait closes.
                        super.onError(response);
                        WaitDialog.waitdialog_close();

                    }
                });
    }

    /**
     * 上传文件
     *
     * @param imageFile
     */
    public void upLoadPic(File imageFile, String key, String token) {
        uploadManager.put(imageFile, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key,
                                         ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            Log.i("qiniu", "Upload Success");
                            // The listener gets only the storage key, not a full address.
                            voiceSuccessInterface.requestVoiceSuccess(key);

                        } else {
                            // On failure the listener is not told: the screen's wait closes.
                            Log.i("qiniu", "Upload Fail");
                            WaitDialog.waitdialog_close();
                            SM.toast(mContext, "上传失败");
                        }
                        // Logged for success and failure alike, together with the raw response.
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, null);
    }
}
