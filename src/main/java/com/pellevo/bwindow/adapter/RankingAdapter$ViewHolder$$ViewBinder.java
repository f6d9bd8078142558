/*
 * Assigns the five views of a ranking row into RankingAdapter.ViewHolder on bind. Each view is
 * found as required in the source, cast to its field's declared type and stored. unbind nulls the
 * same five fields. The ViewHolder constructor's ButterKnife.bind call leads here, so every id
 * must be present in the inflated row.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.RoundImageView;

public class RankingAdapter$ViewHolder$$ViewBinder<T extends RankingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    // imgIcon is cast to RoundImageView, so RankingAdapter can set its border width and colour.
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_readtime, "field 'txtReadtime'");
    target.txtReadtime = finder.castView(view, R.id.txt_readtime, "field 'txtReadtime'");
    view = finder.findRequiredView(source, R.id.txt_index, "field 'txtIndex'");
    target.txtIndex = finder.castView(view, R.id.txt_index, "field 'txtIndex'");
    view = finder.findRequiredView(source, R.id.img_winner, "field 'imgWinner'");
    // imgWinner is cast to ImageView and is shown only on the first row.
    target.imgWinner = finder.castView(view, R.id.img_winner, "field 'imgWinner'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields releases the holder's hold on the row views.
    target.imgIcon = null;
    target.txtName = null;
    target.txtReadtime = null;
    target.txtIndex = null;
    target.imgWinner = null;
  }
}
