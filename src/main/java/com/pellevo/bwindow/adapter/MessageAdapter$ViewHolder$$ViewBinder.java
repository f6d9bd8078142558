/*
 * Binds the eleven views of one message row to the matching fields of a MessageAdapter.ViewHolder,
 * and clears them again. bind looks up each view by its resource id in the source, casts it to the
 * field's type and stores it. unbind sets the same eleven fields back to null. The holder's
 * constructor calls ButterKnife.bind, which reaches bind here, so every field is filled before
 * getView uses it.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.RoundImageView;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. findRequiredView fails with the quoted field description when the row
   * layout lacks that id, and castView fails the same way when the view is not of the field's
   * type, so the layout ids and the holder's field types must stay in step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_type, "field 'txtType'");
    target.txtType = finder.castView(view, R.id.txt_type, "field 'txtType'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_reply, "field 'txtReply'");
    target.txtReply = finder.castView(view, R.id.txt_reply, "field 'txtReply'");
    view = finder.findRequiredView(source, R.id.txt_artical, "field 'txtArtical'");
    target.txtArtical = finder.castView(view, R.id.txt_artical, "field 'txtArtical'");
    view = finder.findRequiredView(source, R.id.img_medal_cover, "field 'imgMedalCover'");
    target.imgMedalCover = finder.castView(view, R.id.img_medal_cover, "field 'imgMedalCover'");
    view = finder.findRequiredView(source, R.id.img_play, "field 'imgPlay'");
    target.imgPlay = finder.castView(view, R.id.img_play, "field 'imgPlay'");
    view = finder.findRequiredView(source, R.id.txt_replay_name, "field 'txtReplayName'");
    target.txtReplayName = finder.castView(view, R.id.txt_replay_name, "field 'txtReplayName'");
    view = finder.findRequiredView(source, R.id.txt_medal_info, "field 'txtMedalInfo'");
    target.txtMedalInfo = finder.castView(view, R.id.txt_medal_info, "field 'txtMedalInfo'");
    view = finder.findRequiredView(source, R.id.ly_medal_root, "field 'lyMedalRoot'");
    target.lyMedalRoot = finder.castView(view, R.id.ly_medal_root, "field 'lyMedalRoot'");
  }

  /**
   * Drops every view reference so the holder no longer keeps the row's views alive; any use of a
   * field after this meets null.
   */
  @Override public void unbind(T target) {
    target.imgHead = null;
    target.txtName = null;
    target.txtType = null;
    target.txtTime = null;
    target.txtReply = null;
    target.txtArtical = null;
    target.imgMedalCover = null;
    target.imgPlay = null;
    target.txtReplayName = null;
    target.txtMedalInfo = null;
    target.lyMedalRoot = null;
  }
}
