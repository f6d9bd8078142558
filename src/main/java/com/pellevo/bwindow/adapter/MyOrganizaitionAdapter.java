/*
 * Draws one cell per organisation member from the caller's list, with avatar and name. A
 * ViewHolder in the view's tag serves recycled cells. The member is captured per bind, so a tap on
 * the avatar opens the page of the member now shown.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.UserCerterActivity;
import com.pellevo.bwindow.bean.data.OrgMemberData;
import com.pellevo.bwindow.util.ImageLoadUtil;

import java.util.List;

/**
 * Members of the user's organisation (avatar and name); tapping an avatar opens that user's page.
 * Unlike StudentMangerAdapter on the same cell, there is no add slot and no delete.
 */
public class MyOrganizaitionAdapter extends BaseListAdapter<OrgMemberData> {

    public MyOrganizaitionAdapter(Context context, List<OrgMemberData> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The member is final so the avatar's listener opens this cell's user.
        final OrgMemberData data = datas.get(i);
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_my_organition, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.txtName.setText(data.getName());
        ImageLoadUtil.loadImgHead(mContext, data.getUrl(), holder.imgHead, 100);
        // Only the avatar reacts to taps, not the whole cell. The listener is replaced on every
        // bind, so a recycled cell never opens an earlier member.
        holder.imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is turned into a string and passed with the name, the avatar URL and the
                // signature.
                UserCerterActivity.do_start(mContext, "" + data.getId(), data.getName(), data.getUrl(), data.getSignature());
            }
        });
        return view;
    }

    static class ViewHolder {
        ImageView imgHead;
        TextView txtName;

        ViewHolder(View view) {
            imgHead = (ImageView) view.findViewById(R.id.img_head);
            txtName = (TextView) view.findViewById(R.id.txt_name);
        }
    }
}
