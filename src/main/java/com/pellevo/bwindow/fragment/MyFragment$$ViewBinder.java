/*
 * Finds the eight required views of the profile fragment, casts each one to its field's type and
 * assigns it. The membership view and the sign-in view each get a click listener that calls
 * onViewClicked with the clicked view, and that method tells them apart by id. unbind clears the
 * eight fields but leaves the listeners on the views.
 */
package com.pellevo.bwindow.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ly_my_info_root, "field 'lyMyInfoRoot'");
    target.lyMyInfoRoot = finder.castView(view, R.id.ly_my_info_root, "field 'lyMyInfoRoot'");
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = finder.castView(view, R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.txt_sign, "field 'txtSign'");
    target.txtSign = finder.castView(view, R.id.txt_sign, "field 'txtSign'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.txt_time_beg, "field 'txtTimeBeg'");
    target.txtTimeBeg = finder.castView(view, R.id.txt_time_beg, "field 'txtTimeBeg'");
    // The description names both the field and the method, so the error for a missing view shows
    // both uses of this id.
    view = finder.findRequiredView(source, R.id.txt_tobe_member, "field 'txtTobeMember' and method 'onViewClicked'");
    target.txtTobeMember = finder.castView(view, R.id.txt_tobe_member, "field 'txtTobeMember'");
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable has been posted
    // back on the main thread, so a fast double tap is not delivered twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Same pattern as the membership view: one listener per view, and both are routed into
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.txt_signin, "field 'txtSignin' and method 'onViewClicked'");
    target.txtSignin = finder.castView(view, R.id.txt_signin, "field 'txtSignin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.lyMyInfoRoot = null;
    target.listView1 = null;
    target.imgHead = null;
    target.txtSign = null;
    target.txtUserName = null;
    target.txtTimeBeg = null;
    target.txtTobeMember = null;
    target.txtSignin = null;
  }
}
