/*
 * Looks up the five views that an order row's ViewHolder needs, by resource id, in the source
 * passed to bind. Each view is cast to its field's declared type and stored in the matching field.
 * unbind sets the same fields back to null. This runs when the OrderAdapter.ViewHolder constructor
 * calls ButterKnife.bind(this, view).
 */
package com.pellevo.bwindow.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.FullLoadListView;

public class OrderAdapter$ViewHolder$$ViewBinder<T extends OrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the row, and its message names the field
    // through the description string.
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    // castView turns the plain View into the field's type, here a TextView.
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_order_state, "field 'txtOrderState'");
    target.txtOrderState = finder.castView(view, R.id.txt_order_state, "field 'txtOrderState'");
    view = finder.findRequiredView(source, R.id.ly_order_one, "field 'lyOrderOne'");
    // lyOrderOne becomes the FullLoadListView that OrderAdapter fills with a nested
    // OrderOneAdapter.
    target.lyOrderOne = finder.castView(view, R.id.ly_order_one, "field 'lyOrderOne'");
    view = finder.findRequiredView(source, R.id.txt_delete_order, "field 'txtDeleteOrder'");
    target.txtDeleteOrder = finder.castView(view, R.id.txt_delete_order, "field 'txtDeleteOrder'");
    view = finder.findRequiredView(source, R.id.txt_gotopay, "field 'txtGotopay'");
    target.txtGotopay = finder.castView(view, R.id.txt_gotopay, "field 'txtGotopay'");
  }

  @Override public void unbind(T target) {
    // Nulling each field drops the holder's references to the row's views once they are no longer
    // bound.
    target.txtTime = null;
    target.txtOrderState = null;
    target.lyOrderOne = null;
    target.txtDeleteOrder = null;
    target.txtGotopay = null;
  }
}
