/*
 * Connects OrderInfoActivity's three view fields to views found by id in the given source, and
 * clears them again. bind looks up each id as required and casts the view to the field's type;
 * unbind nulls the same three fields so the target stops holding its views.
 */
package com.pellevo.bwindow.activity.book;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.weavey.loading.lib.LoadingLayout;
import com.pellevo.bwindow.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class OrderInfoActivity$$ViewBinder<T extends com.pellevo.bwindow.activity.book.OrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking one of these ids stops binding, with the quoted
    // text naming the field.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.load_manage, "field 'loadManage'");
    target.loadManage = (LoadingLayout) finder.castView(view, R.id.load_manage, "field 'loadManage'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.refreshLayout = null;
    target.loadManage = null;
  }
}
