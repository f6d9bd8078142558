/*
 * Binds seven views of MyDiaryDetailActivity by id and attaches one click handler that three of
 * them share. txtOrder, txtShare and lyAddRoot each forward their clicks to onViewClicked, which
 * tells them apart by view id. unbind clears the fields but leaves the listeners on the views.
 */
package com.pellevo.bwindow.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class MyDiaryDetailActivity$$ViewBinder<T extends MyDiaryDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.txt_circlr_bg, "field 'txtCirclrBg'");
    target.txtCirclrBg = finder.castView(view, R.id.txt_circlr_bg, "field 'txtCirclrBg'");
    // The description names both the field and the method, so an error about a missing view
    // reports both.
    view = finder.findRequiredView(source, R.id.txt_order, "field 'txtOrder' and method 'onViewClicked'");
    target.txtOrder = finder.castView(view, R.id.txt_order, "field 'txtOrder'");
    // The debouncing listener ignores a click that arrives right after one it has just accepted,
    // so a quick double tap runs the action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_share, "field 'txtShare' and method 'onViewClicked'");
    target.txtShare = finder.castView(view, R.id.txt_share, "field 'txtShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_add_root, "field 'lyAddRoot' and method 'onViewClicked'");
    target.lyAddRoot = finder.castView(view, R.id.ly_add_root, "field 'lyAddRoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_temp_add, "field 'txtTempAdd'");
    target.txtTempAdd = finder.castView(view, R.id.txt_temp_add, "field 'txtTempAdd'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * Only the fields are nulled here; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.txtCirclrBg = null;
    target.txtOrder = null;
    target.txtShare = null;
    target.lyAddRoot = null;
    target.txtTempAdd = null;
    target.refreshLayout = null;
  }
}
