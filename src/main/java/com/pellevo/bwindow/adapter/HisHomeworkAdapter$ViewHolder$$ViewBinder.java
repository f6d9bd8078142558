/*
 * Connects each TextView in a homework-history row to its field in HisHomeworkAdapter.ViewHolder.
 * bind looks up seven ids under the source view and stores each cast result in the holder, and
 * unbind clears those same fields again.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class HisHomeworkAdapter$ViewHolder$$ViewBinder<T extends HisHomeworkAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls first finds the view by id under source, failing with the quoted field
     * description if it is absent. It then casts the view to the field's declared type, so a view
     * of another type also stops binding with that description.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_tittle, "field 'txtTittle'");
        target.txtTittle = finder.castView(view, R.id.txt_tittle, "field 'txtTittle'");
        view = finder.findRequiredView(source, R.id.txt_info, "field 'txtInfo'");
        target.txtInfo = finder.castView(view, R.id.txt_info, "field 'txtInfo'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.txt_state, "field 'txtState'");
        target.txtState = finder.castView(view, R.id.txt_state, "field 'txtState'");
        view = finder.findRequiredView(source, R.id.txt_work_tye, "field 'txtWork_tye'");
        target.txtWork_tye = finder.castView(view, R.id.txt_work_tye, "field 'txtWork_tye'");
        view = finder.findRequiredView(source, R.id.txt_progress, "field 'txt_progress'");
        target.txt_progress = finder.castView(view, R.id.txt_progress, "field 'txt_progress'");
        view = finder.findRequiredView(source, R.id.txt_todo, "field 'txtTodo'");
        target.txtTodo = finder.castView(view, R.id.txt_todo, "field 'txtTodo'");
    }
    /**
     * Sets every field bound above back to null, so the holder stops referencing the row's views.
     */
    @Override public void unbind(T target) {
        target.txtTittle = null;
        target.txtInfo = null;
        target.time = null;
        target.txtState = null;
        target.txtWork_tye = null;
        target.txt_progress = null;
        target.txtTodo = null;
    }
}
