/*
 * Builds a diary entry (a cover image, a title and an ordered list of text and picture items) and
 * posts it as JSON to a save endpoint. initView chooses between editing an existing diary from the
 * launching intent and starting a new one with a server-chosen default cover. On publish,
 * onViewClicked validates the input and may insert a page-label text item. It then either posts at
 * once or first uploads the local pictures, with requestPicSuccess swapping in the returned URLs
 * before doAction posts. Picked pictures and the cropped cover come back through onActivityResult,
 * and the cover's upload result is stored in dcover, which is shared with the publish check.
 */
package com.pellevo.bwindow.activity.bwindow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.img.CropImageActivity;
import com.pellevo.bwindow.adapter.CreateDiaryAdapter;
import com.pellevo.bwindow.bean.data.DefaultCoverRes;
import com.pellevo.bwindow.bean.data.LocationDiaryModel;
import com.pellevo.bwindow.bean.data.MyDiaryData;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.ChooseDialog;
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

public class CreateDiaryActivity extends BaseActivity implements PicSuccessInterface {

    @Bind(R.id.img_cover)
    ImageView imgCover;
    @Bind(R.id.img_choose_pic)
    ImageView imgChoosePic;
    @Bind(R.id.img_add_txt)
    ImageView imgAddTxt;
    @Bind(R.id.img_add_pic)
    ImageView imgAddPic;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.txt_title_ok)
    TextView txtTitleOk;
    @Bind(R.id.ly_cover_root)
    RelativeLayout lyCoverRoot;
    @Bind(R.id.edt_title)
    EditText edtTitle;
    @Bind(R.id.img_add_yema)
    ImageView imgAddYema;
    @Bind(R.id.ly_yema_root)
    RelativeLayout lyYemaRoot;
    @Bind(R.id.txt_choose_yema)
    TextView txtChooseYema;
    @Bind(R.id.img_delete_txt)
    ImageView imgDeleteTxt;

    /**
     * Holds the diary content list; index 0 is the top of the list, where new text items, picked
     * pictures and the page label are inserted.
     */
    CreateDiaryAdapter adapter;
    /**
     * did stays "0" for a new diary and takes the existing id in edit mode; dcover starts empty,
     * and an empty value blocks publishing.
     */
    String dcover = "", dtitle = "", did = "0";
    /**
     * The page-label item inserted by the last publish attempt, or null if none is in the list.
     */
    LocationDiaryModel yema_model = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_diary);
        ButterKnife.bind(this);
        // The views are bound before BaseActivity's onCreate runs, so anything it does with the
        // layout sees the bound fields.
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("写日记");
        // The "is_edit" flag is cleared on every open and set to true only after a save that
        // returns code 0.
        SM.spSaveBoolean(this, "is_edit", false);
        adapter = new CreateDiaryAdapter(this, new ArrayList<LocationDiaryModel>());
        listview.setAdapter(adapter);

        LinearLayout.LayoutParams lp_cover = (LinearLayout.LayoutParams) lyCoverRoot.getLayoutParams();
        // The cover box gets a 10:4 width-to-height ratio, for example a 1080 screen width minus a
        // 60 returned by dip2px gives 1020 * 4 / 10 = 408.
        lp_cover.height = (ScreenUtil.screenWidth - SM.dip2px(CreateDiaryActivity.this, 20)) * 4 / 10;
        lyCoverRoot.setLayoutParams(lp_cover);

        txtTitleOk.setVisibility(View.VISIBLE);
        txtTitleOk.setText("发布");

        // Edit mode requires the intent's flags to equal exactly 2, so any other flags value,
        // including 2 combined with other bits, takes the new-diary path.
        if (getIntent().getFlags() == 2) {  //编辑动态
            MyDiaryData cur_data = (MyDiaryData) getIntent().getExtras().getSerializable("data");
            ImageLoadUtil.loadCover(this, cur_data.getCover(), imgCover);
            edtTitle.setText(cur_data.getTitle());
            did = "" + cur_data.getId();
            dcover = cur_data.getCover();
        } else {   //新建日记
            getCover();
        }
    }

    @OnClick({R.id.txt_title_ok, R.id.img_choose_pic, R.id.img_add_txt, R.id.img_add_pic, R.id.img_add_yema, R.id.txt_choose_yema, R.id.img_delete_txt})
    public void onViewClicked(View view) {
        // Built on every click, although only the two photo-picker cases use it.
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "book_window");
        switch (view.getId()) {
            case R.id.txt_title_ok:   //完成
                dtitle = edtTitle.getText().toString().trim();
                if (StringUtil.isBlank(dtitle)) {
                    SM.toast(CreateDiaryActivity.this, "请输入日志标题");
                    return;
                }
                if (StringUtil.isBlank(dcover)) {
                    SM.toast(CreateDiaryActivity.this, "请上传日志封面");
                    return;
                }
                // Removes the page label left by an earlier publish attempt so that retrying does
                // not insert a second one.
                if (yema_model != null) {
                    adapter.getDatas().remove(yema_model);
                    yema_model = null;
                }
                // This check comes after the label is removed, so a list that held only the old
                // page label counts as empty.
                if (adapter.getDatas().size() == 0) {
                    SM.toast(CreateDiaryActivity.this, "请输入日志内容");
                    return;
                }

                if (lyYemaRoot.getVisibility() == View.VISIBLE) {
                    String choose_yema = txtChooseYema.getText().toString().trim();
                    if (StringUtil.isBlank(choose_yema)) {
                        SM.toast(CreateDiaryActivity.this, "请选择当前阅读页码");
                        return;
                    }
                    LocationDiaryModel model_txt = new LocationDiaryModel();
                    model_txt.setType(0);
                    model_txt.setTxt("当前阅读到：" + txtChooseYema.getText().toString().trim());
                    // The label goes to index 0 and is remembered in yema_model so the next
                    // attempt can remove it. It is not removed when this attempt fails later.
                    adapter.getDatas().add(0, model_txt);
                    yema_model = model_txt;
                }


                // Items of type 1 count as pictures and every other type counts as text. The texts
                // are joined only to test whether any text exists.
                ArrayList<String> all_pics = new ArrayList<>();
                StringBuffer all_txts = new StringBuffer();
                for (int i = 0; i < adapter.getDatas().size(); i++) {
                    LocationDiaryModel cur_model = adapter.getDatas().get(i);
                    if (cur_model.getType() == 1) { //图片
                        all_pics.add(adapter.getDatas().get(i).getPic());
                    } else {  //文本
                        all_txts.append(adapter.getDatas().get(i).getTxt());
                    }
                }
                if (all_pics.size() == 0) {
                    if (all_txts.length() == 0) {
                        SM.toast(CreateDiaryActivity.this, "请输入日志内容");
                        return;
                    }
                    WaitDialog.waitdialog2(CreateDiaryActivity.this, "");
                    // With no pictures, the content list is serialized as it stands and posted
                    // without any upload step.
                    doAction(JsonUtil.parse(adapter.getDatas()));   //如果只有文本内容。则直接上传后台即可
                    return;
                }

                WaitDialog.waitdialog2(CreateDiaryActivity.this, "");
                // Passing this as the callback routes the upload result to requestPicSuccess,
                // which then posts the diary.
                QiniuUploadFileUtil qiniuUploadFileUtil = new QiniuUploadFileUtil(all_pics, this);
                qiniuUploadFileUtil.setPicSuccessInterface(this);
                qiniuUploadFileUtil.startUploadPic();
                break;
            case R.id.img_choose_pic:   //修改封面
                startActivityForResult(BGAPhotoPickerActivity.newIntent(CreateDiaryActivity.this, takePhotoDir, 1, null, false), CommonData.REQUEST_CODE_CHOOSE_PHOTO_COVER);
                break;
            case R.id.img_add_txt:   //添加文本
                LocationDiaryModel model_txt = new LocationDiaryModel();
                model_txt.setType(0);
                adapter.getDatas().add(0, model_txt);
                adapter.notifyDataSetChanged();
                break;
            case R.id.img_add_pic:   //添加图片

                // The picked picture is inserted at the adapter's current position, and setting it
                // to 0 here puts the new picture at the top.
                adapter.setNow_position(0);

                startActivityForResult(BGAPhotoPickerActivity.newIntent(CreateDiaryActivity.this, takePhotoDir, 1, null, false), CommonData.REQUEST_CODE_CHOOSE_PHOTO);
                break;
            case R.id.img_add_yema:   //添加页码
                if (lyYemaRoot.getVisibility() == View.VISIBLE) {
                    lyYemaRoot.setVisibility(View.GONE);
                } else {
                    lyYemaRoot.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.txt_choose_yema:   //选择页码
                ChooseDialog chooseDialog = new ChooseDialog(CreateDiaryActivity.this);
                // The callback below only receives the chosen value, which becomes the "第…页" label
                // that publishing later requires when the page row is visible.
                chooseDialog.showDialogAge("选择页码", 1000, 1);
                chooseDialog.setOnSelectOne(new ChooseDialog.OnSelectOne() {
                    @Override
                    public void onchoose(String id, String name, int is_vote) {
                        txtChooseYema.setText("第" + id + "页");
                    }
                });
                break;
            case R.id.img_delete_txt:   //删除页码
                // Only hides the row, so the text chosen earlier stays in txtChooseYema and comes
                // back if the row is shown again.
                lyYemaRoot.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == CommonData.REQUEST_CODE_CHOOSE_PHOTO) {
            ArrayList<String> pic_head_choose = BGAPhotoPickerActivity.getSelectedImages(data);
            LocationDiaryModel model_pic = new LocationDiaryModel();
            model_pic.setType(1);
            // The picker was opened with 1 as its count argument, and only the first returned path
            // is used.
            model_pic.setPic(pic_head_choose.get(0));
            adapter.getDatas().add(adapter.getNow_position(), model_pic);
            adapter.notifyDataSetChanged();

        } else if (resultCode == RESULT_OK && requestCode == CommonData.REQUEST_CODE_CHOOSE_PHOTO_COVER) {
            String path_pic = BGAPhotoPickerActivity.getSelectedImages(data).get(0);
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("Path", path_pic);
            // The crop output is screenWidth - 40 wide and 4/10 of that tall, matching the cover
            // box's ratio, for example 1040 x 416 on a 1080 screen.
            intent.putExtra(CropImageActivity.EXTRA_OUTPUTX, ScreenUtil.screenWidth - 40);
            intent.putExtra("MARGIN", 5);
            intent.putExtra(CropImageActivity.EXTRA_OUTPUTY, (ScreenUtil.screenWidth - 40) * 4 / 10);
            startActivityForResult(intent, 33);

        } else if (requestCode == 33) {
            if (data != null) {
                String head_img_path = SM.getDate_default() + ".jpg";
                // The cropped bitmap is written to a temp-storage JPEG so it can be uploaded as a
                // file path like the diary pictures.
                head_img_path = StorageUtil.getWritePath(CreateDiaryActivity.this, head_img_path, StorageType.TYPE_TEMP);
                ImagetSaveUtil imgSave = new ImagetSaveUtil();
                imgSave.saveBitmapToJpegFile(CropImageActivity.itbmp, head_img_path);
                imgCover.setImageBitmap(CropImageActivity.itbmp);

                // The cover reports through its own callback, which stores the URL instead of
                // posting.
                ArrayList<String> all_pics = new ArrayList<>();
                all_pics.add(head_img_path);
                QiniuUploadFileUtil qiniuUploadFileUtil = new QiniuUploadFileUtil(all_pics, this);
                // While this upload is pending, dcover keeps its previous value (the default cover
                // or the edited diary's cover), so publishing in that window sends the old cover.
                qiniuUploadFileUtil.setPicSuccessInterface(new PicSuccessInterface() {
                    @Override
                    public void requestPicSuccess(String all_pic_url) {
                        dcover = all_pic_url;  //封面地址
                    }
                });
                qiniuUploadFileUtil.startUploadPic();
            }
        }
    }

    private void doAction(String dcontent) {
        Map<String, String> params = new HashMap<>();
        // Sent as a JSON body. did decides which diary is saved: "0" for a new one, or the
        // existing id in edit mode.
        params.put("uid", SM.spLoadString(CreateDiaryActivity.this, "uid"));
        params.put("dcover", dcover);
        params.put("dtitle", dtitle);
        params.put("dcontent", dcontent);
        params.put("did", did);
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
                            // Only code 0 sets the saved flag, sends the broadcast and closes the
                            // screen, and the server's message is shown whether or not the code is
                            // 0.
                            if (res.getCode() == 0) {
                                SM.spSaveBoolean(CreateDiaryActivity.this, "is_edit", true);
                                BrocaseUtil.sendBroadcast_voice(CreateDiaryActivity.this, 3, 0, "", "");
                                finish();
                            }
                            SM.toast(CreateDiaryActivity.this, res.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On network failure only the dialog is closed, and the user stays on the
                        // screen with the content intact so publishing can be retried.
                        WaitDialog.waitdialog_close();
                    }
                });
    }

    @Override
    public void requestPicSuccess(String all_pic_url) {

        // URLs are assigned in list order to the type-1 items, the same order in which
        // onViewClicked collected the paths. For example, [text, pic A, text, pic B] with "u1,u2"
        // sets A to u1 and B to u2.
        String[] pic = all_pic_url.split(",");
        int pic_index = 0;
        List<LocationDiaryModel> datas = adapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            LocationDiaryModel data = datas.get(i);
            if (data.getType() == 1) {
                datas.get(i).setPic(pic[pic_index]);
                pic_index++;
            }
        }
        // The local paths are replaced in the adapter's own items, so the list now holds remote
        // URLs.
        doAction(JsonUtil.parse(datas));   //POST提交请求

    }

    //获取日志封面
    private void getCover() {
        // The request is sent without parameters, so the server decides which default covers to
        // return.
        HttpParams params = new HttpParams();
        OkGo.<String>get(Apisite.version_queryLogImg)
                .params(params)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.waitdialog_close();
                        try {
                            DefaultCoverRes res = JsonUtil.from(response.body(), DefaultCoverRes.class);
                            if (res.getCode() == 0) {
                                List<DefaultCoverRes.DataBean> datas = res.getData();
                                //随机选取一张默认封面
                                int pic_inde = (int) (Math.random() * datas.size());
                                System.out.println("==pic_inde==" + pic_inde);
                                dcover = datas.get(pic_inde).getValue();
                                ImageLoadUtil.loadCover(CreateDiaryActivity.this, dcover, imgCover);
                            } else {  //默认封面地址
                                // A non-zero code falls back to a fixed cover name, which still
                                // satisfies the publish check even though nothing is loaded into
                                // imgCover.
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

}
