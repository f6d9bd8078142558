/*
 * Looks up three views by id in the given source and stores them in the activity's list,
 * title-action text and loading-layout fields, and unbind clears the same fields. It is the
 * binding that ButterKnife.bind(this) in MyAddressActivity relies on.
 */
package com.pellevo.bwindow.activity.book.address;

import android.view.View;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class MyAddressActivity$$ViewBinder<T extends MyAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is absent, so each of the three views must
    // exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.txt_title_ok, "field 'txtTitleOk'");
    target.txtTitleOk = finder.castView(view, R.id.txt_title_ok, "field 'txtTitleOk'");
    view = finder.findRequiredView(source, R.id.load_manage, "field 'loadManage'");
    target.loadManage = finder.castView(view, R.id.load_manage, "field 'loadManage'");
  }

  /**
   * Only the field references are nulled; the views and any listeners set on them are not touched.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.txtTitleOk = null;
    target.loadManage = null;
  }
}
