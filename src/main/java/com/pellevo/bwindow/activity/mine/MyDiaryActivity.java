/*
 * Shows a user's bookcase of diaries as a paged grid with pull-down refresh and pull-up load-more.
 * onCreate reads the uid extra. initView compares that uid with the stored one to decide whether
 * the owner's add button appears, builds the adapter and the pull handler, and then fetches the
 * first page. getdata asks for ten entries per page, newest first. It replaces the list on page 1
 * and appends on later pages, and it moves the shared page counter forward only when entries
 * arrive. The static refresh flag lets another screen ask for a reload from page 1 on the next
 * resume.
 */
package com.pellevo.bwindow.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weavey.loading.lib.LoadingLayout;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.bwindow.diary.AddBookActivity;
import com.pellevo.bwindow.adapter.MyDiaryAdapter;
import com.pellevo.bwindow.bean.data.MyDiaryData;
import com.pellevo.bwindow.bean.res.MyDiaryRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.view.MyGridView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class MyDiaryActivity extends BaseActivity {
    /**
     * Static, so it outlives any one instance; onResume reads it, starts a reload and clears it.
     */
    public static boolean refresh = false;
    @Bind(R.id.listview)
    MyGridView listview;
    MyDiaryAdapter adapter;
    @Bind(R.id.load_manage)
    LoadingLayout loadManage;
    @Bind(R.id.refresh_layout)
    PtrClassicFrameLayout refreshLayout;
    String uid = "";
    boolean is_mine = false;
    /**
     * Next page to request, counted from 1; pull-down and onResume reset it, and getdata
     * increments it after a non-empty reply.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set and the fields are bound first, so that initView can use them.
        setContentView(R.layout.activity_my_diary);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        // Read before initView, which compares it with the uid kept in preferences.
        uid = getIntent().getExtras().getString("uid");

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refresh) {
            page = 1;
            getdata();
            refresh = false;
        }
    }

    @Override
    public void initView() {
        setTitle("我的书柜");

        // is_mine is also handed to the adapter below, so this owner check has to run before the
        // adapter is created.
        if (uid.equals(SM.spLoadString(this, "uid"))) {
            is_mine = true;

            TextView txt_add = (TextView) findViewById(R.id.txt_title_ok);
            txt_add.setText("新增");
            txt_add.setVisibility(View.VISIBLE);
            txt_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyDiaryActivity.this, AddBookActivity.class);
                    MyDiaryActivity.this.startActivity(intent);
                    MyDiaryActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                }
            });


        }
        // The adapter starts with an empty list; the first reply fills it through setDatas.
        adapter = new MyDiaryAdapter(this, new ArrayList<MyDiaryData>(), is_mine);
        listview.setAdapter(adapter);


        // Pull-down restarts from page 1, while pull-up reuses the current page, which already
        // points one past the last page loaded.
        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getdata();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getdata();
            }
        });
        getdata();
    }

    private void getdata() {
        HttpParams params = new HttpParams();
        params.put("uid", uid);
        params.put("page", page);
        params.put("pagesize", "10");
        params.put("ordertype", "desc");

        OkGo.<String>get(Apisite.user_queryUserLog)
                .params(params)
                .headers(HttpUtil.createHttpHeader(MyDiaryActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.waitdialog_close();
                        // Stops the pull indicator before parsing. A parse error is caught and
                        // only printed, so the list and page stay as they were.
                        refreshLayout.refreshComplete();
                        try {
                            MyDiaryRes res = JsonUtil.from(response.body(), MyDiaryRes.class);
                            // An empty page 1 clears the list; any other empty data list leaves the
                            // list untouched, and an empty list never advances page. checkEmpty
                            // still runs, so the empty state appears when nothing has loaded.
                            if (res.getData().size() > 0 || page == 1) {
                                // Example: page 1 returns ten entries, so the list is replaced and
                                // page becomes 2; a pull-up appends page 2 and page becomes 3; an
                                // empty reply after that leaves page at 3.
                                if (page == 1) {
                                    adapter.setDatas(res.getData());
                                } else
                                    adapter.getDatas().addAll(res.getData());
                                adapter.notifyDataSetChanged();
                                if (res.getData().size() > 0)
                                    page++;
                            }
                            checkEmpty();

                        } catch (Exception e) {
                            e.printStackTrace();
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

    /**
     * Shows the empty state when the adapter holds no items and the normal content otherwise; it
     * does nothing once loadManage has been cleared by unbind.
     */
    public void checkEmpty() {
        if (loadManage != null) {
            if (adapter.getCount() == 0) {
                System.out.println("=====11111=====");
                loadManage.setStatus(LoadingLayout.Empty);
            } else
                loadManage.setStatus(LoadingLayout.Success);
        }
    }
}
