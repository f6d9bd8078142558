/*
 * Holds LocationDiaryModel entries in a list that starts empty. setDatas stores the caller's list
 * reference itself, null included.
 */
package com.pellevo.bwindow.bean.data;

import java.util.ArrayList;
import java.util.List;

/***
 * 服务器查询之后临时保存的日记日志
 */
public class TempDiaryContent {

    List<LocationDiaryModel> datas = new ArrayList<LocationDiaryModel>();

    public List<LocationDiaryModel> getDatas() {
        return datas;
    }

    public void setDatas(List<LocationDiaryModel> datas) {
        this.datas = datas;
    }
}
