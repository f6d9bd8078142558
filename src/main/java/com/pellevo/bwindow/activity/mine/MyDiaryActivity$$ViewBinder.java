/*
 * Copies three views from MyDiaryActivity's layout into its fields by id, and clears those fields
 * again on unbind. findRequiredView fails with the field's name when the id is absent. castView
 * fails when the view's type does not match the field.
 */
package com.pellevo.bwindow.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class MyDiaryActivity$$ViewBinder<T extends MyDiaryActivity> implements ButterKnife.ViewBinder<T> {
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
   * After this loadManage is null, which is the case checkEmpty's null check guards against.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.loadManage = null;
    target.refreshLayout = null;
  }
}
