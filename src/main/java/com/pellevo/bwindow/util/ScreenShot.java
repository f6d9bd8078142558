/*
 * Renders every adapter row offscreen into one tall bitmap, stacking the rows with the list's
 * divider height between them.
 */
package com.pellevo.bwindow.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ScreenShot {

    // 整个列表（含表头、不只是屏幕上可见的行）拼成一张长图
    public Bitmap takeViewShot(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int width = Math.max(1, listView.getWidth());
        int count = adapter == null ? 0 : adapter.getCount();
        View[] rows = new View[count];
        int height = 0;
        for (int i = 0; i < count; i++) {
            // A null convertView makes the adapter build a fresh view, which has no size until it
            // is measured and laid out here.
            View row = adapter.getView(i, null, listView);
            // Exact width and unspecified height, so each row takes its natural height.
            row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
            rows[i] = row;
            height += row.getMeasuredHeight() + listView.getDividerHeight();
        }
        // A zero size would make createBitmap throw, hence the minimum of 1. ARGB_8888 costs 4
        // bytes per pixel, so 1080 by 10000 px is about 43 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View row : rows) {
            row.draw(canvas);
            canvas.translate(0, row.getMeasuredHeight() + listView.getDividerHeight());
        }
        return bitmap;
    }
}
