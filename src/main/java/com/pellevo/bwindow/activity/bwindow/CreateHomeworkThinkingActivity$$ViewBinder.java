/*
 * Wires the activity's layout views into its fields and sends taps on the submit, listen and
 * stop-listen views to the activity's onClicks method; unbind clears the same fields. bind finds
 * each view by id, casts it to the field's type, and gives each of the three clickable views a
 * debouncing listener, so a quick repeat tap inside the library's debounce window does not reach
 * onClicks twice.
 */
package com.pellevo.bwindow.activity.bwindow;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.pellevo.bwindow.R;

public class CreateHomeworkThinkingActivity$$ViewBinder<T extends CreateHomeworkThinkingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the source, so
    // every id listed here must exist in the layout the activity sets before binding.
    view = finder.findRequiredView(source, R.id.snpl_moment_add_photos, "field 'snplMomentAddPhotos'");
    target.snplMomentAddPhotos = (BGASortableNinePhotoLayout) finder.castView(view, R.id.snpl_moment_add_photos, "field 'snplMomentAddPhotos'");
    view = finder.findRequiredView(source, R.id.edt_info, "field 'edtInfo'");
    target.edtInfo = (EditText) finder.castView(view, R.id.edt_info, "field 'edtInfo'");
    view = finder.findRequiredView(source, R.id.txt_title_ok, "field 'txtTitleOk' and method 'onClicks'");
    target.txtTitleOk = (TextView) finder.castView(view, R.id.txt_title_ok, "field 'txtTitleOk'");
    // The anonymous listener captures the final target, so each tap calls the activity's onClicks
    // with the tapped view, and onClicks switches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_tip, "field 'txtTip'");
    target.txtTip = (TextView) finder.castView(view, R.id.txt_tip, "field 'txtTip'");
    view = finder.findRequiredView(source, R.id.txt_listence, "field 'txtListence' and method 'onClicks'");
    target.txtListence = (TextView) finder.castView(view, R.id.txt_listence, "field 'txtListence'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_stop_listence, "field 'txtStopListence' and method 'onClicks'");
    target.txtStopListence = (TextView) finder.castView(view, R.id.txt_stop_listence, "field 'txtStopListence'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_listence_root, "field 'lyListenceRoot'");
    target.lyListenceRoot = (LinearLayout) finder.castView(view, R.id.ly_listence_root, "field 'lyListenceRoot'");
  }

  @Override public void unbind(T target) {
    // Nulling each field drops the activity's references to the views; the click listeners set in
    // bind stay attached to the views themselves.
    target.snplMomentAddPhotos = null;
    target.edtInfo = null;
    target.txtTitleOk = null;
    target.txtTip = null;
    target.txtListence = null;
    target.txtStopListence = null;
    target.lyListenceRoot = null;
  }
}
