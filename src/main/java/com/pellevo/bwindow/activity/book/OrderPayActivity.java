/*
 * Shows one order passed in the launching intent, lets the user pay it through the WeChat SDK, and
 * reports the payment to the server. initView reads the "data" extra, fills the item list, count,
 * price, postage and address, and shows goto_bug only for status 2. Tapping goto_bug asks the
 * server for signed pay parameters in getSign, which hands them to the SDK. When a later resume
 * finds "PayOk" true, onResume clears it, posts the amount through noticePaySuccess, opens
 * OrderInfoActivity or sets "PayOk22" for it, and finishes.
 */
package com.pellevo.bwindow.activity.book;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.pellevo.bwindow.adapter.MyOrderInfodapter;
import com.pellevo.bwindow.bean.data.OrderData;
import com.pellevo.bwindow.bean.data.WXPayInfo;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderPayActivity extends BaseActivity {


    /**
     * Created in initView with the app id; onViewClicked registers it before each payment and
     * getSign sends requests through it.
     */
    private IWXAPI api;



    MyOrderInfodapter myOrderInfodapter;

    @Bind(R.id.txt_order_id)
    TextView txtOrderId;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_tel)
    TextView txtTel;
    @Bind(R.id.txt_address)
    TextView txtAddress;
    @Bind(R.id.ly_address_root)
    LinearLayout lyAddressRoot;
    @Bind(R.id.txt_pay_type)
    TextView txtPayType;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.txt_sum)
    TextView txtSum;
    @Bind(R.id.txt_price)
    TextView txtPrice;
    @Bind(R.id.goto_bug)
    TextView gotoBug;
    @Bind(R.id.txt_post_age)
    TextView txtPostAge;


    /**
     * Item count summed over the order lines' numbers in initView; lines of 2 and 3 give 5, shown
     * in txtSum.
     */
    int sum = 0;
    /**
     * Order total copied in initView; onResume turns it into the price string that
     * noticePaySuccess posts.
     */
    float all_price = 0;
    String orderid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_orderpay);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("订单详情");

        api = WXAPIFactory.createWXAPI(this, CommonData.WXAPP_ID);

        // Precondition: the launching intent must carry an OrderData under "data", otherwise this
        // line throws.
        OrderData orderData = (OrderData) getIntent().getExtras().getSerializable("data");
        orderid = "" + orderData.getId();
        myOrderInfodapter = new MyOrderInfodapter(OrderPayActivity.this, orderData.getOrderinfo());
        listview.setAdapter(myOrderInfodapter);

        for (int i = 0; i < orderData.getOrderinfo().size(); i++) {
            sum += orderData.getOrderinfo().get(i).getNumber();
        }


        all_price = orderData.getTotalprice();

        txtSum.setText("共" + sum + "件商品，总计");
        txtPrice.setText(orderData.getTotalprice() + "元");
        txtPostAge.setText(orderData.getPostage()+"元");
        txtName.setText(orderData.getName());
        txtTel.setText("（" + orderData.getTel() + "）");
        txtAddress.setText(orderData.getProvince() + orderData.getCity() + orderData.getArea() + orderData.getStreet());

        // The pay button appears only when the status equals 2; any other status hides it with
        // GONE, so it takes no space.
        if (orderData.getStatus() == 2) {
            gotoBug.setVisibility(View.VISIBLE);
        } else {
            gotoBug.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The value under "PayOk" is cleared before acting, so a second resume does not report the
        // same payment twice.
        boolean pay_ok = SM.spLoadBoolean(this, "PayOk");
        if (pay_ok) {
            SM.spSaveBoolean(OrderPayActivity.this, "PayOk", false);
            noticePaySuccess(SM.getFormatMinDigits(all_price) + "");

            // With flags other than 2 a new OrderInfoActivity is started with a slide animation;
            // with exactly 2, true is saved under "PayOk22" instead, which OrderInfoActivity's
            // onResume reads to reload from page one.
            if (getIntent().getFlags() != 2) {
                Intent intent = new Intent(OrderPayActivity.this, OrderInfoActivity.class);
                OrderPayActivity.this.startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                SM.spSaveBoolean(OrderPayActivity.this, "PayOk22", true);

            }


            // Finishes in both branches, so this screen closes after a reported payment.
            finish();

        }


    }


    @OnClick({R.id.txt_pay_type, R.id.goto_bug})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_pay_type:
                SM.toast(OrderPayActivity.this, "目前仅支持微信支付");
                break;
            case R.id.goto_bug:

                api.registerApp(CommonData.WXAPP_ID);

                WaitDialog.waitdialog(OrderPayActivity.this, "");
                getSign(orderid);
                break;
        }
    }

    /**
     * Fetches pay parameters for the order; when the reply code is 0 it copies them field by field
     * into a PayReq and sends it through api, a nonzero code shows the server message, and an
     * exception shows a failure toast.
     */
    private void getSign(String orderid) {
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(this, "uid"));
        params.put("orderid", "" + orderid);


        OkGo.<String>get(Apisite.order_getWxPay)
                .params(params)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            WaitDialog.waitdialog_close();

                            WXPayInfo res = JsonUtil.from(response.body(), WXPayInfo.class);

                            if (res.getCode() == 0) {

                                WXPayInfo.DataBean payInfo = res.getData();
                                //调用微信支付sdk支付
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
                                // The result of sendReq is not checked; completion is picked up
                                // later through the "PayOk" value read in onResume.
                                api.sendReq(req);
                            } else {
                                SM.toast(OrderPayActivity.this, res.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            SM.toast(OrderPayActivity.this, "获取支付信息失败");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network error only the dialog closes; the user gets no message and
                        // can tap again.
                        WaitDialog.waitdialog_close();
                    }

                });
    }

    /**
     * Posts uid, orderid and the given price as a JSON body to updateOrderStatus; the reply code
     * changes nothing here, and parse errors are only printed.
     */
    private void noticePaySuccess(String price) {

        Map<String, String> params = new HashMap<>();
        params.put("uid", SM.spLoadString(this, "uid"));
        params.put("orderid", orderid);
        params.put("price", price);

        JSONObject jsonObject = new JSONObject(params);

        OkGo.<String>post(Apisite.updateOrderStatus)
                .upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.waitdialog_close();
                        try {
                            CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                            res.getCode();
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
