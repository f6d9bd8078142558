/*
 * Connects CreateVoiceArticalActivity to its layout: bind looks up twelve views by id in the given
 * source, casts each into the matching field of the target, and gives nine of them a click
 * listener that forwards to the target's single onViewClicked, which switches on the view id.
 * unbind clears the same twelve fields, so it belongs after bind on the same target, and after it
 * the target must not touch those views. Each description string passed with an id only labels the
 * field or method in the error raised when a view is missing or has the wrong type.
 */
package com.pellevo.bwindow.activity.bwindow;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.pellevo.bwindow.R;

public class CreateVoiceArticalActivity$$ViewBinder<T extends CreateVoiceArticalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per target before any bound field is read; a layout lacking any of these ids makes
   * findRequiredView throw instead of leaving a field null.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.snpl_moment_add_photos, "field 'snplMomentAddPhotos'");
    target.snplMomentAddPhotos = finder.castView(view, R.id.snpl_moment_add_photos, "field 'snplMomentAddPhotos'");
    view = finder.findRequiredView(source, R.id.edt_info, "field 'edtInfo'");
    target.edtInfo = finder.castView(view, R.id.edt_info, "field 'edtInfo'");
    view = finder.findRequiredView(source, R.id.txt_title_ok, "field 'txtTitleOk' and method 'onViewClicked'");
    target.txtTitleOk = finder.castView(view, R.id.txt_title_ok, "field 'txtTitleOk'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap on a button reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_finish, "field 'txtFinish' and method 'onViewClicked'");
    target.txtFinish = finder.castView(view, R.id.txt_finish, "field 'txtFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_do_pause, "field 'txtDoPause' and method 'onViewClicked'");
    target.txtDoPause = finder.castView(view, R.id.txt_do_pause, "field 'txtDoPause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_do_play, "field 'txtDoPlay' and method 'onViewClicked'");
    target.txtDoPlay = finder.castView(view, R.id.txt_do_play, "field 'txtDoPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_start, "field 'txtStart' and method 'onViewClicked'");
    target.txtStart = finder.castView(view, R.id.txt_start, "field 'txtStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_again, "field 'txtAgain' and method 'onViewClicked'");
    target.txtAgain = finder.castView(view, R.id.txt_again, "field 'txtAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_listence, "field 'txtListence' and method 'onViewClicked'");
    target.txtListence = finder.castView(view, R.id.txt_listence, "field 'txtListence'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_stop_listence, "field 'txtStopListence' and method 'onViewClicked'");
    target.txtStopListence = finder.castView(view, R.id.txt_stop_listence, "field 'txtStopListence'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // txtTime only shows the recording time, so it gets a field and no listener.
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_bg_voice, "field 'txtBgVoice' and method 'onViewClicked'");
    target.txtBgVoice = finder.castView(view, R.id.txt_bg_voice, "field 'txtBgVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Nulls the twelve fields but leaves the click listeners set in bind on the views.
   */
  @Override
  public void unbind(T target) {
    target.snplMomentAddPhotos = null;
    target.edtInfo = null;
    target.txtTitleOk = null;
    target.txtFinish = null;
    target.txtDoPause = null;
    target.txtDoPlay = null;
    target.txtStart = null;
    target.txtAgain = null;
    target.txtListence = null;
    target.txtStopListence = null;
    target.txtTime = null;
    target.txtBgVoice = null;
  }
}
