/*
 * Reply whose data key holds a list of RankingData, null when the key is absent.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.RankingData;

import java.util.List;

public class RankingRes extends CommonRes {
    private List<RankingData> data;

    public List<RankingData> getData() {
        return data;
    }
}
