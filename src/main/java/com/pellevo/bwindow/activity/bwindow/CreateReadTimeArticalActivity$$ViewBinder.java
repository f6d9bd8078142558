/*
 * Binds CreateReadTimeArticalActivity's photo grid, text box and title-bar OK view from the layout
 * into its fields. Clicks on the OK view go to target.onClicks, and unbind nulls the three fields.
 */
package com.pellevo.bwindow.activity.bwindow;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.pellevo.bwindow.R;

public class CreateReadTimeArticalActivity$$ViewBinder<T extends CreateReadTimeArticalActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with the quoted field name, before any later
        // view is bound.
        view = finder.findRequiredView(source, R.id.npl_item_moment_photos, "field 'mCurrentClickNpl'");
        target.mCurrentClickNpl = finder.castView(view, R.id.npl_item_moment_photos, "field 'mCurrentClickNpl'");
        view = finder.findRequiredView(source, R.id.edt_info, "field 'edtInfo'");
        target.edtInfo = finder.castView(view, R.id.edt_info, "field 'edtInfo'");
        view = finder.findRequiredView(source, R.id.txt_title_ok, "field 'txtTitleOk' and method 'onClicks'");
        target.txtTitleOk = finder.castView(view, R.id.txt_title_ok, "field 'txtTitleOk'");
        // Debounced like the other binder, so a quick double tap on OK yields one onClicks call,
        // and each call starts an upload or a post.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mCurrentClickNpl = null;
        target.edtInfo = null;
        target.txtTitleOk = null;
    }
}
