/*
 * Connects StudentMangerActivity to its layout. bind looks up each view by id and casts it into
 * the matching activity field. It also sends clicks on the grade and class rows to onViewClicked,
 * which tells them apart by view id. unbind clears the four view fields but leaves the click
 * listeners on their views.
 */
package com.pellevo.bwindow.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.MyGridView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class StudentMangerActivity$$ViewBinder<T extends StudentMangerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text only names the field or method in the error raised when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.txt_grade, "field 'txtGrade'");
    target.txtGrade = finder.castView(view, R.id.txt_grade, "field 'txtGrade'");
    view = finder.findRequiredView(source, R.id.txt_class, "field 'txtClass'");
    target.txtClass = finder.castView(view, R.id.txt_class, "field 'txtClass'");
    view = finder.findRequiredView(source, R.id.my_gridview, "field 'myGridview'");
    target.myGridview = finder.castView(view, R.id.my_gridview, "field 'myGridview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ly_grade, "method 'onViewClicked'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens one chooser
    // dialog rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ly_class, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.txtGrade = null;
    target.txtClass = null;
    target.myGridview = null;
    target.refreshLayout = null;
  }
}
