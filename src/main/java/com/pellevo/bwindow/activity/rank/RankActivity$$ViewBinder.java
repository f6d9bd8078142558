/*
 * Binds RankActivity's list view and header background image by id, failing with the given
 * description when either view is missing from the layout. Unbind sets both fields back to null,
 * so the activity must not read them after that point.
 */
package com.pellevo.bwindow.activity.rank;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.ListViewWithAutoLoad;

public class RankActivity$$ViewBinder<T extends com.pellevo.bwindow.activity.rank.RankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.img_head_bg, "field 'imgHeadBg'");
    target.imgHeadBg = finder.castView(view, R.id.img_head_bg, "field 'imgHeadBg'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.imgHeadBg = null;
  }
}
