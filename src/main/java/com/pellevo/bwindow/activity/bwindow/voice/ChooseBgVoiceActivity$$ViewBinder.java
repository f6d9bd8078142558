/*
 * Connects ChooseBgVoiceActivity to its layout. bind looks up each required view by id in the
 * source, casts it to the field's type and stores it on the target. It also hooks the confirm and
 * "choose local" text views to the target's onViewClicked(View). unbind clears those five fields
 * again, so the activity can only use them between the two calls.
 */
package com.pellevo.bwindow.activity.bwindow.voice;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weavey.loading.lib.LoadingLayout;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.FlowLayout.FlowLayout;
import com.pellevo.bwindow.view.ListViewWithAutoLoad;

public class ChooseBgVoiceActivity$$ViewBinder<T extends ChooseBgVoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every view
    // listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.txt_title_ok, "field 'txtTitleOk' and method 'onViewClicked'");
    target.txtTitleOk = finder.castView(view, R.id.txt_title_ok, "field 'txtTitleOk'");
    // Both click listeners pass the tapped view on, and onViewClicked tells the two apart by its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_choose_location, "field 'txtChooseLocation' and method 'onViewClicked'");
    target.txtChooseLocation = finder.castView(view, R.id.txt_choose_location, "field 'txtChooseLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.load_manage, "field 'loadManage'");
    target.loadManage = finder.castView(view, R.id.load_manage, "field 'loadManage'");
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
    target.flowlayout = finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.txtTitleOk = null;
    target.txtChooseLocation = null;
    target.loadManage = null;
    target.flowlayout = null;
  }
}
