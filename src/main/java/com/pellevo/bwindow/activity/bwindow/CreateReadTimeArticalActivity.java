/*
 * Posts an article made of text and the photos shown in a nine-photo grid. initView seeds the grid
 * with one local picture path from the intent. Pressing OK reads the grid's current list and opens
 * a wait dialog. With photos, it uploads them through QiniuUploadFileUtil, whose success callback
 * requestPicSuccess stores the returned URL and calls doAction; with none, it calls doAction
 * directly. doAction posts the article as JSON and closes the dialog on either reply, and tapping
 * a photo opens a preview of one or all grid photos.
 */
package com.pellevo.bwindow.activity.bwindow;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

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
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.qiniu.PicSuccessInterface;
import com.pellevo.bwindow.util.qiniu.QiniuUploadFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 创建周阅读分享Artical
 */
public class CreateReadTimeArticalActivity extends BaseActivity implements BGANinePhotoLayout.Delegate, PicSuccessInterface {
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;


    @Bind(R.id.npl_item_moment_photos)
    BGANinePhotoLayout mCurrentClickNpl;
    @Bind(R.id.edt_info)
    EditText edtInfo;
    @Bind(R.id.txt_title_ok)
    TextView txtTitleOk;

    /**
     * Local file paths of the grid's photos, replaced by the grid's own list on each OK press.
     */
    ArrayList<String> locationPic = new ArrayList<>();
    /**
     * URL string handed back by the upload, sent as the post's url.
     */
    String all_pic_final = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_readtime_artical);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {

        mCurrentClickNpl.setDelegate(this);
        setTitle("周阅读分享");
        txtTitleOk.setVisibility(View.VISIBLE);
        // getExtras() is null when the intent has no extras, so callers must supply a "loc_pic"
        // string; that one path is the grid's starting content.
        locationPic.add(getIntent().getExtras().getString("loc_pic"));
        mCurrentClickNpl.setData(locationPic);

    }


    @OnClick(R.id.txt_title_ok)
    public void onClicks(View view) {
        switch (view.getId()) {
            //提交
            case R.id.txt_title_ok:
                //实现上传 获取集合
                locationPic = mCurrentClickNpl.getData();
                // Opened before the branch so both paths end in doAction, whose callbacks close
                // it.
                WaitDialog.waitdialog2(CreateReadTimeArticalActivity.this, "");
                // With photos, the post waits for requestPicSuccess; with an empty list, it is
                // sent at once.
                if (locationPic.size() != 0) {

                    QiniuUploadFileUtil qiniuUploadFileUtil = new QiniuUploadFileUtil(locationPic, CreateReadTimeArticalActivity.this);
                    qiniuUploadFileUtil.setPicSuccessInterface(CreateReadTimeArticalActivity.this);
                    qiniuUploadFileUtil.startUploadPic();

                } else {
                    doAction();
                }
                break;
        }
    }

    private void doAction() {

        Map<String, String> datas = new HashMap<>();
        datas.put("type", "7");
        datas.put("content", edtInfo.getText().toString().trim());
        datas.put("url", all_pic_final);
        datas.put("voice", "");
        datas.put("userid", SM.spLoadString(CreateReadTimeArticalActivity.this, "uid"));
        // The coordinates are read from MainActivity's static fields at send time and sent as
        // text, since the map holds only strings.
        datas.put("lng", "" + MainActivity.longitude);
        datas.put("lat", "" + MainActivity.latitude);


        final JSONObject jsonObject = new JSONObject(datas);

        PostRequest<String> request = OkGo.<String>post(Apisite.artical_saveArtical)
                .upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(this));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Closed before parsing, so a malformed body, which reaches the catch and shows a
                // failure toast, leaves no dialog up.
                WaitDialog.waitdialog_close();
                try {

                    CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                    if (res.getCode() == 0) {

                        SM.toast(CreateReadTimeArticalActivity.this, "分享成功");
                        //提示
                        BrocaseUtil.sendBroadcast_voice(CreateReadTimeArticalActivity.this, 3, 0, "", "");
                        finish();

                    } else {
                        SM.toast(CreateReadTimeArticalActivity.this, res.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    SM.toast(CreateReadTimeArticalActivity.this, "分享失败");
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
        System.out.println("====完成目标工作=======");
        // Runs once the upload reports success; the returned string becomes the post's url, and
        // the wait dialog opened on OK stays up until doAction gets its reply.
        all_pic_final = all_pic_url;
        doAction();
    }


    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Directory handed to BGAPhotoPreviewActivity together with the clicked photo or photos.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "window_book");
        // One photo previews just the clicked item, more than one opens the whole list at the
        // clicked position, and an empty grid opens nothing.
        if (mCurrentClickNpl.getItemCount() == 1) {
            // 预览单张图片
            startActivity(BGAPhotoPreviewActivity.newIntent(this,
                    downloadDir, mCurrentClickNpl.getCurrentClickItem()));
        } else if (mCurrentClickNpl.getItemCount() > 1) {
            // 预览多张图片
            startActivity(BGAPhotoPreviewActivity.newIntent(this, downloadDir, mCurrentClickNpl
                    .getData(), mCurrentClickNpl.getCurrentClickItemPosition()));
        }
    }
}
