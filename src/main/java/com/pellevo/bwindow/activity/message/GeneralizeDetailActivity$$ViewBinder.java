/*
 * Connects GeneralizeDetailActivity's progress bar, web view and share icon fields to the views
 * with ids mProgress, web and img_share. bind finds each required view in source, casts it and
 * assigns it, failing when an id is missing, and unbind sets all three fields to null.
 */
package com.pellevo.bwindow.activity.message;

import android.view.View;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class GeneralizeDetailActivity$$ViewBinder<T extends com.pellevo.bwindow.activity.message.GeneralizeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mProgress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.mProgress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.web, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare'");
    target.imgShare = finder.castView(view, R.id.img_share, "field 'imgShare'");
  }

  @Override
  public void unbind(T target) {
    target.mProgress = null;
    target.mWebView = null;
    target.imgShare = null;
  }
}
