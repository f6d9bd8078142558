/*
 * Puts the diary editor's layout views into the activity's fields and routes three of them to its
 * click handler. bind looks up each view by resource id and casts it into the matching field on
 * the target. For the choose-picture text, the delete-picture image and the title OK text, it also
 * adds a debouncing click listener that calls target.onViewClicked. unbind nulls the same eleven
 * fields, so the target stops holding the views.
 */
package com.pellevo.bwindow.activity.bwindow.diary;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.pellevo.bwindow.R;

public class CreateDiaryThinkingNewActivity$$ViewBinder<T extends CreateDiaryThinkingNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is not found in source. Every
    // view below must therefore exist in the inflated layout before bind runs.
    view = finder.findRequiredView(source, R.id.img_cover, "field 'imgCover'");
    target.imgCover = finder.castView(view, R.id.img_cover, "field 'imgCover'");
    view = finder.findRequiredView(source, R.id.txt_choose_pic, "field 'txtChoosePic' and method 'onViewClicked'");
    target.txtChoosePic = finder.castView(view, R.id.txt_choose_pic, "field 'txtChoosePic'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap gives
    // one onViewClicked call. All three listeners share that handler, which tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_delete_pic, "field 'imgDeletePic' and method 'onViewClicked'");
    target.imgDeletePic = finder.castView(view, R.id.img_delete_pic, "field 'imgDeletePic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_title_ok, "field 'txtTitleOk' and method 'onViewClicked'");
    target.txtTitleOk = finder.castView(view, R.id.txt_title_ok, "field 'txtTitleOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_cover_root, "field 'lyCoverRoot'");
    target.lyCoverRoot = finder.castView(view, R.id.ly_cover_root, "field 'lyCoverRoot'");
    view = finder.findRequiredView(source, R.id.edt_title, "field 'edtTitle'");
    target.edtTitle = finder.castView(view, R.id.edt_title, "field 'edtTitle'");
    view = finder.findRequiredView(source, R.id.snpl_moment_add_photos, "field 'snplMomentAddPhotos'");
    target.snplMomentAddPhotos = finder.castView(view, R.id.snpl_moment_add_photos, "field 'snplMomentAddPhotos'");
    view = finder.findRequiredView(source, R.id.txt_diary_page, "field 'txtDiaryPage'");
    target.txtDiaryPage = finder.castView(view, R.id.txt_diary_page, "field 'txtDiaryPage'");
    view = finder.findRequiredView(source, R.id.txt_diary_introduce, "field 'txtDiaryIntroduce'");
    target.txtDiaryIntroduce = finder.castView(view, R.id.txt_diary_introduce, "field 'txtDiaryIntroduce'");
    view = finder.findRequiredView(source, R.id.edt_info, "field 'edtInfo'");
    target.edtInfo = finder.castView(view, R.id.edt_info, "field 'edtInfo'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
  }

  /**
   * Clears just the fields that bind assigned. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.imgCover = null;
    target.txtChoosePic = null;
    target.imgDeletePic = null;
    target.txtTitleOk = null;
    target.lyCoverRoot = null;
    target.edtTitle = null;
    target.snplMomentAddPhotos = null;
    target.txtDiaryPage = null;
    target.txtDiaryIntroduce = null;
    target.edtInfo = null;
    target.checkbox = null;
  }
}
