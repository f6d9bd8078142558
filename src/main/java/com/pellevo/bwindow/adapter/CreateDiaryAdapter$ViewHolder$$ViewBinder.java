/*
 * Connects the ten views of a diary editing row to CreateDiaryAdapter.ViewHolder fields, and
 * releases them. bind finds each required id in source through the finder and casts it to the
 * field type: EditText for the text box, ImageView for the picture and the buttons, and
 * RelativeLayout for the three containers. unbind nulls the same ten fields.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

/**
 * The bound type T must be CreateDiaryAdapter.ViewHolder or a subclass, since the fields are
 * assigned directly.
 */
public class CreateDiaryAdapter$ViewHolder$$ViewBinder<T extends CreateDiaryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong class makes the finder fail, naming the quoted field; the
   * layout item_create_diary must therefore contain all ten ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_txt, "field 'edtTxt'");
    target.edtTxt = (EditText) finder.castView(view, R.id.edt_txt, "field 'edtTxt'");
    view = finder.findRequiredView(source, R.id.img_delete_txt, "field 'imgDeleteTxt'");
    target.imgDeleteTxt = (ImageView) finder.castView(view, R.id.img_delete_txt, "field 'imgDeleteTxt'");
    view = finder.findRequiredView(source, R.id.ly_txt_root, "field 'lyTxtRoot'");
    target.lyTxtRoot = (RelativeLayout) finder.castView(view, R.id.ly_txt_root, "field 'lyTxtRoot'");
    view = finder.findRequiredView(source, R.id.edt_img, "field 'edtImg'");
    target.edtImg = (ImageView) finder.castView(view, R.id.edt_img, "field 'edtImg'");
    view = finder.findRequiredView(source, R.id.img_delete_pic, "field 'imgDeletePic'");
    target.imgDeletePic = (ImageView) finder.castView(view, R.id.img_delete_pic, "field 'imgDeletePic'");
    view = finder.findRequiredView(source, R.id.ly_pic_root, "field 'lyPicRoot'");
    target.lyPicRoot = (RelativeLayout) finder.castView(view, R.id.ly_pic_root, "field 'lyPicRoot'");
    view = finder.findRequiredView(source, R.id.img_add, "field 'imgAdd'");
    target.imgAdd = (ImageView) finder.castView(view, R.id.img_add, "field 'imgAdd'");
    view = finder.findRequiredView(source, R.id.ly_add_root, "field 'lyAddRoot'");
    target.lyAddRoot = (RelativeLayout) finder.castView(view, R.id.ly_add_root, "field 'lyAddRoot'");
    view = finder.findRequiredView(source, R.id.img_icon_txt, "field 'imgIconTxt'");
    target.imgIconTxt = (ImageView) finder.castView(view, R.id.img_icon_txt, "field 'imgIconTxt'");
    view = finder.findRequiredView(source, R.id.img_icon_img, "field 'imgIconImg'");
    target.imgIconImg = (ImageView) finder.castView(view, R.id.img_icon_img, "field 'imgIconImg'");
  }

  /**
   * Clears only the holder's references, in the same order as bind assigned them.
   */
  @Override public void unbind(T target) {
    target.edtTxt = null;
    target.imgDeleteTxt = null;
    target.lyTxtRoot = null;
    target.edtImg = null;
    target.imgDeletePic = null;
    target.lyPicRoot = null;
    target.imgAdd = null;
    target.lyAddRoot = null;
    target.imgIconTxt = null;
    target.imgIconImg = null;
  }
}
