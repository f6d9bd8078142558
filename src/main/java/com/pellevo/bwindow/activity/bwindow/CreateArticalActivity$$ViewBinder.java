/*
 * Binds the nine-photo layout, the text input and the title-bar action text of
 * CreateArticalActivity. It also attaches a click listener that forwards taps on the title action
 * to onClicks, and unbind clears the three fields.
 */
package com.pellevo.bwindow.activity.bwindow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class CreateArticalActivity$$ViewBinder<T extends CreateArticalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.snpl_moment_add_photos, "field 'snplMomentAddPhotos'");
    target.snplMomentAddPhotos = finder.castView(view, R.id.snpl_moment_add_photos, "field 'snplMomentAddPhotos'");
    view = finder.findRequiredView(source, R.id.edt_info, "field 'edtInfo'");
    target.edtInfo = finder.castView(view, R.id.edt_info, "field 'edtInfo'");
    // The description names both the field and the onClicks method, so a missing view is reported
    // as breaking both bindings.
    view = finder.findRequiredView(source, R.id.txt_title_ok, "field 'txtTitleOk' and method 'onClicks'");
    target.txtTitleOk = finder.castView(view, R.id.txt_title_ok, "field 'txtTitleOk'");
    // DebouncingOnClickListener ignores clicks that arrive in rapid succession, which keeps a
    // double tap from starting the post submission twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  /**
   * The click listener stays on the view after unbind; only the activity's field references are
   * cleared.
   */
  @Override public void unbind(T target) {
    target.snplMomentAddPhotos = null;
    target.edtInfo = null;
    target.txtTitleOk = null;
  }
}
