/*
 * Searches students by keyword and lists the matches. onViewClicked trims and checks the keyword,
 * opens a wait dialog and calls queryStudent. The callback closes the dialog and hands a code-0
 * result to StudentSearchAdapter. Each search replaces the list and asks only for page 1 with a
 * page size of 20.
 */
package com.pellevo.bwindow.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.adapter.StudentSearchAdapter;
import com.pellevo.bwindow.bean.res.UserSearchRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;

import java.util.ArrayList;

/**
 * 搜索学生
 */

public class StudentSearch2Activity extends BaseActivity {

    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.txt_title_ok)
    TextView txtTitleOk;
    @Bind(R.id.edt_keyword)
    EditText edtKeyword;
    @Bind(R.id.txt_search)
    TextView txtSearch;
    @Bind(R.id.listview)
    ListView listview;
    StudentSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Shares the activity_add_student layout with StudentSearchActivity, so both bind the same
        // view ids.
        setContentView(R.layout.activity_add_student);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("用户搜索");
        adapter = new StudentSearchAdapter(this, new ArrayList<>());
        listview.setAdapter(adapter);
    }

    @OnClick({R.id.txt_search, R.id.txt_title_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_search: {
                // Trimming first makes a keyword of only spaces count as blank, so it gets the
                // toast and no request is sent.
                String keyword = edtKeyword.getText().toString().trim();
                if (StringUtil.isBlank(keyword)) {
                    SM.toast(this, "请输入搜索关键字");
                } else {
                    // The dialog opened here is closed by both the success and error callbacks of
                    // queryStudent.
                    WaitDialog.waitdialog(this, "");
                    queryStudent(keyword);
                }
                break;
            }
        }
    }

    /**
     * keyword arrives here trimmed and non-blank from onViewClicked.
     */
    private void queryStudent(String keyword) {
        HttpParams params = new HttpParams();
        params.put("keyword", keyword);
        params.put("page", "1");
        // This search sends type "1", which the StudentSearchActivity request does not.
        params.put("type", "1");
        params.put("pagesize", "20");
        OkGo.<String>get(Apisite.user_queryStudent)
                .params(params)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Closed before parsing, so a body that fails to parse still dismisses the
                        // dialog.
                        WaitDialog.waitdialog_close();
                        try {
                            // Only code 0 touches the list; any other code leaves the previous
                            // results on screen with no message.
                            UserSearchRes res = JsonUtil.from(response.body(), UserSearchRes.class);
                            // A code-0 result replaces the list. An empty one clears it and
                            // shows "暂无数据".
                            if (res.getCode() == 0) {
                                if (res.getData().size() > 0) {
                                    adapter.setDatas(res.getData());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.setDatas(res.getData());
                                    adapter.notifyDataSetChanged();
                                    SM.toast(StudentSearch2Activity.this, "暂无数据");
                                }
                            }
                        } catch (Exception e) {
                            // Parse failures and null data land here, and the list keeps its
                            // previous content.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure the list is left unchanged and only the wait dialog is closed
                        // here.
                        super.onError(response);
                        WaitDialog.waitdialog_close();
                    }
                });
    }
}
