/*
 * Builds and publishes a reading-diary entry for a book from progress data passed in the launching
 * intent. Setup records the extras, obtains a cover key in dcover and seeds final_datas with a
 * reading-progress text block. A cover key comes from a downloaded and re-uploaded book cover, a
 * random server default, the stored edit image, or a cropped user pick. Publishing validates the
 * title, cover and content, then rebuilds final_datas from the typed text. If there are grid
 * photos, it uploads them first and waits for requestPicSuccess before posting; otherwise it posts
 * at once through doAction. Cover uploads report only through coverPicSuccess, so they never touch
 * final_datas.
 */
package com.pellevo.bwindow.activity.bwindow.diary;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.squareup.picasso.Picasso;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.img.CropImageActivity;
import com.pellevo.bwindow.bean.data.DefaultCoverRes;
import com.pellevo.bwindow.bean.data.LocationDiaryModel;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.uikit.ScreenUtil;
import com.pellevo.bwindow.uikit.StorageType;
import com.pellevo.bwindow.uikit.StorageUtil;
import com.pellevo.bwindow.util.BrocaseUtil;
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

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen for writing a reading diary entry, either new (did "0") or an edit. It uploads pictures
 * through QiniuUploadFileUtil and posts the entry as JSON. The content-photo upload reports back
 * through requestPicSuccess, and the cover upload through coverPicSuccess.
 */
public class CreateDiaryThinkingNewActivity extends BaseActivity implements PicSuccessInterface, BGASortableNinePhotoLayout.Delegate {
    /**
     * Request code that EasyPermissions uses for the storage and camera permission prompt, and
     * that choicePhotoWrapper's annotation is tied to.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;

    @Bind(R.id.img_cover)
    ImageView imgCover;
    @Bind(R.id.txt_choose_pic)
    TextView txtChoosePic;
    @Bind(R.id.img_delete_pic)
    ImageView imgDeletePic;
    @Bind(R.id.txt_title_ok)
    TextView txtTitleOk;
    @Bind(R.id.ly_cover_root)
    LinearLayout lyCoverRoot;
    @Bind(R.id.edt_title)
    EditText edtTitle;

    @Bind(R.id.snpl_moment_add_photos)
    BGASortableNinePhotoLayout snplMomentAddPhotos;
    @Bind(R.id.txt_diary_page)
    TextView txtDiaryPage;
    @Bind(R.id.txt_diary_introduce)
    TextView txtDiaryIntroduce;
    @Bind(R.id.edt_info)
    EditText edtInfo;
    @Bind(R.id.checkbox)
    CheckBox checkbox;

    /**
     * Uploaded cover key sent as "dcover". An empty value blocks publishing.
     */
    String dcover = "";
    String dtitle = "";
    /**
     * "0" marks a new entry; any other value is sent so the server edits that entry.
     */
    String did = "0";
    String img_url = "";
    String book_name = "";
    String book_author = "";
    String introduce = "";
    String bookcover = "";
    String startindex = "";
    String endindex = "";
    String readtime = "";
    String isbn = "";

    /**
     * Ordered content blocks that are serialized into "dcontent". Index 0 is always the
     * reading-progress text added by initView. Later entries are rebuilt on each publish attempt.
     */
    List<LocationDiaryModel> final_datas = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated and the fields bound before BaseActivity.onCreate and initView
        // run, so both can already use the views.
        setContentView(R.layout.activity_diary_timer3);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("写日记");
        txtTitleOk.setVisibility(View.VISIBLE);
        txtTitleOk.setText("发布");
        snplMomentAddPhotos.setDelegate(this);

        Bundle bundle = getIntent().getExtras();
        img_url = bundle.getString("img_url");
        book_name = bundle.getString("book_name");
        book_author = bundle.getString("book_author");
        introduce = bundle.getString("introduce");
        bookcover = bundle.getString("bookcover");
        startindex = bundle.getString("startindex");
        endindex = bundle.getString("endindex");
        readtime = bundle.getString("readtime");
        isbn = bundle.getString("isbn");
        did = bundle.getString("did");

        // A blank did means a new entry, which needs a cover from the book or from the server. A
        // non-blank bookcover that lacks "http" leads to neither path, so dcover stays empty until
        // the user picks a cover.
        if (StringUtil.isBlank(did)) {
            did = "0";//说明是新增，
            if (!StringUtil.isBlank(bookcover)) {
                if (bookcover.contains("http")) {
                    // The remote book cover is downloaded and re-uploaded so that dcover ends up
                    // as an uploaded key, not the external URL.
                    saveUrlPic(bookcover);
                    Picasso.with(this).load(bookcover).error(R.mipmap.album_pic_no).into(imgCover);
                }
            } else {
                getCover();
            }
        } else {//编辑，需要展示图片
            // In edit mode the stored image key is reused as the cover. It is shown with the
            // CommonData.common_url prefix, which makes img_url a relative path.
            dcover = img_url;
            Picasso.with(this).load(CommonData.common_url + img_url).error(R.mipmap.album_pic_no).into(imgCover);
        }


        edtTitle.setText(book_name);
        txtDiaryPage.setText("阅读量：第" + startindex + "页-第" + endindex + "页");
        txtDiaryIntroduce.setText(introduce);

        SM.getEdtViewFocus(edtInfo);


        // Progress block at index 0. For example, startindex "10", endindex "25" and readtime "30"
        // give "阅读量：第10页-第25页，累计耗时：30分钟".
        LocationDiaryModel model_txt = new LocationDiaryModel();
        model_txt.setType(0);
        model_txt.setTxt("阅读量：第" + startindex + "页-第" + endindex + "页" + "，累计耗时：" + readtime + "分钟");
        final_datas.add(model_txt);
    }

    @OnClick({R.id.txt_choose_pic, R.id.txt_title_ok, R.id.img_delete_pic})
    public void onViewClicked(View view) {
        // Built on every click, but only the cover-picker case uses it.
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "book_window");
        switch (view.getId()) {
            case R.id.img_delete_pic:
                // Hiding the cover also clears dcover. Each tap flips between
                // showing the cover and showing the picker prompt.
                imgDeletePic.setVisibility(View.GONE);
                if (txtChoosePic.getVisibility() == View.VISIBLE) {
                    imgCover.setVisibility(View.VISIBLE);
                    txtChoosePic.setVisibility(View.GONE);
                    imgDeletePic.setVisibility(View.GONE);
                } else {
                    dcover = "";
                    imgCover.setVisibility(View.GONE);
                    txtChoosePic.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.txt_choose_pic:
                // Allows a single image. The result comes back to onActivityResult, which sends it
                // on to cropping.
                startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, 1, null, false), CommonData.REQUEST_CODE_CHOOSE_PHOTO_COVER);
                break;
            case R.id.txt_title_ok:

                dtitle = edtTitle.getText().toString().trim();

                // Checks run in the order title, cover, content, and the first failure shows a
                // toast and stops. Content needs either text or at least one grid photo.
                if (StringUtil.isBlank(dtitle)) {
                    SM.toast(this, "请输入日记标题");
                    return;
                }
                if (StringUtil.isBlank(dcover)) {
                    SM.toast(this, "请上传日记封面");
                    return;
                }
                if (StringUtil.isBlank(edtInfo.getText().toString()) && snplMomentAddPhotos.getData().size() == 0) {
                    SM.toast(this, "请输入日记内容");
                    return;
                }
                // Drops blocks added by an earlier attempt, keeping the reading-progress text.
                final_datas.subList(1, final_datas.size()).clear();
                if (!StringUtil.isBlank(edtInfo.getText().toString().trim())) {
                    LocationDiaryModel model_txt = new LocationDiaryModel();
                    model_txt.setType(0);
                    model_txt.setTxt(edtInfo.getText().toString().trim());
                    final_datas.add(model_txt);
                }

                // Without photos the post goes out now. With photos, the upload's
                // requestPicSuccess adds the picture blocks and then calls doAction. In both cases
                // doAction's callbacks close the wait dialog.
                if (snplMomentAddPhotos.getData().size() == 0) {
                    WaitDialog.waitdialog2(this, "");
                    doAction(JsonUtil.parse(final_datas));
                } else {//需要上传下图片
                    WaitDialog.waitdialog2(this, "");
                    QiniuUploadFileUtil qiniuUploadFileUtil = new QiniuUploadFileUtil(snplMomentAddPhotos.getData(), this);
                    qiniuUploadFileUtil.setPicSuccessInterface(this);
                    qiniuUploadFileUtil.startUploadPic();
                }


                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen picture goes to cropping under request code 33. With a screen width of 1080,
        // the crop gets EXTRA_OUTPUTY 540, MARGIN 270 and EXTRA_OUTPUTX 540*8/10 = 432.
        if (resultCode == Activity.RESULT_OK && requestCode == CommonData.REQUEST_CODE_CHOOSE_PHOTO_COVER) {//选择照片返回
            final ArrayList<String> pic_head_choose = BGAPhotoPickerActivity.getSelectedImages(data);
            String path_pic = pic_head_choose.get(0);

            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("Path", path_pic);
            intent.putExtra(CropImageActivity.EXTRA_OUTPUTY, ScreenUtil.screenWidth / 2);
            intent.putExtra("MARGIN", ScreenUtil.screenWidth / 4);
            intent.putExtra(CropImageActivity.EXTRA_OUTPUTX, ScreenUtil.screenWidth / 2 * 8 / 10);
            startActivityForResult(intent, 33);
        } else if (requestCode == 33 && data != null) {
            String file_name = SM.getDate_default() + ".jpg";
            String filePath = StorageUtil.getWritePath(this, file_name, StorageType.TYPE_TEMP);
            new ImagetSaveUtil().saveBitmapToJpegFile(CropImageActivity.itbmp, filePath);
            imgCover.setImageBitmap(CropImageActivity.itbmp);
            imgCover.setVisibility(View.VISIBLE);
            txtChoosePic.setVisibility(View.GONE);
            imgDeletePic.setVisibility(View.VISIBLE);

            // The cover upload reports through its own callback.
            ArrayList<String> locationPic = new ArrayList<>();
            locationPic.add(filePath);
            QiniuUploadFileUtil qiniuUploadFileUtil = new QiniuUploadFileUtil(locationPic, this);
            qiniuUploadFileUtil.setPicSuccessInterface(coverPicSuccess);
            qiniuUploadFileUtil.startUploadPic();

        } else if (resultCode == Activity.RESULT_OK && requestCode == CommonData.REQUEST_CODE_CHOOSE_PHOTO) {
            // Appends the picked images to the photo grid. The picker was already capped at the
            // remaining free slots.
            snplMomentAddPhotos.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == CommonData.REQUEST_CODE_PHOTO_PREVIEW) {
            // Replaces the whole grid list with the preview's returned selection.
            snplMomentAddPhotos.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
    }

    /**
     * Sends every field as a string in one flat JSON object to user_saveUserLog with the app's
     * headers. dcontent is the already-serialized block list, so it is passed as a JSON string
     * value inside the body.
     */
    private void doAction(String dcontent) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SM.spLoadString(this, "uid"));
        params.put("dcover", dcover);
        params.put("dtitle", dtitle);
        params.put("dcontent", dcontent);
        params.put("did", did);
        params.put("startindex", startindex);
        params.put("endindex", endindex);
        params.put("readtime", readtime);
        params.put("isbn", isbn);
        params.put("introduction", introduce);
        params.put("bookcover", bookcover);
        if (checkbox.isChecked()) {
            params.put("isfinish", "1");//1为读完，0为没有读完
        } else {
            params.put("isfinish", "0");//1为读完，0为没有读完
        }
        System.out.println("提交=======" + params);
        JSONObject jsonObject = new JSONObject(params);

        PostRequest<String> request = OkGo.<String>post(Apisite.user_saveUserLog).upJson(jsonObject);
        request.headers(HttpUtil.createHttpHeader(this)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Closed before parsing, so the dialog goes away even if the body does not
                    // parse.
                    WaitDialog.waitdialog_close();

                    CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                    // Code 0 sets the "is_edit" preference, sends the broadcast and finishes the
                    // activity. The server message is shown as a toast for any code. On failure
                    // the screen stays open, and a retry rebuilds final_datas from index 1.
                    if (res.getCode() == 0) {
                        SM.spSaveBoolean(CreateDiaryThinkingNewActivity.this, "is_edit", true);//标记日记已修改
                        BrocaseUtil.sendBroadcast_voice(CreateDiaryThinkingNewActivity.this, 3, 0, "", "");
                        finish();
                    }
                    SM.toast(CreateDiaryThinkingNewActivity.this, res.getMsg());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network error only closes the dialog and shows no message.
                super.onError(response);
                WaitDialog.waitdialog_close();
            }
        });
    }

    @Override
    public void requestPicSuccess(String all_pic_url) {
        //说明是发布图片
        String[] pic = all_pic_url.split(",");
        for (int i = 0; i < pic.length; i++) {
            LocationDiaryModel model_pic = new LocationDiaryModel();
            model_pic.setType(1);
            model_pic.setPic(pic[i]);
            final_datas.add(model_pic);
        }
        doAction(JsonUtil.parse(final_datas));


    }

    /**
     * Fetches the server's default covers and puts a random one in dcover, loading it into
     * imgCover.
     */
    private void getCover() {
        HttpParams params = new HttpParams();

        GetRequest<String> request = OkGo.<String>get(Apisite.version_queryLogImg).params(params);
        request.headers(HttpUtil.createHttpHeader(this)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.waitdialog_close();
                try {
                    DefaultCoverRes res = JsonUtil.from(response.body(), DefaultCoverRes.class);
                    if (res.getCode() == 0) {
                        List<DefaultCoverRes.DataBean> datas = res.getData();
                        // Math.random() is in [0, 1), so the index falls in 0..size-1. For
                        // example, size 5 and 0.73 give 3. With an empty list, get throws, the
                        // catch prints it, and dcover keeps its earlier value.
                        int pic_inde = (int) (Math.random() * datas.size());
                        System.out.println("==pic_inde==" + pic_inde);
                        dcover = datas.get(pic_inde).getValue();

                        ImageLoadUtil.loadCover(CreateDiaryThinkingNewActivity.this, dcover, imgCover);

                    } else {
                        // A non-zero code falls back to a fixed cover key and does not load any
                        // image.
                        dcover = "2a1a3e91efb5451f86cb13abf107dfd9.jpg";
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
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The add tile opens the picker through the permission wrapper, so the picker only starts
        // once the permissions are granted.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        snplMomentAddPhotos.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens a preview that starts at the tapped photo, passing the current list as both the
        // images and the selection. Its result comes back under REQUEST_CODE_PHOTO_PREVIEW and
        // replaces the grid data.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, snplMomentAddPhotos.getMaxItemCount(), models, models, position, false), CommonData.REQUEST_CODE_PHOTO_PREVIEW);
    }

    /**
     * The annotation lets EasyPermissions call this method again once the permissions for request
     * code 1 are granted.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "book_window");

            // The picker is capped at the free slots. For example, a maximum of 9 with 4 photos
            // allows 5 more.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, snplMomentAddPhotos.getMaxItemCount() - snplMomentAddPhotos.getItemCount(), null, false), CommonData.REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    /**
     * Receives cover upload results, kept apart from content-photo results. A cover deleted while
     * it was uploading stays deleted.
     */
    final PicSuccessInterface coverPicSuccess = new PicSuccessInterface() {
        @Override
        public void requestPicSuccess(String all_pic_url) {
            if (imgCover.getVisibility() == View.VISIBLE) {
                dcover = all_pic_url;
            }
        }
    };

    /**
     * Downloads the cover to a fixed temp file, log_bg.jpg, then uploads it, and coverPicSuccess
     * stores the key. If the download fails, it falls back to getCover's random default.
     */
    public void saveUrlPic(String url) {
        final String filePath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_TEMP) + "log_bg.jpg";
        final File file = new File(filePath);
        if (file.exists()) {
            // An earlier file at that path is removed first so the download writes a fresh copy.
            file.delete();
        }

        // This swaps only a leading "https" scheme.
        if (url.contains("https")) {
            url = url.replaceFirst("^https", "http");
        }

        System.out.println("===url=====" + url);

        AQuery aQuery = new AQuery(this);
        aQuery.download(url, file, new AjaxCallback<File>() {
            @Override
            public void callback(String url, File object, AjaxStatus status) {
                // A non-null file means the download succeeded.
                if (object != null) {//说明下载图片成功

                    System.out.println("====下载完成");
                    //上传
                    ArrayList<String> locationPic = new ArrayList<>();
                    locationPic.add(filePath);
                    QiniuUploadFileUtil qiniuUploadFileUtil = new QiniuUploadFileUtil(locationPic, CreateDiaryThinkingNewActivity.this);
                    qiniuUploadFileUtil.setPicSuccessInterface(coverPicSuccess);
                    qiniuUploadFileUtil.startUploadPic();
                } else {
                    System.out.println("====下载失败");
                    getCover();
                }
            }

        });
    }
}
