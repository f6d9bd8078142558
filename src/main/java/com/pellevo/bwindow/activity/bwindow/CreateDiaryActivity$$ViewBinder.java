/*
 * Wires the diary-editing screen's views into a CreateDiaryActivity instance: bind looks up each
 * view by id in the given source, casts it to the field's type and stores it on the target. For
 * seven of the twelve views it also attaches a click listener that forwards to the target's single
 * onViewClicked(View) handler. unbind later clears the same twelve fields.
 */
package com.pellevo.bwindow.activity.bwindow;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

/**
 * The type parameter lets the binder also serve subclasses of CreateDiaryActivity, since it only
 * touches fields and the handler they inherit.
 */
public class CreateDiaryActivity$$ViewBinder<T extends CreateDiaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup, before the variable is overwritten.
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent from the
    // layout, so every one of these ids must exist in the inflated view tree.
    view = finder.findRequiredView(source, R.id.img_cover, "field 'imgCover'");
    target.imgCover = finder.castView(view, R.id.img_cover, "field 'imgCover'");
    view = finder.findRequiredView(source, R.id.img_choose_pic, "field 'imgChoosePic' and method 'onViewClicked'");
    target.imgChoosePic = finder.castView(view, R.id.img_choose_pic, "field 'imgChoosePic'");
    // DebouncingOnClickListener suppresses clicks that arrive in rapid succession, which keeps a
    // double tap from firing onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click listener calls the same method, which tells the buttons apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_add_txt, "field 'imgAddTxt' and method 'onViewClicked'");
    target.imgAddTxt = finder.castView(view, R.id.img_add_txt, "field 'imgAddTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_add_pic, "field 'imgAddPic' and method 'onViewClicked'");
    target.imgAddPic = finder.castView(view, R.id.img_add_pic, "field 'imgAddPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.txt_title_ok, "field 'txtTitleOk' and method 'onViewClicked'");
    target.txtTitleOk = finder.castView(view, R.id.txt_title_ok, "field 'txtTitleOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_cover_root, "field 'lyCoverRoot'");
    target.lyCoverRoot = finder.castView(view, R.id.ly_cover_root, "field 'lyCoverRoot'");
    view = finder.findRequiredView(source, R.id.edt_title, "field 'edtTitle'");
    target.edtTitle = finder.castView(view, R.id.edt_title, "field 'edtTitle'");
    view = finder.findRequiredView(source, R.id.img_add_yema, "field 'imgAddYema' and method 'onViewClicked'");
    target.imgAddYema = finder.castView(view, R.id.img_add_yema, "field 'imgAddYema'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_yema_root, "field 'lyYemaRoot'");
    target.lyYemaRoot = finder.castView(view, R.id.ly_yema_root, "field 'lyYemaRoot'");
    view = finder.findRequiredView(source, R.id.txt_choose_yema, "field 'txtChooseYema' and method 'onViewClicked'");
    target.txtChooseYema = finder.castView(view, R.id.txt_choose_yema, "field 'txtChooseYema'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_delete_txt, "field 'imgDeleteTxt' and method 'onViewClicked'");
    target.imgDeleteTxt = finder.castView(view, R.id.img_delete_txt, "field 'imgDeleteTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind nulls each bound field so the activity no longer holds the views. It does not remove
   * the click listeners set in bind.
   */
  @Override
  public void unbind(T target) {
    target.imgCover = null;
    target.imgChoosePic = null;
    target.imgAddTxt = null;
    target.imgAddPic = null;
    target.listview = null;
    target.txtTitleOk = null;
    target.lyCoverRoot = null;
    target.edtTitle = null;
    target.imgAddYema = null;
    target.lyYemaRoot = null;
    target.txtChooseYema = null;
    target.imgDeleteTxt = null;
  }
}
