/*
 * Connects a SignInAdapter.ViewHolder to its date text and state image through ButterKnife. Each
 * view is looked up by id as a required view and cast to its field's type, and unbind clears both
 * fields to null.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class SignInAdapter$ViewHolder$$ViewBinder<T extends SignInAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.img_state, "field 'imgState'");
    target.imgState = finder.castView(view, R.id.img_state, "field 'imgState'");
  }

  @Override public void unbind(T target) {
    target.txtDate = null;
    target.imgState = null;
  }
}
