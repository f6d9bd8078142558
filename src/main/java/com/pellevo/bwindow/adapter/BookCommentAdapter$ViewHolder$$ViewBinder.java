/*
 * Binds the five views of one comment row (avatar, name, time, text and nine-photo layout) to the
 * fields of a BookCommentAdapter.ViewHolder. Every lookup is required, so the row layout must
 * contain each id. No click listeners are set here, and unbind nulls the same five fields.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class BookCommentAdapter$ViewHolder$$ViewBinder<T extends com.pellevo.bwindow.adapter.BookCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // source is the inflated row view, so each id is searched for only within that row.
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.npl_item_moment_photos, "field 'nplItemMomentPhotos'");
    target.nplItemMomentPhotos = finder.castView(view, R.id.npl_item_moment_photos, "field 'nplItemMomentPhotos'");
  }

  @Override
  public void unbind(T target) {
    target.imgIcon = null;
    target.txtName = null;
    target.txtTime = null;
    target.info = null;
    target.nplItemMomentPhotos = null;
  }
}
