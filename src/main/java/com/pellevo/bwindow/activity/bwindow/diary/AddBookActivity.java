/*
 * Screen for adding a book, either by scanning a code to look it up by ISBN or by picking and
 * cropping a cover photo, then submitting a title and introduction. Each cover image, whether
 * cropped locally or downloaded from a lookup result, is written to a temp file and passed to
 * QiniuUploadFileUtil. That utility calls back through requestPicSuccess, which stores the
 * uploaded URL in dcover. Submitting posts a JSON body to Apisite.user_saveUserLog and needs a
 * title and a non-blank dcover, so an upload must finish first. Results from the picker, crop
 * screen and scanner all come back through onActivityResult and are told apart by request code.
 */
package com.pellevo.bwindow.activity.bwindow.diary;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.img.CropImageActivity;
import com.pellevo.bwindow.activity.mine.MyDiaryActivity;
import com.pellevo.bwindow.bean.data.ISBNRes;
import com.pellevo.bwindow.bean.data.LocationDiaryModel;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.uikit.ScreenUtil;
import com.pellevo.bwindow.uikit.StorageType;
import com.pellevo.bwindow.uikit.StorageUtil;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.ImagetSaveUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;
import com.pellevo.bwindow.util.qiniu.PicSuccessInterface;
import com.pellevo.bwindow.util.qiniu.QiniuUploadFileUtil;
import com.pellevo.bwindow.view.MyTextView;
import com.pellevo.bwindow.view.zxing.MipcaActivityCapture;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddBookActivity extends BaseActivity implements PicSuccessInterface {
    @Bind(R.id.img_cover)
    ImageView imgCover;
    @Bind(R.id.img_delete_pic)
    ImageView imgDeletePic;
    @Bind(R.id.txt_choose_pic)
    TextView txtChoosePic;
    @Bind(R.id.edt_title)
    EditText edtTitle;
    @Bind(R.id.edt_info)
    EditText edtInfo;
    @Bind(R.id.txt_title_ok)
    TextView txtTitleOk;
    @Bind(R.id.txt_tip)
    TextView txtTip;
    @Bind(R.id.txt_scan)
    MyTextView txtScan;

    /**
     * On submit this list is serialized by JsonUtil.parse and sent as the dcontent parameter.
     */
    List<LocationDiaryModel> final_datas = new ArrayList<>();
    /**
     * Set only when an ISBN lookup returns a title. Otherwise it stays empty and goes out as the
     * isbn parameter.
     */
    String isbn = "";
    /**
     * Holds the uploaded cover URL that requestPicSuccess sets. The delete button clears it,
     * submit requires it to be non-blank, and doAction sends it as both dcover and bookcover.
     */
    String dcover="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before BaseActivity.onCreate runs, so the
        // bound fields already exist when initView uses them.
        setContentView(R.layout.activity_add_book);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        // Shows the title-bar OK text with a submit label; onViewClicked handles its clicks under
        // txt_title_ok.
        setTitle("新增图书");
        txtTitleOk.setText("提交");
        txtTitleOk.setVisibility(View.VISIBLE);

    }

    @Override
    public void requestPicSuccess(String all_pic_url) {
        // The URL is kept only while the cover is showing. If an upload finishes after the delete
        // button hid the cover and cleared dcover, dcover stays empty.
        if (imgCover.getVisibility() == View.VISIBLE) {
            dcover=all_pic_url;
        }
    }

    @OnClick({R.id.img_delete_pic, R.id.txt_choose_pic,R.id.txt_scan,R.id.txt_title_ok})
    public void onViewClicked(View view) {
        // This book_window folder in external storage is passed to the photo picker as its photo
        // directory.
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "book_window");
        switch (view.getId()) {
            // Switches between the cover and the picker prompt. If the prompt is visible, the
            // cover is shown and the prompt hidden. Otherwise the cover is hidden, the prompt is
            // shown and dcover is cleared, so submit will ask for a new cover. In both cases the
            // delete button ends up hidden.
            case R.id.img_delete_pic:
                imgDeletePic.setVisibility(View.GONE);
                if (txtChoosePic.getVisibility() == View.VISIBLE) {
                    imgCover.setVisibility(View.VISIBLE);
                    txtChoosePic.setVisibility(View.GONE);
                    imgDeletePic.setVisibility(View.GONE);
                } else {
                    imgCover.setVisibility(View.GONE);
                    txtChoosePic.setVisibility(View.VISIBLE);
                    dcover="";
                }
                break;
            case R.id.txt_choose_pic:
                // The picker is asked for at most one image, and onActivityResult reads only the
                // first one it returns.
                startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, 1, null, false),
                        CommonData.REQUEST_CODE_CHOOSE_PHOTO_COVER);
                break;
            case R.id.txt_scan:
                Intent openCameraIntent = new Intent(this, MipcaActivityCapture.class);
                // Request code 111 sends the scanner's result to the ISBN lookup branch in
                // onActivityResult.
                startActivityForResult(openCameraIntent, 111);
                this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.txt_title_ok:
                // The trimmed title must be non-blank and dcover must hold an uploaded cover URL.
                // If either is missing, a toast is shown and nothing is submitted.
                String title = edtTitle.getText().toString().trim();
                if (StringUtil.isBlank(title)) {
                    SM.toast(this, "请输入图书标题");
                    return;
                }
                if (StringUtil.isBlank(dcover)) {
                    SM.toast(this, "请拍摄图书封面");
                    return;
                }
                // doAction's success or error callback closes this wait dialog.
                WaitDialog.waitdialog2(this,"");
                doAction(JsonUtil.parse(final_datas));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch needs data, so a screen that returns without an Intent is ignored. Only the
        // picker branch also checks for RESULT_OK.
        if (data != null) {
            if ((resultCode == RESULT_OK) && requestCode == CommonData.REQUEST_CODE_CHOOSE_PHOTO_COVER) {
                ArrayList<String> pic_head_choose = BGAPhotoPickerActivity.getSelectedImages(data);
                final String path_pic = pic_head_choose.get(0);
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("Path", path_pic);
                // Integer division runs left to right. With screenWidth 1080, EXTRA_OUTPUTY is
                // 1080/2 = 540, MARGIN is 1080/4 = 270, and EXTRA_OUTPUTX is 1080/2*8/10 = 4320/10
                // = 432.
                intent.putExtra(CropImageActivity.EXTRA_OUTPUTY, ScreenUtil.screenWidth / 2);
                intent.putExtra("MARGIN", ScreenUtil.screenWidth / 4);
                intent.putExtra(CropImageActivity.EXTRA_OUTPUTX, ScreenUtil.screenWidth / 2 * 8 / 10);
                startActivityForResult(intent, 0X21);
            } else if (requestCode == 0X21 && data != null) {
                // The crop screen leaves its result in the static CropImageActivity.itbmp. That
                // bitmap is saved as a date-named JPEG in the temp directory, shown as the cover,
                // and the file is uploaded. dcover changes only when requestPicSuccess fires.
                String file_name = SM.getDate_default() + ".jpg";
                String filePath = StorageUtil.getWritePath(this, file_name, StorageType.TYPE_TEMP);
                new ImagetSaveUtil().saveBitmapToJpegFile(CropImageActivity.itbmp, filePath);
                imgCover.setImageBitmap(CropImageActivity.itbmp);
                imgCover.setVisibility(View.VISIBLE);
                txtChoosePic.setVisibility(View.GONE);
                imgDeletePic.setVisibility(View.VISIBLE);
                ArrayList<String> locationPic = new ArrayList<>();
                locationPic.add(filePath);
                QiniuUploadFileUtil qiniuUploadFileUtil = new QiniuUploadFileUtil(
                        locationPic, this);
                qiniuUploadFileUtil.setPicSuccessInterface(this);
                qiniuUploadFileUtil.startUploadPic();
            } else if (requestCode == 111) {//扫一扫返回
                Bundle bundle = data.getExtras();
                // The scanner puts its decoded text in the "info" extra, and getisbn uses that
                // text as the ISBN.
                String info = bundle.getString("info");
                System.out.println("=====info===="+info);
                WaitDialog.waitdialog(this,"正在搜索图书");
                getisbn(info);
            }

        }
    }

    private void getisbn(final String info) {
        // Appends info to Apisite.get_isbn and sends a GET. A non-blank title records info as isbn
        // and fills in the title and summary. An image URL, if present, is shown and also passed
        // to saveUrlPic so dcover gets set after the upload. A blank title only shows a toast. An
        // exception or a network error also shows the manual-entry hint.
        OkGo.<String>get(Apisite.get_isbn+info)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            WaitDialog.waitdialog_close();
                            ISBNRes res = JsonUtil.from(response.body(), ISBNRes.class);
                            if (!StringUtil.isBlank(res.getTitle())) {
                                isbn=info;
                                //查询到了结果
                                if (!StringUtil.isBlank(res.getImage())) {
                                    // Picasso only displays the remote image; the URL that is
                                    // submitted comes from uploading the downloaded copy in
                                    // saveUrlPic.
                                    Picasso.with(AddBookActivity.this).load(res.getImage()).into(imgCover);
                                    saveUrlPic(res.getImage());
                                    imgCover.setVisibility(View.VISIBLE);
                                    txtChoosePic.setVisibility(View.GONE);
                                    imgDeletePic.setVisibility(View.VISIBLE);
                                }
                                edtTitle.setText(res.getTitle());
                                edtInfo.setText(res.getSummary());
                                // Hides the manual-entry hint that an earlier failed lookup may
                                // have shown.
                                txtTip.setVisibility(View.GONE);
                            } else {
                                SM.toast(AddBookActivity.this, "暂未查询到该书");
                            }
                        } catch (Exception e) {
                            // A parse failure or null result ends up here after the wait dialog
                            // has closed, and the manual-entry hint is shown.
                            e.printStackTrace();
                            txtTip.setVisibility(View.VISIBLE);
                            txtTip.setText("暂未查询到结果,你可以手动输入图书信息");
                            SM.toast(AddBookActivity.this, "暂未查询到该书");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.waitdialog_close();
                        txtTip.setVisibility(View.VISIBLE);
                        txtTip.setText("暂未查询到结果,你可以手动输入图书信息");
                        SM.toast(AddBookActivity.this, "暂未查询到该书");
                    }
                });
    }

    //    图片转本地地址
    public void saveUrlPic(String url) {
        // Every call uses the same temp file, log_bg.jpg, and any earlier copy is deleted before
        // the download starts.
        final String filePath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_TEMP) + "log_bg.jpg";
        final File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        if (url.contains("https")) {
            // This swaps only a leading "https" scheme.
            url = url.replaceFirst("^https", "http");
        }
        System.out.println("===url====="+url);
        AQuery aQuery = new AQuery(this);
        aQuery.download(url, file, new AjaxCallback<File>() {

            @Override
            public void callback(String url, File object, AjaxStatus status) {
                // Only a downloaded file that is not null is uploaded. Otherwise nothing is
                // uploaded and dcover keeps its previous value.
                if (object != null) {
//                    http下载完成
                    System.out.println("====下载完成");
                    ArrayList<String> locationPic = new ArrayList<>();
                    locationPic.add(filePath);
                    QiniuUploadFileUtil qiniuUploadFileUtil = new QiniuUploadFileUtil(locationPic, AddBookActivity.this);
                    qiniuUploadFileUtil.setPicSuccessInterface(AddBookActivity.this);
                    qiniuUploadFileUtil.startUploadPic();
                }
            }

        });
    }

    private void doAction(String dcontent) {
        // dcover goes out twice, as dcover and bookcover. did, startindex, endindex, readtime and
        // isfinish are fixed at 0 and type at 1. The map becomes the JSON body, posted with
        // headers from HttpUtil.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", SM.spLoadString(this, "uid"));
        params.put("dcover", dcover);
        params.put("dtitle", edtTitle.getText().toString().trim());
        params.put("dcontent", dcontent);
        params.put("did", "0");
        params.put("startindex", "0");
        params.put("endindex", "0");
        params.put("readtime", "0");
        params.put("isbn", isbn);
        params.put("introduction", edtInfo.getText().toString().trim());
        params.put("bookcover", dcover);
        params.put("isfinish", "0");
        params.put("type", "1");
        System.out.println("提交=======" + params);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(Apisite.user_saveUserLog)
                .upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            WaitDialog.waitdialog_close();
                            CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                            // Code 0 sets the static MyDiaryActivity.refresh flag and closes this
                            // screen. A failure whose message equals the one text compared below
                            // also closes the screen, but without setting the flag. In both cases
                            // the server message is then shown as a toast.
                            if (res.getCode() == 0) {
                                MyDiaryActivity.refresh=true;
                                finish();
                            }else {
                                if (res.getMsg().equals("书柜中已存在此书籍")) {
                                    finish();
                                }
                            }
                            SM.toast(AddBookActivity.this, res.getMsg());
                        } catch (Exception e) {
                            // If parsing fails it is only logged; the dialog was closed before
                            // parsing, and the screen stays open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network error only closes the dialog and leaves the form as it is, so
                        // it can be submitted again.
                        WaitDialog.waitdialog_close();
                    }
                });
    }
}
