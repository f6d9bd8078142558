/*
 * Wires DiaryTimerActivity's three input fields to their layout views and routes clicks on the
 * start control to both of the activity's onViewClicked overloads. bind looks up and casts each
 * view in turn. unbind clears the three fields again but does not remove the click listener.
 */
package com.pellevo.bwindow.activity.bwindow.diary;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class DiaryTimerActivity$$ViewBinder<T extends DiaryTimerActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_beg, "field 'edtBeg'");
    target.edtBeg = finder.castView(view, R.id.edt_beg, "field 'edtBeg'");
    view = finder.findRequiredView(source, R.id.edt_end, "field 'edtEnd'");
    target.edtEnd = finder.castView(view, R.id.edt_end, "field 'edtEnd'");
    view = finder.findRequiredView(source, R.id.edt_all_time, "field 'edtAllTime'");
    target.edtAllTime = finder.castView(view, R.id.edt_all_time, "field 'edtAllTime'");
    // Every click calls the no-argument overload first and then the View overload. The message
    // names both methods so that the error raised for a missing view identifies them.
    view = finder.findRequiredView(source, R.id.txt_begin, "method 'onViewClicked' and method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edtBeg = null;
    target.edtEnd = null;
    target.edtAllTime = null;
  }
}
