/*
 * Extends CommonRes with a list of QiniuData entries; it starts empty, and setData stores the
 * given list reference.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.QiniuData;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取七牛云信息
 */
public class QiniuRes extends CommonRes {
    List<QiniuData> data = new ArrayList<QiniuData>();

    public List<QiniuData> getData() {
        return data;
    }

    public void setData(List<QiniuData> data) {
        this.data = data;
    }
}
