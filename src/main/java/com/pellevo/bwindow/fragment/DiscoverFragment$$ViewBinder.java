/*
 * Looks up each of the six views that the fragment's layout must contain, casts it to the type of
 * the matching field and stores it on the fragment. unbind clears all six again.
 */
package com.pellevo.bwindow.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class DiscoverFragment$$ViewBinder<T extends DiscoverFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // is not the field's type. The quoted text names the field in that error message.
    view = finder.findRequiredView(source, R.id.btn_group, "field 'btnGroup'");
    target.btnGroup = finder.castView(view, R.id.btn_group, "field 'btnGroup'");
    view = finder.findRequiredView(source, R.id.txt_line, "field 'txtLine'");
    target.txtLine = finder.castView(view, R.id.txt_line, "field 'txtLine'");
    view = finder.findRequiredView(source, R.id.txt_line2, "field 'txtLine2'");
    target.txtLine2 = finder.castView(view, R.id.txt_line2, "field 'txtLine2'");
    view = finder.findRequiredView(source, R.id.txt_line3, "field 'txtLine3'");
    target.txtLine3 = finder.castView(view, R.id.txt_line3, "field 'txtLine3'");
    view = finder.findRequiredView(source, R.id.txt_line4, "field 'txtLine4'");
    target.txtLine4 = finder.castView(view, R.id.txt_line4, "field 'txtLine4'");
    view = finder.findRequiredView(source, R.id.ly_content, "field 'lyContent'");
    target.lyContent = finder.castView(view, R.id.ly_content, "field 'lyContent'");
  }

  @Override
  public void unbind(T target) {
    target.btnGroup = null;
    target.txtLine = null;
    target.txtLine2 = null;
    target.txtLine3 = null;
    target.txtLine4 = null;
    target.lyContent = null;
  }
}
