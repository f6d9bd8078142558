/*
 * Shows a pull-to-refresh list of live rooms and sends a tapped room to one of four places: the
 * broadcaster screen, the player, a notice, or the member purchase screen. getLiveRoom fetches one
 * page of rooms and replaces the adapter's list. It runs on every onResume, on each pull-down
 * refresh, and whenever a refresh_data broadcast arrives. The broadcast receiver and the bound
 * views are set up in onCreateView and released in onDestroyView.
 */
package com.pellevo.bwindow.fragment.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.livepublisher.LivePlayerActivity;
import com.pellevo.bwindow.activity.livepublisher.LivePublisherActivity;
import com.pellevo.bwindow.activity.member.MemberPayActivity;
import com.pellevo.bwindow.adapter.LiveRoomAdapter;
import com.pellevo.bwindow.bean.data.LiveRoomData;
import com.pellevo.bwindow.bean.res.LiveRoomRes;
import com.pellevo.bwindow.dialog.DialogDeleteSure;
import com.pellevo.bwindow.dialog.DialogUserSure;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.fragment.BaseLazyFragment;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class LivePublisherFragment extends BaseLazyFragment {

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.txt_no_data)
    LinearLayout txtNoData;

    public static boolean need_refesh = false;

    /**
     * Created in initViewsAndEvents with an empty list. getLiveRoom swaps in each server result,
     * and the click handler reads rows from its data by list position.
     */
    LiveRoomAdapter adapter;

    @Bind(R.id.refresh_layout)
    PtrClassicFrameLayout refreshLayout;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_livepublisher;
    }

    @Override
    public void onResume() {
        super.onResume();
        getLiveRoom();
    }

    @Override
    protected void initViewsAndEvents(View rootView) {



        adapter = new LiveRoomAdapter(getActivity(), new ArrayList<LiveRoomData>());
        listview.setAdapter(adapter);
        // A pull-down sends the same request as onResume. The refresh indicator is closed in the
        // response callbacks, not here.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getLiveRoom();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For the user's own rooms (getIsMyLive equal to 1), a verified room (getVerify
                // equal to 1) opens the broadcaster screen. Otherwise a one-button system notice
                // says the room is still under review.
                if(adapter.getDatas().get(position).getIsMyLive() == 1) {
                    if(adapter.getDatas().get(position).getVerify() ==1) {
                        Intent intent = new Intent(getActivity(), LivePublisherActivity.class);
                        // LivePublisherActivity receives the room's push URL under the key
                        // rtmp_url and its id under live_id.
                        intent.putExtra("rtmp_url", adapter.getDatas().get(position).getLiveurl());
                        intent.putExtra("live_id", adapter.getDatas().get(position).getId());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }else{
                        final DialogUserSure dialogUserSure = new DialogUserSure();
                        dialogUserSure.dialogWithSure2(getActivity(), "系统提示", "直播间审核中，请联系平台客服。");
                        dialogUserSure.setOnPopClickListenner(new DialogUserSure.OnPopClickListenner() {
                            @Override
                            public void onConfig() {
                            }
                        });
                    }
                }else{
                    // For other rooms, getIsWatch equal to 1 allows viewing. A verified room opens
                    // LivePlayerActivity with its getRtmp value as flvUrl. An unverified one only
                    // passes a not-started notice to SM.toast.
                    if (adapter.getDatas().get(position).getIsWatch() == 1) {
                        if (adapter.getDatas().get(position).getVerify() == 1) {
                            Intent intent = new Intent(getActivity(), LivePlayerActivity.class);
                            intent.putExtra("flvUrl", adapter.getDatas().get(position).getRtmp());
                            intent.putExtra("id", adapter.getDatas().get(position).getId());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }else{
                            SM.toast(getActivity(), "直播尚未开始");
                        }
                    } else {
                        // Without watch rights, a two-button dialog says the live is for members
                        // only. Confirming opens MemberPayActivity, and cancelling does nothing.
                        final DialogDeleteSure exitDialog = new DialogDeleteSure();
                        exitDialog.dialogWithSure(getActivity(), "温馨提示", "本次直播仅限会员可观看，购买会员可获得观看机会。");
                        exitDialog.setOnPopClickListenner(new DialogDeleteSure.OnPopClickListenner() {
                            @Override
                            public void onConfig() {
                                Intent intent = new Intent(getActivity(), MemberPayActivity.class);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            }

                            @Override
                            public void onCancle() {

                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields to rootView, the view returned by the base onCreateView.
        ButterKnife.bind(this, rootView);

        // Every broadcast with the action refresh_data reloads the list for as long as this
        // receiver stays registered.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getLiveRoom();
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_data");
        getActivity().registerReceiver(mReceiver, intentFilter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver was registered on the activity in onCreateView and must be unregistered
        // here. Each onCreateView registers a new receiver, so this pairing keeps exactly one
        // registration per view.
        ButterKnife.unbind(this);
        getActivity().unregisterReceiver(mReceiver);
    }

    BroadcastReceiver mReceiver;

    public void getLiveRoom() {
        String url = Apisite.live_queryLive;
        HttpParams params = new HttpParams();
        // Every call asks only for page 1 with pagesize 20 and an empty createtime. A refresh
        // therefore replaces the rows rather than appending further pages.
        params.put("uid", SM.spLoadString(getActivity(), "uid"));
        params.put("page", "1");
        params.put("pagesize", "20");
        params.put("createtime", "");
        OkGo.<String>get(url)//
                .params(params)//
                .headers(HttpUtil.createHttpHeader(getActivity()))//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The refresh indicator and the wait dialog are closed before parsing,
                            // so they end even if the parsing below throws into the catch.
                            refreshLayout.refreshComplete();
                            WaitDialog.waitdialog_close();
                            LiveRoomRes res = JsonUtil.from(response.body(), LiveRoomRes.class);
                            // Code 0 replaces the rows, and the empty view shows only when the
                            // returned list has no entries. For example, 3 rooms hide it and 0
                            // rooms show it. Any other code keeps the old rows but still shows the
                            // empty view.
                            if (res.getCode() == 0) {
                                adapter.setDatas(res.getData());
                                adapter.notifyDataSetChanged();
                                if (res.getData().size() == 0) {
                                    txtNoData.setVisibility(View.VISIBLE);
                                } else {
                                    txtNoData.setVisibility(View.GONE);
                                }
                            }else{
                                txtNoData.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.waitdialog_close();
                        // refreshLayout is checked for null because unbind clears it once the view
                        // is destroyed.
                        if (refreshLayout != null) {
                            refreshLayout.refreshComplete();
                        }
                        super.onError(response);
                    }
                });
    }

}
