/*
 * Finds each view of the create-video screen by id in the given source, casts it to its field's
 * type and stores it on the target activity. It also routes the confirm button's clicks to
 * onClicks. unbind sets the same six fields to null, so it pairs with an earlier bind.
 */
package com.pellevo.bwindow.activity.bwindow.video;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

/**
 * Binds the six view fields of CreateVideoActivity and clears them again in unbind.
 */
public class CreateVideoActivity$$ViewBinder<T extends CreateVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so every
    // id used here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.edt_info, "field 'edtInfo'");
    target.edtInfo = finder.castView(view, R.id.edt_info, "field 'edtInfo'");
    view = finder.findRequiredView(source, R.id.txt_title_ok, "field 'txtTitleOk' and method 'onClicks'");
    target.txtTitleOk = finder.castView(view, R.id.txt_title_ok, "field 'txtTitleOk'");
    // Clicks pass through a debouncing listener, so a quick second tap does not call onClicks
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.mProgress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.mProgress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.ly_mProgress, "field 'lyMprogress'");
    target.lyMprogress = finder.castView(view, R.id.ly_mProgress, "field 'lyMprogress'");
    view = finder.findRequiredView(source, R.id.txt_progress, "field 'txtProgress'");
    target.txtProgress = finder.castView(view, R.id.txt_progress, "field 'txtProgress'");
  }

  @Override
  public void unbind(T target) {
    target.edtInfo = null;
    target.txtTitleOk = null;
    target.videoView = null;
    target.progressBar = null;
    target.lyMprogress = null;
    target.txtProgress = null;
  }
}
