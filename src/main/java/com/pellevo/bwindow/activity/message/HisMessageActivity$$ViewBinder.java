/*
 * Connects HisMessageActivity's listview, refreshLayout and loadManage fields to the views with
 * ids listview, refresh_layout and load_manage. bind finds each required view in source, casts it
 * to the field's type and assigns it, failing when an id is missing, and unbind resets all three
 * fields to null.
 */
package com.pellevo.bwindow.activity.message;

import android.view.View;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class HisMessageActivity$$ViewBinder<T extends com.pellevo.bwindow.activity.message.HisMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.load_manage, "field 'loadManage'");
    target.loadManage = finder.castView(view, R.id.load_manage, "field 'loadManage'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.refreshLayout = null;
    target.loadManage = null;
  }
}
