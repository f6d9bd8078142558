/*
 * Connects a ReadTimeRank2Adapter.ViewHolder to its row views through ButterKnife. bind looks up
 * the icon, name, read-time and winner views by id in the source and casts each one to its field's
 * declared type. unbind sets the same four fields back to null, so the holder stops referring to
 * the row.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.RoundImageView;

public class ReadTimeRank2Adapter$ViewHolder$$ViewBinder<T extends ReadTimeRank2Adapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails, naming the quoted field, when the row layout lacks this id, so all
    // four ids must exist in the inflated row.
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_readtime, "field 'txtReadtime'");
    target.txtReadtime = finder.castView(view, R.id.txt_readtime, "field 'txtReadtime'");
    view = finder.findRequiredView(source, R.id.img_winner, "field 'imgWinner'");
    target.imgWinner = finder.castView(view, R.id.img_winner, "field 'imgWinner'");
  }

  @Override public void unbind(T target) {
    target.imgIcon = null;
    target.txtName = null;
    target.txtReadtime = null;
    target.imgWinner = null;
  }
}
