// Small working replacement for the hedgehog RatingBar library view (own code, written from the app's callers).
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of five stars; setStar fills that many from the left, a fraction filling part of a star.
 */
public class RatingBar extends View {

    private static final int COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int size;
    private final int gap;
    private float rating;

    public RatingBar(Context context) {
        this(context, null);
    }

    /**
     * The attributes go to View but none are read here, so the hedgehog view's XML settings (star
     * count, images, size, padding) have no effect: this stub always draws five 16dp stars with a
     * 4dp gap.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        size = (int) (16 * density);
        gap = (int) (4 * density);
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float radius = i % 2 == 0 ? size / 2f : size / 5f;
            float x = size / 2f + (float) (radius * Math.cos(angle));
            float y = size / 2f + (float) (radius * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    public void setStar(float rating) {
        this.rating = Math.max(0, Math.min(rating, COUNT));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(COUNT * size + (COUNT - 1) * gap, widthMeasureSpec),
                resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < COUNT; i++) {
            canvas.save();
            canvas.translate(i * (size + gap), 0);
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(star, paint);
            float filled = Math.min(1, rating - i);
            if (filled > 0) {
                canvas.clipRect(0, 0, size * filled, size);
                paint.setColor(Color.rgb(255, 170, 0));
                canvas.drawPath(star, paint);
            }
            canvas.restore();
        }
    }
}
