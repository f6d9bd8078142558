/*
 * Binds the five widgets of a BookThinkingAdapter row holder and releases them. The holder's
 * constructor calls ButterKnife.bind, which runs bind with the row view as source. Each id is
 * found with findRequiredView, which throws an exception naming the field when the id is missing,
 * and castView assigns it to the field's type, including RoundImageView and BGANinePhotoLayout.
 * unbind nulls all five fields.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.RoundImageView;

public class BookThinkingAdapter$ViewHolder$$ViewBinder<T extends BookThinkingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  @Override public void unbind(T target) {
    target.imgIcon = null;
    target.txtName = null;
    target.txtTime = null;
    target.info = null;
    target.nplItemMomentPhotos = null;
  }
}
