/*
 * Shows a paged, filterable list of background music fetched from the server and returns the
 * user's pick to the caller as a result. initView starts two requests: getBgVoice loads pages of
 * 20 into the adapter, and getBgVoiceType loads the category list, which bindValue renders as
 * chips in the flow layout. The shared fields type, now_page and indext hold the current filter,
 * the next page and the highlighted chip, and tapping a chip resets them and reloads from page 1.
 * The choose-local button, and the "local custom" chip for VIP users per the cached "UserInfo",
 * open ChooseLocationBgVoiceActivity, whose result is passed straight back to the caller.
 */
package com.pellevo.bwindow.activity.bwindow.voice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weavey.loading.lib.LoadingLayout;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.member.MemberPayActivity;
import com.pellevo.bwindow.adapter.ChooseBgVoiceAdapter;
import com.pellevo.bwindow.bean.data.BgVoiceType;
import com.pellevo.bwindow.bean.data.Mp3Model;
import com.pellevo.bwindow.bean.data.UserInfoData;
import com.pellevo.bwindow.bean.res.BgVoiceRes;
import com.pellevo.bwindow.bean.res.BgVoiceTypeRes;
import com.pellevo.bwindow.bean.res.UserInfoRes;
import com.pellevo.bwindow.dialog.DialogDeleteSure;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.BrocaseUtil;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.view.FlowLayout.FlowLayout;
import com.pellevo.bwindow.view.ListViewWithAutoLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * 背景音乐设置
 */
public class ChooseBgVoiceActivity extends BaseActivity {
    @Bind(R.id.listview)
    ListViewWithAutoLoad listview;
    @Bind(R.id.txt_title_ok)
    TextView txtTitleOk;
    @Bind(R.id.txt_choose_location)
    TextView txtChooseLocation;
    @Bind(R.id.load_manage)
    LoadingLayout loadManage;
    @Bind(R.id.flowlayout)
    FlowLayout flowlayout;
    ChooseBgVoiceAdapter adapter;
    /**
     * Next page to request. It starts at 1, grows by one after each accepted page and is reset to
     * 1 when the filter changes.
     */
    int now_page = 1;
    /**
     * Category filter sent as "type": empty means no filter, otherwise it holds the chosen
     * category id as text.
     */
    String type = "";
    /**
     * Index in bgVioceTypeDatas of the highlighted chip; 0 is the "no type limit" entry that
     * getBgVoiceType puts first.
     */
    int indext = 0;

    /**
     * Category chips in display order; getBgVoiceType replaces the whole list with the server's.
     */
    List<BgVoiceType> bgVioceTypeDatas = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // The layout is set and bound before super.onCreate and initView, because initView reads
        // the bound views.
        setContentView(R.layout.activity_bg_voice);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();

    }

    @Override
    public void initView() {
        setTitle("背景音乐");
        txtTitleOk.setVisibility(View.VISIBLE);
        txtTitleOk.setText("确定");
        // Starts with an empty list that getBgVoice fills.
        adapter = new ChooseBgVoiceAdapter(this, new ArrayList<>());
        listview.setAdapter(adapter);

        // One wait dialog covers both requests below, and each of their callbacks calls
        // waitdialog_close.
        WaitDialog.waitdialog(this, "");
        getBgVoice();

        getBgVoiceType();


        // Reaching the footer requests the page in now_page with the current type and appends it
        // to the list.
        listview.setFootViewListener(new ListViewWithAutoLoad.FootViewListener() {
            @Override
            public void callback() {
                // 发送http请求，获取下一页 并追加数据
                getBgVoice();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The "Info_change" flag is cleared as it is read, so the user info is fetched once per
        // set, or when none is cached yet. That refreshes the cached "UserInfo" that the VIP check
        // in bindValue parses.
        if (SM.spLoadBoolean(this, "Info_change") || SM.spLoadString(this, "UserInfo").equals("no_value")) {
            SM.spSaveBoolean(this, "Info_change", false);
            getUserInfo();
        }
    }

    @OnClick({R.id.txt_title_ok, R.id.txt_choose_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_title_ok:          // 确认
                // choose_index is -1 when nothing is selected. getBgVoice also resets it to -1
                // whenever page 1 replaces the list, so an old index never points into new data.
                if (adapter.getChoose_index() != -1) {
                    BrocaseUtil.sendBroadcast_voice(this, 6, "");
                    Mp3Model mp3Model = (Mp3Model) adapter.getDatas().get(adapter.getChoose_index());
                    Intent intent = new Intent();
                    intent.putExtra("name", mp3Model.getName());
                    // The server duration is parsed as an integer and multiplied by 10, e.g. "18"
                    // becomes 180; a non-numeric value throws NumberFormatException here.
                    intent.putExtra("duration", Integer.parseInt(mp3Model.getDuration()) * 10);
                    // The server url is prefixed with CommonData.common_url to form the returned
                    // path.
                    intent.putExtra("path", CommonData.common_url + mp3Model.getUrl());
                    // Returns result code 1 with the extras name, duration and path. The local
                    // picker returns the same keys, but its path is a device file path and its
                    // duration is scaled differently.
                    setResult(1, intent);
                    finish();
                } else {
                    SM.toast(this, "请选择音乐");
                }
                break;
            case R.id.txt_choose_location:      //  从本地选择
                Intent intent = new Intent(this, ChooseLocationBgVoiceActivity.class);
                // Request code 1 is the one onActivityResult checks before passing the local pick
                // back.
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends the same broadcast as the confirm path, so it also goes out when the screen is
        // left without confirming.
        BrocaseUtil.sendBroadcast_voice(this, 6, "");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a pick gives null data, and this screen then stays open.
        if (data != null) {
            if (requestCode == 1) {
                // Forwards the local picker's intent unchanged, so the caller gets its name, path
                // and duration under result code 1.
                setResult(1, data);
                finish();
            }
        }
    }

    /**
     * 获取音乐列表
     */
    private void getBgVoice() {
        // The page and filter are captured now, so the callback can tell whether the filter
        // changed or another page was accepted in the meantime.
        final int reqPage = now_page;
        final String reqType = type;
        HttpParams params = new HttpParams();
        params.put("page", now_page, new boolean[0]);
        // The page size "20" must match the size check in onSuccess, which treats a shorter page
        // as the last one.
        params.put("pagesize", "20", new boolean[0]);
        params.put("type", type, new boolean[0]);

        OkGo.<String>get(Apisite.user_queryBackgroundMusic)
                .params(params)
                .headers(HttpUtil.createHttpHeader(ChooseBgVoiceActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // A response for a filter or page that is no longer current is dropped.
                            if (!reqType.equals(type) || reqPage != now_page) {
                                return;
                            }
                            WaitDialog.waitdialog_close();
                            BgVoiceRes res = JsonUtil.from(response.body(), BgVoiceRes.class);
                            if (res.getCode() == 0) {
                                // Page 1 replaces the list and clears the selection; later pages
                                // are appended.
                                if (now_page == 1) {
                                    adapter.setDatas(res.getData());
                                    adapter.setChoose_index(-1);
                                } else {
                                    adapter.getDatas().addAll(res.getData());
                                }

                                adapter.notifyDataSetChanged();
                                // Example: page 1 returns 20 items, so now_page becomes 2 and the
                                // footer is shown for more. Page 2 returns 7, so now_page becomes
                                // 3 and the footer is removed.
                                now_page++;
                                if (res.getData().size() < 20) {
                                    listview.removeFootView();
                                } else {
                                    listview.setCheckBottom(true);
                                    listview.showFootView();
                                }
                            }

                            // This also runs when the code is not 0 or parsing throws, so the
                            // empty view matches whatever the adapter now holds.
                            checkEmpty();
                        } catch (Exception e) {
                            e.printStackTrace();
                            checkEmpty();
                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request leaves the list and now_page as they were.
                        WaitDialog.waitdialog_close();

                    }
                });


    }

    /**
     * 判断空页面
     */
    public void checkEmpty() {
        // The null check makes this a no-op once the bound view has been cleared.
        if (loadManage != null) {
            if (adapter.getCount() == 0) {
                loadManage.setStatus(LoadingLayout.Empty);
            } else {
                loadManage.setStatus(LoadingLayout.Success);
            }
        }
    }

    private void getBgVoiceType() {

        OkGo.<String>get(Apisite.version_queryMusicType)
                .headers(HttpUtil.createHttpHeader(ChooseBgVoiceActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            WaitDialog.waitdialog_close();
                            BgVoiceTypeRes res = JsonUtil.from(response.body(), BgVoiceTypeRes.class);
                            if (res.getCode() == 0) {
                                BgVoiceType bgVoiceType = new BgVoiceType();
                                bgVoiceType.setId(0);
                                bgVoiceType.setValue("类型不限");
                                // The server list is used as is. "No type limit" (id 0) is put
                                // first and "local custom" (id 1) is added last, and bindValue
                                // relies on these two ids.
                                bgVioceTypeDatas = res.getData();
                                bgVioceTypeDatas.add(0, bgVoiceType);
                                BgVoiceType bgVoiceType2 = new BgVoiceType();
                                bgVoiceType2.setId(1);
                                bgVoiceType2.setValue("本地自定义");
                                bgVioceTypeDatas.add(bgVoiceType2);
                                bindValue();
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

    public void bindValue() {
        // Every chip is rebuilt on each call, which is how a new selection moves the highlight.
        flowlayout.removeAllViews();
        for (int i = 0; i < bgVioceTypeDatas.size(); i++) {
            BgVoiceType data = bgVioceTypeDatas.get(i);
            final int position = i;
            View view = LayoutInflater.from(this).inflate(R.layout.view_drift_bottle, null);
            TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
            txt_name.setText(data.getValue());
            // Only the chip at indext gets the highlighted style; the others get the plain one.
            if (i == indext) {
                txt_name.setBackgroundResource(R.drawable.ring_green_white_3);
                txt_name.setTextColor(getResources().getColor(R.color.tab_bg));
            } else {
                txt_name.setBackgroundResource(R.drawable.grade_round3);
                txt_name.setTextColor(getResources().getColor(R.color.black_484848));
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Id 1 is the "local custom" chip. It never becomes the selected filter; it
                    // only opens the local picker or the VIP prompt.
                    if (data.getId() == 1) {
                        String userInfo = SM.spLoadString(ChooseBgVoiceActivity.this, "UserInfo");
                        // With no cached user info the tap does nothing; onResume fetches the info
                        // when it is missing.
                        if (!userInfo.equals("no_value")) {
                            UserInfoRes userInfoRes = JsonUtil.from(userInfo, UserInfoRes.class);
                            UserInfoData data = userInfoRes.getData();
                            // Only vip == 1 may pick local files; any other user is offered the
                            // member payment screen instead.
                            if (data.getVip() == 1) {
                                Intent intent = new Intent(ChooseBgVoiceActivity.this, ChooseLocationBgVoiceActivity.class);
                                startActivityForResult(intent, 1);
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            } else {
                                DialogDeleteSure dialogDeleteSure = new DialogDeleteSure();
                                dialogDeleteSure.dialogWithSure(ChooseBgVoiceActivity.this, "温馨提示", "成为vip可自定义背景音乐");
                                dialogDeleteSure.setOnPopClickListenner(new DialogDeleteSure.OnPopClickListenner() {
                                    @Override
                                    public void onConfig() {
                                        Intent intent = new Intent(ChooseBgVoiceActivity.this, MemberPayActivity.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                    }

                                    @Override
                                    public void onCancle() {

                                    }
                                });

                            }
                        }
                    } else {
                        // indext is updated before bindValue so that the rebuilt chips highlight
                        // this one.
                        indext = position;
                        bindValue();
                        // Id 0 maps to an empty type, meaning all categories; any other id is sent
                        // in text form, e.g. 7 becomes "7".
                        if (data.getId() == 0) {
                            type = "";
                        } else {
                            type = data.getId() + "";
                        }
                        WaitDialog.waitdialog(ChooseBgVoiceActivity.this, "");
                        // now_page is reset before getBgVoice captures it, so the new filter loads
                        // page 1 and replaces the list.
                        now_page = 1;
                        getBgVoice();
                    }
                }
            });
            flowlayout.addView(view);
        }
    }

    /**
     * 获得个人资料
     */
    private void getUserInfo() {
        HttpParams params = new HttpParams();
        // The "uid" is read from the same preferences store that holds the cached user info.
        params.put("uid", SM.spLoadString(this, "uid"), new boolean[0]);
        OkGo.<String>get(Apisite.user_queryUserInfoById)
                .params(params)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            UserInfoRes userInfoRes = JsonUtil.from(response.body(), UserInfoRes.class);
                            if (userInfoRes.getCode() == 0) {
                                // Only a response with code 0 is cached, stored as the raw JSON
                                // body that bindValue later parses.
                                SM.spSaveString(ChooseBgVoiceActivity.this, "UserInfo", response.body());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

}
