/*
 * Shows the user's orders in a pull-to-refresh list, fetched ten per page. onCreate binds the
 * views, sets up the adapter and pull handlers in initView, then loads page one through
 * queryOrder. Pull-down resets now_page to 1 and pull-up keeps it, both calling queryOrder. Each
 * good reply replaces or extends the list, advances now_page and switches the loading layout.
 * onResume reloads from page one when OrderPayActivity has saved true under "PayOk22".
 */
package com.pellevo.bwindow.activity.book;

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
import com.pellevo.bwindow.adapter.OrderAdapter;
import com.pellevo.bwindow.bean.res.OrderRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class OrderInfoActivity extends BaseActivity {


    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refresh_layout)
    PtrClassicFrameLayout refreshLayout;
    @Bind(R.id.load_manage)
    LoadingLayout loadManage;

    OrderAdapter adapter;
    /**
     * Next page to request, starting at 1; queryOrder increments it after each successful load, so
     * after pages 1 and 2 it holds 3.
     */
    int now_page=1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        WaitDialog.waitdialog(OrderInfoActivity.this, "");
        // This first page is the fresh list, so a pay flag left from earlier loads nothing again.
        SM.spSaveBoolean(this, "PayOk22", false);
        queryOrder();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reading and clearing the value in one pass means one payment causes exactly one reload
        // from page one.
        boolean pay_ok = SM.spLoadBoolean(this, "PayOk22");
        if (pay_ok) {
            SM.spSaveBoolean(OrderInfoActivity.this, "PayOk22", false);
            now_page=1;
            queryOrder();
        }
    }

    @Override
    public void initView() {
        setTitle("我的书单");
        adapter = new OrderAdapter(OrderInfoActivity.this, new ArrayList<>());

        listview.setAdapter(adapter);

        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {

                // Load-more leaves now_page as is, since it already points past the last page
                // loaded.
                queryOrder();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {

                now_page = 1;
                queryOrder();
            }
        });
    }

    private void queryOrder() {

        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(this, "uid"));
        params.put("page", now_page);
        params.put("pagesize", "10");

        OkGo.<String>get(Apisite.order_queryOrderMy)
                .params(params)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            WaitDialog.waitdialog_close();

                            // Stops the pull indicator before parsing, so a bad body still ends
                            // the refresh animation.
                            refreshLayout.refreshComplete();

                            OrderRes res = JsonUtil.from(response.body(), OrderRes.class);

                            if (res.getCode() == 0) {

                                // Page 1 replaces the data, dropping stale rows after a pull-down
                                // or payment reload; later pages append to the adapter's current
                                // list.
                                if (now_page == 1) {
                                    adapter.setDatas(res.getData());
                                } else {
                                    adapter.getDatas().addAll(res.getData());
                                }
                                adapter.notifyDataSetChanged();

                                // Only advanced when the code is 0, so after a failed reply the
                                // next load-more asks for the same page again.
                                now_page++;

                                checkEmpty();

                            } else {
                                SM.toast(OrderInfoActivity.this, res.getMsg());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception in parsing into OrderRes or updating the list lands
                            // here; now_page stays unchanged in that case.
                            SM.toast(OrderInfoActivity.this, "加载失败");
                        }

                    }


                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network error only closes the dialog and stops the indicator; no
                        // message is shown and now_page is not changed.
                        WaitDialog.waitdialog_close();
                        refreshLayout.refreshComplete();
                    }

                });

    }


    public void checkEmpty() {
        if (loadManage != null) {
            if (adapter.getCount() < 1) {
                // empty state
                loadManage.setStatus(1);
            } else {
                // content state
                loadManage.setStatus(0);
            }
        }
    }

}
