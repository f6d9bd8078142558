/*
 * Shows one row per ranking filter option, with each row's text being that option's value.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;

import com.pellevo.bwindow.bean.data.RankingTypeRes;

import java.util.List;

/**
 * Filter chips of DialogRankingFilter (ranking periods or classes).
 */
public class RankingFilterInfoAdapter extends TextRowAdapter<RankingTypeRes.DataBean> {

    public RankingFilterInfoAdapter(Context context, List<RankingTypeRes.DataBean> datas) {
        super(context, datas);
    }

    @Override
    String getText(int i) {
        // The label comes from getValue rather than a name field.
        return datas.get(i).getValue();
    }
}
