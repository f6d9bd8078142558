package com.pellevo.bwindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellevo.bwindow.R;

import java.util.List;

/**
 * One line of text per item, the row being the layout's root TextView: the shared body of the
 * choice, filter, answer and chat lists. A subclass names the text of row i.
 */
public abstract class TextRowAdapter<T> extends BaseListAdapter<T> {

    int layout = R.layout.item_choose_text;

    public TextRowAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    abstract String getText(int i);

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(layout, null);
        }
        ((TextView) view).setText(getText(i));
        return view;
    }
}
