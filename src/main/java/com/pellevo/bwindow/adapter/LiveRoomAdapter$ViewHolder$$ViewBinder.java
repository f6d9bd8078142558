/*
 * Binds the four views of a live room row to the holder's fields by resource id, and nulls them
 * again on unbind. Each lookup is required, so a row layout missing any of these ids fails inside
 * bind instead of leaving a field null.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class LiveRoomAdapter$ViewHolder$$ViewBinder<T extends LiveRoomAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ly_root, "field 'lyCoverRoot'");
    target.lyCoverRoot = finder.castView(view, R.id.ly_root, "field 'lyCoverRoot'");
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_islive, "field 'txtIslive'");
    target.txtIslive = finder.castView(view, R.id.txt_islive, "field 'txtIslive'");
  }

  /**
   * Drops every view reference that bind set, so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.lyCoverRoot = null;
    target.imgIcon = null;
    target.txtName = null;
    target.txtIslive = null;
  }
}
