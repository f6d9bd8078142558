/*
 * Draws one row per delivery address from the caller's list, showing the consignee, the phone and
 * the joined address. Each row's choose button returns its address to the screen that started the
 * hosting activity and then finishes that activity. The adapter therefore needs an Activity as its
 * context, not just any Context.
 */
package com.pellevo.bwindow.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.MyAddressData;

import java.util.List;

/**
 * The user's delivery addresses: consignee, phone and address. A row tap (the activity) edits
 * the address; txt_choose hands it back as "data" to the screen that asked for one
 * (ShoppingCartActivity) and closes the list.
 */
public class MyAddressAdapter extends BaseListAdapter<MyAddressData.DataBean> {

    public MyAddressAdapter(Context context, List<MyAddressData.DataBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The item is final so the choose listener below captures the address of this very row.
        final MyAddressData.DataBean data = datas.get(i);
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_my_address, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.txtName.setText("收货人：" + data.getName());
        holder.txtTel.setText(data.getTel());
        // The parts are joined with no separators, so province "A", city "B", area "C" and street
        // "D" show as "ABCD".
        holder.txtAddress.setText(data.getProvince() + data.getCity() + data.getArea() + data.getStreet());
        // The listener is set again on each bind, so a recycled row hands back the address it now
        // shows, not an earlier one.
        holder.txtChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The address goes back under the key "data" with result code 1. The casts below
                // fail unless mContext is the hosting Activity.
                intent.putExtra("data", data);
                ((Activity) mContext).setResult(1, intent);
                ((Activity) mContext).finish();
            }
        });
        return view;
    }

    static class ViewHolder {
        TextView txtName;
        TextView txtTel;
        TextView txtAddress;
        TextView txtChoose;

        ViewHolder(View view) {
            txtName = (TextView) view.findViewById(R.id.txt_name);
            txtTel = (TextView) view.findViewById(R.id.txt_tel);
            txtAddress = (TextView) view.findViewById(R.id.txt_address);
            txtChoose = (TextView) view.findViewById(R.id.txt_choose);
        }
    }
}
