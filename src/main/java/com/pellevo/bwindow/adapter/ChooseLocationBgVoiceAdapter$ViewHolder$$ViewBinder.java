/*
 * Copies four views from an inflated row into a ChooseLocationBgVoiceAdapter.ViewHolder when the
 * holder's constructor calls ButterKnife.bind, and clears them on unbind; the ids match the
 * holder's four @Bind fields.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class ChooseLocationBgVoiceAdapter$ViewHolder$$ViewBinder<T extends ChooseLocationBgVoiceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the quoted field, if an id is missing from the layout; castView
   * then converts the view to ImageView or TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_choose, "field 'imgChoose'");
    target.imgChoose = finder.castView(view, R.id.img_choose, "field 'imgChoose'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txt_address, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.icon_listent, "field 'iconListent'");
    target.iconListent = finder.castView(view, R.id.icon_listent, "field 'iconListent'");
  }

  /**
   * Nulls every bound field so the holder drops its views.
   */
  @Override public void unbind(T target) {
    target.imgChoose = null;
    target.txtName = null;
    target.txtAddress = null;
    target.iconListent = null;
  }
}
