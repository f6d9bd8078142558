/*
 * Binds the eight views of a shopping cart row into a MyShopCarAdapter.ViewHolder: bind looks up
 * each id as a required view and casts it to its field, and unbind clears the same eight fields.
 * The cast goes to the type each holder field declares, so binding fails if a view in the layout
 * has another type; img_cut_water and img_add_water are both held as TextView.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class MyShopCarAdapter$ViewHolder$$ViewBinder<T extends MyShopCarAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_cover, "field 'imgCover'");
    target.imgCover = finder.castView(view, R.id.img_cover, "field 'imgCover'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    // The field is txtdelete with a lower-case d, matching the holder; the quoted name only
    // appears in error messages.
    view = finder.findRequiredView(source, R.id.txt_delete, "field 'txtdelete'");
    target.txtdelete = finder.castView(view, R.id.txt_delete, "field 'txtdelete'");
    view = finder.findRequiredView(source, R.id.txt_autor, "field 'txtAutor'");
    target.txtAutor = finder.castView(view, R.id.txt_autor, "field 'txtAutor'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.img_cut_water, "field 'imgCutWater'");
    target.imgCutWater = finder.castView(view, R.id.img_cut_water, "field 'imgCutWater'");
    view = finder.findRequiredView(source, R.id.txt_sum, "field 'txtSum'");
    target.txtSum = finder.castView(view, R.id.txt_sum, "field 'txtSum'");
    view = finder.findRequiredView(source, R.id.img_add_water, "field 'imgAddWater'");
    target.imgAddWater = finder.castView(view, R.id.img_add_water, "field 'imgAddWater'");
  }

  @Override public void unbind(T target) {
    target.imgCover = null;
    target.txtName = null;
    target.txtdelete = null;
    target.txtAutor = null;
    target.txtPrice = null;
    target.imgCutWater = null;
    target.txtSum = null;
    target.imgAddWater = null;
  }
}
