package com.pellevo.bwindow.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Button for sending a verification code. A click goes to the click listener it is given and,
 * once setIs_click(true) allows it, starts a countdown: the button is disabled and shows the
 * "after" text with the seconds left, then re-enables with the "before" text.
 */
public class TimeButton extends Button implements View.OnClickListener {
    private String textBefore = "";
    private String textAfter = "";
    private long lenght = 60 * 1000;
    private long left;
    private boolean is_click = false;
    private OnClickListener onClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left -= 1000;
            if (left <= 0) {
                setEnabled(true);
                setText(textBefore);
            } else {
                showLeft();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(this);
    }

    public TimeButton setTextAfter(String textAfter) {
        this.textAfter = textAfter;
        return this;
    }

    public TimeButton setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        setText(textBefore);
        return this;
    }

    /**
     * Length of the countdown in milliseconds.
     */
    public TimeButton setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }

    /**
     * Whether a click starts the countdown (the callers allow it once the phone number is
     * complete).
     */
    public void setIs_click(boolean is_click) {
        this.is_click = is_click;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        onClickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
        if (is_click) {
            left = lenght;
            setEnabled(false);
            showLeft();
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    private void showLeft() {
        setText(textAfter + left / 1000 + ")");
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
