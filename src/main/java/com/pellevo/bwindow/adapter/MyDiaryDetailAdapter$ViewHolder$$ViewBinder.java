/*
 * Binds a MyDiaryDetailAdapter.ViewHolder to its row: the time text, the delete label and a
 * FullLoadListView, each looked up by id and cast to its field's type. unbind clears the same
 * three fields. A missing id or a wrong widget type fails at the field being bound.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.FullLoadListView;

public class MyDiaryDetailAdapter$ViewHolder$$ViewBinder<T extends MyDiaryDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = (TextView) finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = (View) finder.findRequiredView(source, R.id.txt_delete, "field 'txtDelete'");
    target.txtDelete = (TextView) finder.castView(view, R.id.txt_delete, "field 'txtDelete'");
    // The nested list view must be a FullLoadListView, or castView fails here.
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (FullLoadListView) finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the three fields lets the holder stop referencing the row's views.
    target.txtTime = null;
    target.txtDelete = null;
    target.listview = null;
  }
}
