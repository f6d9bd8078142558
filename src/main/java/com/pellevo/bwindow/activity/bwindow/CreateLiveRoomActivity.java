/*
 * Screen where a user sets up a live room with a title, a cover picture and an audience choice,
 * then submits it. On start it fetches the default covers and puts a random one into dcover.
 * Choosing a picture goes through the picker, then a crop screen, then saves, shows and uploads
 * the cropped bitmap; requestPicSuccess then replaces dcover with the uploaded URL. More sets
 * permissions to 1, 2 or 3 through a chooser dialog. Begin checks the title, opens a wait dialog
 * and calls doAction to post the room; on success, confirming the dialog finishes the activity.
 */
package com.pellevo.bwindow.activity.bwindow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.img.CropImageActivity;
import com.pellevo.bwindow.bean.data.DefaultCoverRes;
import com.pellevo.bwindow.bean.data.SchoolData;
import com.pellevo.bwindow.bean.res.CreateLiveRoomRes;
import com.pellevo.bwindow.dialog.ChooseDialog;
import com.pellevo.bwindow.dialog.DialogUserSure;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.uikit.ScreenUtil;
import com.pellevo.bwindow.uikit.StorageType;
import com.pellevo.bwindow.uikit.StorageUtil;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.ImagetSaveUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;
import com.pellevo.bwindow.util.qiniu.PicSuccessInterface;
import com.pellevo.bwindow.util.qiniu.QiniuUploadFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 创建直播间
 */
public class CreateLiveRoomActivity extends BaseActivity implements PicSuccessInterface {
    @Bind(R.id.img_cover)
    ImageView imgCover;
    @Bind(R.id.img_choose_pic)
    ImageView imgChoosePic;
    @Bind(R.id.ly_cover_root)
    RelativeLayout lyCoverRoot;
    @Bind(R.id.edt_title)
    EditText edtTitle;
    @Bind(R.id.txt_begin)
    TextView txtBegin;
    @Bind(R.id.txt_more)
    TextView txtMore;

    /**
     * Sent as url in doAction and holds whichever value was written last: the random default from
     * getCover, the fixed name used on a non-zero code, or the uploaded URL.
     */
    String dcover = "";
    /**
     * Audience code sent in doAction; it starts at 1, which matches the first chooser entry.
     */
    String permissions = "1";

    /**
     * Directory handed to the photo picker.
     */
    File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "book_window");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_liveroom);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        //获取默认封面
        getCover();
    }

    @Override
    public void initView() {
        setTitle("创建直播间");

        // The cast holds only while lyCoverRoot's parent is a LinearLayout; any other parent
        // throws ClassCastException here.
        LinearLayout.LayoutParams ly = (LinearLayout.LayoutParams) lyCoverRoot.getLayoutParams();
        // Height is 4/10 of the width left after subtracting SM.dip2px(this, 20). For example,
        // screenWidth 1080 and a result of 60 give (1080-60)*4/10 = 408. Multiplying before
        // dividing leaves int truncation to the last step.
        ly.height = (ScreenUtil.screenWidth - SM.dip2px(this, 20)) * 4 / 10;
        lyCoverRoot.setLayoutParams(ly);
    }

    @Override
    public void requestPicSuccess(String all_pic_url) {
        // Only place an uploaded URL is written; closing the dialog here ends the wait opened
        // before startUploadPic.
        dcover = all_pic_url;
        WaitDialog.waitdialog_close();
    }

    //获取默认封面图
    private void getCover() {

        HttpParams httpParams = new HttpParams();

        GetRequest<String> request = OkGo.<String>get(Apisite.version_queryLogImg)
                .params(httpParams)
                .headers(HttpUtil.createHttpHeader(this));

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                WaitDialog.waitdialog_close();
                try {

                    DefaultCoverRes coverRes = JsonUtil.from(response.body(), DefaultCoverRes.class);
                    if (coverRes.getCode() == 0) {

                        List<DefaultCoverRes.DataBean> data = coverRes.getData();
                        // Math.random() is in [0,1), so the index runs from 0 to size-1; with 3
                        // covers, 0.9 gives (int)2.7 = 2. An empty list gives 0, get throws, and
                        // the catch below prints the error while dcover keeps its old value.
                        int pic_inde = (int) (Math.random() * data.size());
                        System.out.println("==pic_inde==" + pic_inde);
                        DefaultCoverRes.DataBean dataBean = data.get(pic_inde);
                        dcover = dataBean.getValue();
                        //加载
                        ImageLoadUtil.loadCover(CreateLiveRoomActivity.this, dcover, imgCover);
                    } else {

                        // A non-zero code falls back to a fixed cover name without loading
                        // anything into imgCover.
                        dcover = "2a1a3e91efb5451f86cb13abf107dfd9.jpg";
                    }

                } catch (Exception e) {
                    // JSON parse failures also land here, and dcover then keeps its earlier value.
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


    @OnClick({R.id.img_choose_pic, R.id.txt_begin, R.id.txt_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_choose_pic:

                // The picker is limited to one image, and its result comes back to
                // onActivityResult under REQUEST_CODE_CHOOSE_PHOTO_COVER.
                startActivityForResult(BGAPhotoPickerActivity.newIntent(CreateLiveRoomActivity.this,
                        takePhotoDir, 1, null, false), CommonData.REQUEST_CODE_CHOOSE_PHOTO_COVER);

                break;
            case R.id.txt_begin:
                // Trimming makes a title of only spaces count as blank, so it is rejected before
                // any request.
                String title = edtTitle.getText().toString().trim();
                if (StringUtil.isBlank(title)) {
                    SM.toast(this, "请输入本次直播主题");
                    return;
                }

                // Opened here and closed by either callback in doAction.
                WaitDialog.waitdialog(CreateLiveRoomActivity.this, "");
                //提交请求
                doAction();
                break;
            case R.id.txt_more:
                //显示各种权限操作
                List<SchoolData.GradeBean.ClassBean> schData = new ArrayList<>();

                SchoolData.GradeBean.ClassBean classBean = new SchoolData.GradeBean.ClassBean();
                classBean.setName("所有人");
                classBean.setId("1");
                SchoolData.GradeBean.ClassBean classBean1 = new SchoolData.GradeBean.ClassBean();
                classBean1.setName("本班人员");
                classBean1.setId("2");
                SchoolData.GradeBean.ClassBean classBean2 = new SchoolData.GradeBean.ClassBean();
                classBean2.setName("Vip会员");
                classBean2.setId("3");

                schData.add(classBean);
                schData.add(classBean1);
                schData.add(classBean2);

                ChooseDialog schoolDialog = new ChooseDialog(CreateLiveRoomActivity.this);
                schoolDialog.showDialogVisite(schData);
                schoolDialog.setOnSelectOne(new ChooseDialog.OnSelectOne() {
                    @Override
                    public void onchoose(String txt, String id, int pos) {
                        // Maps by the shown label, not by id. Any label other than the first two,
                        // including the VIP entry, yields 3, so renaming a label changes the
                        // mapping.
                        if (txt.equals("所有人")) {
                            permissions = "1";
                        } else if (txt.equals("本班人员")) {
                            permissions = "2";
                        } else {
                            permissions = "3";
                        }

                        // The chosen label replaces the More text so the current audience stays
                        // visible.
                        txtMore.setText(txt);
                    }
                });

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed pick continues; the picker allows one image, so index 0 is the choice.
        if (resultCode == RESULT_OK && requestCode == CommonData.REQUEST_CODE_CHOOSE_PHOTO_COVER) {
            ArrayList<String> selectedImages = BGAPhotoPickerActivity.getSelectedImages(data);
            String path_pic = selectedImages.get(0);
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("Path", path_pic);
            // Crop output is screenWidth-40 wide and 4/10 of that tall; for example, 1080 gives
            // 1040 x 416, the same 10:4 ratio as lyCoverRoot.
            intent.putExtra(CropImageActivity.EXTRA_OUTPUTX, ScreenUtil.screenWidth - 40);
            intent.putExtra("MARGIN", 5);
            intent.putExtra(CropImageActivity.EXTRA_OUTPUTY, (ScreenUtil.screenWidth - 40) * 4 / 10);
            // 0X21 equals 33, the request code the next branch checks.
            startActivityForResult(intent, 0X21);

        } else if (requestCode == 33) {

            // The cropped image is read from the static CropImageActivity.itbmp; data only has to
            // be non-null for this to run.
            if (data != null) {
                //回调封面图
                // 获取图片路径
                //直接处理
                String file_name = SM.getDate_default() + ".jpg";
                // The name is SM.getDate_default() plus .jpg in the temp storage area, and the
                // file saved there is what gets uploaded.
                String filePath = StorageUtil.getWritePath(this, file_name, StorageType.TYPE_TEMP);
                //保存
                ImagetSaveUtil imagetSave = new ImagetSaveUtil();
                imagetSave.saveBitmapToJpegFile(CropImageActivity.itbmp, filePath);
                //设置
                imgCover.setImageBitmap(CropImageActivity.itbmp);


                ArrayList<String> locationPic = new ArrayList<>();
                locationPic.add(filePath);
                // One-element list; the upload reports back to this activity through
                // requestPicSuccess.
                QiniuUploadFileUtil qiniuUploadFileUtil = new QiniuUploadFileUtil(locationPic, this);
                qiniuUploadFileUtil.setPicSuccessInterface(this);
                // Begin waits behind this dialog: requestPicSuccess closes it, and so does
                // QiniuUploadFileUtil when the upload fails.
                WaitDialog.waitdialog2(this, "");
                qiniuUploadFileUtil.startUploadPic();
            }

        }
    }


    private void doAction() {

        Map<String, String> datas = new HashMap<>();
        // Every value is a string; time goes out empty, and url is whatever dcover holds when
        // Begin is tapped.
        datas.put("uid", SM.spLoadString(CreateLiveRoomActivity.this, "uid"));
        datas.put("title", edtTitle.getText().toString().trim());
        datas.put("url", dcover);
        datas.put("time", "");
        datas.put("permissions", permissions);
        System.out.println("提交=======" + datas);
        final JSONObject jsonObject = new JSONObject(datas);

        PostRequest<String> request = OkGo.<String>post(Apisite.live_saveLive)
                .upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(this));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    // Closed first inside the try so the dialog goes away even when parsing
                    // throws.
                    WaitDialog.waitdialog_close();
                    CreateLiveRoomRes res = JsonUtil.from(response.body(), CreateLiveRoomRes.class);
                    if (res.getCode() == 0) {
                        DialogUserSure sure = new DialogUserSure();
                        sure.dialogWithSure2(CreateLiveRoomActivity.this, "系统提示", "直播申请已提交，需平台审核后方可进行直播，请联系平台客服。审核通过后，可在书窗直播页找到直播间开始直播。");
                        // Confirming finishes the activity; any other code leaves the form open
                        // and shows the server's message.
                        sure.setOnPopClickListenner(new DialogUserSure.OnPopClickListenner() {
                            @Override
                            public void onConfig() {
                                finish();
                            }
                        });
                    } else {
                        SM.toast(CreateLiveRoomActivity.this, res.getMsg());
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
}
