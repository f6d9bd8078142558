/*
 * Supplies a list of live room entries to an AdapterView, one row per entry. getView inflates a
 * row only when no recycled view is offered, keeps a ViewHolder in the row's tag for reuse, and
 * sizes the cover container once at inflation. Each call then refills the cover image, the title
 * and a status label chosen by the entry's verify flag. The list is held by reference from the
 * constructor or setDatas, and setDatas does not notify the adapter itself.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.LiveRoomData;
import com.pellevo.bwindow.uikit.ScreenUtil;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.SM;

import java.util.List;

public class LiveRoomAdapter extends BaseAdapter {
    Context mContext;
    List<LiveRoomData> datas;

    public List<LiveRoomData> getDatas() {
        return datas;
    }

    public void setDatas(List<LiveRoomData> datas) {
        this.datas = datas;
    }

    public LiveRoomAdapter(Context mContext, List<LiveRoomData> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // Throws if datas is null, so both the constructor and setDatas need a non-null list.
        return datas.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveRoomData data = datas.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_liveroom, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            // Height follows screen width. With a 1080 px screen and 20 dp = 60 px, width is 1020
            // and height is 1020*4/10 + 60 = 468 px. This runs only at inflation because recycled
            // rows keep the size.
            LinearLayout.LayoutParams rl1 = (LinearLayout.LayoutParams) holder.lyCoverRoot.getLayoutParams();
            int width = ScreenUtil.screenWidth - SM.dip2px(mContext, 20.0F);
            rl1.height = width * 4 / 10 + SM.dip2px(mContext, 20.0F);
            holder.lyCoverRoot.setLayoutParams(rl1);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoadUtil.loadCover(mContext,data.getUrl(),holder.imgIcon);
        holder.txtName.setText(data.getTitle());
        // Only verify == 1 gets the green ring and the tab_bg text color; 0 and every other value
        // get the grey ring. Both branches set background, color and text, so a recycled row never
        // keeps the other state.
        if (data.getVerify() == 1){
            holder.txtIslive.setBackgroundResource(R.drawable.ring_green_white_3);
            holder.txtIslive.setText("直播中");
            holder.txtIslive.setTextColor(mContext.getResources().getColor(R.color.tab_bg));
        }else {
            holder.txtIslive.setBackgroundResource(R.drawable.ring_grade2_white_3);
            holder.txtIslive.setTextColor(mContext.getResources().getColor(R.color.line_d6d6d6));
            holder.txtIslive.setText("审核中");
        }

        return convertView;
    }

    //
    // 获取控件类
    //
    static class ViewHolder {

        @Bind(R.id.ly_root)
        RelativeLayout lyCoverRoot;
        @Bind(R.id.img_icon)
        ImageView imgIcon;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_islive)
        TextView txtIslive;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
