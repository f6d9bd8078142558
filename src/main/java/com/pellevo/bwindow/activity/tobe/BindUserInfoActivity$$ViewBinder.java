/*
 * Binds the views of BindUserInfoActivity's layout into its fields and sends their clicks to the
 * activity, then clears those fields again. bind looks up each id in source through the Finder and
 * casts the view into the matching field. Six of the views (title OK, school, grade, class, age
 * and the head layout) also get a debouncing listener that forwards the clicked view to
 * target.onClicks, which switches on the view id. unbind sets the same eighteen fields back to
 * null.
 */
package com.pellevo.bwindow.activity.tobe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

/**
 * Generic over T, so one binder serves BindUserInfoActivity and any subclass; it assigns the
 * fields directly, so they must not be private.
 */
public class BindUserInfoActivity$$ViewBinder<T extends BindUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from source, and the quoted text names the field
   * in that error, plus onClicks when the view also gets a listener.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must stay right after the
    // lookup of the view it belongs to.
    View view;
    view = finder.findRequiredView(source, R.id.txt_title_ok, "field 'txtTitleOk' and method 'onClicks'");
    target.txtTitleOk = finder.castView(view, R.id.txt_title_ok, "field 'txtTitleOk'");
    // DebouncingOnClickListener ignores clicks that come in before the shared re-enable from the
    // previous click has run, so a quick double tap calls onClicks only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.txt_tip_ok, "field 'txtTipOk'");
    target.txtTipOk = finder.castView(view, R.id.txt_tip_ok, "field 'txtTipOk'");
    view = finder.findRequiredView(source, R.id.edt_name, "field 'edtName'");
    target.edtName = finder.castView(view, R.id.edt_name, "field 'edtName'");
    view = finder.findRequiredView(source, R.id.edt_Sign, "field 'edtSign'");
    target.edtSign = finder.castView(view, R.id.edt_Sign, "field 'edtSign'");
    view = finder.findRequiredView(source, R.id.edt_school, "field 'edtSchool' and method 'onClicks'");
    target.edtSchool = finder.castView(view, R.id.edt_school, "field 'edtSchool'");
    // Same forwarding as for the title OK; onClicks tells the views apart only by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_grade, "field 'edtGrade' and method 'onClicks'");
    target.edtGrade = finder.castView(view, R.id.edt_grade, "field 'edtGrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_class, "field 'edtClass' and method 'onClicks'");
    target.edtClass = finder.castView(view, R.id.edt_class, "field 'edtClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClicks(p0);
      }
    });
    // The radio buttons get no listener here; the activity follows the sex through the listener
    // that initView sets on radioGroupSex.
    view = finder.findRequiredView(source, R.id.rd_man, "field 'rdMan'");
    target.rdMan = finder.castView(view, R.id.rd_man, "field 'rdMan'");
    view = finder.findRequiredView(source, R.id.rd_women, "field 'rdWomen'");
    target.rdWomen = finder.castView(view, R.id.rd_women, "field 'rdWomen'");
    view = finder.findRequiredView(source, R.id.edt_age, "field 'edtAge' and method 'onClicks'");
    target.edtAge = finder.castView(view, R.id.edt_age, "field 'edtAge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_edit_head, "field 'lyEditHead' and method 'onClicks'");
    target.lyEditHead = finder.castView(view, R.id.ly_edit_head, "field 'lyEditHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClicks(p0);
      }
    });
    // The description text keeps the field's own underscore name, so it matches ly_age_root
    // exactly.
    view = finder.findRequiredView(source, R.id.ly_age_root, "field 'ly_age_root'");
    target.ly_age_root = finder.castView(view, R.id.ly_age_root, "field 'ly_age_root'");
    view = finder.findRequiredView(source, R.id.ly_sno_root, "field 'lySnoRoot'");
    target.lySnoRoot = finder.castView(view, R.id.ly_sno_root, "field 'lySnoRoot'");
    view = finder.findRequiredView(source, R.id.ly_referrer_root, "field 'lyReferrerRoot'");
    target.lyReferrerRoot = finder.castView(view, R.id.ly_referrer_root, "field 'lyReferrerRoot'");
    view = finder.findRequiredView(source, R.id.edt_sno, "field 'edtSno'");
    target.edtSno = finder.castView(view, R.id.edt_sno, "field 'edtSno'");
    view = finder.findRequiredView(source, R.id.edt_referrer, "field 'edtReferrer'");
    target.edtReferrer = finder.castView(view, R.id.edt_referrer, "field 'edtReferrer'");
    view = finder.findRequiredView(source, R.id.radio_group_sex, "field 'radioGroupSex'");
    target.radioGroupSex = finder.castView(view, R.id.radio_group_sex, "field 'radioGroupSex'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.txtTitleOk = null;
    target.imgHead = null;
    target.txtTipOk = null;
    target.edtName = null;
    target.edtSign = null;
    target.edtSchool = null;
    target.edtGrade = null;
    target.edtClass = null;
    target.rdMan = null;
    target.rdWomen = null;
    target.edtAge = null;
    target.lyEditHead = null;
    target.ly_age_root = null;
    target.lySnoRoot = null;
    target.lyReferrerRoot = null;
    target.edtSno = null;
    target.edtReferrer = null;
    target.radioGroupSex = null;
  }
}
