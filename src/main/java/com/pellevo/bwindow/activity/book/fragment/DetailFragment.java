/*
 * Shows a book's basic facts in the detail tab. The "data" argument is parsed into BookDetailData,
 * and its data part's name, author and price are written as three lines into one TextView. That
 * TextView sits in a ScrollView, which getScrollableView hands to HeaderScrollHelper.
 */
package com.pellevo.bwindow.activity.book.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lzy.widget.HeaderScrollHelper;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.BookDetailData;
import com.pellevo.bwindow.util.JsonUtil;

/**
 * Tab "详情" of BookDetailActivity. The "data" argument is the raw book_queryBookInfoById reply.
 */
public class DetailFragment extends Fragment implements HeaderScrollHelper.ScrollableContainer {
    ScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_detail, container, false);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        TextView txtDetail = (TextView) view.findViewById(R.id.txt_detail);
        BookDetailData.DataBean data = JsonUtil.from(getArguments().getString("data"), BookDetailData.class).getData();
        // Values are concatenated as they are, so a null field appears as the text "null".
        txtDetail.setText("书名：" + data.getName() + "\n作者：" + data.getAuthor() + "\n定价：￥" + data.getPricing());
        return view;
    }

    @Override
    public View getScrollableView() {
        return scrollView;
    }
}
