/*
 * Connects HomeworkFragment's twelve view fields to views found by id in the given source, and
 * sends clicks on four of them to its single onViewClicked handler. bind must run after the layout
 * exists and before the fields are used. unbind clears the same fields once the view is torn down.
 * Every lookup is a required lookup, so a missing id makes binding throw instead of leaving a null
 * field.
 */
package com.pellevo.bwindow.fragment.discover;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

/**
 * Works for HomeworkFragment or a subclass and writes its package-visible fields directly, so
 * those fields cannot be made private without breaking this binder.
 */
public class HomeworkFragment$$ViewBinder<T extends com.pellevo.bwindow.fragment.discover.HomeworkFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string is only the description used in the error when the id is not found; castView then
    // casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.txt_homework, "field 'txtHomework'");
    target.txtHomework = finder.castView(view, R.id.txt_homework, "field 'txtHomework'");
    // This description names both the field and the method because this view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.txt_do_homework, "field 'txtDoHomework' and method 'onViewClicked'");
    target.txtDoHomework = finder.castView(view, R.id.txt_do_homework, "field 'txtDoHomework'");
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // double tap cannot run the start/finish toggle twice. Each clickable view forwards to the
    // same handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_begin, "field 'txtBegin' and method 'onViewClicked'");
    target.txtBegin = finder.castView(view, R.id.txt_begin, "field 'txtBegin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_cancle, "field 'txtCancle' and method 'onViewClicked'");
    target.txtCancle = finder.castView(view, R.id.txt_cancle, "field 'txtCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_homework_root, "field 'lyHomeworkRoot'");
    target.lyHomeworkRoot = finder.castView(view, R.id.ly_homework_root, "field 'lyHomeworkRoot'");
    view = finder.findRequiredView(source, R.id.txt_homework_time, "field 'txtHomeworkTime'");
    target.txtHomeworkTime = finder.castView(view, R.id.txt_homework_time, "field 'txtHomeworkTime'");
    view = finder.findRequiredView(source, R.id.txt_type, "field 'txtType'");
    target.txtType = finder.castView(view, R.id.txt_type, "field 'txtType'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.ly_homework_detail, "field 'lyHomeworkDetail'");
    target.lyHomeworkDetail = finder.castView(view, R.id.ly_homework_detail, "field 'lyHomeworkDetail'");
    view = finder.findRequiredView(source, R.id.txt_endtime, "field 'txtEndtime'");
    target.txtEndtime = finder.castView(view, R.id.txt_endtime, "field 'txtEndtime'");
    view = finder.findRequiredView(source, R.id.homework_txt_type, "field 'homeworkTxtType'");
    target.homeworkTxtType = finder.castView(view, R.id.homework_txt_type, "field 'homeworkTxtType'");
    view = finder.findRequiredView(source, R.id.txt_tip, "field 'txtTip' and method 'onViewClicked'");
    target.txtTip = finder.castView(view, R.id.txt_tip, "field 'txtTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtHomework = null;
    target.txtDoHomework = null;
    target.txtBegin = null;
    target.txtCancle = null;
    target.lyHomeworkRoot = null;
    target.txtHomeworkTime = null;
    target.txtType = null;
    target.txtTime = null;
    target.lyHomeworkDetail = null;
    target.txtEndtime = null;
    target.homeworkTxtType = null;
    target.txtTip = null;
  }
}
