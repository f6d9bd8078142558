/*
 * Wires ReadTimeManger2Activity's views for Butter Knife. bind looks up each view by id in source
 * and casts it into the matching target field. The five clickable text views also get a listener
 * that forwards to target.onViewClicked, which branches on the clicked id. unbind nulls the same
 * six fields.
 */
package com.pellevo.bwindow.activity.mine;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.MyTextViewRight;

public class ReadTimeManger2Activity$$ViewBinder<T extends ReadTimeManger2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is required: if the id is absent from the bound layout, Butter Knife fails and
    // reports the quoted description.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.txt_share, "field 'txtShare' and method 'onViewClicked'");
    target.txtShare = finder.castView(view, R.id.txt_share, "field 'txtShare'");
    // Every listener calls the one onViewClicked. The debouncing base ignores further clicks until
    // it re-enables itself on the main thread, so a rapid double tap is handled once.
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
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime' and method 'onViewClicked'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_grade, "field 'txtGrade' and method 'onViewClicked'");
    target.txtGrade = finder.castView(view, R.id.txt_grade, "field 'txtGrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_type, "field 'txtType' and method 'onViewClicked'");
    target.txtType = finder.castView(view, R.id.txt_type, "field 'txtType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the six fields bind assigned. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.txtShare = null;
    target.txtOutput = null;
    target.txtTime = null;
    target.txtGrade = null;
    target.txtType = null;
  }
}
