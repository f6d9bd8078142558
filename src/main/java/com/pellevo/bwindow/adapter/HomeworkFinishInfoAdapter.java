/*
 * Lists HomeworkFinishInfoData entries as rows from item_finishinfo, each with an avatar, name,
 * signature and a finished or unfinished label. getView reuses recycled rows via the ViewHolder in
 * the tag and reads the element at the given position. It loads the avatar through ImageLoadUtil
 * and attaches a click listener that opens the user's page through UserCerterActivity.do_start.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.UserCerterActivity;
import com.pellevo.bwindow.bean.data.HomeworkFinishInfoData;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.view.RoundImageView;

import java.util.List;

public class HomeworkFinishInfoAdapter extends BaseAdapter {

    Context mContext;
    List<HomeworkFinishInfoData> datas;

    public List<HomeworkFinishInfoData> getDatas() {
        return datas;
    }

    public void setDatas(List<HomeworkFinishInfoData> datas) {
        this.datas = datas;
    }

    public HomeworkFinishInfoAdapter(Context mContext, List<HomeworkFinishInfoData> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // datas must be non-null; its size is the row count.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index, not the data element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HomeworkFinishInfoData data = datas.get(position);
        ViewHolder holder;
        // Only a null convertView causes inflation; the holder is cached in the tag so reused rows
        // skip the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_finishinfo, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // loadImgHead receives the avatar URL as is plus the value 80. The listener below is
        // replaced on every call, so a recycled avatar opens the user of the current position.
        ImageLoadUtil.loadImgHead(mContext, data.getUrl(), holder.imgIcon, 80);
        holder.imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id becomes a String by concatenation with an empty string, e.g. an id of 42
                // gives "42"; name, URL and signature pass through unchanged.
                UserCerterActivity.do_start(mContext,
                        "" + data.getId(),
                        data.getName(),
                        data.getUrl(),
                        data.getSignature());
            }
        });
        holder.txtName.setText(data.getName());
        holder.txtSign.setText(data.getSignature());
        // Only isfinish 0 shows the red unfinished label; any other value, e.g. 1 or 2, shows the
        // finished label in the tab_bg color. Both branches set text and color so recycled rows
        // never keep the previous state.
        if (data.getIsfinish() == 0){
            holder.txtState.setText("未完成");
            holder.txtState.setTextColor(mContext.getResources().getColor(R.color.red));
        }
        else{
            holder.txtState.setText("已完成");
            holder.txtState.setTextColor(mContext.getResources().getColor(R.color.tab_bg));
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img_icon)
        RoundImageView imgIcon;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_sign)
        TextView txtSign;
        @Bind(R.id.txt_state)
        TextView txtState;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
