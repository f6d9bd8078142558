/*
 * Shows a full-screen popup listing ranking types in a grid under an anchor view and reports the
 * tapped position through OnFileterClickListenner. The steps follow the book filter popup, except
 * that RankingFilterInfoAdapter feeds the grid, the anchor may be any View and its look is not
 * changed.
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

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.adapter.RankingFilterInfoAdapter;
import com.pellevo.bwindow.bean.data.RankingTypeRes;
import com.pellevo.bwindow.view.MyGridView;

import java.util.List;

public class DialogRankingFilter {
    /**
     * Read at tap time, so it must be set before an item is tapped.
     */
    OnFileterClickListenner onFileterClickListenner;

    public void setOnFileterClickListenner(OnFileterClickListenner onFileterClickListenner) {
        this.onFileterClickListenner = onFileterClickListenner;
    }

    public void rankingFilter(final Context context, final View below_view, final List<RankingTypeRes.DataBean> datas) {
        View popupWindow = LayoutInflater.from(context).inflate(R.layout.pop_view_book_filter, null);
        final PopupWindow mPopupWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable backgroundDrawable = new ColorDrawable(0x90000000);
        mPopupWindow.setBackgroundDrawable(backgroundDrawable);
        mPopupWindow.setOutsideTouchable(true);
        // On API 24 and later the popup is shown at x 0, with y at the anchor's window top plus
        // its height, and context must be an Activity for the cast. Earlier releases use drop-down
        // anchoring.
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            below_view.getLocationInWindow(location);
            mPopupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + below_view.getHeight());
        } else {
            mPopupWindow.showAsDropDown(below_view);
        }
        mPopupWindow.showAsDropDown(below_view);
        mPopupWindow.setFocusable(true);
        mPopupWindow.update();

        LinearLayout ly_root = (LinearLayout) popupWindow.findViewById(R.id.ly_root);
        MyGridView gridview_fileter = (MyGridView) popupWindow.findViewById(R.id.gridview_fileter);
        RankingFilterInfoAdapter adapter = new RankingFilterInfoAdapter(context, datas);
        gridview_fileter.setAdapter(adapter);
        // Tapping ly_root dismisses without notifying the listener.
        ly_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        gridview_fileter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes datas as it was handed to the adapter.
                onFileterClickListenner.onConfig(i);
                mPopupWindow.dismiss();
            }
        });
    }

    public interface OnFileterClickListenner {
        void onConfig(int postion);
    }
}
