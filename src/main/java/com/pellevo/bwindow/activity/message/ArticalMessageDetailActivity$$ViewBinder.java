/*
 * Connects ArticalMessageDetailActivity's layout views to its fields, and clears them again. bind
 * looks up each id in source, casts the view to the field's type and stores it on target. The
 * img_vooice and txt_send views also get click listeners that call the target's onClicks, which
 * tells them apart by view id. unbind nulls the same eleven fields that bind sets.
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

public class ArticalMessageDetailActivity$$ViewBinder<T extends ArticalMessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: ButterKnife throws if the id is absent from the layout. The quoted
    // text names the field in that error, so renaming a field means updating its string here too.
    view = finder.findRequiredView(source, R.id.listViewWithAutoLoad1, "field 'listViewWithAutoLoad1'");
    target.listViewWithAutoLoad1 = finder.castView(view, R.id.listViewWithAutoLoad1, "field 'listViewWithAutoLoad1'");
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'rotateHeaderListViewFrame'");
    target.rotateHeaderListViewFrame = finder.castView(view, R.id.rotate_header_list_view_frame, "field 'rotateHeaderListViewFrame'");
    // This description names both the field and onClicks because this one view is a bound field
    // and also a click source.
    view = finder.findRequiredView(source, R.id.img_vooice, "field 'imgVooice' and method 'onClicks'");
    target.imgVooice = finder.castView(view, R.id.img_vooice, "field 'imgVooice'");
    // The debouncing listener drops taps that arrive before the previous tap has been dispatched,
    // so very fast repeated taps reach onClicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_info, "field 'edtInfo'");
    target.edtInfo = finder.castView(view, R.id.edt_info, "field 'edtInfo'");
    view = finder.findRequiredView(source, R.id.txt_send, "field 'txtSend' and method 'onClicks'");
    target.txtSend = finder.castView(view, R.id.txt_send, "field 'txtSend'");
    // The send button gets the same debounced routing, so extra taps that land before the first is
    // dispatched do not post the comment a second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_left_image, "field 'chatLeftImage'");
    target.chatLeftImage = finder.castView(view, R.id.chat_left_image, "field 'chatLeftImage'");
    view = finder.findRequiredView(source, R.id.chat_time, "field 'chatTime'");
    target.chatTime = finder.castView(view, R.id.chat_time, "field 'chatTime'");
    view = finder.findRequiredView(source, R.id.chat_right_image, "field 'chatRightImage'");
    target.chatRightImage = finder.castView(view, R.id.chat_right_image, "field 'chatRightImage'");
    view = finder.findRequiredView(source, R.id.btn_rcd, "field 'btnRcd'");
    target.btnRcd = finder.castView(view, R.id.btn_rcd, "field 'btnRcd'");
    view = finder.findRequiredView(source, R.id.ly_chat_root, "field 'lyChatRoot'");
    target.lyChatRoot = finder.castView(view, R.id.ly_chat_root, "field 'lyChatRoot'");
    view = finder.findRequiredView(source, R.id.ly_time_root, "field 'lyTimeRoot'");
    target.lyTimeRoot = finder.castView(view, R.id.ly_time_root, "field 'lyTimeRoot'");
  }

  /**
   * Drops the view references so the activity no longer holds them; the click listeners set in
   * bind stay on the views.
   */
  @Override public void unbind(T target) {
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
