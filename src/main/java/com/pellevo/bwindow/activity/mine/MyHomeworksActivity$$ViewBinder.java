/*
 * Connects MyHomeworksActivity's listview, refreshLayout and loadManage fields to the views with
 * ids listview, refresh_layout and load_manage, and sets those fields back to null on unbind.
 */
package com.pellevo.bwindow.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class MyHomeworksActivity$$ViewBinder<T extends MyHomeworksActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when source has no view with the id. castView converts the found View
   * to the field's declared type, so a view of a different class also fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.load_manage, "field 'loadManage'");
    target.loadManage = finder.castView(view, R.id.load_manage, "field 'loadManage'");
  }

  /**
   * After unbind the activity holds no view references, so these fields must not be used again
   * until bind runs.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.refreshLayout = null;
    target.loadManage = null;
  }
}
