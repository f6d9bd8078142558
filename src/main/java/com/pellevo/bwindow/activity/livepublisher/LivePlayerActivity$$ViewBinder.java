/*
 * Connects LivePlayerActivity's view fields to the views in its layout and sends clicks on four of
 * them to its onViewClicked method. bind looks up each id with findRequiredView and casts the
 * result into the matching target field. For img_back, txt_send, img_paly and img_chat it also
 * attaches a DebouncingOnClickListener. unbind clears all eleven fields. bind must run before any
 * code reads those fields, which is why the activity calls ButterKnife.bind right after
 * setContentView and before initView.
 */
package com.pellevo.bwindow.activity.livepublisher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class LivePlayerActivity$$ViewBinder<T extends com.pellevo.bwindow.activity.livepublisher.LivePlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not under source. The quoted description names the
    // field and the method, so that failure can be reported against the binding that needs the
    // view.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // The listener passes the clicked view to onViewClicked, which switches on its id. That is why
    // one method can serve all four clickable views. The debouncing base class drops a repeat tap
    // that arrives in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding get only the lookup and cast. The steps run in the same order
    // as the fields are declared.
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.edt_info, "field 'edtInfo'");
    target.edtInfo = finder.castView(view, R.id.edt_info, "field 'edtInfo'");
    view = finder.findRequiredView(source, R.id.txt_send, "field 'txtSend' and method 'onViewClicked'");
    target.txtSend = finder.castView(view, R.id.txt_send, "field 'txtSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_comment_root, "field 'lyCommentRoot'");
    target.lyCommentRoot = finder.castView(view, R.id.ly_comment_root, "field 'lyCommentRoot'");
    view = finder.findRequiredView(source, R.id.img_paly, "field 'imgPaly' and method 'onViewClicked'");
    target.imgPaly = finder.castView(view, R.id.img_paly, "field 'imgPaly'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_chat, "field 'imgChat' and method 'onViewClicked'");
    target.imgChat = finder.castView(view, R.id.img_chat, "field 'imgChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.danmaku_view, "field 'danmakuView'");
    target.danmakuView = finder.castView(view, R.id.danmaku_view, "field 'danmakuView'");
    view = finder.findRequiredView(source, R.id.ly_root, "field 'lyRoot'");
    target.lyRoot = finder.castView(view, R.id.ly_root, "field 'lyRoot'");
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = finder.castView(view, R.id.listView1, "field 'listView1'");
  }

  /**
   * Only the fields are nulled. The click listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.videoView = null;
    target.checkbox = null;
    target.edtInfo = null;
    target.txtSend = null;
    target.lyCommentRoot = null;
    target.imgPaly = null;
    target.imgChat = null;
    target.danmakuView = null;
    target.lyRoot = null;
    target.listView1 = null;
  }
}
