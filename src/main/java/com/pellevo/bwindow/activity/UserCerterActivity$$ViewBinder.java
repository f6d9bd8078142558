/*
 * Connects UserCerterActivity's view fields to its layout: bind looks up three views by id and
 * casts them into listview, txtTemp and refreshLayout, and unbind clears them again.
 */
package com.pellevo.bwindow.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.ListViewWithAutoLoad;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class UserCerterActivity$$ViewBinder<T extends UserCerterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception naming the field if the id is absent, so the layout
   * must contain all three views.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.txt_temp, "field 'txtTemp'");
    target.txtTemp = finder.castView(view, R.id.txt_temp, "field 'txtTemp'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * Nulling the fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.txtTemp = null;
    target.refreshLayout = null;
  }
}
