/*
 * Shows a points ranking in which each row has a position number, an avatar, a name and a points
 * value, and the first row is marked with the winner image. Rows are built or reused through
 * ViewHolder. Tapping an avatar calls UserCerterActivity.do_start with that entry's id, name,
 * avatar url and signature. The rank comes from the list position, so datas must already be in
 * ranking order.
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
import com.pellevo.bwindow.bean.res.AllRankingRes;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.view.RoundImageView;

import java.util.List;

public class RankingAdapter extends BaseAdapter {


    Context mContext;
    List<AllRankingRes.DataBean> datas;

    public RankingAdapter(Context context, List<AllRankingRes.DataBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    public List<AllRankingRes.DataBean> getDatas() {
        return datas;
    }

    /**
     * setDatas only swaps the reference, so redrawing needs notifyDataSetChanged.
     */
    public void setDatas(List<AllRankingRes.DataBean> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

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
        ViewHolder viewHolder;
        final AllRankingRes.DataBean dataRanking = datas.get(i);

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_readtime_rank2, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.txtName.setText(dataRanking.getName());
        ImageLoadUtil.loadImgHead(mContext, dataRanking.getUrl(), viewHolder.imgIcon, 80);
        // The value is shown with "积分" (points) appended: for example, a groupvalue of 350 shows
        // "350积分".
        viewHolder.txtReadtime.setText(dataRanking.getGroupvalue() + "积分");

        // Positions are zero-based, so i = 0 shows "1" and i = 9 shows "10".
        viewHolder.txtIndex.setText((i + 1) + "");
        // Both branches set the winner image, border width and border colour, so a recycled top
        // row loses its yellow-orange border. INVISIBLE, unlike GONE, keeps the image's space, so
        // every row keeps the same layout.
        if (i == 0) {
            viewHolder.imgWinner.setVisibility(View.VISIBLE);
            viewHolder.imgIcon.setBorderWidth(4);
            viewHolder.imgIcon.setBorderColor(mContext.getResources().getColor(R.color.yellow_orange));
        } else {
            viewHolder.imgWinner.setVisibility(View.INVISIBLE);
            viewHolder.imgIcon.setBorderWidth(4);
            viewHolder.imgIcon.setBorderColor(mContext.getResources().getColor(R.color.white));
        }

        // A new listener replaces the old one on each call, so a recycled row opens the entry now
        // shown in it.
        viewHolder.imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCerterActivity.do_start(mContext, dataRanking.getId() + "", dataRanking.getName(), dataRanking.getUrl(), dataRanking.getSignature());
            }
        });

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.img_icon)
        RoundImageView imgIcon;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_readtime)
        TextView txtReadtime;
        @Bind(R.id.txt_index)
        TextView txtIndex;
        @Bind(R.id.img_winner)
        ImageView imgWinner;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
