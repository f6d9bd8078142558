/*
 * Connects a BookStoreFragment to its inflated layout. bind looks up each required view by id and
 * casts it into the matching target field. For the search icon, the three filter labels, the
 * search button and the cart layout, it also installs a debounced click listener that forwards to
 * the fragment's onViewClicked handlers. unbind nulls the same twelve fields so the fragment stops
 * holding views after its view is gone.
 */
package com.pellevo.bwindow.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class BookStoreFragment$$ViewBinder<T extends BookStoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener passes the clicked view p0 rather than
    // this variable, so reassigning it later does not change where earlier clicks go.
    View view;
    // findRequiredView fails, quoting the description string, when the id is absent from source,
    // so a layout lacking any of these ids breaks binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.image_cycleView, "field 'imageCycleView'");
    target.imageCycleView = finder.castView(view, R.id.image_cycleView, "field 'imageCycleView'");
    view = finder.findRequiredView(source, R.id.img_search, "field 'img_search' and method 'onViewClicked'");
    target.img_search = finder.castView(view, R.id.img_search, "field 'img_search'");
    // The clicked view itself is handed on so onViewClicked can switch on its id; the debouncing
    // base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_grade, "field 'txtGrade' and method 'onViewClicked'");
    target.txtGrade = finder.castView(view, R.id.txt_grade, "field 'txtGrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_type, "field 'txtType' and method 'onViewClicked'");
    target.txtType = finder.castView(view, R.id.txt_type, "field 'txtType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_scope, "field 'txtScope' and method 'onViewClicked'");
    target.txtScope = finder.castView(view, R.id.txt_scope, "field 'txtScope'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listViewWithAutoLoad1, "field 'listViewWithAutoLoad1'");
    target.listViewWithAutoLoad1 = finder.castView(view, R.id.listViewWithAutoLoad1, "field 'listViewWithAutoLoad1'");
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'rotateHeaderListViewFrame'");
    target.rotateHeaderListViewFrame = finder.castView(view, R.id.rotate_header_list_view_frame, "field 'rotateHeaderListViewFrame'");
    view = finder.findRequiredView(source, R.id.scrollableLayout, "field 'scrollableLayout'");
    target.scrollableLayout = finder.castView(view, R.id.scrollableLayout, "field 'scrollableLayout'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.txt_search, "field 'txtSearch' and method 'onViewClicked'");
    target.txtSearch = finder.castView(view, R.id.txt_search, "field 'txtSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_sum, "field 'txtSum'");
    target.txtSum = finder.castView(view, R.id.txt_sum, "field 'txtSum'");
    view = finder.findRequiredView(source, R.id.ly_shop_car, "field 'lyShopCar' and method 'onViewClicked'");
    target.lyShopCar = finder.castView(view, R.id.ly_shop_car, "field 'lyShopCar'");
    // The cart layout goes to the no-argument onViewClicked overload, a separate method from the
    // id-switching one the other five listeners call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imageCycleView = null;
    target.img_search = null;
    target.txtGrade = null;
    target.txtType = null;
    target.txtScope = null;
    target.listViewWithAutoLoad1 = null;
    target.rotateHeaderListViewFrame = null;
    target.scrollableLayout = null;
    target.edtSearch = null;
    target.txtSearch = null;
    target.txtSum = null;
    target.lyShopCar = null;
  }
}
