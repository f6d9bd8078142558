/*
 * Wires MyGrowthActivity's six layout views into its fields. bind finds each id in the source,
 * casts the view to the field's type and assigns it. For img_info it also attaches a click
 * listener that calls the activity's onViewClicked. unbind nulls the same six fields, so the
 * fields hold views only between a bind and the matching unbind.
 */
package com.pellevo.bwindow.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.MyGridView;

public class MyGrowthActivity$$ViewBinder<T extends MyGrowthActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.txt_level, "field 'txtLevel'");
        target.txtLevel = finder.castView(view, R.id.txt_level, "field 'txtLevel'");
        view = (View) finder.findRequiredView(source, R.id.txt_now_sum, "field 'txtNowSum'");
        target.txtNowSum = finder.castView(view, R.id.txt_now_sum, "field 'txtNowSum'");
        view = (View) finder.findRequiredView(source, R.id.txt_next_sum, "field 'txtNextSum'");
        target.txtNextSum = finder.castView(view, R.id.txt_next_sum, "field 'txtNextSum'");
        view = (View) finder.findRequiredView(source, R.id.gridview_get, "field 'gridviewGet'");
        target.gridviewGet = finder.castView(view, R.id.gridview_get, "field 'gridviewGet'");
        view = (View) finder.findRequiredView(source, R.id.gridview_unget, "field 'gridviewUnget'");
        target.gridviewUnget = finder.castView(view, R.id.gridview_unget, "field 'gridviewUnget'");
        // img_info is both stored in a field and wired to a method, so one lookup serves both.
        view = (View) finder.findRequiredView(source, R.id.img_info, "field 'imgInfo' and method 'onViewClicked'");
        target.imgInfo = finder.castView(view, R.id.img_info, "field 'imgInfo'");
        // The debouncing listener drops rapid repeat taps, so a double tap opens the growth rules
        // page only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.txtLevel = null;
        target.txtNowSum = null;
        target.txtNextSum = null;
        target.gridviewGet = null;
        target.gridviewUnget = null;
        target.imgInfo = null;
    }
}
