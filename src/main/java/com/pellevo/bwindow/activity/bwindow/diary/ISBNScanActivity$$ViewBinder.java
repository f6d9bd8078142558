/*
 * Binds ISBNScanActivity's tip text, scan and my-diary controls, diary grid and root layout to
 * their views. Clicks on the scan and my-diary controls go to the activity's single
 * onViewClicked(View), which tells them apart by view id. unbind nulls all five fields again.
 */
package com.pellevo.bwindow.activity.bwindow.diary;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class ISBNScanActivity$$ViewBinder<T extends ISBNScanActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_tip, "field 'txtTip'");
    target.txtTip = finder.castView(view, R.id.txt_tip, "field 'txtTip'");
    // The same view object is both cast into a field and given a listener. If it is missing, the
    // error message names both the field and the method.
    view = finder.findRequiredView(source, R.id.img_scan, "field 'imgScan' and method 'onViewClicked'");
    target.imgScan = finder.castView(view, R.id.img_scan, "field 'imgScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_my_diary, "field 'txtMyDiary' and method 'onViewClicked'");
    target.txtMyDiary = finder.castView(view, R.id.txt_my_diary, "field 'txtMyDiary'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Plain field bindings with no listener; a missing view or a type mismatch raises an error
    // that names the field.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.ly_diary_root, "field 'lyDiaryRoot'");
    target.lyDiaryRoot = finder.castView(view, R.id.ly_diary_root, "field 'lyDiaryRoot'");
  }

  @Override public void unbind(T target) {
    target.txtTip = null;
    target.imgScan = null;
    target.txtMyDiary = null;
    target.listview = null;
    target.lyDiaryRoot = null;
  }
}
