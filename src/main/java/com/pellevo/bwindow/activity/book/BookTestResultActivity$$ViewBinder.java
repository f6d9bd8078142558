/*
 * Puts six views of the result layout into BookTestResultActivity's fields and sends taps on the
 * title action label to its no-argument onViewClicked. unbind clears those fields again.
 */
package com.pellevo.bwindow.activity.book;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class BookTestResultActivity$$ViewBinder<T extends BookTestResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_grid, "field 'myGrid'");
    target.myGrid = finder.castView(view, R.id.my_grid, "field 'myGrid'");
    // If any of these ids is missing from the layout, findRequiredView stops the bind, and the
    // text names the field.
    view = finder.findRequiredView(source, R.id.txt_title_ok, "field 'txtTitleOk' and method 'onViewClicked'");
    target.txtTitleOk = finder.castView(view, R.id.txt_title_ok, "field 'txtTitleOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view because this is the only view wired to it.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.remark_ratingbar, "field 'remarkRatingbar'");
    target.remarkRatingbar = finder.castView(view, R.id.remark_ratingbar, "field 'remarkRatingbar'");
    view = finder.findRequiredView(source, R.id.ly_result_root, "field 'lyResultRoot'");
    target.lyResultRoot = finder.castView(view, R.id.ly_result_root, "field 'lyResultRoot'");
    view = finder.findRequiredView(source, R.id.txt_end_result, "field 'txtEndResult'");
    target.txtEndResult = finder.castView(view, R.id.txt_end_result, "field 'txtEndResult'");
    view = finder.findRequiredView(source, R.id.img_pass, "field 'imgPass'");
    target.imgPass = finder.castView(view, R.id.img_pass, "field 'imgPass'");
  }

  @Override
  public void unbind(T target) {
    // Clearing drops the activity's references to the views, but the listener set in bind stays on
    // the title label.
    target.myGrid = null;
    target.txtTitleOk = null;
    target.remarkRatingbar = null;
    target.lyResultRoot = null;
    target.txtEndResult = null;
    target.imgPass = null;
  }
}
