/*
 * Finds the player screen's video view, progress bar and back image by id, casts each one to its
 * field type and stores it on the target. unbind sets the same three fields to null.
 * findRequiredView fails with the quoted description when an id is missing from the layout.
 */
package com.pellevo.bwindow.activity.bwindow.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class VideoShowActivity$$ViewBinder<T extends VideoShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
  }

  @Override
  public void unbind(T target) {
    target.videoView = null;
    target.progressBar = null;
    target.imgBack = null;
  }
}
