/*
 * Runs the login screen for phone-and-password login and for login through QQ, WeChat or Weibo.
 * Both paths post a JSON body, then share the same reply handling: save uid, token and isTeacher,
 * then pick the next screen from isBound and isTeacher. A bound teacher also needs getMyClass to
 * return at least one class before gotoMain runs. The wait dialog is opened before each request
 * and must be closed on every later branch. The type field carries the chosen platform from
 * onClicks through umAuthListener into threePartLogin.
 */
package com.pellevo.bwindow.activity.tobe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.MainActivity;
import com.pellevo.bwindow.bean.res.LoginRes;
import com.pellevo.bwindow.bean.res.SchoolRes;
import com.pellevo.bwindow.dialog.DialogUserSure;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.txt_login2)
    TextView txtLogin2;
    @Bind(R.id.txt_regiest)
    TextView txtRegiest;
    @Bind(R.id.edt_tel)
    EditText edtTel;
    @Bind(R.id.edt_pwd)
    EditText edtPwd;
    @Bind(R.id.txt_forgot_pwd)
    TextView txtForgotPwd;
    @Bind(R.id.txt_see)
    TextView txtSee;
    @Bind(R.id.img_chat)
    ImageView imgChat;
    @Bind(R.id.img_qq)
    ImageView imgQq;
    @Bind(R.id.img_weibo)
    ImageView imgWeibo;
    /**
     * Platform code for threePartLogin: onClicks sets "2" for QQ, "3" for WeChat and "4" for
     * Weibo. It stays empty until one of those is tapped, and password login sends its own "1"
     * instead.
     */
    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks views up by id in
        // it and throws if they are not there yet.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    public void initView() {

    }

    /**
     * Sends "type" "1" and an empty "astoken"; threePartLogin uses the same endpoint style but
     * fills astoken and a platform type instead.
     */
    private void login(String mobile, String pwd) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("utel", mobile);
        params.put("upassword", SM.getMD5(pwd));
        params.put("type", "1");
        params.put("astoken", "");
        JSONObject jsonObject = new JSONObject(params);

        OkGo.<String>post(Apisite.login_url)
                .upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            LoginRes res = JsonUtil.from(response.body(), LoginRes.class);
                            // Only code 0 counts as success; any other code shows the server's msg
                            // and closes the dialog.
                            if (res.getCode() == 0) {
                                SM.spSaveString(LoginActivity.this, "uid", res.getData().getUserId() + "");
                                SM.spSaveString(LoginActivity.this, "token", res.getData().getToken());
                                SM.spSaveInt(LoginActivity.this, "isTeacher", res.getData().getIsTeacher());
                                // Routing: isBound 1 and isTeacher 1 goes on to getMyClass;
                                // isBound 1 and isTeacher 0 goes straight to the main screen; any
                                // other isBound opens BindUserInfoActivity.
                                if (res.getData().getIsBound() == 1) {
                                    if (res.getData().getIsTeacher() == 1) {
                                        // The wait dialog stays open here on purpose; getMyClass's
                                        // callbacks close it.
                                        getMyClass();
                                    } else {
                                        WaitDialog.waitdialog_close();
                                        gotoMain();
                                    }
                                } else {
                                    WaitDialog.waitdialog_close();
                                    SM.toast(LoginActivity.this, "请先绑定资料");
                                    Intent intent = new Intent(LoginActivity.this, BindUserInfoActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                                // Runs on every code-0 branch, after startActivity and finish have
                                // already been called, with the user id as the alias.
                                PushAgent mPushAgent = PushAgent.getInstance(LoginActivity.this);
                                mPushAgent.addAlias(res.getData().getUserId() + "", "book_window", new UTrack.ICallBack() {
                                    @Override
                                    public void onMessage(boolean isSuccess, String message) {

                                        System.out.println("===message===" + message + "===" + isSuccess);
                                    }
                                });
                            } else {
                                WaitDialog.waitdialog_close();
                                SM.toast(LoginActivity.this, res.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WaitDialog.waitdialog_close();
                            SM.toast(LoginActivity.this, "登录失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.waitdialog_close();
                    }
                });
    }

    /**
     * Finishing here removes the login screen, so back from the main screen does not return to it.
     */
    public void gotoMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    @OnClick({R.id.txt_login2, R.id.txt_regiest, R.id.img_chat, R.id.txt_forgot_pwd, R.id.img_qq, R.id.img_weibo})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.txt_regiest: {
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                // Register finishes this screen, while forgot-password keeps it on the back stack.
                finish();
                break;
            }
            case R.id.txt_forgot_pwd: {
                Intent intent = new Intent(this, ForgetPwdActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.img_qq: {
                // type is set before getPlatformInfo because the reply arrives later in
                // umAuthListener, which reads it through threePartLogin.
                type = "2";
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            }
            case R.id.img_chat: {
                type = "3";
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            }
            case R.id.img_weibo: {
                type = "4";
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, umAuthListener);
                break;
            }
            //个人端登录
            case R.id.txt_login2: {

                // Both fields are trimmed, so input of only spaces counts as blank and returns
                // before any dialog or request starts.
                String tel = edtTel.getText().toString().trim();
                String pwd = edtPwd.getText().toString().trim();

                if (StringUtil.isBlank(tel)) {
                    SM.toast(this, "请输入手机号");
                    return;
                }
                if (StringUtil.isBlank(pwd)) {
                    SM.toast(this, "请输入密码");
                    return;
                }
                // The dialog opened here is closed by one of login's or getMyClass's callbacks.
                WaitDialog.waitdialog(this, "");
                login(tel, pwd);
                break;
            }
            default:
                break;
        }
    }

    /**
     * GETs the teacher's classes, using the uid saved just before it was called.
     */
    private void getMyClass() {
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(this, "uid"));

        OkGo.<String>get(Apisite.user_queryTeacherClass)
                .params(params)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Closed first, so every later branch, including the catch, runs with
                            // no dialog showing.
                            WaitDialog.waitdialog_close();
                            SchoolRes res = JsonUtil.from(response.body(), SchoolRes.class);
                            if (res.getCode() == 0) {
                                // Example: a data list of two classes saves the raw body under
                                // "MyClass" and opens the main screen; an empty list shows the
                                // notice and leaves the user on this screen.
                                if (res.getData().size() > 0) {
                                    SM.spSaveString(LoginActivity.this, "MyClass", response.body());
                                    gotoMain();
                                } else {
                                    DialogUserSure dialogDeleteSure = new DialogUserSure();
                                    dialogDeleteSure.dialogWithSure(LoginActivity.this, "系统提示", "当前账号尚未绑定班级信息，请先联系管理员");
                                    // The confirm callback is empty, so confirming takes the user
                                    // nowhere.
                                    dialogDeleteSure.setOnPopClickListenner(new DialogUserSure.OnPopClickListenner() {
                                        @Override
                                        public void onConfig() {

                                        }
                                    });
                                }
                            } else {
                                SM.toast(LoginActivity.this, res.getMsg());
                            }

                        } catch (Exception e) {
                            // Parse failures are only printed; the dialog is already closed and no
                            // toast is shown.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to UMShareAPI so it can finish the platform authorization that
        // getPlatformInfo opened; umAuthListener's callbacks depend on this.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Receives the result of getPlatformInfo for whichever platform onClicks chose.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SM.toast(LoginActivity.this, "正在获取平台信息...");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
            // only the field names are logged, the values hold the platform tokens
            System.out.println("===data==" + (data == null ? null : data.keySet()));
            // The dialog opens only once the platform data is back, so onError and onCancel have
            // no dialog to close.
            WaitDialog.waitdialog(LoginActivity.this, "");
            // The platform map's "uid" entry is sent as astoken, and "unionid" is sent alongside
            // it.
            threePartLogin(data.get("uid"), data.get("unionid"), data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    // Logs in with the account of a third-party platform (QQ, WeChat, Weibo)
    private void threePartLogin(String astoken, String unionid, final Map<String, String> data) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("astoken", astoken);
        // Reads the field set in onClicks, so it matches the platform last tapped.
        params.put("type", type);
        params.put("unionid", unionid);
        JSONObject jsonObject = new JSONObject(params);

        OkGo.<String>post(Apisite.login_thirdRegistered)
                .upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            LoginRes res = JsonUtil.from(response.body(), LoginRes.class);
                            if (res.getCode() == 0) {
                                SM.spSaveString(LoginActivity.this, "uid", res.getData().getUserId() + "");
                                SM.spSaveString(LoginActivity.this, "token", res.getData().getToken());
                                SM.spSaveInt(LoginActivity.this, "isTeacher", res.getData().getIsTeacher());
                                // Same routing as login: a bound teacher goes on to getMyClass,
                                // another bound user goes to the main screen, and an unbound user
                                // goes to the bind screen.
                                if (res.getData().getIsBound() == 1) {
                                    if (res.getData().getIsTeacher() == 1) {
                                        getMyClass();
                                    } else {
                                        WaitDialog.waitdialog_close();
                                        gotoMain();
                                    }
                                } else {
                                    WaitDialog.waitdialog_close();
                                    SM.toast(LoginActivity.this, "请先绑定资料");
                                    Intent intent = new Intent(LoginActivity.this, BindUserInfoActivity.class);
                                    // Passes the platform's name, gender and icon URL to the bind
                                    // screen; a key missing from the map gives a null extra.
                                    intent.putExtra("name", data.get("name"));
                                    intent.putExtra("gender", data.get("gender"));
                                    intent.putExtra("iconurl", data.get("iconurl"));
                                    intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    startActivity(intent);
                                    finish();
                                }
                                PushAgent mPushAgent = PushAgent.getInstance(LoginActivity.this);
                                mPushAgent.addAlias(res.getData().getUserId() + "", "book_window", new UTrack.ICallBack() {
                                    @Override
                                    public void onMessage(boolean isSuccess, String message) {

                                        System.out.println("===message===" + message + "===" + isSuccess);
                                    }
                                });
                            } else {
                                WaitDialog.waitdialog_close();
                                SM.toast(LoginActivity.this, res.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WaitDialog.waitdialog_close();
                            SM.toast(LoginActivity.this, "登录失败");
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
