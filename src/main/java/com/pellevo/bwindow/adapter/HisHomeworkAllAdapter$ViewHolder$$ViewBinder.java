/*
 * Connects six TextViews of a row to HisHomeworkAllAdapter.ViewHolder fields. bind finds each id
 * under source and casts it into the matching field, and unbind sets them back to null. There is
 * no txt_todo entry, so that view in the row stays unreferenced by the holder.
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;

public class HisHomeworkAllAdapter$ViewHolder$$ViewBinder<T extends HisHomeworkAllAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * A missing id or a view of the wrong type stops binding with an error naming the quoted
     * field.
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
        view = finder.findRequiredView(source, R.id.txt_progress, "field 'txtProgress'");
        target.txtProgress = finder.castView(view, R.id.txt_progress, "field 'txtProgress'");
    }
    /**
     * Clears all six fields so the holder drops its references to the row views.
     */
    @Override public void unbind(T target) {
        target.txtTittle = null;
        target.txtInfo = null;
        target.time = null;
        target.txtState = null;
        target.txtWork_tye = null;
        target.txtProgress = null;
    }
}
