/*
 * Puts the views of a BookTestActivity layout into that activity's fields and sends taps on the
 * previous and next labels to its onViewClicked handler. bind looks up each id through the Finder,
 * casts the view to the field's type and stores it on the target. unbind clears the same ten
 * fields, so the activity stops holding the views.
 */
package com.pellevo.bwindow.activity.book;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class BookTestActivity$$ViewBinder<T extends BookTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops the bind when the id is absent from the layout, and the text names
    // the field and method in that failure.
    view = finder.findRequiredView(source, R.id.txt_pre, "field 'txtPre' and method 'onViewClicked'");
    target.txtPre = finder.castView(view, R.id.txt_pre, "field 'txtPre'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap on the
    // label does not step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_index, "field 'txtIndex'");
    target.txtIndex = finder.castView(view, R.id.txt_index, "field 'txtIndex'");
    // Next shares its handler with previous, and onViewClicked tells the two apart by the view's
    // id.
    view = finder.findRequiredView(source, R.id.txt_next, "field 'txtNext' and method 'onViewClicked'");
    target.txtNext = finder.castView(view, R.id.txt_next, "field 'txtNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_question_name, "field 'txtQuestionName'");
    target.txtQuestionName = finder.castView(view, R.id.txt_question_name, "field 'txtQuestionName'");
    view = finder.findRequiredView(source, R.id.rb_a, "field 'rbA'");
    target.rbA = finder.castView(view, R.id.rb_a, "field 'rbA'");
    view = finder.findRequiredView(source, R.id.rb_b, "field 'rbB'");
    target.rbB = finder.castView(view, R.id.rb_b, "field 'rbB'");
    view = finder.findRequiredView(source, R.id.rb_c, "field 'rbC'");
    target.rbC = finder.castView(view, R.id.rb_c, "field 'rbC'");
    view = finder.findRequiredView(source, R.id.rb_d, "field 'rbD'");
    target.rbD = finder.castView(view, R.id.rb_d, "field 'rbD'");
    view = finder.findRequiredView(source, R.id.btn_group, "field 'btnGroup'");
    target.btnGroup = finder.castView(view, R.id.btn_group, "field 'btnGroup'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on the views.
    target.txtPre = null;
    target.txtIndex = null;
    target.txtNext = null;
    target.txtTime = null;
    target.txtQuestionName = null;
    target.rbA = null;
    target.rbB = null;
    target.rbC = null;
    target.rbD = null;
    target.btnGroup = null;
  }
}
