/*
 * Wires FeedBackActivity's submit text and its two input fields by id, failing with the given
 * description when a view is missing. A click on the submit view reaches the activity's
 * onViewClicked through a debouncing listener, which drops a repeat click that arrives before the
 * main thread's next posted task runs. Unbind clears all three fields.
 */
package com.pellevo.bwindow.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class FeedBackActivity$$ViewBinder<T extends com.pellevo.bwindow.activity.setting.FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title_ok, "field 'txtTitleOk' and method 'onViewClicked'");
    target.txtTitleOk = finder.castView(view, R.id.txt_title_ok, "field 'txtTitleOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_info, "field 'edtInfo'");
    target.edtInfo = finder.castView(view, R.id.edt_info, "field 'edtInfo'");
    view = finder.findRequiredView(source, R.id.edt_tel, "field 'edtTel'");
    target.edtTel = finder.castView(view, R.id.edt_tel, "field 'edtTel'");
  }

  /**
   * After unbind the activity's view fields are null, so they must not be read past this point.
   */
  @Override
  public void unbind(T target) {
    target.txtTitleOk = null;
    target.edtInfo = null;
    target.edtTel = null;
  }
}
