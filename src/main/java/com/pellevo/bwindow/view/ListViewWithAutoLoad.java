/*
 * Extends ListView with a footer and a load-more callback. When scrolling stops with the last row,
 * the footer, visible, it calls FootViewListener once, then stays silent until isPass is set
 * again. It also reports scroll-state changes to ScrollStopListener and the first row's scroll
 * offset to ScrollFirstViewListener. setAdapter installs the scroll listener and footer before
 * handing the adapter to ListView.
 */
package com.pellevo.bwindow.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pellevo.bwindow.R;

public class ListViewWithAutoLoad extends ListView {
    View view_footer;
    TextView ly_txt_load_end;
    Context context = getContext();
    FootViewListener footViewListener;
    /**
     * Set to false by removeFootView, which stops further load callbacks.
     */
    boolean isCheckBottom = true;
    private float mPrevY;
    ScrollStopListener scrollStopListener;
    ScrollFirstViewListener scrollFirstViewListener;
    int slid_distance = 0;
    boolean isFast = false;
    /**
     * Clears when the load callback fires. The caller must call setPass(true) after loading to
     * allow the next request.
     */
    boolean isPass = true;
    /**
     * Selects the footer layout. It must be set before setAdapter, because the footer is inflated
     * only when none is present.
     */
    boolean isSpecial = false;

    /**
     * The context must be an Activity, or the cast below throws ClassCastException.
     */
    public ListViewWithAutoLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = new DisplayMetrics();    //获取屏幕信息
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        slid_distance = dm.widthPixels / 3;
    }

    public View getView_footer() {
        return view_footer;
    }

    public void setView_footer(View view_footer) {
        this.view_footer = view_footer;
    }

    public boolean isCheckBottom() {
        return isCheckBottom;
    }

    public void setCheckBottom(boolean isCheckBottom) {
        this.isCheckBottom = isCheckBottom;
    }

    public void setFootViewListener(FootViewListener footViewListener) {
        this.footViewListener = footViewListener;
    }

    public void setScrollStopListener(ScrollStopListener scrollStopListener) {
        this.scrollStopListener = scrollStopListener;
    }

    public void setScrollFirstViewListener(ScrollFirstViewListener scrollFirstViewListener) {
        this.scrollFirstViewListener = scrollFirstViewListener;
    }

    public void setPass(boolean isPass) {
        this.isPass = isPass;
    }

    public void setSpecial(boolean isSpecial) {
        this.isSpecial = isSpecial;
    }

    @Override
    public void setScrollbarFadingEnabled(boolean fadeScrollbars) {
        // Always passes false, whatever the argument, so the scrollbars never fade.
        super.setScrollbarFadingEnabled(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Adds the footer before the adapter is set, an order older ListView versions require for
        // footers.
        showFootView();
        super.setAdapter(adapter);
    }

    public void showFootView() {
        isPass = true;
        // Replaces any scroll listener set earlier on this list.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (isPass) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        // The count includes the footer, so this fires when the footer itself is
                        // visible.
                        if (view.getLastVisiblePosition() == view.getCount() - 1 && isCheckBottom && footViewListener != null) {
                            isPass = false;
                            //加载下一页数据
                            footViewListener.callback();
                        }
                    }
                }
                if (scrollStopListener != null) {
                    // Reports every state change; isFast resets once scrolling goes idle.
                    scrollStopListener.callback(scrollState == SCROLL_STATE_IDLE, isFast);
                    if (scrollState == SCROLL_STATE_IDLE) {
                        isFast = false;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollFirstViewListener != null) {
                    View c = view.getChildAt(0);
                    if (c != null) {
                        if (view.getFirstVisiblePosition() == 0) {
                            // Example: a first row 200 px tall with top at -130 reports (100, 30);
                            // before it passes half its height, (200, 0); once it is off screen,
                            // (height, height).
                            if (Math.abs(c.getTop()) > c.getHeight() / 2) {
                                scrollFirstViewListener.callback(c.getHeight() / 2, Math.abs(c.getTop()) - c.getHeight() / 2);
                            } else {
                                scrollFirstViewListener.callback(c.getHeight(), 0);
                            }
                        } else {
                            scrollFirstViewListener.callback(c.getHeight(), c.getHeight());
                        }
                    }
                }
            }
        });
        // Adds a footer only when none exists, so repeat calls do not stack footers.
        if (getFooterViewsCount() == 0) {
            if (isSpecial) {
                view_footer = LayoutInflater.from(context).inflate(R.layout.view_listview_with_auto_load_footer_add50, null);
                ly_txt_load_end = (TextView) view_footer.findViewById(R.id.ly_txt_load_end);
            } else {
                view_footer = LayoutInflater.from(context).inflate(R.layout.view_listview_with_auto_load_footer, null);
                ly_txt_load_end = (TextView) view_footer.findViewById(R.id.ly_txt_load_end);
            }
            this.addFooterView(view_footer);
        }
    }

    public void setFootViewTxt(String tip_message) {
        if (ly_txt_load_end != null) {
            // An empty message shows the default text. tip_message must not be null.
            if (tip_message.equals("")) {
                ly_txt_load_end.setText("已经到最底了");
            } else {
                ly_txt_load_end.setText(tip_message);
            }
        }
    }

    /**
     * Also turns off the bottom check, so no load callback follows removal.
     */
    public void removeFootView() {
        if (getFooterViewsCount() > 0) {
            this.removeFooterView(view_footer);
            isCheckBottom = false;
        }
    }

    public interface FootViewListener {
        public void callback();
    }

    public interface ScrollStopListener {
        public void callback(boolean isIdl, boolean isFast);
    }

    public interface ScrollFirstViewListener {
        public void callback(int topHeight, int scrolled);
    }
}
