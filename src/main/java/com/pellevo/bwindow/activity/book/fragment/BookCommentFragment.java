/*
 * Builds the comment tab of a book's detail page. onCreateView parses the "data" argument into
 * BookDetailData, takes its comment list and hands it to BookCommentAdapter. getScrollableView
 * passes that list to HeaderScrollHelper so the header can scroll together with it.
 */
package com.pellevo.bwindow.activity.book.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lzy.widget.HeaderScrollHelper;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.adapter.BookCommentAdapter;
import com.pellevo.bwindow.bean.data.BookDetailData;
import com.pellevo.bwindow.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab "评论" of BookDetailActivity: the comment list of the raw book_queryBookInfoById reply
 * given as the "data" argument.
 */
public class BookCommentFragment extends Fragment implements HeaderScrollHelper.ScrollableContainer {
    ListView listview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_comment, container, false);
        listview = (ListView) view.findViewById(R.id.listview);
        // The empty view shows whenever the adapter has no rows, including when the reply carried
        // no comment list.
        listview.setEmptyView(view.findViewById(R.id.txt_empty));
        List<BookDetailData.CommentBean> comments = JsonUtil.from(getArguments().getString("data"), BookDetailData.class).getComment();
        // A null list is replaced by an empty one, so the adapter always receives a list.
        listview.setAdapter(new BookCommentAdapter(getActivity(), comments == null ? new ArrayList<>() : comments));
        return view;
    }

    @Override
    public View getScrollableView() {
        return listview;
    }
}
