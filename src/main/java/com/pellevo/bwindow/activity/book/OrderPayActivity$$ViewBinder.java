/*
 * Binds OrderPayActivity's eleven view fields by id from the given source and releases them on
 * unbind. bind finds each view as required and casts it to the field's type; for txt_pay_type and
 * goto_bug it also sets a debouncing click listener that forwards the clicked view to
 * onViewClicked, which tells the two apart by id. unbind nulls all eleven fields but leaves those
 * listeners on the views.
 */
package com.pellevo.bwindow.activity.book;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class OrderPayActivity$$ViewBinder<T extends com.pellevo.bwindow.activity.book.OrderPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_order_id, "field 'txtOrderId'");
    target.txtOrderId = (TextView) finder.castView(view, R.id.txt_order_id, "field 'txtOrderId'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = (TextView) finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_tel, "field 'txtTel'");
    target.txtTel = (TextView) finder.castView(view, R.id.txt_tel, "field 'txtTel'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
    target.txtAddress = (TextView) finder.castView(view, R.id.txt_address, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.ly_address_root, "field 'lyAddressRoot'");
    target.lyAddressRoot = (LinearLayout) finder.castView(view, R.id.ly_address_root, "field 'lyAddressRoot'");
    // The description names both the field and the method, since a missing txt_pay_type view
    // breaks the field and the click binding alike.
    view = finder.findRequiredView(source, R.id.txt_pay_type, "field 'txtPayType' and method 'onViewClicked'");
    target.txtPayType = (TextView) finder.castView(view, R.id.txt_pay_type, "field 'txtPayType'");
    // DebouncingOnClickListener ignores further clicks on debounced views until its posted
    // re-enable runs, so a quick double tap on goto_bug reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.txt_sum, "field 'txtSum'");
    target.txtSum = (TextView) finder.castView(view, R.id.txt_sum, "field 'txtSum'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = (TextView) finder.castView(view, R.id.txt_price, "field 'txtPrice'");
    // Same pattern as txt_pay_type: bind the field, then route its clicks to onViewClicked.
    view = finder.findRequiredView(source, R.id.goto_bug, "field 'gotoBug' and method 'onViewClicked'");
    target.gotoBug = (TextView) finder.castView(view, R.id.goto_bug, "field 'gotoBug'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_post_age, "field 'txtPostAge'");
    target.txtPostAge = (TextView) finder.castView(view, R.id.txt_post_age, "field 'txtPostAge'");
  }

  @Override
  public void unbind(T target) {
    target.txtOrderId = null;
    target.txtName = null;
    target.txtTel = null;
    target.txtAddress = null;
    target.lyAddressRoot = null;
    target.txtPayType = null;
    target.listview = null;
    target.txtSum = null;
    target.txtPrice = null;
    target.gotoBug = null;
    target.txtPostAge = null;
  }
}
