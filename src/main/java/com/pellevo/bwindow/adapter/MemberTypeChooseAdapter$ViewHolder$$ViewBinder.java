/*
 * Binds the type label, choice mark and root container of a membership type row to the holder's
 * fields by id, and nulls them on unbind. A row layout without any of the three ids fails at bind
 * time because each lookup is required.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class MemberTypeChooseAdapter$ViewHolder$$ViewBinder<T extends MemberTypeChooseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_type, "field 'txtType'");
    target.txtType = finder.castView(view, R.id.txt_type, "field 'txtType'");
    view = finder.findRequiredView(source, R.id.img_choose, "field 'imgChoose'");
    target.imgChoose = finder.castView(view, R.id.img_choose, "field 'imgChoose'");
    view = finder.findRequiredView(source, R.id.ly_root, "field 'lyRoot'");
    target.lyRoot = finder.castView(view, R.id.ly_root, "field 'lyRoot'");
  }

  /**
   * Clears the three references set by bind.
   */
  @Override public void unbind(T target) {
    target.txtType = null;
    target.imgChoose = null;
    target.lyRoot = null;
  }
}
