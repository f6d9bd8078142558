/*
 * Uploads a list of local images one after another to Qiniu cloud storage and hands back their
 * storage keys. startUploadPic builds the upload manager and asks the server for one key/token
 * pair per image; each handler message then scales the image at pic_index and uploads it, and each
 * success appends its key and posts the next message. After the last image the comma-joined keys
 * go to picSuccessInterface, which must be set before starting. pic_index and all_pic_final are
 * never reset, so an instance serves one upload run.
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
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.FileUtil;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.ImageUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QiniuUploadFileUtil {
    /**
     * Created in startUploadPic; upLoadPic needs it, so uploading must not begin before that call.
     */
    UploadManager uploadManager;

    /**
     * Replaced by the server's list in getKeyToken; entry i gives the key and token for
     * locationPic entry i.
     */
    List<QiniuData> qiniuDataListdata = new ArrayList<>();

    ArrayList<String> locationPic = new ArrayList<>();

    /**
     * Keys of finished uploads, joined with commas as they arrive.
     */
    String all_pic_final = "";

    int pic_index = 0;
    PicSuccessInterface picSuccessInterface;

    public void setPicSuccessInterface(PicSuccessInterface picSuccessInterface) {
        this.picSuccessInterface = picSuccessInterface;
    }

    /**
     * A Handler built without a Looper binds to the thread that creates this object, which must
     * therefore have one, such as the main thread; every upload step starts there. The message
     * code is never read.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                System.out.println("我在上传一张图" + pic_index);
                File cropImageFile = new File(locationPic.get(pic_index));
                String extensionName = FileUtil.getExtensionName(locationPic
                        .get(pic_index));
                // The scaled copy is what gets uploaded, not the original file.
                cropImageFile = ImageUtil.getScaledImageFileWithMD5(
                        cropImageFile, extensionName);
                // pic_index indexes both lists, so the server must return a key/token pair for
                // every local path; otherwise uploading stops as a failed upload.
                upLoadPic(cropImageFile, qiniuDataListdata.get(pic_index).getKey(), qiniuDataListdata.get(pic_index).getToken());

            } catch (Exception e) {
                e.printStackTrace();
                WaitDialog.waitdialog_close();
                SM.toast(mContext, "上传失败");
            }
        }
    };

    Context mContext;

    public QiniuUploadFileUtil(ArrayList<String> locationPic, Context context) {
        this.locationPic = locationPic;
        this.mContext = context;
    }

    public void startUploadPic() {
        Configuration config = new Configuration.Builder()
                .zone(CommonData.upload_host == null ? null : new FixedZone(new String[]{CommonData.upload_host}))
                .build();
        uploadManager = new UploadManager(config);
        // An empty list still asks for zero keys; if the server answers with code 0, the handler
        // then fails on get(0) and reports a failed upload.
        getKeyToken(locationPic.size());

    }

    private void getKeyToken(int picSum) {
        HttpParams params = new HttpParams();
        params.put("picSum", picSum);
        // The extension sent is always jpg, whatever the local file's extension.
        params.put("ext", "jpg");
        OkGo.<String>get(Apisite.token_getTokenKey)
                .params(params)
                .headers(HttpUtil.createHttpHeader(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            QiniuRes res = JsonUtil.from(response.body(),
                                    QiniuRes.class);
                            // Code 0 marks success; any other code shows the server's message and
                            // ends the run.
                            if (res.getCode() == 0) {
                                qiniuDataListdata = res.getData();
                                // Starts the chain with pic_index still 0.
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
     * 上传图片
     *
     * @param cropImageFile
     */
    public void upLoadPic(File cropImageFile, String key, String token) {
        uploadManager.put(cropImageFile, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key,
                                         ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            Log.i("qiniu", "Upload Success");
                            // Example with three images: indices 0 and 1 append "k0," and "k1,"
                            // and post the next step, then index 2 appends "k2", so the listener
                            // gets "k0,k1,k2".
                            if (pic_index == locationPic.size() - 1) {
                                all_pic_final += key;
                                picSuccessInterface.requestPicSuccess(all_pic_final);
                            } else {
                                all_pic_final += key + ",";
                                pic_index++;
                                mHandler.sendEmptyMessage(272);
                            }


                        } else {
                            // A failed upload ends the chain, and requestPicSuccess is never
                            // called: the screen's wait closes.
                            Log.i("qiniu", "Upload Fail");
                            WaitDialog.waitdialog_close();
                            SM.toast(mContext, "上传失败");
                        }
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, null);
    }
}
