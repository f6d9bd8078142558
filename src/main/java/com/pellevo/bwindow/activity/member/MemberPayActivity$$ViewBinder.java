/*
 * Looks up the pay screen's grid, amount label and pay button in the source view and stores them
 * in the activity's fields. It wires the button to onViewClicked and clears the fields again on
 * unbind.
 */
package com.pellevo.bwindow.activity.member;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.MyGridView;

public class MemberPayActivity$$ViewBinder<T extends MemberPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_grid, "field 'myGrid'");
    target.myGrid = finder.castView(view, R.id.my_grid, "field 'myGrid'");
    view = finder.findRequiredView(source, R.id.txt_amount, "field 'txtAmount'");
    target.txtAmount = finder.castView(view, R.id.txt_amount, "field 'txtAmount'");
    // The pay button gets a debouncing listener, so rapid repeated taps are collapsed before
    // onViewClicked runs.
    view = finder.findRequiredView(source, R.id.txt_pay, "field 'txtPay' and method 'onViewClicked'");
    target.txtPay = finder.castView(view, R.id.txt_pay, "field 'txtPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Drops the view references so the activity no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.myGrid = null;
    target.txtAmount = null;
    target.txtPay = null;
  }
}
