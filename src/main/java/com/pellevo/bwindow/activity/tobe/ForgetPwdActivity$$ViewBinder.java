/*
 * Wires ForgetPwdActivity's views. bind looks up five views by id in the source and stores each in
 * the matching target field. It routes clicks on the code button and on the submit text to
 * target.onClicks, and unbind clears the same five fields. findRequiredView fails when an id is
 * absent, so the layout must contain all five.
 */
package com.pellevo.bwindow.activity.tobe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_tel, "field 'edtTel'");
    target.edtTel = finder.castView(view, R.id.edt_tel, "field 'edtTel'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
    target.edtCode = finder.castView(view, R.id.edt_code, "field 'edtCode'");
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edtPwd'");
    target.edtPwd = finder.castView(view, R.id.edt_pwd, "field 'edtPwd'");
    view = finder.findRequiredView(source, R.id.time_button, "field 'timeButton' and method 'onClicks'");
    target.timeButton = finder.castView(view, R.id.time_button, "field 'timeButton'");
    // A debouncing listener drops rapid repeat taps, so a quick double tap reaches onClicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClicks(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_updata_pwd, "field 'txtUpdataPwd' and method 'onClicks'");
    target.txtUpdataPwd = finder.castView(view, R.id.txt_updata_pwd, "field 'txtUpdataPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClicks(view);
      }
    });
  }

  /**
   * Nulls each bound field so the target no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.edtTel = null;
    target.edtCode = null;
    target.edtPwd = null;
    target.timeButton = null;
    target.txtUpdataPwd = null;
  }
}
