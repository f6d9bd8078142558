/*
 * Connects YesterdayHomeWorkActivity to its layout. bind resolves nine text views and the root
 * linear layout by id into the target's fields. The start and cancel labels each get a debounced
 * click listener calling onViewClicked, which branches on the view id. unbind clears every field
 * reference that bind set.
 */
package com.pellevo.bwindow.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class YesterdayHomeWorkActivity$$ViewBinder<T extends com.pellevo.bwindow.activity.mine.YesterdayHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.homework_txt_type, "field 'homeworkTxtType'");
    target.homeworkTxtType = finder.<TextView>castView(view, R.id.homework_txt_type, "field 'homeworkTxtType'");
    view = finder.findRequiredView(source, R.id.txt_homework, "field 'txtHomework'");
    target.txtHomework = finder.<TextView>castView(view, R.id.txt_homework, "field 'txtHomework'");
    view = finder.findRequiredView(source, R.id.txt_homework_time, "field 'txtHomeworkTime'");
    target.txtHomeworkTime = finder.<TextView>castView(view, R.id.txt_homework_time, "field 'txtHomeworkTime'");
    view = finder.findRequiredView(source, R.id.txt_type, "field 'txtType'");
    target.txtType = finder.<TextView>castView(view, R.id.txt_type, "field 'txtType'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.<TextView>castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.textView12, "field 'textView12'");
    target.textView12 = finder.<TextView>castView(view, R.id.textView12, "field 'textView12'");
    view = finder.findRequiredView(source, R.id.txt_endtime, "field 'txtEndtime'");
    target.txtEndtime = finder.<TextView>castView(view, R.id.txt_endtime, "field 'txtEndtime'");
    // txt_begin is both a field and a click target, so one lookup serves the cast and the
    // listener; if the id is missing, this fails with the combined description.
    view = finder.findRequiredView(source, R.id.txt_begin, "field 'txtBegin' and method 'onViewClicked'");
    target.txtBegin = finder.<TextView>castView(view, R.id.txt_begin, "field 'txtBegin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_cancle, "field 'txtCancle' and method 'onViewClicked'");
    target.txtCancle = finder.<TextView>castView(view, R.id.txt_cancle, "field 'txtCancle'");
    // Debouncing collapses rapid repeat taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_homework_root, "field 'lyHomeworkRoot'");
    target.lyHomeworkRoot = finder.<LinearLayout>castView(view, R.id.ly_homework_root, "field 'lyHomeworkRoot'");
  }

  @Override
  public void unbind(T target) {
    // Only the activity's references to the ten views are cleared; the listeners stay attached.
    target.homeworkTxtType = null;
    target.txtHomework = null;
    target.txtHomeworkTime = null;
    target.txtType = null;
    target.txtTime = null;
    target.textView12 = null;
    target.txtEndtime = null;
    target.txtBegin = null;
    target.txtCancle = null;
    target.lyHomeworkRoot = null;
  }
}
