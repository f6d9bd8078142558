/*
 * Feeds an adapter view with ranking rows from a List of RankingData, one row per element. getView
 * reuses a recycled row by reading its ViewHolder from the view tag. It then fills the name, the
 * avatar and the preformatted value text, styles row 0 as the winner, and makes the avatar open
 * the user centre page for that entry. The list is held by reference, so the caller must call
 * notifyDataSetChanged after replacing or changing it before the rows redraw.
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
import com.pellevo.bwindow.activity.UserCerterActivity;
import com.pellevo.bwindow.bean.data.RankingData;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.view.RoundImageView;

import java.util.List;

public class ReadTimeRank2Adapter extends BaseAdapter {
    Context mContext;
    List<RankingData> datas;

    public ReadTimeRank2Adapter(Context mContext, List<RankingData> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public List<RankingData> getDatas() {
        return datas;
    }

    public void setDatas(List<RankingData> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the RankingData; getDatas() gives access
        // to the element itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final RankingData dataRanking = datas.get(position);
        if (convertView == null) {
            // A row is inflated and given a holder only when nothing was recycled; the holder
            // stored as the tag lets recycled rows skip the id lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_readtime_rank, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtName.setText(dataRanking.getName());
        ImageLoadUtil.loadImgHead(mContext, dataRanking.getUrl(), holder.imgIcon,80);
        holder.txtReadtime.setText(dataRanking.getValue());

        // Both branches set visibility, border width and colour because a recycled view may still
        // carry row 0's winner styling. INVISIBLE, unlike GONE, keeps the winner image's space in
        // the layout.
        if (position == 0) {
            holder.imgWinner.setVisibility(View.VISIBLE);
            holder.imgIcon.setBorderWidth(4);
            holder.imgIcon.setBorderColor(mContext.getResources().getColor(R.color.yellow_orange));
        } else {
            holder.imgWinner.setVisibility(View.INVISIBLE);
            holder.imgIcon.setBorderWidth(4);
            holder.imgIcon.setBorderColor(mContext.getResources().getColor(R.color.white));
        }
        // A new listener is set on every bind and captures this row's entry, so a recycled avatar
        // opens the user it now shows. The numeric id is turned into a string by concatenating it
        // with an empty string.
        holder.imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCerterActivity.do_start(mContext,dataRanking.getId()+"",dataRanking.getName(), dataRanking.getUrl(), dataRanking.getSignature());
            }
        });
        return convertView;
    }


    static class ViewHolder {

        @Bind(R.id.img_icon)
        RoundImageView imgIcon;
        @Bind(R.id.img_winner)
        ImageView imgWinner;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_readtime)
        TextView txtReadtime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
