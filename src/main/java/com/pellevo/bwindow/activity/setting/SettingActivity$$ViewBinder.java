/*
 * Connects SettingActivity to its layout. bind looks up nine required views in source by id, casts
 * each one to the declared type of its field on target, and stores it. Eight of them also get a
 * debouncing listener, which suppresses rapid repeat taps, that calls target.onClicks with the
 * tapped view. One handler therefore serves every row and tells them apart by view id;
 * txtVersionCode is the one field bound without a listener. unbind nulls all nine fields but
 * leaves the listeners on the views.
 */
package com.pellevo.bwindow.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id given a listener here must also appear in onClicks' @OnClick list and switch;
    // otherwise the tap reaches onClicks with no case to handle it.
    view = finder.findRequiredView(source, R.id.txt_bindinfo, "field 'txtBindinfo' and method 'onClicks'");
    target.txtBindinfo = finder.castView(view, R.id.txt_bindinfo, "field 'txtBindinfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_push, "field 'txtPush' and method 'onClicks'");
    target.txtPush = finder.castView(view, R.id.txt_push, "field 'txtPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_aboutus, "field 'txtAboutus' and method 'onClicks'");
    target.txtAboutus = finder.castView(view, R.id.txt_aboutus, "field 'txtAboutus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_question, "field 'txtQuestion' and method 'onClicks'");
    target.txtQuestion = finder.castView(view, R.id.txt_question, "field 'txtQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_version, "field 'txtVersion' and method 'onClicks'");
    // castView takes its target type from the field, which is LinearLayout here despite the txt
    // prefix. The layout's view with this id must therefore be a LinearLayout.
    target.txtVersion = finder.castView(view, R.id.txt_version, "field 'txtVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_clear, "field 'txtClear' and method 'onClicks'");
    target.txtClear = finder.castView(view, R.id.txt_clear, "field 'txtClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_exit, "field 'txtExit' and method 'onClicks'");
    target.txtExit = finder.castView(view, R.id.txt_exit, "field 'txtExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // Display-only label with no listener; initView writes the local version name into it.
    view = finder.findRequiredView(source, R.id.txt_version_code, "field 'txtVersionCode'");
    target.txtVersionCode = finder.castView(view, R.id.txt_version_code, "field 'txtVersionCode'");
    // Required in the layout even though initView shows it only when isTeacher is 1.
    view = finder.findRequiredView(source, R.id.ly_reset_pwd, "field 'lyResetPwd' and method 'onClicks'");
    target.lyResetPwd = finder.castView(view, R.id.ly_reset_pwd, "field 'lyResetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtBindinfo = null;
    target.txtPush = null;
    target.txtAboutus = null;
    target.txtQuestion = null;
    target.txtVersion = null;
    target.txtClear = null;
    target.txtExit = null;
    target.txtVersionCode = null;
    target.lyResetPwd = null;
  }
}
