/*
 * Copies the three row views of a StudentMangerAdapter item into its ViewHolder and clears them
 * again. bind looks up each id in the source view through the ButterKnife finder and casts the
 * view to the field's type; unbind nulls the same three fields.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.RoundImageView;

public class StudentMangerAdapter$ViewHolder$$ViewBinder<T extends StudentMangerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView reports a missing id using the quoted field name, so a layout without one
     * of these ids fails here rather than leaving a null field.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
        target.imgHead = (RoundImageView) finder.castView(view, R.id.img_head, "field 'imgHead'");
        view = (View) finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
        target.txtName = (TextView) finder.castView(view, R.id.txt_name, "field 'txtName'");
        view = (View) finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete'");
        target.imgDelete = (ImageView) finder.castView(view, R.id.img_delete, "field 'imgDelete'");
    }

    /**
     * Clears every field that bind set, so the holder stops referring to the row's views.
     */
    public void unbind(T target) {
        target.imgHead = null;
        target.txtName = null;
        target.imgDelete = null;
    }
}
