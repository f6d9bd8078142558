/*
 * Wires the views of a WindowFragment layout into the fragment's fields and connects the add image
 * click to the fragment's onViewClicked handler. bind finds each view by id in the source, casts
 * it to the field's type and assigns it. unbind nulls the same seven fields. The text passed with
 * each lookup names the field or method in the error raised when a view is missing or cannot be
 * cast. WindowFragment triggers bind in onCreateView and unbind in onDestroyView through
 * ButterKnife.
 */
package com.pellevo.bwindow.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.CustomViewPager;

public class WindowFragment$$ViewBinder<T extends WindowFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so each of these ids must exist in the
    // layout.
    view = finder.findRequiredView(source, R.id.rb_circle, "field 'rbCircle'");
    target.rbCircle = finder.castView(view, R.id.rb_circle, "field 'rbCircle'");
    view = finder.findRequiredView(source, R.id.rb_lib, "field 'rbLib'");
    target.rbLib = finder.castView(view, R.id.rb_lib, "field 'rbLib'");
    view = finder.findRequiredView(source, R.id.radioGroup1, "field 'radioGroup1'");
    target.radioGroup1 = finder.castView(view, R.id.radioGroup1, "field 'radioGroup1'");
    view = finder.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.line1 = finder.castView(view, R.id.line_1, "field 'line1'");
    view = finder.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.line2 = finder.castView(view, R.id.line_2, "field 'line2'");
    view = finder.findRequiredView(source, R.id.customViewPager, "field 'customViewPager'");
    target.customViewPager = finder.castView(view, R.id.customViewPager, "field 'customViewPager'");
    // The description names both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = finder.castView(view, R.id.img_add, "field 'imgAdd'");
    // Repeat taps that arrive before the previous click is handled are dropped, so one burst of
    // taps starts the animation and activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(
        );
      }
    });
  }

  /**
   * The click listener stays attached to the view; only the fields are released.
   */
  @Override public void unbind(T target) {
    target.rbCircle = null;
    target.rbLib = null;
    target.radioGroup1 = null;
    target.line1 = null;
    target.line2 = null;
    target.customViewPager = null;
    target.imgAdd = null;
  }
}
