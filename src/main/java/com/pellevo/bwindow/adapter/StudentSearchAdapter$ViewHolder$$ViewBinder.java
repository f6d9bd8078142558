/*
 * Fills the four views of a StudentSearchAdapter row holder from its layout and clears them again.
 * Each id is found in the source through the finder, which reports a missing required view by the
 * field name given, and is then cast to the field's type.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.RoundImageView;

public class StudentSearchAdapter$ViewHolder$$ViewBinder<T extends StudentSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * The order follows the holder's fields: head icon, name, the text that shows the signature,
     * then the add button.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
        target.imgIcon = (RoundImageView) finder.castView(view, R.id.img_icon, "field 'imgIcon'");
        view = (View) finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
        target.txtName = (TextView) finder.castView(view, R.id.txt_name, "field 'txtName'");
        view = (View) finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
        target.txtTime = (TextView) finder.castView(view, R.id.txt_time, "field 'txtTime'");
        view = (View) finder.findRequiredView(source, R.id.txt_add, "field 'txtAdd'");
        target.txtAdd = (TextView) finder.castView(view, R.id.txt_add, "field 'txtAdd'");
    }

    /**
     * Nulls each field that bind set, so the holder no longer refers to the row's views.
     */
    public void unbind(T target) {
        target.imgIcon = null;
        target.txtName = null;
        target.txtTime = null;
        target.txtAdd = null;
    }
}
