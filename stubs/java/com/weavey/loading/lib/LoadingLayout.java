// Small working replacement for the LoadingLayout library view (own code, written from the app's callers).
package com.weavey.loading.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps the content from XML. Success shows the content; Empty hides it and shows the empty
 * image and text from the shared Config.
 */
public class LoadingLayout extends FrameLayout {

    /**
     * Shows or hides the children by status; the empty view is built on the first Empty only, and
     * is styled from the one static Config that every instance shares.
     */
    public static final int Success = 0;
    public static final int Empty = 1;

    private static final Config config = new Config();

    private LinearLayout emptyView;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Config getConfig() {
        return config;
    }

    /**
     * A status other than Success or Empty hides every child, while the library shows its own
     * loading, error or no-network page for those statuses.
     */
    public void setStatus(int status) {
        if (status == Empty && emptyView == null) {
            emptyView = buildEmptyView();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean show = child == emptyView ? status == Empty : status == Success;
            child.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private LinearLayout buildEmptyView() {
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        if (config.backgroundColor != 0) {
            view.setBackgroundColor(getResources().getColor(config.backgroundColor));
        }
        if (config.emptyImage != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(config.emptyImage);
            view.addView(image);
        }
        TextView text = new TextView(getContext());
        text.setText(config.emptyText);
        if (config.tipTextColor != 0) {
            text.setTextColor(getResources().getColor(config.tipTextColor));
        }
        if (config.tipTextSize > 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.tipTextSize);
        }
        view.addView(text);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Shared look of every LoadingLayout; colours are resource ids. The app sets only Success and
     * Empty, so the error, no-network and reload settings have no view to style and are accepted
     * as they come.
     */
    public static class Config {
        String emptyText = "";
        int emptyImage;
        int tipTextColor;
        int tipTextSize;
        int backgroundColor;

        public Config setEmptyText(String text) {
            emptyText = text;
            return this;
        }

        public Config setEmptyImage(int id) {
            emptyImage = id;
            return this;
        }

        public Config setAllTipTextColor(int colorId) {
            tipTextColor = colorId;
            return this;
        }

        public Config setAllTipTextSize(int sp) {
            tipTextSize = sp;
            return this;
        }

        public Config setAllPageBackgroundColor(int colorId) {
            backgroundColor = colorId;
            return this;
        }

        public Config setErrorText(String text) {
            return this;
        }

        public Config setNoNetworkText(String text) {
            return this;
        }

        public Config setErrorImage(int id) {
            return this;
        }

        public Config setNoNetworkImage(int id) {
            return this;
        }

        public Config setReloadButtonText(String text) {
            return this;
        }

        public Config setReloadButtonTextSize(int sp) {
            return this;
        }

        public Config setReloadButtonTextColor(int colorId) {
            return this;
        }

        public Config setReloadButtonWidthAndHeight(int width, int height) {
            return this;
        }
    }
}
