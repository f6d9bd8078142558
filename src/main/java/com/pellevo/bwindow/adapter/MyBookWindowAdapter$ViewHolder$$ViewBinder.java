/*
 * Connects each field of MyBookWindowAdapter.ViewHolder to a view inside one inflated row, and
 * later releases those references. bind looks up every view by its R.id under source through the
 * Finder and casts it to the field's declared type; unbind sets the same seventeen fields back to
 * null. The two methods must stay paired, so a new @Bind field in ViewHolder needs both a lookup
 * here and a reset here. ViewHolder's constructor reaches bind through ButterKnife.bind, so the
 * lookups run once per inflated row, not once per getView call.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.RoundImageView;

public class MyBookWindowAdapter$ViewHolder$$ViewBinder<T extends MyBookWindowAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * source is the row root passed to ButterKnife.bind; each required lookup fails with the quoted
   * field description if that id is absent, so every id listed here must exist in item_my_artical.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    // castView converts the found view to the field's declared type, RoundImageView for this
    // field, so the class in the layout must match the class declared in ViewHolder.
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.npl_item_moment_photos, "field 'nplItemMomentPhotos'");
    target.nplItemMomentPhotos = finder.castView(view, R.id.npl_item_moment_photos, "field 'nplItemMomentPhotos'");
    view = finder.findRequiredView(source, R.id.txt_artical, "field 'txtArtical'");
    target.txtArtical = finder.castView(view, R.id.txt_artical, "field 'txtArtical'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.ly_action_root, "field 'lyActionRoot'");
    target.lyActionRoot = finder.castView(view, R.id.ly_action_root, "field 'lyActionRoot'");
    view = finder.findRequiredView(source, R.id.txt_comment_sum, "field 'txtCommentSum'");
    target.txtCommentSum = finder.castView(view, R.id.txt_comment_sum, "field 'txtCommentSum'");
    view = finder.findRequiredView(source, R.id.txt_lile_sum, "field 'txtLileSum'");
    target.txtLileSum = finder.castView(view, R.id.txt_lile_sum, "field 'txtLileSum'");
    view = finder.findRequiredView(source, R.id.ly_comment_root, "field 'lyCommentRoot'");
    target.lyCommentRoot = finder.castView(view, R.id.ly_comment_root, "field 'lyCommentRoot'");
    view = finder.findRequiredView(source, R.id.ly_medal_root, "field 'lyMedalRoot'");
    target.lyMedalRoot = finder.castView(view, R.id.ly_medal_root, "field 'lyMedalRoot'");
    view = finder.findRequiredView(source, R.id.txt_medal_info, "field 'txtMedalInfo'");
    target.txtMedalInfo = finder.castView(view, R.id.txt_medal_info, "field 'txtMedalInfo'");
    view = finder.findRequiredView(source, R.id.img_medal_cover, "field 'imgMedalCover'");
    target.imgMedalCover = finder.castView(view, R.id.img_medal_cover, "field 'imgMedalCover'");
    view = finder.findRequiredView(source, R.id.img_play, "field 'imgPlay'");
    target.imgPlay = finder.castView(view, R.id.img_play, "field 'imgPlay'");
    view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare'");
    target.imgShare = finder.castView(view, R.id.img_share, "field 'imgShare'");
    view = finder.findRequiredView(source, R.id.ly_diary_root, "field 'lyDiaryRoot'");
    target.lyDiaryRoot = finder.castView(view, R.id.ly_diary_root, "field 'lyDiaryRoot'");
    view = finder.findRequiredView(source, R.id.img_diary_cover, "field 'imgDiaryCover'");
    target.imgDiaryCover = finder.castView(view, R.id.img_diary_cover, "field 'imgDiaryCover'");
    view = finder.findRequiredView(source, R.id.txt_diary_title, "field 'txtDiaryTitle'");
    target.txtDiaryTitle = finder.castView(view, R.id.txt_diary_title, "field 'txtDiaryTitle'");
  }

  /**
   * Nulling every field drops the holder's references to the row's views; the holder cannot be
   * used again until bind fills the fields once more.
   */
  @Override public void unbind(T target) {
    target.imgHead = null;
    target.nplItemMomentPhotos = null;
    target.txtArtical = null;
    target.txtTime = null;
    target.txtName = null;
    target.lyActionRoot = null;
    target.txtCommentSum = null;
    target.txtLileSum = null;
    target.lyCommentRoot = null;
    target.lyMedalRoot = null;
    target.txtMedalInfo = null;
    target.imgMedalCover = null;
    target.imgPlay = null;
    target.imgShare = null;
    target.lyDiaryRoot = null;
    target.imgDiaryCover = null;
    target.txtDiaryTitle = null;
  }
}
