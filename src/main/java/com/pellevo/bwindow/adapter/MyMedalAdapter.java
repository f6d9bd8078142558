/*
 * Draws medals from the caller's list in MyItemAdapter's icon-and-label cell, reusing that class's
 * ViewHolder. The icon is a URL loaded through ImageLoadUtil rather than a resource id. The type
 * chosen at construction sets the icon's opacity for every cell.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.MediaData;
import com.pellevo.bwindow.util.ImageLoadUtil;

import java.util.List;

/**
 * Medal icons and names of MyGrowthActivity. type 1 lists earned medals; type 2 the ones not yet
 * earned, drawn faded. Same cell as MyItemAdapter.
 */
public class MyMedalAdapter extends BaseListAdapter<MediaData> {

    int type;

    public MyMedalAdapter(Context context, List<MediaData> datas, int type) {
        super(context, datas);
        this.type = type;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyItemAdapter.ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_my_item, null);
            holder = new MyItemAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MyItemAdapter.ViewHolder) view.getTag();
        }
        // Medal icons are URLs, so they go through loadCover instead of setImageResource as in
        // MyItemAdapter.
        ImageLoadUtil.loadCover(mContext, datas.get(i).getUrl(), holder.imgIcon);
        // type 2 gives alpha 0.3; every other type, including 1, gives full opacity 1.
        holder.imgIcon.setAlpha(type == 2 ? 0.3f : 1f);
        holder.txtName.setText(datas.get(i).getName());
        return view;
    }
}
