/*
 * Lets a signed-in user change their password. onCreate sets the layout and binds the views, then
 * initView fills a read-only phone field from the user JSON saved under "UserInfo". A tap on the
 * update text runs onClicks, which checks the inputs in a fixed order. Only when every check
 * passes does it open a wait dialog and call updataPwd. The request's callbacks close that dialog,
 * and the screen finishes when the server returns code 0.
 */
package com.pellevo.bwindow.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.bean.data.UserInfoData;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.bean.res.UserInfoRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 重置密码
 */

public class ResetPwdActivity extends BaseActivity {
    @Bind(R.id.edt_tel)
    EditText edtTel;
    @Bind(R.id.edt_new_pwd)
    EditText edtNewPwd;
    @Bind(R.id.edt_pwd)
    EditText edtPwd;
    @Bind(R.id.txt_updata_pwd)
    TextView txtUpdataPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reset_pwd);

        // Binding happens before initView, so edtTel is already set when initView writes the
        // number into it.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("修改密码");

        // A "UserInfo" JSON string with a data object must have been saved earlier;
        // SettingActivity.getUserInfo writes one on code 0. If the parse yields null or no data,
        // the dereferences below throw during onCreate.
        String userInfo = SM.spLoadString(ResetPwdActivity.this, "UserInfo");

        UserInfoRes res = JsonUtil.from(userInfo, UserInfoRes.class);

        UserInfoData userInfoData = res.getData();

        edtTel.setText(userInfoData.getTel());
        // Not focusable, so the number always comes from the stored profile and the user cannot
        // edit it.
        edtTel.setFocusable(false);

    }

    @OnClick(R.id.txt_updata_pwd)
    public void onClicks(View view) {
        String new_pwd_str = edtNewPwd.getText().toString().trim();
        String mobile_str = edtTel.getText().toString().trim();
        String pwd_str = edtPwd.getText().toString().trim();

        // Checks stop at the first failure and show its message. For example, a valid number with
        // an empty old password shows "请输入旧密码" and never reaches the request.
        if (StringUtil.isBlank(mobile_str)) {
            SM.toast(ResetPwdActivity.this, "请输入手机号");
        } else if (!SM.isMobileNum(mobile_str)) {
            SM.toast(ResetPwdActivity.this, "手机号码输入有误");
        } else if (StringUtil.isBlank(pwd_str)) {
            SM.toast(ResetPwdActivity.this, "请输入旧密码");
        } else if (StringUtil.isBlank(new_pwd_str)) {
            SM.toast(ResetPwdActivity.this, "请输入新密码");
        } else {
            // The dialog opened here is closed by updataPwd's callbacks on both success and error.
            WaitDialog.waitdialog_nobg(ResetPwdActivity.this, "");
            updataPwd(mobile_str, pwd_str, new_pwd_str);
        }
    }

    private void updataPwd(String mobile, String old_pwd, String new_pwd) {

        Map<String, String> params = new HashMap<>();
        params.put("tel", mobile);
        // Both passwords pass through SM.getMD5 before being sent, and the body is a JSON object
        // with the keys tel, oldpd and newpd.
        params.put("oldpd", SM.getMD5(old_pwd));
        params.put("newpd", SM.getMD5(new_pwd));
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(Apisite.user_updatePassword)
                .upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(ResetPwdActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The dialog is closed first, so a parse failure in the lines below
                            // still removes it.
                            WaitDialog.waitdialog_close();
                            CommonRes res = JsonUtil.from(response.body(), CommonRes.class);

                            // The server's message is shown whatever the code is; only code 0
                            // closes the screen.
                            SM.toast(ResetPwdActivity.this, res.getMsg());

                            if (res.getCode() == 0) {
                                finish();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The error path closes the dialog too, leaving the form usable for
                        // another attempt.
                        WaitDialog.waitdialog_close();
                        System.out.println("=====response======" + response.toString());
                    }
                });
    }

}
