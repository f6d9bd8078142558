/*
 * Connects GeneralizeActivity's image_cycleView and listview fields to the views with the matching
 * ids. bind finds each required view in source, casts it to the field's type and assigns it, and
 * unbind sets both fields back to null.
 */
package com.pellevo.bwindow.activity.message;

import android.view.View;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class GeneralizeActivity$$ViewBinder<T extends com.pellevo.bwindow.activity.message.GeneralizeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_cycleView, "field 'image_cycleView'");
    target.image_cycleView = finder.castView(view, R.id.image_cycleView, "field 'image_cycleView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    target.image_cycleView = null;
    target.listview = null;
  }
}
