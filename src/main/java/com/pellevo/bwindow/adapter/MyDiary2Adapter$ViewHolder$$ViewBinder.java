/*
 * Wires a MyDiary2Adapter.ViewHolder to its row. bind looks up five required views by id, casts
 * each to the type of the matching holder field and stores it there. unbind clears those same five
 * fields. The holder's ButterKnife.bind call drives this once for each inflated row, so the ids,
 * field names and widget types here must stay in step with the holder and the row layout.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class MyDiary2Adapter$ViewHolder$$ViewBinder<T extends MyDiary2Adapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails, naming the given description, when the id is absent from the row.
    // castView fails when the view is not the declared widget type, so a layout change shows up
    // here at bind time.
    view = (View) finder.findRequiredView(source, R.id.img_cover, "field 'imgCover'");
    target.imgCover = (ImageView) finder.castView(view, R.id.img_cover, "field 'imgCover'");
    view = (View) finder.findRequiredView(source, R.id.img_isfinish, "field 'imgIsfinish'");
    target.imgIsfinish = (ImageView) finder.castView(view, R.id.img_isfinish, "field 'imgIsfinish'");
    view = (View) finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = (TextView) finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = (View) finder.findRequiredView(source, R.id.txt_delete, "field 'txtDelete'");
    target.txtDelete = (TextView) finder.castView(view, R.id.txt_delete, "field 'txtDelete'");
    view = (View) finder.findRequiredView(source, R.id.ly_cover_root, "field 'lyCoverRoot'");
    target.lyCoverRoot = (RelativeLayout) finder.castView(view, R.id.ly_cover_root, "field 'lyCoverRoot'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the holder's references to the row's views.
    target.imgCover = null;
    target.imgIsfinish = null;
    target.txtName = null;
    target.txtDelete = null;
    target.lyCoverRoot = null;
  }
}
