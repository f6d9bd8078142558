/*
 * Binds the round avatar and the name, signature and state TextViews of a finish-info row to
 * HomeworkFinishInfoAdapter.ViewHolder fields. Each id is looked up under source and cast to the
 * field's type, and unbind sets the four fields back to null.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.RoundImageView;

public class HomeworkFinishInfoAdapter$ViewHolder$$ViewBinder<T extends HomeworkFinishInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * A missing view or a type mismatch, including an img_icon that is not a RoundImageView, ends
     * binding with an error naming the quoted field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
        target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
        view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
        target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
        view = finder.findRequiredView(source, R.id.txt_sign, "field 'txtSign'");
        target.txtSign = finder.castView(view, R.id.txt_sign, "field 'txtSign'");
        view = finder.findRequiredView(source, R.id.txt_state, "field 'txtState'");
        target.txtState = finder.castView(view, R.id.txt_state, "field 'txtState'");
    }
    @Override public void unbind(T target) {
        target.imgIcon = null;
        target.txtName = null;
        target.txtSign = null;
        target.txtState = null;
    }
}
