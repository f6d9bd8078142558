/*
 * Shows a list of past test records, one row per HisTestData, each with a cover image, the quoted
 * name, the score, the overall comment and a pass or fail icon. getView recycles rows and reuses
 * the ViewHolder stored in each row's tag; the holder's constructor has ButterKnife bind its
 * fields. The cover is loaded through ImageLoadUtil.loadCover into the holder's image view.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.HisTestData;
import com.pellevo.bwindow.util.ImageLoadUtil;

import java.util.List;

public class MyHistoryTestAdapter extends BaseAdapter {
    Context mContext;
    List<HisTestData> datas;

    public MyHistoryTestAdapter(Context mContext, List<HisTestData> datas){
        this.mContext = mContext;
        this.datas = datas;
    }

    public List<HisTestData> getDatas() {
        return datas;
    }

    public void setDatas(List<HisTestData> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HisTestData data = datas.get(position);
        ViewHolder holder;
        // Inflates a row only when none can be recycled; the holder is kept in the tag so later
        // calls skip the view lookups.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_his_test,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The name is wrapped in book-title marks, so a name Test becomes 《Test》, while the score
        // and the comment get fixed Chinese labels.
        holder.txtName.setText("《" + data.getName() + "》");
        holder.txtSum.setText("评分：" + data.getScore());
        holder.txtComment.setText("总评：" + data.getComment());
        ImageLoadUtil.loadCover(mContext, data.getUrl(), holder.imgCover);

        // Result 1 shows the pass icon and any other value, 0 included, shows the fail icon;
        // setting the icon in both branches replaces the one left by a recycled row.
        if (data.getResult() == 1){
            holder.imgStatus.setImageResource(R.mipmap.icon_pass);
        }else {
            holder.imgStatus.setImageResource(R.mipmap.icon_unpass);
        }

        return convertView;
    }

    class ViewHolder{
        @Bind(R.id.ly_cover_root)
        LinearLayout lyCoverRoot;
        @Bind(R.id.img_cover)
        ImageView imgCover;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_sum)
        TextView txtSum;
        @Bind(R.id.txt_comment)
        TextView txtComment;
        @Bind(R.id.img_status)
        ImageView imgStatus;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
