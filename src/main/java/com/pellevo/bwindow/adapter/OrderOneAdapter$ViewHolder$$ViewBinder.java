/*
 * Binds the seven views of one order-item row into OrderOneAdapter.ViewHolder. For each id, it
 * finds the view in the source, casts it to the field's declared type and assigns the field.
 * unbind clears the same seven fields to null. It runs when the ViewHolder constructor calls
 * ButterKnife.bind, so every id must be present in the inflated row; otherwise findRequiredView
 * fails with a message that names the field.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class OrderOneAdapter$ViewHolder$$ViewBinder<T extends OrderOneAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_cover, "field 'imgCover'");
    // For imgCover the cast target is ImageView; for the other six fields it is TextView.
    target.imgCover = finder.castView(view, R.id.img_cover, "field 'imgCover'");
    view = finder.findRequiredView(source, R.id.txt_book_name, "field 'txtBookName'");
    target.txtBookName = finder.castView(view, R.id.txt_book_name, "field 'txtBookName'");
    view = finder.findRequiredView(source, R.id.txt_book_author, "field 'txtBookAuthor'");
    target.txtBookAuthor = finder.castView(view, R.id.txt_book_author, "field 'txtBookAuthor'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.txt_sum, "field 'txtSum'");
    target.txtSum = finder.castView(view, R.id.txt_sum, "field 'txtSum'");
    view = finder.findRequiredView(source, R.id.txt_gotocomment, "field 'txtGotocomment'");
    // txtGotocomment and txtAfterRead are bound for every row, even though OrderOneAdapter shows
    // them only for status 1.
    target.txtGotocomment = finder.castView(view, R.id.txt_gotocomment, "field 'txtGotocomment'");
    view = finder.findRequiredView(source, R.id.txt_after_read, "field 'txtAfterRead'");
    target.txtAfterRead = finder.castView(view, R.id.txt_after_read, "field 'txtAfterRead'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields releases the row's views from the holder.
    target.imgCover = null;
    target.txtBookName = null;
    target.txtBookAuthor = null;
    target.txtPrice = null;
    target.txtSum = null;
    target.txtGotocomment = null;
    target.txtAfterRead = null;
  }
}
