/*
 * Binds the views of a CircleFragment's layout to its fields, hooks up its click handlers, and
 * later clears those fields. bind finds each required view id in the source, casts it to the
 * field's type and stores it on the target. Five of these views also get a click listener that
 * forwards to the target's onClicks. unbind nulls the same nineteen fields, so it pairs with an
 * earlier bind on the same target, and the two methods must name the same fields.
 */
package com.pellevo.bwindow.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

/**
 * The bound T extends CircleFragment, so this binder serves the fragment or any subclass. It sits
 * in the same package so it can write the fragment's package-private fields directly.
 */
public class CircleFragment$$ViewBinder<T extends CircleFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, quoting the description string, when an id is absent from source.
   * castView throws the same way when the view is not of the field's type. So a layout missing any
   * of these ids, or holding the wrong view class, fails here instead of leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listViewWithAutoLoad1, "field 'listViewWithAutoLoad1'");
    target.listViewWithAutoLoad1 = finder.castView(view, R.id.listViewWithAutoLoad1, "field 'listViewWithAutoLoad1'");
    view = finder.findRequiredView(source, R.id.txt_generalize, "field 'txtGeneralize' and method 'onClicks'");
    target.txtGeneralize = finder.castView(view, R.id.txt_generalize, "field 'txtGeneralize'");
    // The debouncing listener turns rapid repeated taps into a single call, so a double tap does
    // not open the same screen twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // All five clickable views send their clicks to this one onClicks, which tells them
          // apart by view id.
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_activity, "field 'txtActivity' and method 'onClicks'");
    target.txtActivity = finder.castView(view, R.id.txt_activity, "field 'txtActivity'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_message, "field 'txtMessage' and method 'onClicks'");
    target.txtMessage = finder.castView(view, R.id.txt_message, "field 'txtMessage'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_stop, "field 'imgStop' and method 'onClicks'");
    target.imgStop = finder.castView(view, R.id.img_stop, "field 'imgStop'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    // Views without a listener here, such as this seekbar, are only stored; the fragment sets
    // their listeners itself.
    view = finder.findRequiredView(source, R.id.ada_seekbar, "field 'adaSeekbar'");
    target.adaSeekbar = finder.castView(view, R.id.ada_seekbar, "field 'adaSeekbar'");
    view = finder.findRequiredView(source, R.id.img_cancle, "field 'imgCancle' and method 'onClicks'");
    target.imgCancle = finder.castView(view, R.id.img_cancle, "field 'imgCancle'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_cycleView, "field 'imageCycleView'");
    target.imageCycleView = finder.castView(view, R.id.image_cycleView, "field 'imageCycleView'");
    view = finder.findRequiredView(source, R.id.txt_voice_title, "field 'txtVoiceTitle'");
    target.txtVoiceTitle = finder.castView(view, R.id.txt_voice_title, "field 'txtVoiceTitle'");
    view = finder.findRequiredView(source, R.id.txt_voice_time, "field 'txtVoiceTime'");
    target.txtVoiceTime = finder.castView(view, R.id.txt_voice_time, "field 'txtVoiceTime'");
    view = finder.findRequiredView(source, R.id.ly_voice_root, "field 'lyVoiceRoot'");
    target.lyVoiceRoot = finder.castView(view, R.id.ly_voice_root, "field 'lyVoiceRoot'");
    view = finder.findRequiredView(source, R.id.scrollableLayout, "field 'scrollableLayout'");
    target.scrollableLayout = finder.castView(view, R.id.scrollableLayout, "field 'scrollableLayout'");
    // The id txt_temp_bg_circle maps to the field txtTempBg. The description strings use field
    // names, so binding errors report the field, not the id.
    view = finder.findRequiredView(source, R.id.txt_temp_bg_circle, "field 'txtTempBg'");
    target.txtTempBg = finder.castView(view, R.id.txt_temp_bg_circle, "field 'txtTempBg'");
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'rotateHeaderListViewFrame'");
    target.rotateHeaderListViewFrame = finder.castView(view, R.id.rotate_header_list_view_frame, "field 'rotateHeaderListViewFrame'");
    view = finder.findRequiredView(source, R.id.txt_red_point, "field 'txtRedPoint'");
    target.txtRedPoint = finder.castView(view, R.id.txt_red_point, "field 'txtRedPoint'");
    view = finder.findRequiredView(source, R.id.txt_buffer, "field 'txtBuffer'");
    target.txtBuffer = finder.castView(view, R.id.txt_buffer, "field 'txtBuffer'");
    view = finder.findRequiredView(source, R.id.segment_controlview, "field 'segmentControlview'");
    target.segmentControlview = finder.castView(view, R.id.segment_controlview, "field 'segmentControlview'");
    view = finder.findRequiredView(source, R.id.ly_live_root, "field 'lyLiveRoot'");
    target.lyLiveRoot = finder.castView(view, R.id.ly_live_root, "field 'lyLiveRoot'");
    // The id img_head2 maps to imgHead, the field the live bar loads its head image into.
    view = finder.findRequiredView(source, R.id.img_head2, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head2, "field 'imgHead'");
  }

  /**
   * Clearing every field drops the fragment's hold on the destroyed view tree. Until the next
   * bind, any use of these fields meets null.
   */
  @Override public void unbind(T target) {
    target.listViewWithAutoLoad1 = null;
    target.txtGeneralize = null;
    target.txtActivity = null;
    target.txtMessage = null;
    target.imgStop = null;
    target.adaSeekbar = null;
    target.imgCancle = null;
    target.imageCycleView = null;
    target.txtVoiceTitle = null;
    target.txtVoiceTime = null;
    target.lyVoiceRoot = null;
    target.scrollableLayout = null;
    target.txtTempBg = null;
    target.rotateHeaderListViewFrame = null;
    target.txtRedPoint = null;
    target.txtBuffer = null;
    target.segmentControlview = null;
    target.lyLiveRoot = null;
    target.imgHead = null;
  }
}
