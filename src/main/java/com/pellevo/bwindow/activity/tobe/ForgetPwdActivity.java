/*
 * Resets a forgotten password by phone number. The phone field enables or disables the code
 * button, and onClicks validates the input and shows a wait dialog. Then getcode or updataPwd
 * posts a JSON body with the headers from HttpUtil. The callbacks of each request close the wait
 * dialog, and a reset that returns code 0 closes the screen.
 */
package com.pellevo.bwindow.activity.tobe;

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
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;
import com.pellevo.bwindow.view.TimeButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity {
    @Bind(R.id.edt_tel)
    EditText edtTel;
    @Bind(R.id.edt_code)
    EditText edtCode;
    @Bind(R.id.edt_pwd)
    EditText edtPwd;
    @Bind(R.id.time_button)
    TimeButton timeButton;
    @Bind(R.id.txt_updata_pwd)
    TextView txtUpdataPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because bind finds the fields' views in
        // it. initView runs after both, so the fields are non-null there.
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("忘记密码");

        // 60 * 1000 gives 60000 as the length passed to the countdown button, together with the
        // texts it shows before and after.
        timeButton.setTextAfter("重新获取(").setTextBefore("获取验证码").setLenght(60 * 1000);
        edtTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only exactly 11 characters enable the code button: typing the 11th digit passes
                // true, and a 12th or a deleted one passes false. Digits are not checked here;
                // onClicks does that with SM.isMobileNum.
                if (editable.length() == 11)
                    timeButton.setIs_click(true);
                else
                    timeButton.setIs_click(false);
            }
        });
    }

    @OnClick({R.id.time_button, R.id.txt_updata_pwd})
    public void onClicks(View view) {
        // Both ids share this handler. The first failing check toasts its message and sends
        // nothing.
        switch (view.getId()) {
            case R.id.time_button:
                String mobile = edtTel.getText().toString().trim();

                if (StringUtil.isBlank(mobile)) {
                    SM.toast(this, "请输入手机号");
                } else if (!SM.isMobileNum(mobile)) {
                    SM.toast(this, "手机号码输入有误");
                } else {
                    // Opened only after validation passes; the callbacks of getcode close it.
                    WaitDialog.waitdialog_nobg(this, "");
                    getcode(mobile);
                }
                break;
            case R.id.txt_updata_pwd:
                String ucode = edtCode.getText().toString().trim();
                String mobile_str = edtTel.getText().toString().trim();
                String pwd_str = edtPwd.getText().toString().trim();

                // Checks run in the order phone, format, code, password, so an empty form reports
                // only the missing phone.
                if (StringUtil.isBlank(mobile_str)) {
                    SM.toast(this, "请输入手机号");
                } else if (!SM.isMobileNum(mobile_str)) {
                    SM.toast(this, "手机号码输入有误");
                } else if (StringUtil.isBlank(ucode)) {
                    SM.toast(this, "请输入验证码");
                } else if (StringUtil.isBlank(pwd_str)) {
                    SM.toast(this, "请输入密码");
                } else {
                    WaitDialog.waitdialog_nobg(this, "");
                    updataPwd(mobile_str, ucode, pwd_str);
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getcode(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("utel", mobile);
        params.put("type", "2");

        // The map becomes a JSON body with the keys utel and type.
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(Apisite.getcode_url).upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(this)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The body is not read; a success only closes the wait dialog.
                WaitDialog.waitdialog_close();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                WaitDialog.waitdialog_close();
            }
        });
    }

    /**
     * 修改密码
     */
    private void updataPwd(String mobile, String ucode, String upassword) {
        Map<String, String> params = new HashMap<>();
        params.put("utel", mobile);
        params.put("ucode", ucode);
        // The password is sent as SM.getMD5 of the trimmed input, not as typed.
        params.put("upassword", SM.getMD5(upassword));
        params.put("type", "2");

        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(Apisite.do_update_pwd).upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(this)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The dialog is closed first, so it goes away even if parsing below throws.
                    // The server message is toasted whatever the code, and only code 0 finishes
                    // the screen.
                    WaitDialog.waitdialog_close();
                    CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                    SM.toast(ForgetPwdActivity.this, res.getMsg());
                    if (res.getCode() == 0) {
                        finish();
                    }
                } catch (Exception e) {
                    // A body that fails to parse is only printed; the screen stays open and no
                    // toast appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On failure the dialog closes, and the response is printed to standard output
                // instead of being shown to the user.
                WaitDialog.waitdialog_close();

                System.out.println("=====response======" + response.toString());
            }
        });
    }
}
