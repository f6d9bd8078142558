/*
 * Shows membership plans fetched from the server, starts a WeChat payment for the chosen plan, and
 * reports the paid order back to the server. onCreate loads the plan list into the grid adapter.
 * Tapping pay asks the server for signed payment parameters, which are copied into a PayReq and
 * handed to the WeChat API, and the order number is kept in out_trade_no. When the activity
 * resumes with the saved PayOk flag set, it clears the flag, posts the order number and displayed
 * amount to the server, and closes on success. Every request opens the wait dialog first, and each
 * of its callbacks closes it.
 */
package com.pellevo.bwindow.activity.member;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.adapter.MemberTypeChooseAdapter;
import com.pellevo.bwindow.bean.data.VIPInfoRes;
import com.pellevo.bwindow.bean.data.WXPayInfo;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//开通会员
public class MemberPayActivity extends BaseActivity {

    @Bind(R.id.my_grid)
    MyGridView myGrid;
    @Bind(R.id.txt_amount)
    TextView txtAmount;
    @Bind(R.id.txt_pay)
    TextView txtPay;

    /**
     * Built with the amount label, and asked in getSign for the vipid of the chosen plan.
     */
    MemberTypeChooseAdapter adapter;

    private IWXAPI api;
    /**
     * Order number from the last sign response; it stays empty until getSign succeeds, so a
     * confirmation sent before that carries an empty ordercode.
     */
    String out_trade_no = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_member_pay);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        // The dialog is shown before the request and closed in both of getvipInfo's callbacks.
        WaitDialog.waitdialog(MemberPayActivity.this, "");
        getvipInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean pay_ok= SM.spLoadBoolean(this,"PayOk");
        // The flag is reset to false right away, so one saved success triggers only one
        // confirmation even if the activity resumes again.
        if (pay_ok){
            SM.spSaveBoolean(this,"PayOk",false);
            WaitDialog.waitdialog(MemberPayActivity.this, "");
            noticePaySuccess();
        }
    }

    @Override
    public void initView() {
        setTitle("成为会员");
        // Starts with an empty list; getvipInfo fills it once the plans arrive.
        adapter = new MemberTypeChooseAdapter(this, new ArrayList<>(), txtAmount);
        myGrid.setAdapter(adapter);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
    }

    @OnClick(R.id.txt_pay)
    public void onViewClicked() {
        WaitDialog.waitdialog(this, "");
        getSign();
    }


    /**
     * Loads the plans for the saved uid. On code 0 with a non-empty list, the adapter gets the
     * list and the amount label shows the first plan's value: plans priced "98" and "198" show
     * "98". An empty list or a nonzero code leaves the grid empty, and parse errors are only
     * printed.
     */
    private void getvipInfo() {
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(MemberPayActivity.this, "uid"));
        OkGo.<String>get(Apisite.user_queryVip)
                .params(params)
                .headers(HttpUtil.createHttpHeader(MemberPayActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Closed before parsing so a malformed body that throws still clears
                            // the dialog.
                            WaitDialog.waitdialog_close();
                            VIPInfoRes res = JsonUtil.from(response.body(), VIPInfoRes.class);
                            if (res.getCode() == 0 && res.getData().size() != 0) {
                                adapter.setDatas(res.getData());
                                adapter.notifyDataSetChanged();
                                txtAmount.setText(res.getData().get(0).getValue());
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

    /**
     * Requests signed WeChat payment parameters for the uid and the adapter's selected vipid. On
     * code 0 each field is copied into a PayReq and sent through api, while any other code sends
     * nothing.
     */
    private void getSign() {
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(MemberPayActivity.this, "uid"));
        params.put("vipid", adapter.getVipid());
        OkGo.<String>get(Apisite.user_getVipWxPay)
                .params(params)
                .headers(HttpUtil.createHttpHeader(MemberPayActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            WaitDialog.waitdialog_close();
                            WXPayInfo res = JsonUtil.from(response.body(), WXPayInfo.class);
                            if (res.getCode() == 0) {
                                WXPayInfo.DataBean payInfo = res.getData();
                                PayReq req = new PayReq();
                                req.appId = payInfo.getAppid();
                                req.partnerId = payInfo.getPartnerid();
                                req.prepayId = payInfo.getPrepayid();
                                req.nonceStr = payInfo.getNoncestr();
                                req.timeStamp = payInfo.getTimestamp();
                                req.packageValue = payInfo.getPackageX();
                                req.sign = payInfo.getSign();
                                req.extData = "app data";
                                System.out.println("====req=========" + req.packageValue);
                                // Saved before sendReq so that noticePaySuccess can report it as
                                // ordercode.
                                out_trade_no = payInfo.getOut_trade_no();
                                api.sendReq(req);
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

    /**
     * 操作完成通知后台
     */
    private void noticePaySuccess() {
        // Builds a JSON body with uid, ordercode from out_trade_no and price from the amount
        // label, trimmed so " 98 " is sent as "98".
        Map<String, String> params = new HashMap<>();
        params.put("uid", SM.spLoadString(this, "uid"));
        params.put("ordercode", out_trade_no);
        params.put("price", txtAmount.getText().toString().trim());
        final JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(Apisite.updateVipStatus)
                .upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(MemberPayActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.waitdialog_close();
                        try {
                            CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                            // Only a zero code marks Info_change and closes the screen; other
                            // codes leave it open with the dialog already closed.
                            if (res.getCode() == 0) {
                                SM.spSaveBoolean(MemberPayActivity.this, "Info_change", true);
                                finish();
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
