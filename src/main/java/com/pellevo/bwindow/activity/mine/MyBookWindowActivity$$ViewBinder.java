/*
 * Binds MyBookWindowActivity's pull-to-refresh frame and list view by id into the target's fields,
 * failing with the quoted description if either view is missing. unbind sets both fields back to
 * null.
 */
package com.pellevo.bwindow.activity.mine;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyBookWindowActivity$$ViewBinder<T extends MyBookWindowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'rotateHeaderListViewFrame'");
    target.rotateHeaderListViewFrame = finder.castView(view, R.id.rotate_header_list_view_frame, "field 'rotateHeaderListViewFrame'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.rotateHeaderListViewFrame = null;
    target.listview = null;
  }
}
