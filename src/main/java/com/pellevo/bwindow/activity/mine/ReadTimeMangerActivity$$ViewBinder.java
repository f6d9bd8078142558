/*
 * Binds ReadTimeMangerActivity's list and its two action text views by id, casting each into the
 * target field. Both text views get a debouncing click listener that calls target.onViewClicked,
 * which branches on the clicked id. unbind nulls the three fields but leaves the listeners on the
 * views.
 */
package com.pellevo.bwindow.activity.mine;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class ReadTimeMangerActivity$$ViewBinder<T extends ReadTimeMangerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // The description names both the field and the click method, so a missing id reports both
    // uses.
    view = finder.findRequiredView(source, R.id.txt_share, "field 'txtShare' and method 'onViewClicked'");
    target.txtShare = finder.castView(view, R.id.txt_share, "field 'txtShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_output, "field 'txtOutput' and method 'onViewClicked'");
    target.txtOutput = finder.castView(view, R.id.txt_output, "field 'txtOutput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.txtShare = null;
    target.txtOutput = null;
  }
}
