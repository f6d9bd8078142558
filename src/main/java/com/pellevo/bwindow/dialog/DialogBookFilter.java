/*
 * Shows a full-screen popup with a grid of book categories under a tab TextView, highlights that
 * tab while the popup is open and reports the tapped category position through
 * OnFileterClickListenner. bookFilter positions and shows the popup, then installs a dismiss
 * handler that restores the tab colour. After that it fills the grid and lets a tap on ly_root
 * close the popup. The listener must be set before a grid item is tapped.
 */
package com.pellevo.bwindow.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.adapter.BookFilterInfoAdapter;
import com.pellevo.bwindow.bean.data.FilterInfo;
import com.pellevo.bwindow.view.MyGridView;

import java.util.List;

//书籍分类筛选弹窗
public class DialogBookFilter {
    /**
     * Read at tap time; receives the grid position of the chosen category.
     */
    OnFileterClickListenner onFileterClickListenner;

    public void setOnFileterClickListenner(OnFileterClickListenner onFileterClickListenner) {
        this.onFileterClickListenner = onFileterClickListenner;
    }

    public void bookFilter(final Context context, final TextView below_view, final List<FilterInfo> datas) {
        View popupWindow = LayoutInflater.from(context).inflate(R.layout.pop_view_book_filter, null);
        final PopupWindow mPopupWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Colour drawn behind the grid across the whole popup.
        ColorDrawable backgroundDrawable = new ColorDrawable(0x90000000);
        mPopupWindow.setBackgroundDrawable(backgroundDrawable);
        mPopupWindow.setOutsideTouchable(true);
        // From API 24 the popup goes to explicit window coordinates, x 0 and y just under
        // below_view: a view at y 200 that is 48 high gives y 248. That path casts context to
        // Activity, so callers must pass one. Older releases anchor it as a drop-down.
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            below_view.getLocationInWindow(location);
            mPopupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + below_view.getHeight());
        } else {
            mPopupWindow.showAsDropDown(below_view);
        }
        // Highlights the tab while the popup is open; the dismiss handler below decides whether to
        // undo it.
        below_view.setTextColor(context.getResources().getColor(R.color.tab_bg));
        mPopupWindow.showAsDropDown(below_view);
        mPopupWindow.setFocusable(true);
        mPopupWindow.update();
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The colour is reset unless the first category name contains the fixed literal,
                // in which case the highlight stays. An empty list always resets.
                if (datas.size() > 0) {
                    if (!datas.get(0).getName().contains("榜单")) {
                        below_view.setTextColor(context.getResources().getColor(R.color.black_484848));
                    }
                } else {
                    below_view.setTextColor(context.getResources().getColor(R.color.black_484848));
                }
            }
        });

        LinearLayout ly_root = (LinearLayout) popupWindow.findViewById(R.id.ly_root);
        MyGridView gridview_fileter = (MyGridView) popupWindow.findViewById(R.id.gridview_fileter);
        BookFilterInfoAdapter adapter = new BookFilterInfoAdapter(context, datas);
        gridview_fileter.setAdapter(adapter);
        // Tapping ly_root closes the popup without calling the listener.
        ly_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        gridview_fileter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The listener runs before dismissal, so the tab is still highlighted while it
                // executes. The dismiss handler then sets the final colour.
                onFileterClickListenner.onConfig(i);
                mPopupWindow.dismiss();
            }
        });
    }

    public interface OnFileterClickListenner {
        void onConfig(int postion);
    }
}
