/*
 * Lets a user write reading notes for a book, attach photos, and post them. Photos reach the
 * sortable nine-photo layout through the picker and preview activities, handled in
 * onActivityResult. The title OK view opens a wait dialog, then either uploads the photos so that
 * requestPicSuccess supplies the URL string to doAction, or calls doAction at once with an empty
 * url. doAction posts the url, stored uid, intent bid and the note text as JSON; code 0 closes the
 * screen and a parse failure shows a toast.
 */
package com.pellevo.bwindow.activity.book;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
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
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.CommonData;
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

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CreateOrderThinkingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate, PicSuccessInterface {
    @Bind(R.id.snpl_moment_add_photos)
    BGASortableNinePhotoLayout snplMomentAddPhotos;
    @Bind(R.id.edt_info)
    EditText edtInfo;
    @Bind(R.id.txt_title_ok)
    TextView txtTitleOk;

    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    /**
     * Local paths taken from the layout at submit time and passed to the uploader.
     */
    ArrayList<String> locationPic = new ArrayList<>();
    /**
     * Upload result sent under "url"; written by requestPicSuccess or cleared in onClicks.
     */
    String all_pic_final = "";
    /**
     * bid and orderid are copied from the launching intent's extras in initView.
     */
    String bid="";
    String orderid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate, so the fields are set when BaseActivity's
        // onCreate and then initView run.
        setContentView(R.layout.activity_create_order_thinking);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }
    @Override
    public void initView() {
        snplMomentAddPhotos.setDelegate(this);
        setTitle("读后感");
        txtTitleOk.setVisibility(View.VISIBLE);

        // The intent must carry extras, since getExtras returns null without them; an absent key
        // gives a null value.
        bid=getIntent().getExtras().getString("bid");
        orderid=getIntent().getExtras().getString("orderid");
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 拍照后照片的存放目录
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "book_window");

            // Only the free slots may be picked: a maximum of 9 with 2 photos shown lets the
            // picker return up to 7.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, snplMomentAddPhotos.getMaxItemCount() - snplMomentAddPhotos.getItemCount(), null, false), CommonData.REQUEST_CODE_CHOOSE_PHOTO);
        } else {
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
        // The preview opens at the tapped photo with the current list as both full and selected,
        // returning under REQUEST_CODE_PHOTO_PREVIEW.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, snplMomentAddPhotos.getMaxItemCount(), models, models, position, false), CommonData.REQUEST_CODE_PHOTO_PREVIEW);
    }

    /**
     * Nothing to do here; the annotated choicePhotoWrapper is rerun on grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            SM.toast(this,"您拒绝了「图片选择」所需要的相关权限!");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == CommonData.REQUEST_CODE_CHOOSE_PHOTO) {
            snplMomentAddPhotos.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == CommonData.REQUEST_CODE_PHOTO_PREVIEW) {
            snplMomentAddPhotos.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
    }

    @OnClick({R.id.txt_title_ok})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.txt_title_ok:
                // Reads the photos in their current layout order.
                locationPic = snplMomentAddPhotos.getData();
                // Closed again in doAction's onSuccess or onError.
                WaitDialog.waitdialog2(this, "");
                // With no photos, all_pic_final is cleared before posting.
                if (locationPic.size() != 0) {
                    // The uploader calls requestPicSuccess when done, which then posts.
                    QiniuUploadFileUtil qiniuUploadFileUtil = new QiniuUploadFileUtil(locationPic, this);//创建对象
                    qiniuUploadFileUtil.setPicSuccessInterface(this);//图片上传成功回调
                    qiniuUploadFileUtil.startUploadPic();//开始上传
                } else {
                    all_pic_final = "";
                    doAction();
                }

                break;
        }
    }

    private void doAction() {
        Map<String, String> params = new HashMap<>();
        // Carries the uploaded URL string, or "" with no photos.
        params.put("url", all_pic_final);
        // The user id is read from saved preferences under "uid".
        params.put("uid", SM.spLoadString(this, "uid"));
        params.put("bid", bid);
        params.put("afterread", edtInfo.getText().toString().trim());

        JSONObject jsonObject = new JSONObject(params);
        PostRequest postRequest = OkGo.<String>post(Apisite.user_saveAfterRead)
                .upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(this));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Closing first means the dialog goes even if the body fails to parse.
                WaitDialog.waitdialog_close();
                try {
                    CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                    // Code 0 finishes the screen; the server message is toasted either way.
                    if (res.getCode() == 0) {
                        finish();
                    }
                    SM.toast(CreateOrderThinkingActivity.this, res.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike a success, a parse failure leaves the screen open with a fixed toast.
                    SM.toast(CreateOrderThinkingActivity.this, "数据解析失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The screen stays open after a network error, so tapping OK posts again.
                WaitDialog.waitdialog_close();
            }
        });
    }

    @Override
    public void requestPicSuccess(String all_pic_url) {
        System.out.println("====完成目标工作=======");
        // Stores the uploader's URL string for the "url" field, then posts.
        all_pic_final = all_pic_url;
        doAction();
    }


}
