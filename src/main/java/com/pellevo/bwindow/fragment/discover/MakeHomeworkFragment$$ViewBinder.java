/*
 * Binds each view field of MakeHomeworkFragment to its view in the inflated layout and connects
 * the clickable ones to the fragment's single click handler. bind finds each id in source through
 * the Finder, casts the view to the field's declared type and stores it on the target. Eight of
 * those views also get a listener that passes the tapped view to onViewClicked, which tells them
 * apart by id. unbind clears the same twenty-five fields, and bind must run before the fragment
 * reads any of them.
 */
package com.pellevo.bwindow.fragment.discover;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

/**
 * Generic over T, so any subclass of the fragment can use this binder; the fields it assigns have
 * package access in the fragment, which lets this class write them directly.
 */
public class MakeHomeworkFragment$$ViewBinder<T extends MakeHomeworkFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view passed to ButterKnife.bind in onCreateView; findRequiredView raises an
   * error carrying the quoted description when an id is absent, so a layout missing any of these
   * ids fails at bind time instead of leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; it holds the same object just cast into the
    // field, so a listener set on it lands on that field's view.
    View view;
    view = finder.findRequiredView(source, R.id.txt_homework, "field 'txtHomework'");
    target.txtHomework = finder.castView(view, R.id.txt_homework, "field 'txtHomework'");
    view = finder.findRequiredView(source, R.id.txt_homework_time, "field 'txtHomeworkTime'");
    target.txtHomeworkTime = finder.castView(view, R.id.txt_homework_time, "field 'txtHomeworkTime'");
    view = finder.findRequiredView(source, R.id.txt_type, "field 'txtType'");
    target.txtType = finder.castView(view, R.id.txt_type, "field 'txtType'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.ly_homework_detail, "field 'lyHomeworkDetail'");
    target.lyHomeworkDetail = finder.castView(view, R.id.ly_homework_detail, "field 'lyHomeworkDetail'");
    // The description names both the field and the method because this view feeds both, and it
    // appears in the error if the id is missing.
    view = finder.findRequiredView(source, R.id.txt_do_homework, "field 'txtDoHomework' and method 'onViewClicked'");
    target.txtDoHomework = finder.castView(view, R.id.txt_do_homework, "field 'txtDoHomework'");
    // The listener passes the tapped view to onViewClicked; being debouncing, it drops a click
    // that arrives in quick succession after another, which helps keep a double tap from reaching
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView12, "field 'textView12'");
    target.textView12 = finder.castView(view, R.id.textView12, "field 'textView12'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.edt_homework, "field 'edtHomework'");
    target.edtHomework = finder.castView(view, R.id.edt_homework, "field 'edtHomework'");
    // A tap here reaches the branch of onViewClicked that validates the input and uploads a new
    // homework.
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
    view = finder.findRequiredView(source, R.id.rd_see, "field 'rdSee'");
    target.rdSee = finder.castView(view, R.id.rd_see, "field 'rdSee'");
    view = finder.findRequiredView(source, R.id.rd_say, "field 'rdSay'");
    target.rdSay = finder.castView(view, R.id.rd_say, "field 'rdSay'");
    view = finder.findRequiredView(source, R.id.ly_homework_info_root, "field 'lyHomeworkInfoRoot'");
    target.lyHomeworkInfoRoot = finder.castView(view, R.id.ly_homework_info_root, "field 'lyHomeworkInfoRoot'");
    view = finder.findRequiredView(source, R.id.ly_mack_homework, "field 'lyMackHomework'");
    target.lyMackHomework = finder.castView(view, R.id.ly_mack_homework, "field 'lyMackHomework'");
    view = finder.findRequiredView(source, R.id.choose_time, "field 'chooseTime' and method 'onViewClicked'");
    target.chooseTime = finder.castView(view, R.id.choose_time, "field 'chooseTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homework_txt_type, "field 'homeworkTxtType'");
    target.homeworkTxtType = finder.castView(view, R.id.homework_txt_type, "field 'homeworkTxtType'");
    view = finder.findRequiredView(source, R.id.choose_type, "field 'chooseType' and method 'onViewClicked'");
    target.chooseType = finder.castView(view, R.id.choose_type, "field 'chooseType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_grade, "field 'txtGrade'");
    target.txtGrade = finder.castView(view, R.id.txt_grade, "field 'txtGrade'");
    view = finder.findRequiredView(source, R.id.txt_to_share, "field 'txtToShare' and method 'onViewClicked'");
    target.txtToShare = finder.castView(view, R.id.txt_to_share, "field 'txtToShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The whole grade row layout is the click target, not just its text, so a tap anywhere in the
    // row opens the grade chooser.
    view = finder.findRequiredView(source, R.id.ly_grad_root, "field 'lyGradRoot' and method 'onViewClicked'");
    target.lyGradRoot = finder.castView(view, R.id.ly_grad_root, "field 'lyGradRoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_class, "field 'txtClass'");
    target.txtClass = finder.castView(view, R.id.txt_class, "field 'txtClass'");
    // As with the grade row, the class row container receives the click and opens the class
    // chooser for the current grade.
    view = finder.findRequiredView(source, R.id.ly_class_root, "field 'lyClassRoot' and method 'onViewClicked'");
    target.lyClassRoot = finder.castView(view, R.id.ly_class_root, "field 'lyClassRoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is attached to the radio group here; the fragment adds its own checked-change
    // listener right after bind returns.
    view = finder.findRequiredView(source, R.id.radio_group_type, "field 'radioGroupType'");
    target.radioGroupType = finder.castView(view, R.id.radio_group_type, "field 'radioGroupType'");
  }

  /**
   * Clears the same twenty-five fields bind set; ButterKnife.unbind in onDestroyView calls this,
   * so the fields hold views only between onCreateView and onDestroyView.
   */
  @Override
  public void unbind(T target) {
    target.txtHomework = null;
    target.txtHomeworkTime = null;
    target.txtType = null;
    target.txtTime = null;
    target.lyHomeworkDetail = null;
    target.txtDoHomework = null;
    target.textView12 = null;
    target.imageView = null;
    target.edtHomework = null;
    target.txtBegin = null;
    target.txtCancle = null;
    target.lyHomeworkRoot = null;
    target.rdSee = null;
    target.rdSay = null;
    target.lyHomeworkInfoRoot = null;
    target.lyMackHomework = null;
    target.chooseTime = null;
    target.homeworkTxtType = null;
    target.chooseType = null;
    target.txtGrade = null;
    target.txtToShare = null;
    target.lyGradRoot = null;
    target.txtClass = null;
    target.lyClassRoot = null;
    target.radioGroupType = null;
  }
}
