/*
 * Shows the user's evaluation history as a paged list with pull-to-refresh and pull-up load-more.
 * initView installs an empty adapter and a refresh handler that resets page before fetching, then
 * fetches the first page. getdata requests the current page and replaces or appends rows,
 * advancing page only when items arrive. checkEmpty then switches the loading layout between its
 * empty and content states.
 */
package com.pellevo.bwindow.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.pellevo.bwindow.adapter.MyHistoryTestAdapter;
import com.pellevo.bwindow.bean.res.HisTestRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class MyTestActivity extends BaseActivity {
    MyHistoryTestAdapter adapter;

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.load_manage)
    LoadingLayout loadManage;
    @Bind(R.id.refresh_layout)
    PtrClassicFrameLayout refreshLayout;

    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh, and advances only when a
     * page returns at least one item.
     */
    int page =1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        // Views must be bound before initView, which uses listview and refreshLayout immediately.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // No wait dialog is opened before this first fetch, though both callbacks call
        // waitdialog_close.
        initView();

    }

    @Override
    public void initView() {
        setTitle("我的测评");
        adapter = new MyHistoryTestAdapter(this,new ArrayList<>());
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more requests the current page value, which is already one past the last
                // page received.
                getdata();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting page makes the next response for page 1 replace the list.
                page=1;
                getdata();
            }
        });
        getdata();
    }

    private void getdata(){
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(this,"uid"));
        params.put("page",page);
        params.put("pagesize","10");
        OkGo.<String>get(Apisite.user_queryMyEvaluation).params(params).headers(HttpUtil.createHttpHeader(this)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.waitdialog_close();
                refreshLayout.refreshComplete();
                // Any parse or null-data exception is logged, and the catch still runs checkEmpty.
                try {
                    HisTestRes res = JsonUtil.from(response.body(),HisTestRes.class);
                    // Paging here depends on item count, not a response code. An empty page leaves
                    // page unchanged, so load-more repeats it. An empty page 1 after a refresh
                    // clears the old rows.
                    if (res.getData().size() > 0){
                        // Example: on first load, 10 items set the list and page becomes 2. A
                        // pull-up then appends page 2's items and page becomes 3.
                        if (page ==1){
                            adapter.setDatas(res.getData());
                        }else{
                            adapter.getDatas().addAll(res.getData());
                        }
                        adapter.notifyDataSetChanged();
                        page++;
                    }else if (page ==1){
                        adapter.setDatas(res.getData());
                        adapter.notifyDataSetChanged();
                    }
                    // Runs after every parsed response, so the shown status always follows the
                    // adapter's current row count.
                    checkEmpty();
                } catch (Exception e) {
                    e.printStackTrace();
                    checkEmpty();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network error keeps page and the rows and skips checkEmpty. Only the dialog
                // and the refresh indicator are closed.
                super.onError(response);
                WaitDialog.waitdialog_close();
                refreshLayout.refreshComplete();
            }
        });
    }

    /**
     * Sets status 1 for no rows and status 0 otherwise, and does nothing once loadManage has been
     * unbound to null.
     */
    public void checkEmpty() {
        if (loadManage != null) {
            if (adapter.getCount()==0) {
                System.out.println("=====11111=====");
                loadManage.setStatus(1);
            } else {
                loadManage.setStatus(0);
            }
        }
    }
}
