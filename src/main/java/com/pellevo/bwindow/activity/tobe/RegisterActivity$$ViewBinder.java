/*
 * Binds the register screen's six views to fields of the target activity and sends clicks from the
 * time button, the register text and the agreement text to its one onClick method. bind must run
 * after the layout holding these ids is set, because each lookup is required and fails with the
 * quoted field description if the id is missing. unbind later clears the same six fields.
 */
package com.pellevo.bwindow.activity.tobe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class RegisterActivity$$ViewBinder<T extends com.pellevo.bwindow.activity.tobe.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_tel, "field 'edtTel'");
    target.edtTel = finder.castView(view, R.id.edt_tel, "field 'edtTel'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
    target.edtCode = finder.castView(view, R.id.edt_code, "field 'edtCode'");
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edtPwd'");
    target.edtPwd = finder.castView(view, R.id.edt_pwd, "field 'edtPwd'");
    // One lookup serves both purposes: the view is stored in the field and then given the click
    // listener.
    view = finder.findRequiredView(source, R.id.time_button, "field 'timeButton' and method 'onClick'");
    target.timeButton = finder.castView(view, R.id.time_button, "field 'timeButton'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_regiest, "field 'txtRegiest' and method 'onClick'");
    target.txtRegiest = finder.castView(view, R.id.txt_regiest, "field 'txtRegiest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_agree, "field 'txtAgree' and method 'onClick'");
    target.txtAgree = finder.castView(view, R.id.txt_agree, "field 'txtAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the activity drop its view references; the listeners set in bind
    // stay on the views.
    target.edtTel = null;
    target.edtCode = null;
    target.edtPwd = null;
    target.timeButton = null;
    target.txtRegiest = null;
    target.txtAgree = null;
  }
}
