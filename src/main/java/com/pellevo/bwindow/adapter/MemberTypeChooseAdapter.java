/*
 * Shows membership type options as rows and marks only the row at index as chosen. Tapping a row's
 * label moves index there, redraws the list, stores that option's id in vipid and writes its value
 * into the txtAmount view passed in by the caller. Callers read the choice back through getVipid.
 * index starts at 0, so the first option counts as chosen until the user taps another.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.VIPInfoRes;

import java.util.List;

public class MemberTypeChooseAdapter extends BaseAdapter {
    Context mContext;
    List<VIPInfoRes.DataBean> datas;
    /**
     * Position of the selected row. Only a tap on a label changes it.
     */
    int index = 0;
    int vipid =0;
    TextView txtAmount;

    public int getVipid() {
        return vipid;
    }

    public void setVipid(int vipid) {
        this.vipid = vipid;
    }

    public List<VIPInfoRes.DataBean> getDatas() {
        return datas;
    }

    public void setDatas(List<VIPInfoRes.DataBean> datas) {
        this.datas = datas;
    }

    public MemberTypeChooseAdapter(Context mContext, List<VIPInfoRes.DataBean> datas, TextView txtAmount) {
        this.mContext = mContext;
        this.datas = datas;
        this.txtAmount = txtAmount;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_member_choose, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

       // vipid is also set here each time the selected row is drawn, so it holds that row's id
       // before any tap. Both branches set visibility and background because a recycled row may
       // come in with the other state.
       if (index == position){
           vipid = datas.get(position).getId();
           holder.imgChoose.setVisibility(View.VISIBLE);
           holder.lyRoot.setBackgroundResource(R.drawable.ring_green_white_3);
       }else {
           holder.imgChoose.setVisibility(View.INVISIBLE);
           holder.lyRoot.setBackgroundResource(R.drawable.ring_grade2_white_3);
       }
        // A new listener is set on each call and replaces the one from the row's earlier position.
        // The captured position therefore matches the name written below.
        holder.txtType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = position;
                notifyDataSetChanged();
                vipid = datas.get(position).getId();
                txtAmount.setText(datas.get(position).getValue());
            }
        });

        holder.txtType.setText(datas.get(position).getName());
        return convertView;
    }

    //
    // 获取控件类
    //
    static class ViewHolder {

        @Bind(R.id.txt_type)
        TextView txtType;
        @Bind(R.id.img_choose)
        ImageView imgChoose;
        @Bind(R.id.ly_root)
        RelativeLayout lyRoot;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
