/*
 * Shows the user's school and class from stored user info, then fetches organization members into
 * a grid. onCreate binds the views and fills the header through initView. It then shows a wait
 * dialog and calls queryOrg, whose successful, non-empty response replaces the grid's rows. Both
 * callbacks close the dialog.
 */
package com.pellevo.bwindow.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.adapter.MyOrganizaitionAdapter;
import com.pellevo.bwindow.bean.data.UserInfoData;
import com.pellevo.bwindow.bean.res.OrgMemberRes;
import com.pellevo.bwindow.bean.res.UserInfoRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.view.MyGridView;

import java.util.ArrayList;

public class MyOrganizationActivity extends BaseActivity {
    @Bind(R.id.txt_school)
    TextView txtSchool;
    @Bind(R.id.txt_class)
    TextView txtClass;
    @Bind(R.id.my_grid)
    MyGridView myGrid;
    MyOrganizaitionAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_organization);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        WaitDialog.waitdialog_nobg(this,"");
        queryOrg();
    }

    @Override
    public void initView() {
        setTitle("我的组织");
        adapter  = new MyOrganizaitionAdapter(this,new ArrayList<>());
        myGrid.setAdapter(adapter);
        String userInfo = SM.spLoadString(this,"UserInfo");
        // The string no_value is treated as no stored user info, and in that case the school and
        // class views keep their layout text.
        if (!userInfo.equals("no_value")){
            UserInfoRes res = JsonUtil.from(userInfo,UserInfoRes.class);
            UserInfoData userInfoData = res.getData();
            txtSchool.setText(userInfoData.getSchoolname());
            // The class is shown after the grade inside full-width parentheses, e.g. grade 3 and
            // class 2 appear as 3（2）.
            txtClass.setText(userInfoData.getGrade()+"（"+userInfoData.getClass_()+"）");

        }
    }

    private void queryOrg() {
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(this,"uid"));
        // Only page 1 with pagesize 100 is requested, and no later page is ever fetched.
        params.put("page", "1");
        params.put("pagesize", "100");
        OkGo.<String>get(Apisite.user_queryOrg).params(params).headers(HttpUtil.createHttpHeader(this)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.waitdialog_close();
                try {
                    OrgMemberRes res = JsonUtil.from(response.body(),OrgMemberRes.class);
                    // An empty member list keeps the grid's current rows. A parse failure or null
                    // data throws, and the exception is only logged.
                    if (res.getData().size()>0) {
                        adapter.setDatas(res.getData());
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // An error only closes the dialog, and the grid stays as it was.
                WaitDialog.waitdialog_close();
            }
        });
    }
}
