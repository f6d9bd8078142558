/*
 * Feeds a list of orders, where each row shows the order number, a coloured status label, a nested
 * list of the order's items, a pay button and a delete button. getView builds a row or reuses a
 * recycled one through ViewHolder, then hands the order's item list to a fresh OrderOneAdapter.
 * Pay opens OrderPayActivity with the whole order. Delete asks for confirmation, opens a wait
 * dialog and calls deleteOrder. On a success code, that call's callback removes the order from the
 * shared datas list and calls notifyDataSetChanged so the list redraws.
 */
package com.pellevo.bwindow.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.book.OrderPayActivity;
import com.pellevo.bwindow.bean.data.OrderData;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.DialogDeleteSure;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.view.FullLoadListView;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

    /**
     * mContext has to be an Activity, because the click handlers cast it to Activity to set the
     * transition animation.
     */
    Context mContext;
    /**
     * The list is held by reference, so deleteOrder removes entries from the caller's own list.
     */
    List<OrderData> datas;

    public List<OrderData> getDatas() {
        return datas;
    }

    public void setDatas(List<OrderData> datas) {
        // setDatas only swaps the reference, so the caller must call notifyDataSetChanged to
        // redraw.
        this.datas = datas;
    }

    public OrderAdapter(Context context, List<OrderData> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // getCount throws on a null list, so both the constructor and setDatas need a non-null
        // list.
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final OrderData data = datas.get(i);
        ViewHolder viewHolder;
        // A null view means there is no recycled row to reuse. The holder is stored as the view's
        // tag so that later calls reuse the views it has already bound.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_order, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.txtTime.setText("订单号：" + data.getOrderid());

        // The pay button and the red colour are reset first because rows are recycled; without
        // this, a row reused from an unpaid order would keep its pay button. Status 1 ("支付成功",
        // paid) switches the colour to tab_bg and status 2 ("待支付", awaiting payment) shows the
        // button. Statuses 3 and 4 stay red. Any other status leaves the label text as it already
        // was in the row.
        viewHolder.txtGotopay.setVisibility(View.GONE);
        viewHolder.txtOrderState.setTextColor(mContext.getResources().getColor(R.color.red));
        if (data.getStatus() == 1) {
            viewHolder.txtOrderState.setText("支付成功");
            viewHolder.txtOrderState.setTextColor(mContext.getResources().getColor(R.color.tab_bg));
        } else if (data.getStatus() == 2) {
            viewHolder.txtOrderState.setText("待支付");
            viewHolder.txtGotopay.setVisibility(View.VISIBLE);
        } else if (data.getStatus() == 3) {
            viewHolder.txtOrderState.setText("已取消");
        } else if (data.getStatus() == 4) {
            viewHolder.txtOrderState.setText("支付失败");
        }


        // A new nested adapter is built on every getView call. It gets the order's id as text and
        // its status, so the item rows show their review buttons only for status 1.
        OrderOneAdapter adpter = new OrderOneAdapter(mContext, data.getOrderinfo(), data.getId() + "", data.getStatus());
        viewHolder.lyOrderOne.setAdapter(adpter);

        viewHolder.txtGotopay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole OrderData goes in as the "data" extra, which requires it to be
                // Serializable or Parcelable.
                Intent intent = new Intent(mContext, OrderPayActivity.class);
                intent.putExtra("data", data);
                intent.setFlags(2);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        viewHolder.txtDeleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is deleted until the user confirms through onConfig; onCancle does
                // nothing.
                DialogDeleteSure dialog = new DialogDeleteSure();
                dialog.dialogWithSure(mContext, "系统提示", "删除后将不可恢复，是否确认删除？");
                dialog.setOnPopClickListenner(new DialogDeleteSure.OnPopClickListenner() {
                    @Override
                    public void onConfig() {
                        // The wait dialog opened here is closed by deleteOrder's callbacks, on
                        // both success and error.
                        WaitDialog.waitdialog_nobg(mContext, "");
                        // deleteOrder removes the order with this id on success.
                        deleteOrder(data.getId() + "");
                    }

                    @Override
                    public void onCancle() {

                    }
                });
            }
        });

        return view;
    }


    /**
     * Deletes the order for the saved uid. On code 0 it removes the order with this id locally and
     * refreshes. Any other code shows the server message as a toast. A parse exception is only
     * logged.
     */
    private void deleteOrder(final String id) {
        // orderid is the order's id as text, and the success callback compares this same string
        // against datas.
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(mContext, "uid"));
        params.put("orderid", id);
        // The request goes out as a GET with these params and the headers from HttpUtil. Both
        // callbacks run only after a response or a failure arrives.
        OkGo.<String>get(Apisite.order_deleteOrder)
                .params(params)
                .headers(HttpUtil.createHttpHeader(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The dialog is closed before parsing, so it does not stay open if
                            // JsonUtil.from throws.
                            WaitDialog.waitdialog_close();
                            CommonRes commonRes = JsonUtil.from(response.body(), CommonRes.class);
                            if (commonRes.getCode() == 0) {
                                // The ids are compared as text because id was built as getId() +
                                // "": for example, an order with id 42 matches "42". Only the
                                // first match is removed. If nothing matches, the list is
                                // unchanged but still redrawn.
                                for (int k = 0; k < datas.size(); k++) {
                                    if ((datas.get(k).getId() + "").equals(id)) {
                                        datas.remove(k);
                                        break;
                                    }
                                }
                                notifyDataSetChanged();
                            } else {
                                SM.toast(mContext, commonRes.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On error, this override only closes the wait dialog and shows no message
                        // of its own.
                        super.onError(response);
                        WaitDialog.waitdialog_close();
                    }
                });
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor through
     * OrderAdapter$ViewHolder$$ViewBinder. They are package-private so that the binder can assign
     * them directly.
     */
    static class ViewHolder {
        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.txt_order_state)
        TextView txtOrderState;
        @Bind(R.id.ly_order_one)
        FullLoadListView lyOrderOne;
        @Bind(R.id.txt_delete_order)
        TextView txtDeleteOrder;
        @Bind(R.id.txt_gotopay)
        TextView txtGotopay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
