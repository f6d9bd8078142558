/*
 * Wires MyDriftBottleActivity's five layout views into its fields. bind looks up each id in the
 * source, casts the view to the field's type and assigns it. For choose_type it also attaches a
 * click listener that calls the activity's onViewClicked. unbind clears the same five fields, so
 * the fields hold views only between a bind and the matching unbind.
 */
package com.pellevo.bwindow.activity.mine;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.FlowLayout.FlowLayout;

public class MyDriftBottleActivity$$ViewBinder<T extends MyDriftBottleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
        target.flowlayout = finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
        view = (View) finder.findRequiredView(source, R.id.ly_lisetview, "field 'lyLisetview'");
        target.lyLisetview = finder.castView(view, R.id.ly_lisetview, "field 'lyLisetview'");
        // choose_type is both stored in a field and wired to a method, so one lookup serves both.
        view = (View) finder.findRequiredView(source, R.id.choose_type, "field 'chooseType' and method 'onViewClicked'");
        target.chooseType = finder.castView(view, R.id.choose_type, "field 'chooseType'");
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
        // opens the class chooser dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.txt_Line, "field 'txtLine'");
        target.txtLine = finder.castView(view, R.id.txt_Line, "field 'txtLine'");
        view = (View) finder.findRequiredView(source, R.id.img_empty, "field 'imgEmpty'");
        target.imgEmpty = finder.castView(view, R.id.img_empty, "field 'imgEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.flowlayout = null;
        target.lyLisetview = null;
        target.chooseType = null;
        target.txtLine = null;
        target.imgEmpty = null;
    }
}
