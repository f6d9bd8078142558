/*
 * Draws a grid of icon-and-label cells from two parallel arrays, where position i takes icons[i]
 * and datas[i]. getCount counts only datas, so icons must be at least as long. Recycled cells keep
 * their views in a ViewHolder stored in the tag.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellevo.bwindow.R;

/**
 * The menu grid of MyFragment: icon icons[i] over label datas[i]. The caller dispatches on
 * getDatas()[position].
 */
public class MyItemAdapter extends BaseAdapter {

    Context mContext;
    String[] datas;
    int[] icons;

    public MyItemAdapter(Context context, String[] datas, int[] icons) {
        this.mContext = context;
        this.datas = datas;
        this.icons = icons;
    }

    /**
     * Returns the label array itself, so a caller can map a tapped position back to its label.
     */
    public String[] getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas.length;
    }

    /**
     * getItem returns the position, not the label; callers read getDatas() instead.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_my_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The icon is a drawable resource id, set directly with no loader.
        holder.imgIcon.setImageResource(icons[i]);
        holder.txtName.setText(datas[i]);
        return view;
    }

    /**
     * The holder is a package-visible static class, so MyMedalAdapter reuses it on the same
     * item_my_item layout.
     */
    static class ViewHolder {
        ImageView imgIcon;
        TextView txtName;

        ViewHolder(View view) {
            imgIcon = (ImageView) view.findViewById(R.id.img_icon);
            txtName = (TextView) view.findViewById(R.id.txt_name);
        }
    }
}
