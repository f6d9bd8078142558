/*
 * Reply whose data key holds a list of OrderData, null when the key is absent.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.OrderData;

import java.util.List;

public class OrderRes extends CommonRes {
    private List<OrderData> data;

    public List<OrderData> getData() {
        return data;
    }
}
