/*
 * Lists the user's read messages page by page. initView installs an empty MessageAdapter and a
 * pull handler, then loads page 1. getMessage requests now_page with ten items per page; a
 * successful response replaces the rows on page 1 or appends them otherwise, advances now_page,
 * and updates the empty or success state through checkEmpty. Pull-to-refresh resets now_page to 1
 * while load-more reuses it, so now_page is the state that keeps the two in order.
 */
package com.pellevo.bwindow.activity.message;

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
import com.pellevo.bwindow.adapter.MessageAdapter;
import com.pellevo.bwindow.bean.res.MessageRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

/**
 * 历史消息
 */
public class HisMessageActivity extends BaseActivity{

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refresh_layout)
    PtrClassicFrameLayout refreshLayout;
    @Bind(R.id.load_manage)
    LoadingLayout loadManage;


    /**
     * Next page to request. For example, the first load fetches page 1 and leaves 2; load-more
     * then fetches 2 and leaves 3; a refresh resets to 1, replaces the rows and leaves 2.
     */
    int now_page=1;

    // 1: the read messages; MessageActivity lists the unread ones (0)
    String isread="1";

    MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("历史消息");

        adapter=new MessageAdapter(this,new ArrayList<MessageRes.DataBean>());
        listview.setAdapter(adapter);

        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                //now_page 已在上次请求成功后指向下一页
                getMessage();
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                now_page=1;
                getMessage();
            }
        });

        getMessage();
    }

    private void getMessage() {
        HttpParams httpParams=new HttpParams();
        httpParams.put("uid",SM.spLoadString(this,"uid"));
        httpParams.put("page",now_page);
        httpParams.put("pagesize","10");
        httpParams.put("isread",isread);
        OkGo.<String>get(Apisite.user_queryMyNoReadMessage).params(httpParams)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.waitdialog_close();
                        try {
                            // Called before parsing, so the pull indicator stops even when parsing
                            // throws.
                            refreshLayout.refreshComplete();
                            MessageRes res=JsonUtil.from(response.body(),MessageRes.class);
                            if (res.getCode()==0) {
                                // Page 1 replaces the list, so a refresh drops the older rows
                                // instead of duplicating them; later pages are appended in order.
                                if (now_page==1) {
                                    adapter.setDatas(res.getData());
                                }else {
                                    adapter.getDatas().addAll(res.getData());
                                }
                                adapter.notifyDataSetChanged();
                                // Advanced only on code 0, so after a failed page the next
                                // load-more asks for the same page again.
                                now_page++;
                            }
                            // This runs even for a nonzero code; the catch runs it when parsing throws.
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
                        // On error now_page is unchanged and checkEmpty is not called, so the
                        // loading layout keeps its previous state.
                        refreshLayout.refreshComplete();
                    }
                });

    }

    public void checkEmpty() {
        // loadManage is null after unbind, and in that case nothing changes.
        if (loadManage !=null) {
            // Empty shows when the adapter has no rows, for example when a first page returns zero
            // items; one or more rows gives Success.
            if (adapter.getCount() < 1) {
                loadManage.setStatus(LoadingLayout.Empty);
            } else {
                loadManage.setStatus(LoadingLayout.Success);
            }
        }
    }
}
