/*
 * Connects MyTestActivity's listview, loadManage and refreshLayout fields to the views with ids
 * listview, load_manage and refresh_layout, and sets those fields back to null on unbind.
 */
package com.pellevo.bwindow.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class MyTestActivity$$ViewBinder<T extends MyTestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when source lacks the id, and castView fails when the view's class does
   * not match the field, so a mismatched layout breaks here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.load_manage, "field 'loadManage'");
    target.loadManage = finder.castView(view, R.id.load_manage, "field 'loadManage'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * After unbind the activity holds no view references, so the fields must not be used until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.loadManage = null;
    target.refreshLayout = null;
  }
}
