/*
 * Connects the address-editing screen's widgets to an AddAddressActivity. bind looks up each
 * required view by id in the source and casts it into the matching field. For the area label, the
 * switch image, the delete label and the title confirm label it also attaches a debounced click
 * listener that forwards to onViewClicked. unbind sets the same seven fields back to null so the
 * activity stops holding the views; the click listeners stay attached to the views.
 */
package com.pellevo.bwindow.activity.book.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the inflated
    // layout, so all seven ids must exist in the layout the activity sets before binding.
    view = finder.findRequiredView(source, R.id.edt_name, "field 'edtName'");
    target.edtName = finder.castView(view, R.id.edt_name, "field 'edtName'");
    view = finder.findRequiredView(source, R.id.edt_tel, "field 'edtTel'");
    target.edtTel = finder.castView(view, R.id.edt_tel, "field 'edtTel'");
    view = finder.findRequiredView(source, R.id.txt_choose_area, "field 'txtChooseArea' and method 'onViewClicked'");
    target.txtChooseArea = finder.castView(view, R.id.txt_choose_area, "field 'txtChooseArea'");
    // All four click targets share one handler and pass the clicked view through unchanged,
    // because onViewClicked tells them apart only by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_address, "field 'edtAddress'");
    target.edtAddress = finder.castView(view, R.id.edt_address, "field 'edtAddress'");
    view = finder.findRequiredView(source, R.id.img_choose, "field 'imgChoose' and method 'onViewClicked'");
    target.imgChoose = finder.castView(view, R.id.img_choose, "field 'imgChoose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_delete, "field 'txtDelete' and method 'onViewClicked'");
    target.txtDelete = finder.castView(view, R.id.txt_delete, "field 'txtDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_title_ok, "field 'txtTitleOk' and method 'onViewClicked'");
    target.txtTitleOk = finder.castView(view, R.id.txt_title_ok, "field 'txtTitleOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edtName = null;
    target.edtTel = null;
    target.txtChooseArea = null;
    target.edtAddress = null;
    target.imgChoose = null;
    target.txtDelete = null;
    target.txtTitleOk = null;
  }
}
