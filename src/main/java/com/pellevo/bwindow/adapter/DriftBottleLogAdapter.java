/*
 * Fills one row per log entry of a drift bottle from the list the caller passes in. Recycled rows
 * are reused through a ViewHolder kept in the view's tag. Every bind sets the avatar, name and
 * time again, so a reused row never keeps an earlier entry's content.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.DriftBottleLogData;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.SM;

import java.util.List;

/**
 * The log of one drift bottle: who had it (avatar, name) and when.
 */
public class DriftBottleLogAdapter extends BaseListAdapter<DriftBottleLogData.DataBean> {

    public DriftBottleLogAdapter(Context context, List<DriftBottleLogData.DataBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DriftBottleLogData.DataBean data = datas.get(i);
        ViewHolder holder;
        // Inflating with a null parent ignores the root's layout params. The holder is built once
        // per new view and found again through getTag on reuse.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_drift_bottle_log, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ImageLoadUtil.loadImgHead(mContext, data.getUrl(), holder.imgHead, 80);
        holder.txtName.setText(data.getName());
        // createtime is formatted through SM.exeTime before display rather than shown as it comes.
        holder.txtTime.setText(SM.exeTime(data.getCreatetime()));
        return view;
    }

    static class ViewHolder {
        ImageView imgHead;
        TextView txtName;
        TextView txtTime;

        ViewHolder(View view) {
            imgHead = (ImageView) view.findViewById(R.id.img_head);
            txtName = (TextView) view.findViewById(R.id.txt_name);
            txtTime = (TextView) view.findViewById(R.id.txt_time);
        }
    }
}
