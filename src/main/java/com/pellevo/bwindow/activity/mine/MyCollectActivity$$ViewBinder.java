/*
 * Binds MyCollectActivity's ListViewCompat list and its LoadingLayout by id into the target,
 * failing with the quoted description if either view is absent. unbind sets both fields to null.
 */
package com.pellevo.bwindow.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.weavey.loading.lib.LoadingLayout;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.Slideview.ListViewCompat;

public class MyCollectActivity$$ViewBinder<T extends MyCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.load_manage, "field 'loadManage'");
    target.loadManage = finder.castView(view, R.id.load_manage, "field 'loadManage'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.loadManage = null;
  }
}
