/*
 * Shows a paged list of student homework entries for one homework id passed in the launching
 * intent. initView sets up the adapter and the pull-to-refresh handler, then sends the first
 * request. getHomework fetches the current page with OkGo; on a code-0 reply it replaces or
 * extends the adapter data and advances page. checkEmpty then switches the LoadingLayout between
 * its empty and content states based on the adapter's item count.
 */
package com.pellevo.bwindow.activity.mine;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weavey.loading.lib.LoadingLayout;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.adapter.HomeworkFinishInfoAdapter;
import com.pellevo.bwindow.bean.res.HomeworkFinishInfoRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class HomeworkFinishInfoActivity extends BaseActivity {

    @Bind(R.id.listview)
    ListView listview;
    /**
     * Next page to request, starting at 1; a refresh resets it to 1 and each successful code-0
     * response increments it.
     */
    int page=1;
    HomeworkFinishInfoAdapter adapter;
    @Bind(R.id.refresh_layout)
    PtrClassicFrameLayout refreshLayout;
    @Bind(R.id.load_manage)
    LoadingLayout loadManage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind because binding looks the annotated views up
        // in the current content view.
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {

        adapter=new HomeworkFinishInfoAdapter(this,new ArrayList());
        listview.setAdapter(adapter);

        setTitle("学生作业");
        // Pulling down resets page to 1, so the response replaces the list. Pulling up keeps page
        // as it is, so it requests the page after the last one loaded; for example, after two
        // successful loads page is 3.
        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getHomework();
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page=1;
                getHomework();
            }
        });
        WaitDialog.waitdialog(this, "");
        getHomework();
    }

    private void getHomework(){
        HttpParams params=new HttpParams();
        params.put("page",page);
        params.put("pagesize","10");
        // Requires the launching intent to carry an extras bundle with an "id" string, since the
        // result of getExtras() is used directly.
        params.put("hid",getIntent().getExtras().getString("id"));
        OkGo.<String>get(Apisite.homework_queryHomeworkNoFinishById)
                .params(params)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.waitdialog_close();
                        // The wait dialog and the refresh indicator are stopped first, so they
                        // finish even when the parsing below throws.
                        refreshLayout.refreshComplete();
                        try{
                            HomeworkFinishInfoRes message= JsonUtil.from(response.body(),HomeworkFinishInfoRes.class);
                            // On a nonzero code the list and page stay as they were, but
                            // checkEmpty still runs afterwards.
                            if(message.getCode()==0){
                                if(page==1){
                                    adapter.setDatas(message.getData());
                                }else{
                                    adapter.getDatas().addAll(message.getData());
                                }
                                adapter.notifyDataSetChanged();
                                page++;
                            }
                            checkEmpty();
                        }catch (Exception e){
                            e.printStackTrace();
                            checkEmpty();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.waitdialog_close();
                        refreshLayout.refreshComplete();
                    }
                });
    }

    public void checkEmpty() {
        if (loadManage != null) {
            // status 1 shows the empty view, 0 shows the content
            if (adapter.getCount() < 1) {
                loadManage.setStatus(1);
            } else {
                loadManage.setStatus(0);
            }
        }
    }
}
