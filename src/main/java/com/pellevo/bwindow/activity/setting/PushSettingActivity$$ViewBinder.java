/*
 * Binds PushSettingActivity's five switch icons by id and routes every one of their clicks to the
 * single onViewClicked(View) method. The clicked view is passed along, so the activity can tell
 * the icons apart by id. Each view gets its own debouncing listener, which drops a repeat click
 * that arrives before the main thread's next posted task. A missing view fails with a description
 * that names both the field and the method. Unbind clears all five fields.
 */
package com.pellevo.bwindow.activity.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class PushSettingActivity$$ViewBinder<T extends com.pellevo.bwindow.activity.setting.PushSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description strings appear only in the failure raised when a view id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.img_like, "field 'imgLike' and method 'onViewClicked'");
    target.imgLike = finder.castView(view, R.id.img_like, "field 'imgLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is passed on unchanged; onViewClicked switches on its id to decide
        // which flag to flip.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_comment, "field 'imgComment' and method 'onViewClicked'");
    target.imgComment = finder.castView(view, R.id.img_comment, "field 'imgComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_reply, "field 'imgReply' and method 'onViewClicked'");
    target.imgReply = finder.castView(view, R.id.img_reply, "field 'imgReply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_bottle, "field 'imgBottle' and method 'onViewClicked'");
    target.imgBottle = finder.castView(view, R.id.img_bottle, "field 'imgBottle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_version, "field 'imgVersion' and method 'onViewClicked'");
    target.imgVersion = finder.castView(view, R.id.img_version, "field 'imgVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.imgLike = null;
    target.imgComment = null;
    target.imgReply = null;
    target.imgBottle = null;
    target.imgVersion = null;
  }
}
