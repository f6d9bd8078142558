/*
 * Wires the book-cover ImageView and the name and author TextViews of a shop row into
 * HomeShopAdapter.ViewHolder. bind finds each id under source and casts it to the field type,
 * failing with the quoted field description if a view is missing. unbind nulls the three fields.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class HomeShopAdapter$ViewHolder$$ViewBinder<T extends HomeShopAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_book_cover, "field 'imgBookCover'");
        target.imgBookCover = finder.castView(view, R.id.img_book_cover, "field 'imgBookCover'");
        view = finder.findRequiredView(source, R.id.txt_book_name, "field 'txtBookName'");
        target.txtBookName = finder.castView(view, R.id.txt_book_name, "field 'txtBookName'");
        view = finder.findRequiredView(source, R.id.txt_book_author, "field 'txtBookAuthor'");
        target.txtBookAuthor = finder.castView(view, R.id.txt_book_author, "field 'txtBookAuthor'");
    }
    /**
     * Clearing the fields releases the holder's references to the row views.
     */
    @Override public void unbind(T target) {
        target.imgBookCover = null;
        target.txtBookName = null;
        target.txtBookAuthor = null;
    }
}
