/*
 * Fills the six view fields of a MyHistoryTestAdapter.ViewHolder from a history row: bind finds
 * each view by id in the source and casts it to its field's type, and unbind sets all six fields
 * back to null, so the holder no longer holds the row's views.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class MyHistoryTestAdapter$ViewHolder$$ViewBinder<T extends MyHistoryTestAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_cover, "field 'imgCover'");
    target.imgCover = finder.castView(view, R.id.img_cover, "field 'imgCover'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_sum, "field 'txtSum'");
    target.txtSum = finder.castView(view, R.id.txt_sum, "field 'txtSum'");
    view = finder.findRequiredView(source, R.id.txt_comment, "field 'txtComment'");
    target.txtComment = finder.castView(view, R.id.txt_comment, "field 'txtComment'");
    // Every id here is required, so a row layout without ly_cover_root or img_status makes bind
    // fail and name the quoted field.
    view = finder.findRequiredView(source, R.id.ly_cover_root, "field 'lyCoverRoot'");
    target.lyCoverRoot = finder.castView(view, R.id.ly_cover_root, "field 'lyCoverRoot'");
    view = finder.findRequiredView(source, R.id.img_status, "field 'imgStatus'");
    target.imgStatus = finder.castView(view, R.id.img_status, "field 'imgStatus'");
  }

  @Override public void unbind(T target) {
    target.imgCover = null;
    target.txtName = null;
    target.txtSum = null;
    target.txtComment = null;
    target.lyCoverRoot = null;
    target.imgStatus = null;
  }
}
