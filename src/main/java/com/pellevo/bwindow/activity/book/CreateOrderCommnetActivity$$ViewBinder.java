/*
 * Looks up the comment screen's photo layout, text field and title OK view in the source and
 * stores each in the target's field, then sends OK clicks to onClicks; unbind clears the three
 * fields again.
 */
package com.pellevo.bwindow.activity.book;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.pellevo.bwindow.R;

public class CreateOrderCommnetActivity$$ViewBinder<T extends CreateOrderCommnetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.snpl_moment_add_photos, "field 'snplMomentAddPhotos'");
    target.snplMomentAddPhotos = finder.castView(view, R.id.snpl_moment_add_photos, "field 'snplMomentAddPhotos'");
    view = finder.findRequiredView(source, R.id.edt_info, "field 'edtInfo'");
    target.edtInfo = finder.castView(view, R.id.edt_info, "field 'edtInfo'");
    view = finder.findRequiredView(source, R.id.txt_title_ok, "field 'txtTitleOk' and method 'onClicks'");
    target.txtTitleOk = finder.castView(view, R.id.txt_title_ok, "field 'txtTitleOk'");
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClicks(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.snplMomentAddPhotos = null;
    target.edtInfo = null;
    target.txtTitleOk = null;
  }
}
