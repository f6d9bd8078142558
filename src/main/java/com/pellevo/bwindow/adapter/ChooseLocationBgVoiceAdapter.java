/*
 * Shows background-music tracks from Mp3Model entries, each with name, duration, a select checkbox
 * and a listen toggle, and no download. choose_index and play_index hold the selected row and the
 * listening row. Clicks change them and call notifyDataSetChanged so all rows redraw from them.
 * Listening broadcasts the track URL as stored, with no prefix. Durations here are milliseconds,
 * formatted by this class's own formatTime.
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
import com.pellevo.bwindow.bean.data.Mp3Model;
import com.pellevo.bwindow.util.BrocaseUtil;
import com.pellevo.bwindow.util.StringUtil;

import java.util.List;

public class ChooseLocationBgVoiceAdapter extends BaseAdapter {

    Context mContext;
    List<Mp3Model> datas;

    /**
     * Selected row, or -1 for none; a checkbox click overwrites it, so at most one row is
     * selected.
     */
    int choose_index = -1;

    int play_index = -1;//记录上一次播放的

    public int getChoose_index() {
        return choose_index;
    }

    /**
     * Does not notify; call notifyDataSetChanged to redraw the checkboxes.
     */
    public void setChoose_index(int choose_index) {
        this.choose_index = choose_index;
    }

    public List<Mp3Model> getDatas() {
        return datas;
    }

    /**
     * Keeps both indices and does not notify, so they may refer to different tracks in the new
     * list.
     */
    public void setDatas(List<Mp3Model> datas) {
        this.datas = datas;
    }

    public ChooseLocationBgVoiceAdapter(Context mContext, List<Mp3Model> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, boxed, not the Mp3Model.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bg_voice2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtName.setText(datas.get(position).getName());
        // A blank duration shows the fixed "1:00" instead of being parsed. A non-blank,
        // non-numeric value still makes parseLong throw.
        if(StringUtil.isBlank(datas.get(position).getDuration())){
            holder.txtAddress.setText("1:00");
        }else {
            holder.txtAddress.setText(formatTime(Long.parseLong(datas.get(position).getDuration())));
        }

        if (choose_index == position) {
            holder.imgChoose.setImageResource(R.mipmap.checkbox_selected);
        } else {
            holder.imgChoose.setImageResource(R.mipmap.checkbox_normal);
        }
        holder.imgChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose_index = position;
                notifyDataSetChanged();
            }
        });
        holder.iconListent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("===play_index======" + play_index);
                // Three cases: with no row marked, mark this one and send code 1. If this row is
                // marked, clear to -1 and send code 6. If another row is marked, move the mark
                // here and send code 1. All three pass the URL unprefixed.
                if (play_index == -1) {
                    play_index = position;
                    BrocaseUtil.sendBroadcast_voice(mContext, 1, datas.get(position).getUrl());
                } else if (play_index == position) {
                    play_index = -1;
                    BrocaseUtil.sendBroadcast_voice(mContext, 6, datas.get(position).getUrl());
                } else {
                    play_index = position;
                    BrocaseUtil.sendBroadcast_voice(mContext, 1, datas.get(position).getUrl());
                }
                notifyDataSetChanged();
            }
        });
        // Stop image only on the row play_index marks; all others show the listen image.
        if (play_index == position) {
            holder.iconListent.setImageResource(R.mipmap.listent_stop);
        } else {
            holder.iconListent.setImageResource(R.mipmap.icon_listen);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img_choose)
        ImageView imgChoose;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_address)
        TextView txtAddress;
        @Bind(R.id.icon_listent)
        ImageView iconListent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Takes milliseconds and truncates to whole seconds first. For example, 3725000 becomes 3725 s
     * and gives "01:02:05", 65000 gives "01:05", and 999 gives "00". Hours are not capped, so
     * 360000000 gives "100:00:00".
     */
    public static String formatTime(long time) {
        time = time / 1000;
        String strHour = time / 3600 + "";
        String strMinute = (time % 3600) / 60 + "";
        String strSecond = (time % 3600) % 60 + "";
        if (strHour.length() < 2)
            strHour = "0" + strHour;
        if (strMinute.length() < 2)
            strMinute = "0" + strMinute;
        if (strSecond.length() < 2)
            strSecond = "0" + strSecond;
        String strRsult = "";
        // The hour part is dropped only when it is "00"; the minute part is dropped only when both
        // hour and minute are "00".
        if (!strHour.equals("00"))
            strRsult += strHour + ":";
        if (!strHour.equals("00") || !strMinute.equals("00"))
            strRsult += strMinute + ":";
        strRsult += strSecond;

        return strRsult;
    }
}
