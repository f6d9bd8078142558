/*
 * Runs phone registration: the user enters a phone number, asks for a verification code, then
 * submits the number, the code and a password. A watcher on the phone field enables the countdown
 * button only at exactly 11 characters. onClick handles the three clickable views, checks the
 * input, opens a wait dialog and calls getcode or doRegiest. Both requests post JSON with type 1
 * and shared headers, and close the dialog on success or error. After a successful registration,
 * the returned user id, token and teacher flag are stored, the profile-binding screen opens and a
 * push alias is registered.
 */
package com.pellevo.bwindow.activity.tobe;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.HtmlActivity;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.bean.res.LoginRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;
import com.pellevo.bwindow.view.TimeButton;
import com.tortenix.spanbuilder.Spans;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**用户注册页面，分别有手机号，手机接受的验证码与用户密码，
 * 控件事件： 注册，获取验证码，用户协议*/
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.edt_tel)
    EditText edtTel;
    @Bind(R.id.edt_code)
    EditText edtCode;
    @Bind(R.id.edt_pwd)
    EditText edtPwd;
    @Bind(R.id.time_button)
    TimeButton timeButton;
    @Bind(R.id.txt_regiest)
    TextView txtRegiest;
    @Bind(R.id.txt_agree)
    TextView txtAgree;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and binding come before super.onCreate, so the fields are already bound when
        // initView uses timeButton, txtAgree and edtTel.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("注册");
        timeButton.setTextAfter("重新获取(").setTextBefore("获取验证码")
                .setLenght(60 * 1000);//倒计时时长

        // Three text pieces are joined into one span string, and the tab_bg color is applied in
        // the chain right after the bracketed title.
        txtAgree.setText(Spans.builder()
                .text("注册即视为遵守").
                text("《书窗》").
                color(getResources().getColor(R.color.tab_bg)).
                text("用户使用协议").build());
        edtTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //注册需有手机号才可验证，11位
                if(s.length() == 11){
                    timeButton.setIs_click(true);
                }else{
                    timeButton.setIs_click(false);
                }

            }
        });
    }
    @OnClick({R.id.time_button, R.id.txt_regiest, R.id.txt_agree})
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.time_button:
                // The text is trimmed, so input made only of spaces fails the blank check and no
                // request is sent.
                String tel = edtTel.getText().toString().trim();//手机号
                if(StringUtil.isBlank(tel)){
                    //验证手机号
                    SM.toast(this,"请输入手机号");
                }else{
                    // This wait dialog is closed only in getcode's callbacks, so it stays open
                    // until the code request succeeds or fails.
                    WaitDialog.waitdialog(this,"");
                    getcode(tel);
                    // Focus moves to the code field as soon as the request is sent, without
                    // waiting for the reply.
                    SM.getEdtViewFocus(edtCode);
                }
                break;
            case R.id.txt_regiest:
                String tel_str = edtTel.getText().toString().trim();
                String ucode = edtCode.getText().toString().trim();
                String pwd_str = edtPwd.getText().toString().trim();
                // The fields are checked in the order phone, code, password, and only the first
                // empty one is reported; length and format are not checked before sending.
                if(StringUtil.isBlank(tel_str)){
                    SM.toast(this,"请输入手机号");
                }else if(StringUtil.isBlank(ucode)){
                    SM.toast(this,"请输入验证码");
                }else if(StringUtil.isBlank(pwd_str)){
                    SM.toast(this,"请输入密码");
                }else{
                    //加载框
                    WaitDialog.waitdialog(this,"");
                    // As with the code request, the dialog opened just above is closed only by
                    // doRegiest's callbacks.
                    doRegiest(tel_str,ucode,pwd_str);

                }
                break;
            case R.id.txt_agree:
                //跳到条例页面
                HtmlActivity.start(RegisterActivity.this,"http://app.example/docs/agreement.jsp","用户协议");

                break;
        }
    }
    /**注册接收码*/
    private void getcode(String mobile){
        Map<String, String> params = new HashMap<>();
        params.put("utel",mobile);
        // type is sent as the string "1", made by joining 1 with an empty string; doRegiest sends
        // the same value.
        params.put("type",1+"");
        // The map becomes a flat JSON object with the keys utel and type, and that object is
        // posted as the request body.
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(Apisite.getcode_url)
                .upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> t) {
                        try {
                            WaitDialog.waitdialog_close();
                            // The server message is shown whatever its code. A parse failure is
                            // caught and only printed, and by then the dialog is already closed
                            // because closing comes first.
                            CommonRes res = JsonUtil.from(t.body(), CommonRes.class);
                            SM.toast(RegisterActivity.this,res.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // On a failed request the dialog is closed but no message is shown to the
                        // user.
                        super.onError(response);
                        WaitDialog.waitdialog_close();
                    }
                });
    }
    /**注册账号*/
    private void doRegiest(String mobile, String ucode, String upassword){
        Map<String, String> params = new HashMap<>();
        params.put("utel",mobile);
        params.put("ucode",ucode);
        // Unlike the phone number and the code, the password goes through SM.getMD5 before it is
        // put in the body.
        params.put("upassword", SM.getMD5(upassword));
        params.put("type",1+"");
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(Apisite.do_register)
                .upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> t) {
                        try {
                            WaitDialog.waitdialog_close();
                            LoginRes res = JsonUtil.from(t.body(), LoginRes.class);
                            SM.toast(RegisterActivity.this,res.getMsg());
                            // Code 0 counts as success; any other code only shows the message and
                            // leaves the user on this screen.
                            if (res.getCode() == 0) {
                                // The keys used are "uid", "token" and "isTeacher". The user id is
                                // stored as a string made by joining it with "", while isTeacher
                                // is stored as an int, so anything reading these values must use
                                // the matching type.
                                SM.spSaveString(RegisterActivity.this,"uid",""+res.getData().getUserId());
                                SM.spSaveString(RegisterActivity.this,"token",res.getData().getToken());
                                SM.spSaveInt(RegisterActivity.this,"isTeacher",res.getData().getIsTeacher());
                                // The next screen starts before the alias call, and this activity
                                // is not finished, so going back returns here.
                                Intent intent = new Intent(RegisterActivity.this,BindUserInfoActivity.class);
                                startActivity(intent);
                                PushAgent mPushAgent = PushAgent.getInstance(RegisterActivity.this);
                                //以用户id绑定推送别名
                                mPushAgent.addAlias(res.getData().getUserId()+"", "book_window", new UTrack.ICallBack() {
                                    @Override
                                    public void onMessage(boolean isSuccess, String message) {
                                        System.out.println("===message==="+message+"==="+isSuccess);
                                    }
                                });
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
