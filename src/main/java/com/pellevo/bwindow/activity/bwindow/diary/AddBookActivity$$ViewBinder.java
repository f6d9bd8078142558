/*
 * Binds AddBookActivity's views for ButterKnife. bind looks up each required view in the source by
 * id and casts it into the matching target field. For the four clickable ids it also attaches a
 * listener that forwards to target.onViewClicked. unbind sets the same eight fields back to null,
 * so the activity stops holding the views, but it leaves the click listeners on them.
 */
package com.pellevo.bwindow.activity.bwindow.diary;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.MyTextView;

public class AddBookActivity$$ViewBinder<T extends AddBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports an error instead of returning null when the id is missing from the
    // layout, and this description text names the field and method in that error.
    view = finder.findRequiredView(source, R.id.txt_title_ok, "field 'txtTitleOk' and method 'onViewClicked'");
    target.txtTitleOk = finder.castView(view, R.id.txt_title_ok, "field 'txtTitleOk'");
    // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap on submit calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // txtTip, imgCover, edtTitle and edtInfo are bound as fields only and get no listener.
    view = finder.findRequiredView(source, R.id.txt_tip, "field 'txtTip'");
    target.txtTip = finder.castView(view, R.id.txt_tip, "field 'txtTip'");
    view = finder.findRequiredView(source, R.id.img_cover, "field 'imgCover'");
    target.imgCover = finder.castView(view, R.id.img_cover, "field 'imgCover'");
    view = finder.findRequiredView(source, R.id.img_delete_pic, "field 'imgDeletePic' and method 'onViewClicked'");
    target.imgDeletePic = finder.castView(view, R.id.img_delete_pic, "field 'imgDeletePic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_choose_pic, "field 'txtChoosePic' and method 'onViewClicked'");
    target.txtChoosePic = finder.castView(view, R.id.txt_choose_pic, "field 'txtChoosePic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_title, "field 'edtTitle'");
    target.edtTitle = finder.castView(view, R.id.edt_title, "field 'edtTitle'");
    view = finder.findRequiredView(source, R.id.edt_info, "field 'edtInfo'");
    target.edtInfo = finder.castView(view, R.id.edt_info, "field 'edtInfo'");
    view = finder.findRequiredView(source, R.id.txt_scan, "field 'txtScan' and method 'onViewClicked'");
    target.txtScan = finder.castView(view, R.id.txt_scan, "field 'txtScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // This must clear every field that bind sets; a field added to bind but not here would keep
    // its view after unbind.
    target.txtTitleOk = null;
    target.txtTip = null;
    target.imgCover = null;
    target.imgDeletePic = null;
    target.txtChoosePic = null;
    target.edtTitle = null;
    target.edtInfo = null;
    target.txtScan = null;
  }
}
