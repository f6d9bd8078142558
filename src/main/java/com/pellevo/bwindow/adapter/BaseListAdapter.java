package com.pellevo.bwindow.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A BaseAdapter over a list, as the adapters beside it are: setDatas only swaps the list (the
 * caller notifies), getItem is the position. A subclass draws the row in getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    Context mContext;
    List<T> datas;

    public BaseListAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
