/*
 * Connects ResetPwdActivity to its layout. bind finds each required view in source by id, casts it
 * to the type of the matching field on target, and stores it there. The update-password text also
 * gets a debouncing click listener that forwards taps to target.onClicks. unbind nulls the same
 * four fields, so code reading them after unbind sees null.
 */
package com.pellevo.bwindow.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class ResetPwdActivity$$ViewBinder<T extends ResetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_tel, "field 'edtTel'");
    target.edtTel = finder.castView(view, R.id.edt_tel, "field 'edtTel'");
    view = finder.findRequiredView(source, R.id.edt_new_pwd, "field 'edtNewPwd'");
    target.edtNewPwd = finder.castView(view, R.id.edt_new_pwd, "field 'edtNewPwd'");
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edtPwd'");
    target.edtPwd = finder.castView(view, R.id.edt_pwd, "field 'edtPwd'");
    // The description names both the field and the click method, because this one view supplies
    // both.
    view = finder.findRequiredView(source, R.id.txt_updata_pwd, "field 'txtUpdataPwd' and method 'onClicks'");
    target.txtUpdataPwd = finder.castView(view, R.id.txt_updata_pwd, "field 'txtUpdataPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.edtTel = null;
    target.edtNewPwd = null;
    target.edtPwd = null;
    target.txtUpdataPwd = null;
  }
}
