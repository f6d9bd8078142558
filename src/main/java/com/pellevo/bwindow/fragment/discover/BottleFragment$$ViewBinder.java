/*
 * Finds each of the fragment's eleven bound views by id in the given source, casts it and stores
 * it in the matching field of the target fragment. Four of those views (the hand image, the switch
 * image, the avatar and the class chooser) also get a click listener that forwards to the
 * fragment's single onViewClicked method, which tells them apart by view id. unbind clears the
 * same eleven fields, so bind must run before the fragment touches any of them.
 */
package com.pellevo.bwindow.fragment.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

/**
 * The type parameter allows a subclass of BottleFragment to reuse this binder, since only the
 * fields and the click method declared on BottleFragment are used.
 */
public class BottleFragment$$ViewBinder<T extends BottleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout, and the quoted
    // description is what names the field and method in that error; one missing id stops binding
    // of every view after it.
    view = finder.findRequiredView(source, R.id.img_jian_hand, "field 'imgJianHand' and method 'onViewClicked'");
    target.imgJianHand = finder.castView(view, R.id.img_jian_hand, "field 'imgJianHand'");
    // The debouncing listener drops taps that arrive while an earlier tap is still being handled,
    // so one quick double tap on the hand image does not send two pick-up or throw requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_tip, "field 'txtTip'");
    target.txtTip = finder.castView(view, R.id.txt_tip, "field 'txtTip'");
    view = finder.findRequiredView(source, R.id.txt_book_name, "field 'txtBookName'");
    target.txtBookName = finder.castView(view, R.id.txt_book_name, "field 'txtBookName'");
    view = finder.findRequiredView(source, R.id.img_change, "field 'imgChange' and method 'onViewClicked'");
    target.imgChange = finder.castView(view, R.id.img_change, "field 'imgChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_boottle, "field 'imgBoottle'");
    target.imgBoottle = finder.castView(view, R.id.img_boottle, "field 'imgBoottle'");
    view = finder.findRequiredView(source, R.id.txt_introduce, "field 'txtIntroduce'");
    target.txtIntroduce = finder.castView(view, R.id.txt_introduce, "field 'txtIntroduce'");
    view = finder.findRequiredView(source, R.id.name_title, "field 'nameTitle'");
    target.nameTitle = finder.castView(view, R.id.name_title, "field 'nameTitle'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.choose_type, "field 'chooseType' and method 'onViewClicked'");
    target.chooseType = finder.castView(view, R.id.choose_type, "field 'chooseType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_user_root, "field 'lyUserRoot'");
    target.lyUserRoot = finder.castView(view, R.id.ly_user_root, "field 'lyUserRoot'");
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views, which are discarded along
   * with the fragment's view hierarchy.
   */
  @Override public void unbind(T target) {
    target.imgJianHand = null;
    target.txtTip = null;
    target.txtBookName = null;
    target.imgChange = null;
    target.imgBoottle = null;
    target.txtIntroduce = null;
    target.nameTitle = null;
    target.imgHead = null;
    target.txtName = null;
    target.chooseType = null;
    target.lyUserRoot = null;
  }
}
