/*
 * Shows the shopping cart. initView builds the book list, either adding the book passed in the
 * intent to the cart saved under "db_book" or, when the intent flags equal 2, only reading that
 * saved cart; it then totals count and price and hands the list to MyShopCarAdapter. getAddress
 * loads the user's addresses and shows the first one, and choosing one in MyAddressActivity
 * replaces dataBean in onActivityResult. The goto_bug click needs a non-empty cart and a dataBean
 * before saveOrder posts the cart as JSON; on success the saved cart is reset to "no_value" and
 * OrderPayActivity opens.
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
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.book.address.MyAddressActivity;
import com.pellevo.bwindow.adapter.MyShopCarAdapter;
import com.pellevo.bwindow.bean.data.MyAddressData;
import com.pellevo.bwindow.bean.data.ShopCarInfo;
import com.pellevo.bwindow.bean.res.UpOrderRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity {


    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.txt_sum)
    TextView txtSum;
    @Bind(R.id.txt_price)
    TextView txtPrice;
    @Bind(R.id.goto_bug)
    TextView gotoBug;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_tel)
    TextView txtTel;
    @Bind(R.id.txt_address)
    TextView txtAddress;
    @Bind(R.id.txt_tipchoose_address)
    TextView txtTipchooseAddress;
    @Bind(R.id.ly_address_root)
    LinearLayout lyAddressRoot;

    @Bind(R.id.ly_address)
    LinearLayout lyAddress;
    MyShopCarAdapter adapter;

    /**
     * Address the order is sent to; it stays null until getAddress finds one or the user picks
     * one, and the goto_bug click sends nothing while it is null.
     */
    MyAddressData.DataBean dataBean;

    /**
     * Running totals that only initView adds to, starting from zero.
     */
    int sum = 0;
    float all_price = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shoppingcard);
        // Views are bound before initView runs, because initView writes to txtSum, txtPrice and
        // listview.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        getAddress();
    }

    @Override
    public void initView() {

        setTitle("购物车");

        List<ShopCarInfo.Shopcar> book = new ArrayList<>();

        //不是独立的结算中心，需要把传入的图书加入购物车
        if (getIntent().getFlags() != 2) {

            // This path expects a serialized Shopcar under "data" in the intent extras.
            ShopCarInfo.Shopcar shopcar = (ShopCarInfo.Shopcar) getIntent().getExtras().getSerializable("data");

            //获取已经添加到购物车的图书列表
            String db_book = SM.spLoadString(this, "db_book");
            System.out.println("===db_book===" + db_book);

            // The string "no_value" counts as no saved cart; the empty-cart and order-success
            // paths write the same marker back.
            if (db_book.equals("no_value")) {
                ShopCarInfo shopCarInfo = new ShopCarInfo();
                book.add(shopcar);
                shopCarInfo.setDatas(book);
                SM.spSaveString(this, "db_book", JsonUtil.parse(shopCarInfo));
            } else {
                ShopCarInfo shopCarInfo = JsonUtil.from(db_book, ShopCarInfo.class);
                List<ShopCarInfo.Shopcar> book_temp = shopCarInfo.getDatas();

                boolean is_has = false;

                // Only book ids are compared, so a book already in the cart is not added again and
                // its saved quantity is kept; e.g. saved ids 3 and 7 with incoming id 7 leave the
                // list unchanged and skip the save.
                for (int i = 0; i < book_temp.size(); i++) {
                    if (book_temp.get(i).getBookId() == shopcar.getBookId()) {
                        is_has = true;
                    }
                }

                if (!is_has) {
                    book_temp.add(shopcar);
                    ShopCarInfo shopCarInfo2 = new ShopCarInfo();
                    shopCarInfo2.setDatas(book_temp);
                    SM.spSaveString(this, "db_book", JsonUtil.parse(shopCarInfo2));
                }
                // The merged list is shown even when nothing new had to be saved.
                book = book_temp;
            }
        } else {

            //如果是独立的页面，直接获取购物车里面的数据填充listview
            String db_book = SM.spLoadString(this, "db_book");
            // With no saved cart, book stays empty, so the totals loop does nothing and both total
            // views keep their layout text.
            if (!db_book.equals("no_value")) {
                ShopCarInfo shopCarInfo = JsonUtil.from(db_book, ShopCarInfo.class);
                book = shopCarInfo.getDatas();
            }
        }

        // Count adds each getNumber, price adds number times price; e.g. two books at 15.5 and one
        // at 20 give sum 3 and all_price 51.0, shown as "51.0元". Both texts are set on every pass,
        // so the last pass leaves the full totals.
        for (int i = 0; i < book.size(); i++) {
            sum += book.get(i).getNumber();
            all_price += book.get(i).getNumber() * book.get(i).getPrice();
            txtSum.setText("共" + sum + "件商品，总计");
            txtPrice.setText(all_price + "元");
        }

        // The adapter gets the two total views along with the list; the goto_bug click later reads
        // the list back through getDatas.
        adapter = new MyShopCarAdapter(this, book, txtSum, txtPrice);
        listview.setAdapter(adapter);
    }


    @OnClick({R.id.ly_address_root, R.id.goto_bug})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_address_root:
                Intent intent = new Intent(this, MyAddressActivity.class);
                // Request code 1 is what onActivityResult checks before reading the chosen
                // address.
                startActivityForResult(intent, 1);   //参数:intent和请求码
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.goto_bug:

                //获取购物车集合
                List<ShopCarInfo.Shopcar> datas = adapter.getDatas();

                // An empty list in the adapter also resets the saved cart to "no_value", so a cart
                // emptied on screen is cleared from storage as well.
                if (datas.size() == 0) {
                    SM.toast(this, "购物车暂无商品");
                    SM.spSaveString(this, "db_book", "no_value");
                } else {

                    if (dataBean == null) {
                        SM.toast(this, "请选择收货地址");
                        return;
                    }
                    // The wait dialog opened here is closed by saveOrder's success and error
                    // callbacks.
                    WaitDialog.waitdialog(this, "");
                    // The whole list is serialized and sent as the orderinfo value.
                    saveOrder(JsonUtil.parse(datas));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent leaves the current address unchanged.
        if (data == null) return;
        if (requestCode == 1) {
            // Besides filling the texts, this branch swaps the panels so the address block shows
            // and the choose-address tip hides.
            dataBean = (MyAddressData.DataBean) data.getExtras().getSerializable("data");
            txtName.setText("收货人：" + dataBean.getName());
            txtTel.setText(dataBean.getTel());
            txtAddress.setText(dataBean.getProvince() + dataBean.getCity() + dataBean.getArea() + dataBean.getStreet());
            txtTipchooseAddress.setVisibility(View.GONE);
            lyAddress.setVisibility(View.VISIBLE);
        }
    }

    //获取默认地址
    private void getAddress() {

        HttpParams params = new HttpParams();
        // The user id is read from shared preferences and sent as a query parameter.
        params.put("uid", SM.spLoadString(this, "uid"));
        OkGo.<String>get(Apisite.user_queryUserAddress)
                .params(params)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            WaitDialog.waitdialog_close();
                            MyAddressData res = JsonUtil.from(response.body(), MyAddressData.class);
                            // Only the first address is used; code 0 with an empty list is treated
                            // like an error code and shows the tip instead. The success branch
                            // changes no visibility, so the panels keep the state they already
                            // had.
                            if (res.getCode() == 0 && res.getData().size() > 0) {
                                dataBean = res.getData().get(0);
                                txtName.setText("收货人：" + dataBean.getName());
                                txtTel.setText(dataBean.getTel());
                                txtAddress.setText(dataBean.getProvince() + dataBean.getCity() + dataBean.getArea() + dataBean.getStreet());
                            } else {
                                txtTipchooseAddress.setVisibility(View.VISIBLE);
                                lyAddress.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            // A reply that fails to parse or apply is only logged, so the screen
                            // keeps its current address state.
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

    private void saveOrder(String orderinfo) {
        // The three values go into one JSON body; addressid is the id turned into a string, and
        // orderinfo is itself JSON carried as a string value.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SM.spLoadString(this, "uid"));
        params.put("addressid", dataBean.getId() + "");
        params.put("orderinfo", orderinfo);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(Apisite.order_saveOrder)
                .upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            WaitDialog.waitdialog_close();
                            UpOrderRes res = JsonUtil.from(response.body(), UpOrderRes.class);
                            // Only code 0 clears the saved cart and moves on; any other code shows
                            // the server message and keeps the cart.
                            if (res.getCode() == 0) {
                                //清空购物车
                                SM.spSaveString(ShoppingCartActivity.this, "db_book", "no_value");

                                //开始转到付款页面
                                Intent intent = new Intent(ShoppingCartActivity.this, OrderPayActivity.class);
                                // The order data from the reply is passed to OrderPayActivity
                                // under "data".
                                intent.putExtra("data", res.getData());
                                startActivity(intent);
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                // finish closes the cart screen, so going back from payment does
                                // not return to the cart that was just sent.
                                finish();
                            } else {
                                SM.toast(ShoppingCartActivity.this, res.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A reply that fails to parse or apply is reported to the user as a
                            // failed order.
                            SM.toast(ShoppingCartActivity.this, "订单提交失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network error only closes the dialog; the cart and screen stay as they
                        // were, so the user can tap goto_bug again.
                        WaitDialog.waitdialog_close();
                    }
                });
    }

}
