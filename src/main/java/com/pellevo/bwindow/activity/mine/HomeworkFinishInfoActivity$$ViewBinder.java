/*
 * Connects HomeworkFinishInfoActivity's ButterKnife fields to its layout. bind looks up the list
 * view, the pull-to-refresh frame and the loading layout by id, and casts each one into the target
 * field. unbind sets the same three fields back to null.
 */
package com.pellevo.bwindow.activity.mine;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.weavey.loading.lib.LoadingLayout;
import com.pellevo.bwindow.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomeworkFinishInfoActivity$$ViewBinder<T extends HomeworkFinishInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the layout,
    // so the layout must contain all three views.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.load_manage, "field 'loadManage'");
    target.loadManage = finder.castView(view, R.id.load_manage, "field 'loadManage'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.refreshLayout = null;
    target.loadManage = null;
  }
}
