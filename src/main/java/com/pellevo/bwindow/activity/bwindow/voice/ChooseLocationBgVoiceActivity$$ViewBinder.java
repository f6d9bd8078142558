/*
 * Connects ChooseLocationBgVoiceActivity to its layout: bind finds and casts the list, the confirm
 * text view and the loading layout, and routes confirm taps to the no-argument onViewClicked.
 * unbind clears the three fields.
 */
package com.pellevo.bwindow.activity.bwindow.voice;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weavey.loading.lib.LoadingLayout;
import com.pellevo.bwindow.R;

public class ChooseLocationBgVoiceActivity$$ViewBinder<T extends ChooseLocationBgVoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must exist in the layout, or findRequiredView fails with the given description.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.txt_title_ok, "field 'txtTitleOk' and method 'onViewClicked'");
    target.txtTitleOk = finder.castView(view, R.id.txt_title_ok, "field 'txtTitleOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.load_manage, "field 'loadManage'");
    target.loadManage = finder.castView(view, R.id.load_manage, "field 'loadManage'");
  }

  /**
   * The click listener set in bind is not removed here.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.txtTitleOk = null;
    target.loadManage = null;
  }
}
