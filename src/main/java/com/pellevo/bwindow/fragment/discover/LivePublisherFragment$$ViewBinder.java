/*
 * Binds the three views that LivePublisherFragment uses, looking each one up by id in the source
 * and casting it to the field's type, and it clears them again on unbind.
 */
package com.pellevo.bwindow.fragment.discover;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class LivePublisherFragment$$ViewBinder<T extends LivePublisherFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // fragment layout must contain listview, txt_no_data and refresh_layout.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.txt_no_data, "field 'txtNoData'");
    target.txtNoData = finder.castView(view, R.id.txt_no_data, "field 'txtNoData'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null after the view is gone stops the fragment from holding on to the
    // old view tree.
    target.listview = null;
    target.txtNoData = null;
    target.refreshLayout = null;
  }
}
