/*
 * Binds LoginActivity's views by id and routes their taps to one handler. bind looks up nine views
 * in source and stores each in its field on target. Six of them also get a debounced click
 * listener that calls target.onClicks with the tapped view, so one switch in the activity handles
 * every tap. unbind only clears those nine fields; the listeners stay attached to the views.
 */
package com.pellevo.bwindow.activity.tobe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class LoginActivity$$ViewBinder<T extends com.pellevo.bwindow.activity.tobe.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup, so every setOnClickListener call must follow its own
    // findRequiredView before the next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.txt_login2, "field 'txtLogin2' and method 'onClicks'");
    target.txtLogin2 = finder.castView(view, R.id.txt_login2, "field 'txtLogin2'");
    // The debouncing listener ignores taps that come in quick succession, so a double tap on login
    // does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_regiest, "field 'txtRegiest' and method 'onClicks'");
    target.txtRegiest = finder.castView(view, R.id.txt_regiest, "field 'txtRegiest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // edtTel, edtPwd and txtSee are only stored in their fields, with no listener, since they are
    // not among the ids that onClicks handles.
    view = finder.findRequiredView(source, R.id.edt_tel, "field 'edtTel'");
    target.edtTel = finder.castView(view, R.id.edt_tel, "field 'edtTel'");
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edtPwd'");
    target.edtPwd = finder.castView(view, R.id.edt_pwd, "field 'edtPwd'");
    view = finder.findRequiredView(source, R.id.txt_forgot_pwd, "field 'txtForgotPwd' and method 'onClicks'");
    target.txtForgotPwd = finder.castView(view, R.id.txt_forgot_pwd, "field 'txtForgotPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_see, "field 'txtSee'");
    target.txtSee = finder.castView(view, R.id.txt_see, "field 'txtSee'");
    view = finder.findRequiredView(source, R.id.img_chat, "field 'imgChat' and method 'onClicks'");
    target.imgChat = finder.castView(view, R.id.img_chat, "field 'imgChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_qq, "field 'imgQq' and method 'onClicks'");
    target.imgQq = finder.castView(view, R.id.img_qq, "field 'imgQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_weibo, "field 'imgWeibo' and method 'onClicks'");
    target.imgWeibo = finder.castView(view, R.id.img_weibo, "field 'imgWeibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtLogin2 = null;
    target.txtRegiest = null;
    target.edtTel = null;
    target.edtPwd = null;
    target.txtForgotPwd = null;
    target.txtSee = null;
    target.imgChat = null;
    target.imgQq = null;
    target.imgWeibo = null;
  }
}
