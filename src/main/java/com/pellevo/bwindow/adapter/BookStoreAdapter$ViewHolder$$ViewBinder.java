/*
 * Binds the seven widgets of the BookStoreAdapter row holder from a row view and releases them
 * again. The holder's constructor calls ButterKnife.bind, which runs bind with the row view as
 * source. Each id is found with findRequiredView, which throws an exception naming the field if
 * the layout lacks that id. castView then assigns the view to the field's type. unbind nulls the
 * same seven fields so the holder no longer refers to the views.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class BookStoreAdapter$ViewHolder$$ViewBinder<T extends BookStoreAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted string only labels the field in the error raised when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_book_cover, "field 'imgBookCover'");
    target.imgBookCover = finder.castView(view, R.id.img_book_cover, "field 'imgBookCover'");
    view = finder.findRequiredView(source, R.id.img_state, "field 'imgState'");
    target.imgState = finder.castView(view, R.id.img_state, "field 'imgState'");
    view = finder.findRequiredView(source, R.id.txt_book_name, "field 'txtBookName'");
    target.txtBookName = finder.castView(view, R.id.txt_book_name, "field 'txtBookName'");
    view = finder.findRequiredView(source, R.id.txt_book_author, "field 'txtBookAuthor'");
    target.txtBookAuthor = finder.castView(view, R.id.txt_book_author, "field 'txtBookAuthor'");
    view = finder.findRequiredView(source, R.id.txt_bug_sum, "field 'txtBugSum'");
    target.txtBugSum = finder.castView(view, R.id.txt_bug_sum, "field 'txtBugSum'");
    view = finder.findRequiredView(source, R.id.txt_collect, "field 'txtCollect'");
    target.txtCollect = finder.castView(view, R.id.txt_collect, "field 'txtCollect'");
    view = finder.findRequiredView(source, R.id.txt_test, "field 'txtTest'");
    target.txtTest = finder.castView(view, R.id.txt_test, "field 'txtTest'");
  }

  @Override public void unbind(T target) {
    target.imgBookCover = null;
    target.imgState = null;
    target.txtBookName = null;
    target.txtBookAuthor = null;
    target.txtBugSum = null;
    target.txtCollect = null;
    target.txtTest = null;
  }
}
