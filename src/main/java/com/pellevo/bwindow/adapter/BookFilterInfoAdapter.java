package com.pellevo.bwindow.adapter;

import android.content.Context;

import com.pellevo.bwindow.bean.data.FilterInfo;

import java.util.List;

/**
 * Filter chips of DialogBookFilter (grades, types, heat); the dialog reports the tapped position.
 */
public class BookFilterInfoAdapter extends TextRowAdapter<FilterInfo> {

    public BookFilterInfoAdapter(Context context, List<FilterInfo> datas) {
        super(context, datas);
    }

    @Override
    String getText(int i) {
        return datas.get(i).getName();
    }
}
