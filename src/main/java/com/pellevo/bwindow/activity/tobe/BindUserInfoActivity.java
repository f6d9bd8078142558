/*
 * Shows a profile form for name, signature, school, grade, class, sex, age, student number and
 * referrer, fills it from stored user info or from launch extras, and saves it to the server.
 * onCreate binds the views, fills the form through initView and bindValue, and starts getschool,
 * whose response fills school_data. The school, grade and class dialogs then narrow the choice
 * through grade_data and class_data and write the chosen ids into schoolid, ugradeid and uclassid.
 * A new head picture comes from the photo picker and crop screen or from a downloaded URL and is
 * uploaded, and requestPicSuccess stores the returned URL in uheadurl. Pressing the title OK
 * checks the fields, shows a wait dialog and calls doAction, which posts all the values as JSON.
 */
package com.pellevo.bwindow.activity.tobe;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.MainActivity;
import com.pellevo.bwindow.activity.img.CropImageActivity;
import com.pellevo.bwindow.bean.data.SchoolData;
import com.pellevo.bwindow.bean.data.UserInfoData;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.bean.res.SchoolRes;
import com.pellevo.bwindow.bean.res.UserInfoRes;
import com.pellevo.bwindow.dialog.ChooseDialog;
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
import com.pellevo.bwindow.view.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class BindUserInfoActivity extends BaseActivity implements PicSuccessInterface {
    @Bind(R.id.txt_title_ok)
    TextView txtTitleOk;
    @Bind(R.id.img_head)
    RoundImageView imgHead;
    @Bind(R.id.txt_tip_ok)
    TextView txtTipOk;
    @Bind(R.id.edt_name)
    EditText edtName;
    @Bind(R.id.edt_Sign)
    EditText edtSign;
    @Bind(R.id.edt_school)
    TextView edtSchool;
    @Bind(R.id.edt_grade)
    TextView edtGrade;
    @Bind(R.id.edt_class)
    TextView edtClass;
    @Bind(R.id.rd_man)
    RadioButton rdMan;
    @Bind(R.id.rd_women)
    RadioButton rdWomen;
    @Bind(R.id.radio_group_sex)
    RadioGroup radioGroupSex;
    @Bind(R.id.edt_age)
    TextView edtAge;
    @Bind(R.id.ly_edit_head)
    RelativeLayout lyEditHead;
    @Bind(R.id.ly_age_root)
    LinearLayout ly_age_root;
    @Bind(R.id.ly_sno_root)
    LinearLayout lySnoRoot;
    @Bind(R.id.ly_referrer_root)
    LinearLayout lyReferrerRoot;
    @Bind(R.id.edt_sno)
    EditText edtSno;
    @Bind(R.id.edt_referrer)
    EditText edtReferrer;

    /**
     * Sex sent as usex: "1" when rd_man is checked and "0" for any other check. It starts at "1"
     * until the radio group listener sees a change.
     */
    String usex = "1";
    /**
     * Empty until bindValue copies a stored URL or requestPicSuccess stores an uploaded one;
     * doAction sends whatever it holds at that moment.
     */
    String uheadurl = "";
    String user_name = "";
    String usignature = "";

    /**
     * Ids come from the dialogs or from stored user info, and submission is refused while any of
     * schoolid, ugradeid or uclassid is empty.
     */
    String schoolid = "";
    String ugradeid = "";
    String uclassid = "";
    String sno = "";
    /**
     * getschool replaces this list when its response arrives; until then the school dialog is
     * shown the empty list.
     */
    List<SchoolData> school_data = new ArrayList<>();
    /**
     * grade_data holds the chosen school's grades and class_data the chosen grade's classes. Each
     * pick replaces the lists below it, and the grade and class callbacks index into them with the
     * dialog's index.
     */
    List<SchoolData.GradeBean> grade_data = new ArrayList<>();
    List<SchoolData.GradeBean.ClassBean> class_data = new ArrayList<>();

    /**
     * setContentView and ButterKnife.bind run before super.onCreate and initView, because initView
     * and bindValue use the bound views. getschool is asynchronous, so the school list can still
     * be empty on a first quick tap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_userinfo);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        getschool();
    }

    @Override
    public void initView() {
        setTitle("完善资料");
        txtTitleOk.setVisibility(View.VISIBLE);
        // Checking rd_man stores "1"; any other checked id, rd_women included, stores "0".
        radioGroupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                if (checkedId == R.id.rd_man) {
                    usex = "1";
                } else {

                    usex = "0";
                }


            }
        });
        // after the listener, so that the sex the form is filled with is the one saved
        bindValue();
    }

    /**
     * Fills the form from one of two sources: the stored "UserInfo" JSON when it exists and ok_in
     * is true, or the launch extras when the intent flags equal 2. The sno row is then hidden for
     * teachers in either case.
     */
    public void bindValue() {
        String userInfo = SM.spLoadString(this, "UserInfo");
        if (!userInfo.equals("no_value") && SM.spLoadBoolean(this, "ok_in")) { //已登录，修改已有资料
            UserInfoRes res = JsonUtil.from(userInfo, UserInfoRes.class);
            UserInfoData userInfoData = res.getData();
            user_name = userInfoData.getName();
            edtName.setText(user_name);
            edtSign.setText(userInfoData.getSignature());
            if (!StringUtil.isBlank(userInfoData.getUrl())) {
                uheadurl = userInfoData.getUrl();
                ImageLoadUtil.loadImgHead(this, userInfoData.getUrl(),
                        imgHead, 100);
            }
            edtSchool.setText(userInfoData.getSchoolname());
            edtGrade.setText(userInfoData.getGrade());
            edtClass.setText(userInfoData.getClass_());
            // A sex of 1 checks rd_man and any other value checks rd_women; the check fires the
            // listener set in initView, so usex follows.
            if (userInfoData.getSex() == 1) {
                rdMan.setChecked(true);
            } else {
                rdWomen.setChecked(true);
            }
            // Concatenating with "" turns the age into its string form for the text view.
            edtAge.setText("" + userInfoData.getAge());

            edtSno.setText(userInfoData.getSno());
            schoolid = userInfoData.getSchoolid();
            ugradeid = userInfoData.getGradeid();
            uclassid = userInfoData.getClass_id();
            sno = userInfoData.getSno();
            // The lock applies only when isCorrect is "1", isTeacher is 0 and the launch flags are
            // not 2, so a launch with flags 2 leaves the pickers usable.
            if (getIntent().getFlags() != 2 && userInfoData.getIsCorrect().equals("1")
                    && SM.spLoadInt(this, "isTeacher") == 0) { //资料已确认的学生不能更改学校、年级、班级

                edtSchool.setClickable(false);
                edtGrade.setClickable(false);
                edtClass.setClickable(false);
            }
            // Runs after the lock, so a record missing any of the three ids reopens all three
            // pickers; otherwise the empty id could never be chosen and every submit would stop at
            // the id checks.
            if (StringUtil.isBlank(schoolid) || StringUtil.isBlank(ugradeid) || StringUtil.isBlank(uclassid)) {
                edtSchool.setClickable(true);
                edtGrade.setClickable(true);
                edtClass.setClickable(true);
            }
            // The referrer is only offered on a first submission, which matches doAction sending
            // binduserid only while ok_in is false.
            lyReferrerRoot.setVisibility(View.GONE);
        } else {
            // With the age row hidden the age dialog cannot be opened, so doAction sends whatever
            // text edtAge starts with.
            ly_age_root.setVisibility(View.GONE);
            if (getIntent().getFlags() == 2) { //带入 extras 中的昵称、性别和头像
                Bundle bundle = getIntent().getExtras();
                edtName.setText(bundle.getString("name"));
                if (bundle.getString("gender").equals("男")) {
                    rdMan.setChecked(true);
                } else {
                    rdWomen.setChecked(true);
                }
                // Only a non-blank iconurl is downloaded and uploaded; on success that later sets
                // uheadurl through requestPicSuccess.
                if (!StringUtil.isBlank(bundle.getString("iconurl"))) {
                    saveUrlPic(bundle.getString("iconurl"));
                }
            }
        }
        // Teachers get a fixed sno, so the non-empty sno check on submit passes even though the
        // row is hidden.
        if (SM.spLoadInt(this, "isTeacher") == 1) { //老师隐藏sno
            lySnoRoot.setVisibility(View.GONE);
            edtSno.setText("100001");
        }
    }

    /**
     * One handler serves all six bound clicks, switched on the view id. Each picker case opens a
     * ChooseDialog and writes the choice into both the shown text and the id field that doAction
     * sends.
     */
    @OnClick({R.id.ly_edit_head, R.id.edt_school, R.id.edt_grade, R.id.edt_class, R.id.edt_age, R.id.txt_title_ok})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.ly_edit_head: //修改头像
                // Without both permissions it only asks for them with request code 1; the picker
                // opens on a later tap once both are held.
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "book_window");
                    // The 1 limits the picker to one image, and camera photos go under book_window
                    // on external storage; the result comes back to onActivityResult under
                    // REQUEST_CODE_CHOOSE_PHOTO.
                    startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, 1, null, false),
                            CommonData.REQUEST_CODE_CHOOSE_PHOTO);
                } else {
                    EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照",
                            1, perms);
                }

                break;
            case R.id.edt_school:
                ChooseDialog schoolDialog = new ChooseDialog(this);
                System.out.println("====school_data=wwww==" + school_data.size());
                schoolDialog.showDialogSchool(school_data);

                schoolDialog.setOnSelectOne(new ChooseDialog.OnSelectOne() {
                    @Override
                    public void onchoose(String name, String id, int index) {
                        schoolid = id;
                        edtSchool.setText(name);
                        System.out.println("====school_data===" + school_data.size() + "======" + index);
                        // The dialog's index points straight into school_data; for example,
                        // choosing the third school (index 2) takes school_data.get(2)'s grades.
                        grade_data = school_data.get(index).getGrade();

                        // Picking a school preselects its first grade and that grade's first
                        // class, so the form can be submitted at once, and lists that grade's
                        // classes. A school with no grades clears the grade; a grade with no
                        // classes clears the class.
                        if(grade_data.size() != 0) {
                            edtGrade.setText(grade_data.get(0).getName());
                            ugradeid = "" + grade_data.get(0).getId();
                            class_data = grade_data.get(0).getClass_();
                        }else{
                            edtGrade.setText("");
                            ugradeid = "";
                            class_data = new ArrayList<>();
                        }
                        edtClass.setText(class_data.isEmpty() ? "" : class_data.get(0).getName());
                        uclassid = class_data.isEmpty() ? "" : class_data.get(0).getId();


                    }
                });
                break;
            case R.id.edt_grade:

                // When grade_data is empty but a school name is shown, as after bindValue filled
                // it from stored info, the grades are found by matching that name in school_data.
                // The first exact match wins, and with no match the list stays empty.
                String schoolname = edtSchool.getText().toString().trim();
                if(grade_data.size() == 0 && !StringUtil.isBlank(schoolname)){
                    for(int i = 0 ; i < school_data.size() ; i++){
                        if(school_data.get(i).getName().equals(schoolname)){
                            grade_data = school_data.get(i).getGrade();
                            break;
                        }
                    }
                }

                ChooseDialog gradeDialog = new ChooseDialog(this);
                gradeDialog.showDialogGrade(grade_data);

                gradeDialog.setOnSelectOne(new ChooseDialog.OnSelectOne() {
                    @Override
                    public void onchoose(String name, String id, int index) {
                        edtGrade.setText(name);
                        // Picking a grade clears the class, because the old class id belongs to
                        // the previous grade's list.
                        ugradeid = grade_data.get(index).getId();
                        class_data = grade_data.get(index).getClass_();
                        edtClass.setText("");
                        uclassid = "";
                    }
                });
                break;
            case R.id.edt_class:
                // With no class list, for example before any school or grade was picked on this
                // screen, it only shows a toast.
                if(class_data.size() == 0){
                    SM.toast(this,"请先选择学校／班级");
                    break;
                }
                ChooseDialog classDialog = new ChooseDialog(this);
                classDialog.showDialogClasss(class_data);
                classDialog.setOnSelectOne(new ChooseDialog.OnSelectOne() {
                    @Override
                    public void onchoose(String name, String id, int index) {
                        edtClass.setText(name);
                        uclassid = class_data.get(index).getId();
                    }
                });

                break;
            case R.id.edt_age:

                ChooseDialog ageDialog = new ChooseDialog(this);
                ageDialog.showDialogAge("选择年龄", 100, 1);
                ageDialog.setOnSelectOne(new ChooseDialog.OnSelectOne() {
                    @Override
                    public void onchoose(String name, String id, int index) {
                        // Only the shown text changes; doAction reads the age back from edtAge
                        // when submitting.
                        edtAge.setText(name);
                    }
                });
                break;
            case R.id.txt_title_ok:
                // Name, signature and sno are trimmed before the checks, so whitespace alone
                // counts as empty. The checks stop at the first failure, so only one toast shows
                // per tap.
                user_name = edtName.getText().toString().trim();
                usignature = edtSign.getText().toString().trim();
                sno = edtSno.getText().toString().trim();
                if (user_name.isEmpty()) {
                    SM.toast(this, "请输入用户名");
                    break;
                }
                if (usignature.isEmpty()) {
                    SM.toast(this, "请输入座右铭");
                    break;
                }
                if (schoolid.equals("")) {
                    SM.toast(this, "请选择学校");
                    break;
                }
                if (ugradeid.equals("")) {
                    SM.toast(this, "请选择年级");
                    break;
                }
                if (uclassid.equals("")) {
                    SM.toast(this, "请选择班级");
                    break;
                }
                if (sno.equals("")) {
                    SM.toast(this, "请输入学号");
                    break;
                }

                // The wait dialog opened here is closed by doAction's onSuccess or onError.
                WaitDialog.waitdialog2(this, "");

                doAction();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == CommonData.REQUEST_CODE_CHOOSE_PHOTO) { //选择相册后，回调返回图片地址
            // 图片选择结果的回调
            String path_pic = BGAPhotoPickerActivity.getSelectedImages(data).get(0);
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("Path", path_pic);
            // Both output sizes are the screen width minus 40, so the crop is square; for example,
            // a width of 1080 asks for 1040 by 1040.
            intent.putExtra(CropImageActivity.EXTRA_OUTPUTX, ScreenUtil.screenWidth - 40);
            intent.putExtra("MARGIN", 5);
            intent.putExtra(CropImageActivity.EXTRA_OUTPUTY, ScreenUtil.screenWidth - 40);
            startActivityForResult(intent, 33);

        } else if (requestCode == CommonData.REQUEST_CODE_PHOTO_PREVIEW) {
            // 图片预览界面的回调
            BGAPhotoPickerActivity.getSelectedImages(data);
        } else if (requestCode == 33 && data != null) { //裁剪头像后的结果
            // The cropped bitmap is read from the static CropImageActivity.itbmp, and data only
            // has to be non-null. It is written to a temp JPEG named from SM.getDate_default(), so
            // the uploader gets a file path.
            String file_name = SM.getDate_default() + ".jpg";
            String filePath = StorageUtil.getWritePath(this, file_name, StorageType.TYPE_TEMP);
            new ImagetSaveUtil().saveBitmapToJpegFile(CropImageActivity.itbmp, filePath);

            imgHead.setImageBitmap(CropImageActivity.itbmp);
            ArrayList<String> locationPic = new ArrayList<>();
            locationPic.add(filePath);
            QiniuUploadFileUtil qiniuUploadFileUtil = new QiniuUploadFileUtil(locationPic, this);
            qiniuUploadFileUtil.setPicSuccessInterface(this);
            // uheadurl changes only when requestPicSuccess fires, so the form waits behind this
            // dialog: requestPicSuccess closes it, and so does QiniuUploadFileUtil on a failure.
            WaitDialog.waitdialog2(this, "");
            qiniuUploadFileUtil.startUploadPic();
        }


    }

    /**
     * 上传资料
     */
    private void doAction() {
        // Builds a flat map of strings and sends it as a JSON body. unickname and uname both carry
        // the same trimmed name, and ugrade and uclass carry the picked ids.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SM.spLoadString(this, "uid"));
        params.put("uheadurl", uheadurl);
        params.put("unickname", user_name);
        params.put("usignature", usignature);
        params.put("schoolid", "" + schoolid);
        params.put("ugrade", ugradeid);
        params.put("uclass", uclassid);
        params.put("usex", usex);
        params.put("uage", edtAge.getText().toString().trim());
        // isTeacher 0 maps to utype "1", and any other value maps to "2".
        if (SM.spLoadInt(this, "isTeacher") == 0) {

            params.put("utype", "1");
        } else {
            params.put("utype", "2");
        }

        params.put("uname", user_name);
        params.put("sno", sno);
        // binduserid is sent only while ok_in is false, that is, on a first submission.
        if(!SM.spLoadBoolean(this, "ok_in")){
            //第一次提交资料添加推荐人
            params.put("binduserid", edtReferrer.getText().toString().trim());
        }

        // Every value is a String, so the JSON body holds only strings, uage included.
        JSONObject jsonObject = new JSONObject(params);
        PostRequest request = OkGo.<String>post(Apisite.user_saveUserInfo)//
                .upJson(jsonObject);
        request.headers(HttpUtil.createHttpHeader(this)).//
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The wait dialog closes before parsing, so a malformed body still
                        // dismisses it; parse errors are only printed.
                        WaitDialog.waitdialog_close();
                        try {
                            CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                            // Code 0 is success: an existing profile shows a toast and sets
                            // Info_change, while a first submission opens MainActivity, and both
                            // then finish. Any other code shows the server message and keeps the
                            // form open.
                            if (res.getCode() == 0) {

                                if (SM.spLoadBoolean(BindUserInfoActivity.this, "ok_in")) {
                                    SM.toast(BindUserInfoActivity.this, "资料已修改");
                                    SM.spSaveBoolean(BindUserInfoActivity.this, "Info_change", true);
                                } else {
                                    Intent intent = new Intent(BindUserInfoActivity.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                finish();
                            } else {
                                SM.toast(BindUserInfoActivity.this, res.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override

                    public void onError(Response<String> response) {
                        // A network error only closes the dialog; the form keeps its values, so OK
                        // can be pressed again.
                        super.onError(response);
                        WaitDialog.waitdialog_close();
                    }


                });


    }

    @Override
    public void requestPicSuccess(String all_pic_url) { //上传图片返回结果
        System.out.println("======all_pic_url==" + all_pic_url);
        uheadurl = all_pic_url;
        WaitDialog.waitdialog_close();
        txtTipOk.setText("上传成功");
    }

    /**
     * Fetches the school, grade and class tree once, with no query parameters. Only a code of 0
     * replaces school_data; any other result leaves it as it was.
     */
    private void getschool() {
        HttpParams params = new HttpParams();
        GetRequest request = OkGo.<String>get(Apisite.user_querySchool)//
                .params(params);
        request.headers(HttpUtil.createHttpHeader(this)).//
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {

                            SchoolRes res = JsonUtil.from(response.body(), SchoolRes.class);
                            if (res.getCode() == 0) {
                                school_data = res.getData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override

                    public void onError(Response<String> response) {
                        super.onError(response);
                    }


                });


    }

    /**
     * Downloads the picture at url to a fixed user_head.jpg in the temp directory, deleting any
     * earlier copy first, then shows and uploads it as on the crop path. The callback's file is
     * null on failure, and then only a message is printed.
     */
    public void saveUrlPic(String url) {

        String filePath = StorageUtil
                .getDirectoryByDirType(StorageType.TYPE_TEMP) + "user_head.jpg";
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }

        AQuery aQuery = new AQuery(this);
        aQuery.download(url, file, new AjaxCallback<File>() {
            @Override
            public void callback(String url, File file, AjaxStatus status) {
                if (file != null) {
                    System.out.println("====下载完成");
                    // Shows the downloaded file at 80 before the upload starts, so the new head
                    // appears even if the upload later fails.
                    ImageLoadUtil.loadFilePhoto(BindUserInfoActivity.this, new File(filePath), imgHead, 80);
                    ArrayList<String> locationPic = new ArrayList<>();
                    locationPic.add(filePath);
                    QiniuUploadFileUtil qiniuUploadFileUtil = new QiniuUploadFileUtil(locationPic, BindUserInfoActivity.this);
                    qiniuUploadFileUtil.setPicSuccessInterface(BindUserInfoActivity.this);
                    // The upload result arrives through requestPicSuccess, just as for a cropped
                    // picture.
                    qiniuUploadFileUtil.startUploadPic();
                } else {
                    //下载失败
                    System.out.println("====下载失败");
                }
            }
        });
    }






}
