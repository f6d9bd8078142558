/*
 * Connects each @Bind field of HomeCircleAdapter.ViewHolder to its view in an inflated row of the
 * home feed list. When the ViewHolder constructor calls ButterKnife.bind(this, view), ButterKnife
 * finds this class by its name and calls bind with the row as the source. The binder looks up each
 * resource id once and stores the cast view in the holder's field. unbind reverses this by
 * clearing every field it set. Both methods cover the same 24 fields, so a field added to the
 * holder must be added to both.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class HomeCircleAdapter$ViewHolder$$ViewBinder<T extends HomeCircleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field gets the same two steps: find the view by id under source, then cast it to the
   * field's declared type and assign it. The order of the pairs has no effect on the result,
   * because each pair writes a different field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. It only carries the found view from the
    // find step into the cast step.
    View view;
    // findRequiredView fails at once with an exception if the row layout lacks this id. The quoted
    // text names the field in that error, so a layout with a missing view breaks when the row is
    // first inflated rather than later with a null field.
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    // castView casts to the type of the field being assigned, so img_head must be a RoundImageView
    // in the layout. A view of another type makes the bind fail, and the error again names the
    // field.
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
    view = finder.findRequiredView(source, R.id.txt_like_name, "field 'txtLikeName'");
    target.txtLikeName = finder.castView(view, R.id.txt_like_name, "field 'txtLikeName'");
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
    view = finder.findRequiredView(source, R.id.img_video, "field 'imgVideo'");
    target.imgVideo = finder.castView(view, R.id.img_video, "field 'imgVideo'");
    view = finder.findRequiredView(source, R.id.ly_video_root, "field 'lyVideoRoot'");
    target.lyVideoRoot = finder.castView(view, R.id.ly_video_root, "field 'lyVideoRoot'");
    view = finder.findRequiredView(source, R.id.ly_diary_root, "field 'lyDiaryRoot'");
    target.lyDiaryRoot = finder.castView(view, R.id.ly_diary_root, "field 'lyDiaryRoot'");
    view = finder.findRequiredView(source, R.id.img_diary_cover, "field 'imgDiaryCover'");
    target.imgDiaryCover = finder.castView(view, R.id.img_diary_cover, "field 'imgDiaryCover'");
    view = finder.findRequiredView(source, R.id.txt_diary_title, "field 'txtDiaryTitle'");
    target.txtDiaryTitle = finder.castView(view, R.id.txt_diary_title, "field 'txtDiaryTitle'");
    view = finder.findRequiredView(source, R.id.txt_diary_introduce, "field 'txtDiaryIntroduce'");
    target.txtDiaryIntroduce = finder.castView(view, R.id.txt_diary_introduce, "field 'txtDiaryIntroduce'");
    view = finder.findRequiredView(source, R.id.txt_diary_page, "field 'txtDiaryPage'");
    target.txtDiaryPage = finder.castView(view, R.id.txt_diary_page, "field 'txtDiaryPage'");
    view = finder.findRequiredView(source, R.id.txt_classname, "field 'txtClassname'");
    target.txtClassname = finder.castView(view, R.id.txt_classname, "field 'txtClassname'");
    view = finder.findRequiredView(source, R.id.txt_type, "field 'txtType'");
    target.txtType = finder.castView(view, R.id.txt_type, "field 'txtType'");
  }

  /**
   * Sets every field bound above back to null, so the holder stops holding references to the row's
   * views. No lookup is done here, so unbind works even if the views were already detached.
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
    target.txtLikeName = null;
    target.lyMedalRoot = null;
    target.txtMedalInfo = null;
    target.imgMedalCover = null;
    target.imgPlay = null;
    target.imgShare = null;
    target.imgVideo = null;
    target.lyVideoRoot = null;
    target.lyDiaryRoot = null;
    target.imgDiaryCover = null;
    target.txtDiaryTitle = null;
    target.txtDiaryIntroduce = null;
    target.txtDiaryPage = null;
    target.txtClassname = null;
    target.txtType = null;
  }
}
