/*
 * Connects StudentsHomeworkActivity to its layout. bind looks up the list, the pull-to-refresh
 * frame and the grade and class labels by id and stores them in the target's fields. Clicks on the
 * grade and class rows go to the single onViewClicked handler, which tells them apart by view id.
 * unbind clears the four field references.
 */
package com.pellevo.bwindow.activity.mine;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class StudentsHomeworkActivity$$ViewBinder<T extends com.pellevo.bwindow.activity.mine.StudentsHomeworkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the bound
    // layout, so each id here must exist there.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.<ListView>castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.<PtrClassicFrameLayout>castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.txt_grade, "field 'txtGrade'");
    target.txtGrade = finder.<TextView>castView(view, R.id.txt_grade, "field 'txtGrade'");
    view = finder.findRequiredView(source, R.id.txt_class, "field 'txtClass'");
    target.txtClass = finder.<TextView>castView(view, R.id.txt_class, "field 'txtClass'");
    view = finder.findRequiredView(source, R.id.ly_grade, "method 'onViewClicked'");
    // Both rows use a debounced listener, so rapid repeat taps collapse into one onViewClicked
    // call, and the handler must branch on p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_class, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared; the click listeners set in bind stay on their views.
    target.listview = null;
    target.refreshLayout = null;
    target.txtGrade = null;
    target.txtClass = null;
  }
}
