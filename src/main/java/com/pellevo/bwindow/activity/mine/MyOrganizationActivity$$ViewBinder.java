/*
 * Connects MyOrganizationActivity's txtSchool, txtClass and myGrid fields to the views with ids
 * txt_school, txt_class and my_grid, and sets them back to null on unbind.
 */
package com.pellevo.bwindow.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class MyOrganizationActivity$$ViewBinder<T extends MyOrganizationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view whose class does not match the field's type makes the bind fail here
   * rather than later on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_school, "field 'txtSchool'");
    target.txtSchool = finder.castView(view, R.id.txt_school, "field 'txtSchool'");
    view = finder.findRequiredView(source, R.id.txt_class, "field 'txtClass'");
    target.txtClass = finder.castView(view, R.id.txt_class, "field 'txtClass'");
    view = finder.findRequiredView(source, R.id.my_grid, "field 'myGrid'");
    target.myGrid = finder.castView(view, R.id.my_grid, "field 'myGrid'");
  }

  /**
   * Once unbound, the activity's view fields are null and must not be touched.
   */
  @Override public void unbind(T target) {
    target.txtSchool = null;
    target.txtClass = null;
    target.myGrid = null;
  }
}
