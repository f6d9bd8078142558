/*
 * Shows a reading-time ranking list. On creation it binds views, attaches an empty adapter and a
 * header view, shows a wait dialog and requests the ranking once. The network callback fills the
 * adapter's list and refreshes it, removes the list's footer, and loads the top entry's image into
 * the header background. The adapter starts empty so the list can be displayed before any response
 * arrives.
 */
package com.pellevo.bwindow.activity.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.adapter.ReadTimeRankAdapter;
import com.pellevo.bwindow.bean.data.DataRanking;
import com.pellevo.bwindow.bean.res.ReadTimeRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.view.ListViewWithAutoLoad;

import java.util.ArrayList;

public class RankActivity extends BaseActivity {


    @Bind(R.id.listview)
    ListViewWithAutoLoad listview;
    ReadTimeRankAdapter adapter;
    @Bind(R.id.img_head_bg)
    ImageView imgHeadBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and binding come before super.onCreate, so the bound fields are already set when
        // base-class code runs; initView is then called explicitly.
        setContentView(R.layout.activity_rank);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("榜单");


        adapter = new ReadTimeRankAdapter(this, new ArrayList<DataRanking>());

        View headview = getLayoutInflater().inflate(R.layout.view_temp_, null);
        listview.addHeaderView(headview);

        listview.setAdapter(adapter);

        WaitDialog.waitdialog(this, "");
        getData();

    }

    private void getData() {

        HttpParams params = new HttpParams();

        // The uid comes from stored preferences, while the remaining query values are fixed, so
        // every request asks for the same ranking.
        params.put("uid", SM.spLoadString(this, "uid"));

        params.put("type", "1");
        params.put("classid", "001000001001");
        params.put("gradeid", "001000001");

        OkGo.<String>get(Apisite.user_statistical).params(params).headers(HttpUtil.createHttpHeader(this)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                try {

                    // The dialog is closed before parsing, so it still goes away when the body
                    // cannot be parsed and the catch below swallows the error.
                    WaitDialog.waitdialog_close();
                    ReadTimeRes res = JsonUtil.from(response.body(), ReadTimeRes.class);
                    // Any code other than 0 leaves the list empty and shows no message.
                    if (res.getCode() == 0) {

                        adapter.getDatas().addAll(res.getData_ranking());

                        adapter.notifyDataSetChanged();
                        listview.removeFootView();

                        // The size check guards get(0): an empty ranking leaves the header image
                        // unchanged.
                        if (res.getData_ranking().size() != 0)
                            ImageLoadUtil.loadCover(RankActivity.this, res.getData_ranking().get(0).getUrl(), imgHeadBg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                WaitDialog.waitdialog_close();
            }
        });

    }
}
