/*
 * Loads the ranking for the signed-in uid from user_ranking3 into a RankingAdapter that starts
 * empty, with a wait dialog shown meanwhile. initView binds the adapter and opens the dialog
 * before getRanking sends the request. The success and error callbacks both close the dialog.
 */
package com.pellevo.bwindow.activity.message;

import android.os.Bundle;
import android.widget.ListView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.adapter.RankingAdapter;
import com.pellevo.bwindow.bean.res.AllRankingRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

import java.util.ArrayList;

/**
 * 排行榜: the users ranked by points (user_ranking3), the first one drawn as the winner.
 */
public class RankingActivity extends BaseActivity {

    ListView listview;
    RankingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the ListView found before super.onCreate, so initView can bind it
        // straight away.
        setContentView(R.layout.activity_ranking);
        listview = (ListView) findViewById(R.id.listview);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("排行榜");
        // The empty list lets the ListView bind before any data arrives; the response later
        // replaces this list through setDatas.
        adapter = new RankingAdapter(this, new ArrayList<AllRankingRes.DataBean>());
        listview.setAdapter(adapter);
        WaitDialog.waitdialog(this, "数据加载中");
        getRanking();
    }

    private void getRanking() {
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(this, "uid"));
        OkGo.<String>get(Apisite.user_ranking3).params(params).headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The dialog is closed first, so it goes away even when the parsing below
                        // throws.
                        WaitDialog.waitdialog_close();
                        try {
                            // A body that can't be read into AllRankingRes ends in the catch
                            // below, and the list keeps its earlier contents.
                            AllRankingRes res = JsonUtil.from(response.body(), AllRankingRes.class);
                            if (res.getCode() == 0) {
                                // setDatas only swaps the list, so notifyDataSetChanged must
                                // follow for the ListView to redraw.
                                adapter.setDatas(res.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                SM.toast(RankingActivity.this, res.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a failed request only the dialog closes; no message is shown and the
                        // list stays as it was.
                        super.onError(response);
                        WaitDialog.waitdialog_close();
                    }
                });
    }
}
