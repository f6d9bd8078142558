/*
 * Binds ISBNScanResultActivity's cover image, book name, author, introduction and start control to
 * their views, and hooks the start control to the activity's no-argument onViewClicked. unbind
 * nulls all five fields.
 */
package com.pellevo.bwindow.activity.bwindow.diary;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class ISBNScanResultActivity$$ViewBinder<T extends ISBNScanResultActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the view is absent from the layout, and each cast fails if the view's
    // type does not match the field.
    view = finder.findRequiredView(source, R.id.img_cover, "field 'imgCover'");
    target.imgCover = finder.castView(view, R.id.img_cover, "field 'imgCover'");
    view = finder.findRequiredView(source, R.id.txt_boookname, "field 'txtBoookname'");
    target.txtBoookname = finder.castView(view, R.id.txt_boookname, "field 'txtBoookname'");
    view = finder.findRequiredView(source, R.id.txt_author, "field 'txtAuthor'");
    target.txtAuthor = finder.castView(view, R.id.txt_author, "field 'txtAuthor'");
    view = finder.findRequiredView(source, R.id.txt_introduce, "field 'txtIntroduce'");
    target.txtIntroduce = finder.castView(view, R.id.txt_introduce, "field 'txtIntroduce'");
    // The listener ignores the clicked view because the handler takes no argument. The debouncing
    // base class drops a second click that arrives before the first has been handled.
    view = finder.findRequiredView(source, R.id.txt_begin, "field 'txtBegin' and method 'onViewClicked'");
    target.txtBegin = finder.castView(view, R.id.txt_begin, "field 'txtBegin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.imgCover = null;
    target.txtBoookname = null;
    target.txtAuthor = null;
    target.txtIntroduce = null;
    target.txtBegin = null;
  }
}
