/*
 * Draws one row per promotion from the caller's list, with a cover image and a title. A ViewHolder
 * kept in the view's tag lets recycled rows skip the findViewById lookups. Both fields are set on
 * every bind, so a reused row shows only the current item.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.GeneralizeData;
import com.pellevo.bwindow.util.ImageLoadUtil;

import java.util.List;

/**
 * Promotions or activities of GeneralizeActivity: cover and title; the activity opens the detail.
 */
public class GeneralizeAdapter extends BaseListAdapter<GeneralizeData.DataBean> {

    public GeneralizeAdapter(Context context, List<GeneralizeData.DataBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated with a null parent and given its holder. A recycled row already
        // carries one in its tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_generalize, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Cover images go through ImageLoadUtil.loadCover, the same loader the collect and medal
        // lists use.
        ImageLoadUtil.loadCover(mContext, datas.get(i).getPurl(), holder.imgCover);
        holder.txtTitle.setText(datas.get(i).getTitle());
        return view;
    }

    static class ViewHolder {
        ImageView imgCover;
        TextView txtTitle;

        ViewHolder(View view) {
            imgCover = (ImageView) view.findViewById(R.id.img_cover);
            txtTitle = (TextView) view.findViewById(R.id.txt_title);
        }
    }
}
