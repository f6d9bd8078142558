/*
 * Shows the user's homework history as a paged list with pull-to-refresh and pull-up load-more.
 * initView installs an empty adapter, a refresh handler and an item-click handler, then fetches
 * the first page behind a wait dialog. getHomework requests the page held in the page field and
 * either replaces or appends rows. It then advances page, and checkEmpty switches the loading
 * layout between its empty and content states. Tapping a row opens HomeworkFinishInfoActivity with
 * that row's id.
 */
package com.pellevo.bwindow.activity.mine;

import android.content.Intent;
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
import com.pellevo.bwindow.adapter.HisHomeworkAdapter;
import com.pellevo.bwindow.bean.data.HisHomework;
import com.pellevo.bwindow.bean.res.HisHomeworkRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class MyHomeworksActivity extends BaseActivity {
    HisHomeworkAdapter adapter;

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.load_manage)
    LoadingLayout loadManage;
    @Bind(R.id.refresh_layout)
    PtrClassicFrameLayout refreshLayout;

    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh, and is incremented only
     * after a response with code 0, so a failed load-more retries the same page.
     */
    int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        // Views must be bound before initView runs, because initView dereferences listview and
        // refreshLayout straight away.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();

    }

    @Override
    public void initView() {
        // The adapter starts with no rows, and getHomework is the only source of rows.
        adapter = new HisHomeworkAdapter(this, new ArrayList<>());
        listview.setAdapter(adapter);
        setTitle("每日一读");
        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getHomework();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting page makes the next successful response replace the list instead of
                // appending to it.
                page=1;
                getHomework();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyHomeworksActivity.this,HomeworkFinishInfoActivity.class);
                // position indexes the adapter's list directly, and the numeric id is passed as a
                // string extra named id.
                intent.putExtra("id","" + ((HisHomework) adapter.getDatas().get(position)).getId());
                startActivity(intent);
            }
        });
        // The wait dialog covers only this first load. Later pulls rely on the refresh indicator,
        // and both callbacks close both.
        WaitDialog.waitdialog(this,"");
        getHomework();
    }

    private void getHomework() {
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(this, "uid"));
        params.put("page", page);
        params.put("pagesize", "10");
        params.put("type","1");
        OkGo.<String>get(Apisite.homework_queryHomeworkHistroy).params(params).headers(HttpUtil.createHttpHeader(this)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.waitdialog_close();
                refreshLayout.refreshComplete();
                // A parse failure is logged. The dialog and indicator are already closed above,
                // and the catch still runs checkEmpty.
                try {
                    HisHomeworkRes res = JsonUtil.from(response.body(),HisHomeworkRes.class);
                    // Any other code leaves the rows and page untouched. Example: after pages 1
                    // and 2 load, page is 3. A pull-up appends page 3's rows and sets page to 4,
                    // while a pull-down sets page back to 1 and replaces the list.
                    if (res.getCode() == 0){
                        if (page==1){
                            adapter.setDatas(res.getData());
                        }else{
                            adapter.getDatas().addAll(res.getData());
                        }
                        adapter.notifyDataSetChanged();
                        page++;
                    }
                    checkEmpty();
                } catch (Exception e) {
                    e.printStackTrace();
                    checkEmpty();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network error keeps page and the rows as they are and skips checkEmpty, so the
                // loading layout keeps its previous status.
                super.onError(response);
                WaitDialog.waitdialog_close();
                refreshLayout.refreshComplete();
            }
        });
    }

    /**
     * Sets status 1 when the adapter has no rows and status 0 otherwise. The null check skips this
     * once the view is unbound.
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
