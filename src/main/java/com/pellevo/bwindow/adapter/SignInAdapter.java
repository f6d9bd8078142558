/*
 * Feeds an adapter view with sign-in entries from UserInfoData.CheckListBean. Each row shows the
 * entry's key as its date text and picks one of three state images from the entry's value. Rows
 * are recycled through a ViewHolder kept in the view tag.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.UserInfoData;

import java.util.List;

public class SignInAdapter extends BaseAdapter {
    Context mContext;
    List<UserInfoData.CheckListBean> datas;

    public SignInAdapter(Context mContext, List<UserInfoData.CheckListBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }


    @Override
    public int getCount() {
        // The count is fixed at 14 whatever the list holds, so getView reads indices 0 to 13 and
        // the list must hold at least 14 entries or datas.get throws.
        return 14;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sign_in, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserInfoData.CheckListBean data = datas.get(position);

        holder.txtDate.setText(data.getKey());

        // equals is called on the value, so a null value throws. "1" shows sign_success, "0" shows
        // sign_fail, and any other string shows un_sign.
        if(data.getValue().equals("1")){
            holder.imgState.setImageResource(R.mipmap.sign_success);
        }else  if(data.getValue().equals("0")){
            holder.imgState.setImageResource(R.mipmap.sign_fail);
        }else{
            holder.imgState.setImageResource(R.mipmap.un_sign);
        }

        return convertView;
    }


    static class ViewHolder {

        @Bind(R.id.txt_date)
        TextView txtDate;
        @Bind(R.id.img_state)
        ImageView imgState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
