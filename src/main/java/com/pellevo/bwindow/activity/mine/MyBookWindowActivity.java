/*
 * Lists the current user's own book-window articles in pages of ten. initView installs the adapter
 * and a pull-to-refresh handler, shows a wait dialog and loads the first page. getCircle sends the
 * stored uid and the current page; a code-0 reply replaces the list when page is 1, or appends to
 * it otherwise, before page advances. Parse failures show a toast, and there is no empty-state
 * view in this screen.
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
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.adapter.MyBookWindowAdapter;
import com.pellevo.bwindow.bean.res.BookWindowRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class MyBookWindowActivity extends BaseActivity{
    @Bind(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotateHeaderListViewFrame;
    @Bind(R.id.listview)
    ListView listview;

    /**
     * Page number for the next request, shared by refresh, load-more and the success callback.
     */
    int page=1;
    MyBookWindowAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_bookwindow);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("我的书窗");
        adapter=new MyBookWindowAdapter(this,new ArrayList());
        listview.setAdapter(adapter);

        // Refresh sets page back to 1 before loading, so the reply replaces the list. Load-more
        // reuses the current page, which already points past the last page loaded.
        rotateHeaderListViewFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getCircle();
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page=1;
                getCircle();
            }
        });
        // Uses the no-background variant of the wait dialog; both callbacks close it.
        WaitDialog.waitdialog_nobg(this,"");
        getCircle();

    }

    public void getCircle(){
        HttpParams params=new HttpParams();
        params.put("page",page);
        params.put("pagesize","10");
        // The uid is the string stored under "uid", the same key the logout in MyAccountActivity
        // reads.
        params.put("uid", SM.spLoadString(this, "uid"));
        OkGo.<String>get(Apisite.artical_queryArticalMy)
                .params(params)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.waitdialog_close();
                        rotateHeaderListViewFrame.refreshComplete();
                        try{
                            BookWindowRes res= JsonUtil.from(response.body(),BookWindowRes.class);
                            if(res.getCode()==0){
                                if(page==1){
                                    adapter.setDatas(res.getData());
                                }else{
                                    adapter.getDatas().addAll(res.getData());
                                }
                                // page is incremented only on code 0; for example, three
                                // successful loads after a refresh leave page at 4. A nonzero code
                                // changes nothing and shows no message.
                                page++;
                                adapter.notifyDataSetChanged();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            // Any exception while parsing or applying the body ends up here, for
                            // example addAll given a null data list on an append.
                            SM.toast(MyBookWindowActivity.this, "加载失败");
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        rotateHeaderListViewFrame.refreshComplete();
                        WaitDialog.waitdialog_close();
                        super.onError(response);
                    }
                });
    }
}
