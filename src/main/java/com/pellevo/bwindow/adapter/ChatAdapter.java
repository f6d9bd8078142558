package com.pellevo.bwindow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.ChatInfo;

import java.util.List;

/**
 * Chat lines of the live room, each "name:words" in its own colour. The caller adds to
 * getDatas() and then notifies.
 */
public class ChatAdapter extends TextRowAdapter<ChatInfo> {

    public ChatAdapter(Context context, List<ChatInfo> datas) {
        super(context, datas);
        layout = R.layout.item_chat_info;
    }

    @Override
    String getText(int i) {
        return datas.get(i).getInfo();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView txtInfo = (TextView) super.getView(i, view, viewGroup);
        txtInfo.setTextColor(datas.get(i).getColor());
        return txtInfo;
    }
}
