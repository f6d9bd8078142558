/*
 * Wraps a list of LocationDiaryModel entries that starts as an empty ArrayList. The accessors are
 * named diaryModelList although the field is datas.
 */
package com.pellevo.bwindow.bean.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取保存在本地的加载到地图上的日记数据
 */

public class LocationDiaryModelData {

    List<LocationDiaryModel> datas = new ArrayList<LocationDiaryModel>();

    public List<LocationDiaryModel> getDiaryModelList() {
        return datas;
    }

    public void setDiaryModelList(List<LocationDiaryModel> diaryModelList) {
        this.datas = diaryModelList;
    }
}
