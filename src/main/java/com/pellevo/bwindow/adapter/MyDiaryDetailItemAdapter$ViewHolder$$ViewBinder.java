/*
 * Binds the two child views of a diary detail row into a MyDiaryDetailItemAdapter.ViewHolder: bind
 * finds each view by id in the source and casts it into its field, and unbind sets both fields
 * back to null.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.pellevo.bwindow.R;

public class MyDiaryDetailItemAdapter$ViewHolder$$ViewBinder<T extends MyDiaryDetailItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field in its message, when the layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.txt_info, "field 'txtInfo'");
    target.txtInfo = finder.castView(view, R.id.txt_info, "field 'txtInfo'");
    view = finder.findRequiredView(source, R.id.npl_item_moment_photos, "field 'nplItemMomentPhotos'");
    target.nplItemMomentPhotos = finder.castView(view, R.id.npl_item_moment_photos, "field 'nplItemMomentPhotos'");
  }

  @Override public void unbind(T target) {
    target.txtInfo = null;
    target.nplItemMomentPhotos = null;
  }
}
