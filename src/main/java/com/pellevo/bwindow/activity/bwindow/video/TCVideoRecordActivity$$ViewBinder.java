/*
 * Binds TCVideoRecordActivity's views for ButterKnife. bind finds the surface view and the record
 * button by id, stores them in the activity's fields and routes the button's clicks to onClicks.
 * unbind clears both fields.
 */
package com.pellevo.bwindow.activity.bwindow.video;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class TCVideoRecordActivity$$ViewBinder<T extends TCVideoRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the given description, when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surfaceView, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.txt_record, "field 'txtRecord' and method 'onClicks'");
    target.txtRecord = finder.castView(view, R.id.txt_record, "field 'txtRecord'");
    // The debouncing listener drops a click that arrives before the previous one is handled, so
    // one tap starts or stops recording only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.surfaceView = null;
    target.txtRecord = null;
  }
}
