/*
 * Lists HisHomework entries as summary rows in the item_his_homework layout, showing a dated
 * title, content, duration, completion mode and submission progress for each. getView reuses
 * recycled rows through the ViewHolder in the view tag and reads the element at the given position
 * from datas on each call. Rows hide the state label, show the progress label and register no
 * click listeners.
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
import com.pellevo.bwindow.bean.data.HisHomework;
import com.pellevo.bwindow.util.SM;

import java.util.List;

public class HisHomeworkAllAdapter extends BaseAdapter {

    Context mContext;
    List<HisHomework> datas;

    public HisHomeworkAllAdapter(Context mContext, List<HisHomework> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public List<HisHomework> getDatas() {
        return datas;
    }

    public void setDatas(List<HisHomework> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index, not the HisHomework element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HisHomework data = datas.get(position);
        ViewHolder holder;
        // Without a recycled view, one is inflated and its holder cached in the tag; otherwise the
        // cached holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_his_homework, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        holder.time.setText(data.getTime()+"分钟");
        // Type 1 gives the reading-task title and any other type the recitation-task title, each
        // after the date from SM.timerToDate4.
        if (data.getType() == 1)
            holder.txtTittle.setText(SM.timerToDate4(data.getCreatetime())+"阅读任务");
        else
            holder.txtTittle.setText(SM.timerToDate4(data.getCreatetime())+"朗诵任务");
        holder.txtInfo.setText(data.getContent());
        if (data.getWorktype() == 1) {
            holder.txtWork_tye.setText("个人完成");
        } else {
            holder.txtWork_tye.setText("亲自完成");
        }
        // Both visibilities are set on every call so recycled rows stay consistent. The progress
        // text is the submit prefix followed by getFinishpercent() exactly as returned, with no
        // formatting.
        holder.txtState.setVisibility(View.GONE);
        holder.txtProgress.setVisibility(View.VISIBLE);
        holder.txtProgress.setText("提交："+data.getFinishpercent());
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.txt_tittle)
        TextView txtTittle;
        @Bind(R.id.txt_info)
        TextView txtInfo;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.txt_state)
        TextView txtState;
        @Bind(R.id.txt_work_tye)
        TextView txtWork_tye;
        @Bind(R.id.txt_progress)
        TextView txtProgress;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
