/*
 * Extends CommonRes with two independent lists, both starting empty: data holds DateTimerData
 * entries and data_ranking holds DataRanking entries.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.DataRanking;
import com.pellevo.bwindow.bean.data.DateTimerData;

import java.util.ArrayList;
import java.util.List;

public class ReadTimeRes extends CommonRes {

    List<DateTimerData> data = new ArrayList<DateTimerData>();


    /**
     * Each list has its own setter, so replacing one leaves the other as it was; nothing here ties
     * their lengths or order together.
     */
    List<DataRanking> data_ranking = new ArrayList<DataRanking>();



    public List<DateTimerData> getData() {
        return data;
    }

    public void setData(List<DateTimerData> data) {
        this.data = data;
    }

    public List<DataRanking> getData_ranking() {
        return data_ranking;
    }

    public void setData_ranking(List<DataRanking> data_ranking) {
        this.data_ranking = data_ranking;
    }
}
