/*
 * Collects written feedback and a contact entry and posts them as JSON to the server. The submit
 * action in the title bar checks both fields, then shows a wait dialog and sends the request. The
 * callback closes the dialog; on success it thanks the user and closes the screen, and otherwise
 * it shows the server's message.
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
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {


    @Bind(R.id.txt_title_ok)
    TextView txtTitleOk;
    @Bind(R.id.edt_info)
    EditText edtInfo;
    @Bind(R.id.edt_tel)
    EditText edtTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {

        setTitle("意见反馈");

        txtTitleOk.setText("提交");

        txtTitleOk.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.txt_title_ok)
    public void onViewClicked() {

        // Both values are trimmed for the check, so whitespace-only input such as "   " counts as
        // blank and is rejected with a toast.
        String info = edtInfo.getText().toString().trim();
        String tel = edtTel.getText().toString().trim();

        // Info is checked first, so when both fields are empty only the feedback prompt appears.
        if (StringUtil.isBlank(info)) {
            SM.toast(this, "请输入您的反馈意见");

        } else if (StringUtil.isBlank(tel)) {

            SM.toast(this, "请输入您的联系方式");
        } else {

            WaitDialog.waitdialog(this, "");
            doAction();

        }
    }

    private void doAction() {


        Map<String, String> map = new HashMap<>();

        map.put("uid", SM.spLoadString(this, "uid"));
        // The fields are read again here: content is sent as typed, without trimming, while the
        // contact value is trimmed.
        map.put("content", edtInfo.getText().toString());
        map.put("url", edtTel.getText().toString().trim());
        // The map of three strings becomes the JSON request body that upJson sends.
        JSONObject object = new JSONObject(map);

        OkGo.<String>post(Apisite.user_saveSuggest).upJson(object).headers(HttpUtil.createHttpHeader(this)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                // Closing first means the dialog goes away even if parsing throws.
                WaitDialog.waitdialog_close();
                try {

                    CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                    if (res.getCode() == 0) {
                        SM.toast(FeedBackActivity.this, "感谢对书窗App的支持");
                        finish();
                    } else {
                        SM.toast(FeedBackActivity.this, res.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On a failed request only the dialog closes; the screen stays open, so the user can
            // submit again.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                WaitDialog.waitdialog_close();
            }
        });


    }
}
