/*
 * Reply whose data is one OrderData object, not a list.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.OrderData;

public class UpOrderRes extends CommonRes {
    private OrderData data;

    public OrderData getData() {
        return data;
    }
}
