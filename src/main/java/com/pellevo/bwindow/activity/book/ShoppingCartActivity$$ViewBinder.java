/*
 * Binds each view field of ShoppingCartActivity to its layout id and sends clicks on the goto_bug
 * view and the address row to the activity's onViewClicked. bind looks up each id under source
 * through the finder, casts the view to the field's type and stores it in the field. unbind sets
 * the same ten fields back to null.
 */
package com.pellevo.bwindow.activity.book;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class ShoppingCartActivity$$ViewBinder<T extends ShoppingCartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not under source, so a layout lacking any of these ids
    // stops binding; the quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.txt_sum, "field 'txtSum'");
    target.txtSum = finder.castView(view, R.id.txt_sum, "field 'txtSum'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txt_price, "field 'txtPrice'");
    // goto_bug is both a field and a click target, so the view found here is stored and also gets
    // a listener.
    view = finder.findRequiredView(source, R.id.goto_bug, "field 'gotoBug' and method 'onViewClicked'");
    target.gotoBug = finder.castView(view, R.id.goto_bug, "field 'gotoBug'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_tel, "field 'txtTel'");
    target.txtTel = finder.castView(view, R.id.txt_tel, "field 'txtTel'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txt_address, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.txt_tipchoose_address, "field 'txtTipchooseAddress'");
    target.txtTipchooseAddress = finder.castView(view, R.id.txt_tipchoose_address, "field 'txtTipchooseAddress'");
    // The address row is wired the same way as goto_bug; onViewClicked tells the two apart by view
    // id.
    view = finder.findRequiredView(source, R.id.ly_address_root, "field 'lyAddressRoot' and method 'onViewClicked'");
    target.lyAddressRoot = finder.castView(view, R.id.ly_address_root, "field 'lyAddressRoot'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ly_address, "field 'lyAddress'");
    target.lyAddress = finder.castView(view, R.id.ly_address, "field 'lyAddress'");
  }

  /**
   * Clearing every field drops the activity's hold on the views; after this the fields must not be
   * used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.txtSum = null;
    target.txtPrice = null;
    target.gotoBug = null;
    target.txtName = null;
    target.txtTel = null;
    target.txtAddress = null;
    target.txtTipchooseAddress = null;
    target.lyAddressRoot = null;
    target.lyAddress = null;
  }
}
