/*
 * Feeds an AdapterView with one row per HisHomework, each drawn from the item_his_homework layout.
 * getView reuses a recycled row through the ViewHolder kept in its tag. It then fills title,
 * content, duration, completion mode and completion state from the element at that position.
 * Unfinished rows show a to-do view that opens YesterdayHomeWorkActivity with the element as the
 * "data" extra, while finished rows show a state label instead. datas is read on every call, so a
 * list set through setDatas is used the next time the view asks the adapter.
 */
package com.pellevo.bwindow.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.mine.YesterdayHomeWorkActivity;
import com.pellevo.bwindow.bean.data.HisHomework;
import com.pellevo.bwindow.util.SM;

import java.util.List;

public class HisHomeworkAdapter extends BaseAdapter {

    Context mContext;
    List<HisHomework> datas;

    public HisHomeworkAdapter(Context mContext, List<HisHomework> datas) {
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
        // datas must not be null; an empty list yields zero rows.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself rather than the HisHomework, so callers that need the
        // element read it from getDatas().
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
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder stored in the tag so later reuses skip the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_his_homework, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // Duration is the number followed by the minutes suffix, e.g. a getTime() of 15 gives
        // "15分钟".
        holder.time.setText(data.getTime()+"分钟");
        // Type 1 labels the row as reading homework, and every other type, including 0, as
        // recitation homework. Both labels follow the creation date formatted by SM.timerToDate4.
        if (data.getType() == 1)
            holder.txtTittle.setText(SM.timerToDate4(data.getCreatetime())+"阅读作业");
        else
            holder.txtTittle.setText(SM.timerToDate4(data.getCreatetime())+"朗诵作业");
        holder.txtInfo.setText(data.getContent());
        if (data.getWorktype() == 1)
            holder.txtWork_tye.setText("个人完成");
        else
            holder.txtWork_tye.setText("亲自完成");

        // Only isFinish 2 counts as finished; any other value, e.g. 0 or 1, takes the unfinished
        // branch. Both branches set text, color and visibility of txtState and txtTodo because a
        // recycled row keeps whatever the previous position left there.
        if (data.getIsFinish() == 2) {
            holder.txtState.setText("已完成");
            holder.txtState.setTextColor(mContext.getResources().getColor(R.color.tab_bg));
            holder.txtTodo.setVisibility(View.GONE);
            holder.txtState.setVisibility(View.VISIBLE);
        } else {
            holder.txtState.setText("未完成");
            holder.txtState.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.txtTodo.setVisibility(View.VISIBLE);
            holder.txtState.setVisibility(View.GONE);
            // A new listener is attached on each unfinished bind so it captures this position's
            // data; in finished rows the old listener stays but txtTodo is hidden. The listener
            // casts mContext to Activity, so the adapter must be built with an Activity context.
            holder.txtTodo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, YesterdayHomeWorkActivity.class);
                    intent.putExtra("data", data);
                    mContext.startActivity(intent);
                    ((Activity)mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
        }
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
        TextView txt_progress;
        @Bind(R.id.txt_todo)
        TextView txtTodo;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
