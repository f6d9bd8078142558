/*
 * Wires the views of a ShopFragment layout into the fragment's fields and connects the scan-code
 * image click to the fragment's onViewClicked handler. bind looks up each view by id in the
 * source, casts it to the field's type and assigns it. unbind clears the same six fields so the
 * fragment stops holding views once they are gone. The text passed with each lookup names the
 * field or method in the error raised when a view is missing or has the wrong type. ShopFragment
 * reaches bind from onCreateView and unbind from onDestroyView through ButterKnife.
 */
package com.pellevo.bwindow.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.MyGridView;
import com.pellevo.bwindow.view.imagecycleview.ImageCycleView;

public class ShopFragment$$ViewBinder<T extends ShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so a layout lacking
    // any of these ids cannot be bound at all.
    view = finder.findRequiredView(source, R.id.txt_temp_bg_circle, "field 'txtTempBgCircle'");
    target.txtTempBgCircle = finder.castView(view, R.id.txt_temp_bg_circle, "field 'txtTempBgCircle'");
    view = finder.findRequiredView(source, R.id.id_gridView, "field 'idGridView'");
    target.idGridView = finder.castView(view, R.id.id_gridView, "field 'idGridView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.ly_grid_root, "field 'lyGridRoot'");
    target.lyGridRoot = finder.castView(view, R.id.ly_grid_root, "field 'lyGridRoot'");
    // The description names both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.img_code, "field 'imgCode' and method 'onViewClicked'");
    target.imgCode = finder.castView(view, R.id.img_code, "field 'imgCode'");
    // The debouncing listener ignores repeat taps that arrive before the previous click has been
    // handled, so rapid tapping does not start the scanner several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The tapped view is dropped because onViewClicked takes no arguments.
        target.onViewClicked(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.image_cycleView, "field 'imageCycleView'");
    target.imageCycleView = finder.castView(view, R.id.image_cycleView, "field 'imageCycleView'");
  }

  /**
   * Only the fields are cleared; the click listener stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.txtTempBgCircle = null;
    target.idGridView = null;
    target.scrollView = null;
    target.lyGridRoot = null;
    target.imgCode = null;
    target.imageCycleView = null;
  }
}
