/*
 * Connects each view in a comment row to the matching CommentAdapter.ViewHolder field, and
 * disconnects them again. bind looks up every id in source through the ButterKnife finder, which
 * reports the quoted field name if a required view is absent, then casts the view to the field's
 * type; unbind sets the same eight fields back to null.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.RoundImageView;

public class CommentAdapter$ViewHolder$$ViewBinder<T extends CommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever was passed to ButterKnife.bind; for CommentAdapter that is the inflated
   * item_comment row.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = (RoundImageView) finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = (TextView) finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = (TextView) finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = (TextView) finder.castView(view, R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.txt_reply, "field 'txtReply'");
    target.txtReply = (TextView) finder.castView(view, R.id.txt_reply, "field 'txtReply'");
    view = finder.findRequiredView(source, R.id.txt_reply_name, "field 'txtReplyName'");
    target.txtReplyName = (TextView) finder.castView(view, R.id.txt_reply_name, "field 'txtReplyName'");
    view = finder.findRequiredView(source, R.id.txt_to_reply, "field 'txtToTeply'");
    target.txtToTeply = (TextView) finder.castView(view, R.id.txt_to_reply, "field 'txtToTeply'");
    // img_voice_icon is cast to TextView to match the holder field, so in the layout that id must
    // be a TextView or a subclass, or castView fails.
    view = finder.findRequiredView(source, R.id.img_voice_icon, "field 'imgVoiceIcon'");
    target.imgVoiceIcon = (TextView) finder.castView(view, R.id.img_voice_icon, "field 'imgVoiceIcon'");
  }

  /**
   * Only the holder's references are cleared; the views themselves are untouched.
   */
  @Override public void unbind(T target) {
    target.imgIcon = null;
    target.txtName = null;
    target.txtTime = null;
    target.info = null;
    target.txtReply = null;
    target.txtReplyName = null;
    target.txtToTeply = null;
    target.imgVoiceIcon = null;
  }
}
