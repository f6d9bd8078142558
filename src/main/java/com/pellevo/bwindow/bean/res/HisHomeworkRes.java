/*
 * Extends CommonRes with a list of HisHomework entries. It starts as an empty ArrayList, and
 * setData stores the caller's list unchanged.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.HisHomework;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取历史作业信息
 */
public class HisHomeworkRes extends CommonRes{



    List<HisHomework> data = new ArrayList<HisHomework>();

    public List<HisHomework> getData() {
        return data;
    }

    public void setData(List<HisHomework> data) {
        this.data = data;
    }
}
