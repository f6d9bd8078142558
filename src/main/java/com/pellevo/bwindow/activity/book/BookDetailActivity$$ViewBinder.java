/*
 * Wires each view of the book detail screen into the matching field of a BookDetailActivity,
 * looking views up by id in the given source and casting them to the field types. Three of those
 * views, the collect, buy and title-bar confirm texts, also forward clicks to the activity's
 * single onViewClicked, which tells them apart by view id. unbind nulls the same fields that bind
 * fills, so the two must change together whenever a bound field is added or removed.
 */
package com.pellevo.bwindow.activity.book;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hedgehog.ratingbar.RatingBar;
import com.lzy.widget.HeaderViewPager;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.view.ReHeightImageView;

public class BookDetailActivity$$ViewBinder<T extends BookDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids fails at bind time
   * instead of leaving a null field; the quoted description names the field (and handler) in that
   * failure message. castView converts to the field's declared type, so an id that points at a
   * view of another class also fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_book_author, "field 'txtBookAuthor'");
    target.txtBookAuthor = finder.castView(view, R.id.txt_book_author, "field 'txtBookAuthor'");
    view = finder.findRequiredView(source, R.id.remark_ratingbar, "field 'remarkRatingbar'");
    target.remarkRatingbar = finder.castView(view, R.id.remark_ratingbar, "field 'remarkRatingbar'");
    view = finder.findRequiredView(source, R.id.btn_group, "field 'btnGroup'");
    target.btnGroup = finder.castView(view, R.id.btn_group, "field 'btnGroup'");
    view = finder.findRequiredView(source, R.id.txt_line1, "field 'txtLine1'");
    target.txtLine1 = finder.castView(view, R.id.txt_line1, "field 'txtLine1'");
    view = finder.findRequiredView(source, R.id.txt_line2, "field 'txtLine2'");
    target.txtLine2 = finder.castView(view, R.id.txt_line2, "field 'txtLine2'");
    view = finder.findRequiredView(source, R.id.txt_line3, "field 'txtLine3'");
    target.txtLine3 = finder.castView(view, R.id.txt_line3, "field 'txtLine3'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.scrollableLayout, "field 'scrollableLayout'");
    target.scrollableLayout = finder.castView(view, R.id.scrollableLayout, "field 'scrollableLayout'");
    view = finder.findRequiredView(source, R.id.img_cover, "field 'imgCover'");
    target.imgCover = finder.castView(view, R.id.img_cover, "field 'imgCover'");
    view = finder.findRequiredView(source, R.id.txt_read_sum, "field 'txtReadSum'");
    target.txtReadSum = finder.castView(view, R.id.txt_read_sum, "field 'txtReadSum'");
    view = finder.findRequiredView(source, R.id.txt_by_sum, "field 'txtBySum'");
    target.txtBySum = finder.castView(view, R.id.txt_by_sum, "field 'txtBySum'");
    view = finder.findRequiredView(source, R.id.rb_detail, "field 'rbDetail'");
    target.rbDetail = finder.castView(view, R.id.rb_detail, "field 'rbDetail'");
    view = finder.findRequiredView(source, R.id.rb_comment, "field 'rbComment'");
    target.rbComment = finder.castView(view, R.id.rb_comment, "field 'rbComment'");
    view = finder.findRequiredView(source, R.id.rb_thinking, "field 'rbThinking'");
    target.rbThinking = finder.castView(view, R.id.rb_thinking, "field 'rbThinking'");
    view = finder.findRequiredView(source, R.id.txt_back, "field 'txtBack'");
    target.txtBack = finder.castView(view, R.id.txt_back, "field 'txtBack'");
    // This view both fills txtCollect and receives a click listener, which is why the lookup
    // description names the field and the method together.
    view = finder.findRequiredView(source, R.id.txt_collect, "field 'txtCollect' and method 'onViewClicked'");
    target.txtCollect = finder.castView(view, R.id.txt_collect, "field 'txtCollect'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once; the clicked view is passed on so
    // the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as txtCollect: the buy text shares the one onViewClicked handler, which
    // branches on R.id.txt_by.
    view = finder.findRequiredView(source, R.id.txt_by, "field 'txtBy' and method 'onViewClicked'");
    target.txtBy = finder.castView(view, R.id.txt_by, "field 'txtBy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_book_price, "field 'txtBookPrice'");
    target.txtBookPrice = finder.castView(view, R.id.txt_book_price, "field 'txtBookPrice'");
    view = finder.findRequiredView(source, R.id.txt_book_price2, "field 'txtBookPrice2'");
    target.txtBookPrice2 = finder.castView(view, R.id.txt_book_price2, "field 'txtBookPrice2'");
    view = finder.findRequiredView(source, R.id.txt_book_sum, "field 'txtBookSum'");
    target.txtBookSum = finder.castView(view, R.id.txt_book_sum, "field 'txtBookSum'");
    // The title-bar confirm text is the third view routed to onViewClicked, where it is handled as
    // buy-now.
    view = finder.findRequiredView(source, R.id.txt_title_ok, "field 'txtTitleOk' and method 'onViewClicked'");
    target.txtTitleOk = finder.castView(view, R.id.txt_title_ok, "field 'txtTitleOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_book_name, "field 'txtBookName'");
    target.txtBookName = finder.castView(view, R.id.txt_book_name, "field 'txtBookName'");
  }

  /**
   * Clears every field that bind assigned so the activity stops referencing its views; it does not
   * touch the click listeners set in bind.
   */
  @Override public void unbind(T target) {
    target.txtBookAuthor = null;
    target.remarkRatingbar = null;
    target.btnGroup = null;
    target.txtLine1 = null;
    target.txtLine2 = null;
    target.txtLine3 = null;
    target.viewPager = null;
    target.scrollableLayout = null;
    target.imgCover = null;
    target.txtReadSum = null;
    target.txtBySum = null;
    target.rbDetail = null;
    target.rbComment = null;
    target.rbThinking = null;
    target.txtBack = null;
    target.txtCollect = null;
    target.txtBy = null;
    target.txtBookPrice = null;
    target.txtBookPrice2 = null;
    target.txtBookSum = null;
    target.txtTitleOk = null;
    target.txtBookName = null;
  }
}
