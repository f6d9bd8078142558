package com.pellevo.bwindow.adapter;

import android.content.Context;

import com.pellevo.bwindow.bean.data.OrderData;

import java.util.List;

/**
 * The books of the order being paid: OrderOneAdapter's rows, with the comment and after-read
 * buttons hidden (only a paid order, status 1, shows them).
 */
public class MyOrderInfodapter extends OrderOneAdapter {

    public MyOrderInfodapter(Context context, List<OrderData.OrderinfoBean> datas) {
        super(context, datas, "", 0);
    }
}
