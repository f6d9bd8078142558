/*
 * Builds a post from typed text and photos picked into a sortable nine-photo grid, then submits
 * it. Adding a photo goes through choicePhotoWrapper, which checks storage and camera permissions
 * before opening the picker. Picker and preview results come back through onActivityResult.
 * Tapping the title action either uploads the local photos through QiniuUploadFileUtil, whose
 * callback requestPicSuccess stores the combined URL string and calls doAction, or calls doAction
 * directly with an empty URL. doAction posts the JSON, and on code 0 it broadcasts a notice and
 * finishes.
 */
package com.pellevo.bwindow.activity.bwindow;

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
import com.pellevo.bwindow.activity.MainActivity;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.BrocaseUtil;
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

public class CreateArticalActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate, PicSuccessInterface {
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    @Bind(R.id.snpl_moment_add_photos)
    BGASortableNinePhotoLayout snplMomentAddPhotos;
    @Bind(R.id.edt_info)
    EditText edtInfo;
    @Bind(R.id.txt_title_ok)
    TextView txtTitleOk;

    /**
     * Holds the grid's local paths at submit time; all_pic_final holds the uploaded URL string
     * that doAction sends.
     */
    ArrayList<String> locationPic = new ArrayList<>();
    String all_pic_final="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_artical);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        snplMomentAddPhotos.setDelegate(this);
        setTitle("发帖");
        txtTitleOk.setVisibility(View.VISIBLE);
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Photos taken with the camera are stored in a book_window folder under external
            // storage.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "book_window");

            // Only the free slots can be picked; for example, a maximum of 9 with 3 photos already
            // in the grid allows 6 more.
            Intent photoPickerIntent = BGAPhotoPickerActivity.newIntent(this, takePhotoDir, snplMomentAddPhotos.getMaxItemCount() - snplMomentAddPhotos.getItemCount(), null, false);
            startActivityForResult(photoPickerIntent, CommonData.REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, ArrayList<String> arrayList) {
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, String s, ArrayList<String> arrayList) {
        // Removes the photo by its position in the grid.
        snplMomentAddPhotos.removeItem(i);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, String s, ArrayList<String> arrayList) {
        // The same list is passed as both the full set and the selected set, and the preview opens
        // at the tapped position i.
        Intent photoPickerPreviewIntent = BGAPhotoPickerPreviewActivity.newIntent(this, snplMomentAddPhotos.getMaxItemCount(), arrayList, arrayList, i, false);
        startActivityForResult(photoPickerPreviewIntent, CommonData.REQUEST_CODE_PHOTO_PREVIEW);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            SM.toast(CreateArticalActivity.this, "您拒绝了「图片选择」所需要的相关权限!");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked images are appended only on RESULT_OK, but the preview branch replaces the grid's
        // data without checking resultCode.
        if (resultCode == RESULT_OK && requestCode == CommonData.REQUEST_CODE_CHOOSE_PHOTO) {
            snplMomentAddPhotos.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == CommonData.REQUEST_CODE_PHOTO_PREVIEW) {
            snplMomentAddPhotos.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
    }

    @OnClick(R.id.txt_title_ok)
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.txt_title_ok:
                // Captures the grid's current order, so photos are uploaded in the order the user
                // arranged them.
                locationPic=snplMomentAddPhotos.getData();
                // This dialog is closed in doAction's success and error callbacks.
                WaitDialog.waitdialog2(CreateArticalActivity.this, "");
                if(locationPic.size()!=0){
                    QiniuUploadFileUtil qiniuUploadFileUtil = new QiniuUploadFileUtil(locationPic, CreateArticalActivity.this);
                    qiniuUploadFileUtil.setPicSuccessInterface(CreateArticalActivity.this);
                    qiniuUploadFileUtil.startUploadPic();
                }else{
                    // Resets the URL field so URLs from an earlier upload are not posted with a
                    // photo-less post.
                    all_pic_final="";
                    doAction();
                }
                break;
        }
    }
    private void doAction() {
        //上传发帖内容
        Map<String, String> params = new HashMap<>();
        // Every value is a string, including the coordinates, which are read from MainActivity's
        // static fields and turned into text by concatenation.
        params.put("type", "1");
        params.put("content", edtInfo.getText().toString().trim());
        params.put("url", all_pic_final);
        params.put("voice", "");
        params.put("userid", SM.spLoadString(CreateArticalActivity.this, "uid"));
        params.put("lng", "" + MainActivity.longitude);
        params.put("lat", "" + MainActivity.latitude);
        JSONObject jsonObject = new JSONObject(params);
        PostRequest request = OkGo.post(Apisite.artical_saveArtical);
        request.upJson(jsonObject);
        request.headers(HttpUtil.createHttpHeader(this));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.waitdialog_close();
                try {
                    CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                    if (res.getCode() == 0) {
                        // A successful post notifies listeners through BrocaseUtil and then closes
                        // the screen.
                        BrocaseUtil.sendBroadcast_voice(CreateArticalActivity.this, 3, 0, "", "");
                        finish();
                    } else {
                        // On a nonzero code the server message is shown and the screen stays open,
                        // so the user can retry.
                        SM.toast(CreateArticalActivity.this, res.getMsg());
                    }

                } catch (Exception e) {
                    // A parse failure leaves the screen open with no message; the dialog has
                    // already been closed above.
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
        System.out.println("====完成目标工作=======");
        all_pic_final=all_pic_url;
        doAction();
    }
}
