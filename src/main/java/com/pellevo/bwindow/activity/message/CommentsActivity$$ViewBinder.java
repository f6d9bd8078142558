/*
 * Connects a CommentsActivity to the views of its inflated layout. bind looks up each required
 * view by id in the source, casts it to the field's type and stores it on the target. It also
 * hooks the voice icon and the send button to the target's onClicks. unbind later sets all eleven
 * of those fields back to null.
 */
package com.pellevo.bwindow.activity.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CommentsActivity$$ViewBinder<T extends com.pellevo.bwindow.activity.message.CommentsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required. findRequiredView throws when an id is absent from the source,
   * and castView throws when the view found is not the field's type. A layout change that drops or
   * retypes one of these ids therefore fails at bind time instead of leaving a null field. The
   * string arguments only name the field in that error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listViewWithAutoLoad1, "field 'listViewWithAutoLoad1'");
    target.listViewWithAutoLoad1 = (ListView) finder.castView(view, R.id.listViewWithAutoLoad1, "field 'listViewWithAutoLoad1'");
    view = (View) finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'rotateHeaderListViewFrame'");
    target.rotateHeaderListViewFrame = (PtrClassicFrameLayout) finder.castView(view, R.id.rotate_header_list_view_frame, "field 'rotateHeaderListViewFrame'");
    view = (View) finder.findRequiredView(source, R.id.img_vooice, "field 'imgVooice' and method 'onClicks'");
    target.imgVooice = (ImageView) finder.castView(view, R.id.img_vooice, "field 'imgVooice'");
    // The debouncing wrapper ignores further clicks until the current one has been handled, so a
    // quick double tap on the voice icon reaches onClicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClicks(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.edt_info, "field 'edtInfo'");
    target.edtInfo = (EditText) finder.castView(view, R.id.edt_info, "field 'edtInfo'");
    // The send button is wired the same way, so it and the voice icon share the single onClicks
    // method, which branches on the view id.
    view = (View) finder.findRequiredView(source, R.id.txt_send, "field 'txtSend' and method 'onClicks'");
    target.txtSend = (TextView) finder.castView(view, R.id.txt_send, "field 'txtSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClicks(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.chat_left_image, "field 'chatLeftImage'");
    target.chatLeftImage = (ImageView) finder.castView(view, R.id.chat_left_image, "field 'chatLeftImage'");
    view = (View) finder.findRequiredView(source, R.id.chat_time, "field 'chatTime'");
    target.chatTime = (TextView) finder.castView(view, R.id.chat_time, "field 'chatTime'");
    view = (View) finder.findRequiredView(source, R.id.chat_right_image, "field 'chatRightImage'");
    target.chatRightImage = (ImageView) finder.castView(view, R.id.chat_right_image, "field 'chatRightImage'");
    view = (View) finder.findRequiredView(source, R.id.btn_rcd, "field 'btnRcd'");
    target.btnRcd = (ImageView) finder.castView(view, R.id.btn_rcd, "field 'btnRcd'");
    view = (View) finder.findRequiredView(source, R.id.ly_chat_root, "field 'lyChatRoot'");
    target.lyChatRoot = (LinearLayout) finder.castView(view, R.id.ly_chat_root, "field 'lyChatRoot'");
    view = (View) finder.findRequiredView(source, R.id.ly_time_root, "field 'lyTimeRoot'");
    target.lyTimeRoot = (LinearLayout) finder.castView(view, R.id.ly_time_root, "field 'lyTimeRoot'");
  }

  /**
   * Only the eleven field references are cleared; the views themselves and the click listeners set
   * on them are left as they are.
   */
  @Override
  public void unbind(T target) {
    target.listViewWithAutoLoad1 = null;
    target.rotateHeaderListViewFrame = null;
    target.imgVooice = null;
    target.edtInfo = null;
    target.txtSend = null;
    target.chatLeftImage = null;
    target.chatTime = null;
    target.chatRightImage = null;
    target.btnRcd = null;
    target.lyChatRoot = null;
    target.lyTimeRoot = null;
  }
}
