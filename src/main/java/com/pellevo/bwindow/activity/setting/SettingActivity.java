/*
 * Settings screen. It shows the app version and the size of the temp cache, and routes each tapped
 * row through onClicks to logout, a version check, cache clearing or another screen. onCreate
 * binds views before initView, then puts the screen into activityManager, whose exit() the logout
 * path calls. onResume refreshes the stored user profile when the "Info_change" flag is set, and
 * getVersion compares the server and local versions through isNewer. Cache size lives in
 * file_size: background threads for sizing and clearing write it, and the clear dialog reads it.
 */
package com.pellevo.bwindow.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.HtmlActivity;
import com.pellevo.bwindow.activity.tobe.BindUserInfoActivity;
import com.pellevo.bwindow.activity.tobe.LoginActivity;
import com.pellevo.bwindow.bean.data.VersionData;
import com.pellevo.bwindow.bean.res.UserInfoRes;
import com.pellevo.bwindow.dialog.DialogDeleteSure;
import com.pellevo.bwindow.dialog.TipVersion;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.uikit.StorageType;
import com.pellevo.bwindow.uikit.StorageUtil;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.Log4Trace;
import com.pellevo.bwindow.util.SM;

import java.io.File;

/**
 * 个人页 设置
 */

public class SettingActivity extends BaseActivity {
    @Bind(R.id.txt_bindinfo)
    TextView txtBindinfo;
    @Bind(R.id.txt_push)
    TextView txtPush;
    @Bind(R.id.txt_aboutus)
    TextView txtAboutus;
    @Bind(R.id.txt_question)
    TextView txtQuestion;
    @Bind(R.id.txt_version)
    LinearLayout txtVersion;
    @Bind(R.id.txt_clear)
    TextView txtClear;
    @Bind(R.id.txt_exit)
    TextView txtExit;
    @Bind(R.id.txt_version_code)
    TextView txtVersionCode;
    @Bind(R.id.ly_reset_pwd)
    LinearLayout lyResetPwd;

    /**
     * Cache size in megabytes as returned by getFileSize. It stays 0.0 until the sizing thread
     * finishes, so a quick tap on clear reports 0M.
     */
    double file_size = 0.0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);

        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();

        activityManager.putActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The profile is refetched only when the stored "Info_change" flag reads true; otherwise
        // resuming this screen sends no request.
        if (SM.spLoadBoolean(SettingActivity.this, "Info_change")) {
            getUserInfo();
        }
    }

    @Override
    public void initView() {
        setTitle("设置");

        txtVersionCode.setText("当前版本" + SM.getLocVersionName(this));

        // 异步处理 计算文件大小
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The size is computed on a new thread, so walking the directory does not hold
                    // up onCreate. Any exception, including one from a missing directory, is
                    // caught and leaves the label as the layout set it.
                    String filePath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_TEMP);

                    file_size = (getFileSize(new File(filePath)));
                    txtClear.setText("清除缓存(" + SM.getFormatMinDigits(file_size) + "M)");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).start();


        // isTeacher 1 reveals the reset-password row and isTeacher 2 hides the bind-info row. Any
        // other value leaves both as the layout declares them.
        if (SM.spLoadInt(SettingActivity.this, "isTeacher") == 1) {
            lyResetPwd.setVisibility(View.VISIBLE);
        }

        //老师不能修改信息
        if(SM.spLoadInt(SettingActivity.this, "isTeacher") == 2){
            //设置不显示
            txtBindinfo.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.txt_exit, R.id.txt_version, R.id.txt_bindinfo, R.id.txt_push, R.id.ly_reset_pwd, R.id.txt_clear, R.id.txt_aboutus, R.id.txt_question})
    public void onClicks(View view) {

        // Every id in the @OnClick list above has its own case here, chosen by the tapped view's
        // id.
        switch (view.getId()) {
            // 退出
            case R.id.txt_exit:

                String uid =   SM.spLoadString(SettingActivity.this, "uid");
                // 友盟推送 退出时解除别名绑定
                PushAgent mPushAgent =  PushAgent.getInstance(SettingActivity.this);
                // The alias is removed using the stored uid and the alias type "book_window". The
                // callback ignores the outcome, so logout continues whether or not removal
                // succeeds.
                mPushAgent.removeAlias(uid, "book_window", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {

                    }
                });


                activityManager.exit();

                SM.spSaveBoolean(SettingActivity.this, "ok_in", false);

                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                startActivity(intent);

                break;

            // 版本信息
            case R.id.txt_version:
                getVersion();
                break;
            // 绑定 用户信息 修改
            case R.id.txt_bindinfo:
                Intent intent1_c1 = new Intent(SettingActivity.this, BindUserInfoActivity.class);
                startActivity(intent1_c1);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                break;

            // 推送设置
            case R.id.txt_push:
                Intent intent_pushSetting = new Intent(SettingActivity.this, PushSettingActivity.class);
                startActivity(intent_pushSetting);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                break;

                // 重置密码
                case R.id.ly_reset_pwd:
                Intent intent_reset = new Intent(SettingActivity.this, ResetPwdActivity.class);
                startActivity(intent_reset);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                break;

            // 清空缓存
            case R.id.txt_clear:
                    DialogDeleteSure dialogDeleteSure = new DialogDeleteSure();
                    // The message uses file_size from the last size computation, which is still
                    // 0.0 if that thread has not finished or has failed.
                    dialogDeleteSure.dialogWithSure(SettingActivity.this, "清除缓存","当前缓存大小："+SM.getFormatMinDigits(file_size)+"M");
                    dialogDeleteSure.setOnPopClickListenner(new DialogDeleteSure.OnPopClickListenner() {
                        @Override
                        public void onConfig() {

                            // 清空信息
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String filePath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_TEMP);


                                        deleteFile(new File(filePath));

                                        txtClear.setText("清除缓存" + "(0M)");
                                        file_size = 0.0;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                            // Set immediately, so the label reads 0M without waiting for the
                            // delete thread.
                            txtClear.setText("清除缓存(0M)");
                        }
                        @Override
                        public void onCancle() {

                        }
                    });

                break;

            // 关于我们
            case R.id.txt_aboutus:

                    HtmlActivity.start(this, "http://www.bookapp.example/about/", "关于我们");

                break;

            // 常见问题
            case R.id.txt_question:
                Intent intent_c = new Intent(this, FeedBackActivity.class);
                startActivity(intent_c);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

        }
    }


    /**
     * Fetches the profile for the stored uid and, on code 0, overwrites "UserInfo" with the raw
     * response body, the same key ResetPwdActivity.initView reads. Other codes, errors and parse
     * failures leave the stored copy unchanged.
     */
    private void getUserInfo() {

        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(SettingActivity.this, "uid"));
        OkGo.<String>get(Apisite.user_queryUserInfoById)
                .params(params)
                .headers(HttpUtil.createHttpHeader(SettingActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        try {
                            // 转对象
                            UserInfoRes res = JsonUtil.from(response.body(), UserInfoRes.class);
                            if (res.getCode() == 0) {
                                // 保存用户信息
                                SM.spSaveString(SettingActivity.this, "UserInfo", response.body());
                                res.getData();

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


    // 计算文件的大小
    public double getFileSize(File f) throws Exception {
        // Adds the length of each regular file plus each subdirectory's returned value, then
        // divides by 1024 twice to turn bytes into megabytes. For example, a directory holding
        // only files totalling 3,145,728 bytes returns 3.0. If f is not a listable directory,
        // listFiles returns null and the loop throws, which the callers catch.
        double size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size / 1024 / 1024;
    }


    // 删除文件夹
    public void deleteFile(File file) {
        // Walks the tree depth-first through listFiles and deletes each regular file it reaches. A
        // path that does not exist only logs a message through Log4Trace.show.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
        } else {
            Log4Trace.show("所删除的文件不存在");
        }
    }


    // 逐段按数字比较版本号，1.0.10 比 1.0.9 新
    private static boolean isNewer(String server, String local) {
        // Segments are split on dots and compared as integers, with missing segments counting as
        // 0. For example, "2.1" against "2.0.5" gives 1 > 0, so true, while "2.0" against "2.0.0"
        // has no differing segment, so false. A non-numeric segment makes Integer.parseInt throw,
        // and getVersion's catch absorbs that.
        String[] a = server.split("\\."), b = local.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    // 获取版本信息
    private void getVersion() {

        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(SettingActivity.this, "uid"));
        OkGo.<String>get(Apisite.version_queryApp)
                .params(params)
                .headers(HttpUtil.createHttpHeader(SettingActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        try {

                            // 转对象
                            VersionData res = JsonUtil.from(response.body(), VersionData.class);


                            // Only code 0 is acted on. The update dialog appears only when isNewer
                            // finds the server version higher; an equal or lower server version
                            // shows the up-to-date message instead.
                            if (res.getCode() == 0) {
                                VersionData.DataBean dataBean = res.getData();
                                System.out.println("===dataBean.getVersion()=="+dataBean.getVersion()+"====="+SM.getLocVersionName(SettingActivity.this)+"----"+  dataBean.getVersion().compareTo(SM.getLocVersionName(SettingActivity.this)));
                                if(isNewer(dataBean.getVersion(), SM.getLocVersionName(SettingActivity.this))){
                                    new TipVersion().showDialog(SettingActivity.this, dataBean);
                                }
                                else{
                                    SM.toast(SettingActivity.this,"当前已是最新版");
                                }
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
}
