/*
 * Lets the user pick an area of a picture in the output aspect ratio and returns it scaled to the
 * requested size. initView decodes the "Path" file with a power-of-two sample size, then adds a
 * CropView to ly_crop. CropView fits the image, places a frame and lets drags move the frame
 * within the image. The confirm button stores the scaled crop in the static itbmp and finishes
 * with RESULT_OK, so the caller reads itbmp when it handles the result.
 */
package com.pellevo.bwindow.activity.img;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.util.SM;

/**
 * 裁剪图片: 图片上有一个输出比例的框, 可拖动; 确定后把框内的部分缩放到 EXTRA_OUTPUTX x EXTRA_OUTPUTY,
 * 放在 itbmp 里返回
 */
public class CropImageActivity extends BaseActivity {

    public static final String EXTRA_OUTPUTX = "OUTPUTX";
    public static final String EXTRA_OUTPUTY = "OUTPUTY";
    /**
     * The only way the crop is passed back, since the result Intent is empty. It keeps the last
     * crop until the next confirm overwrites it.
     */
    public static Bitmap itbmp;

    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crop_image);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("裁剪图片");
        Intent intent = getIntent();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(intent.getStringExtra("Path"), options);
        // 不解码比屏幕宽两倍还大的图
        int maxSide = 2 * getResources().getDisplayMetrics().widthPixels;
        options.inSampleSize = 1;
        // A 1080-pixel-wide screen gives a maxSide of 2160. A 4000-pixel side is 4000 > 2160 at
        // sample 1 and 2000 at sample 2, so the sample size is 2.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(intent.getStringExtra("Path"), options);
        // The result is null when the path is missing or is not a decodable image.
        if (bmp == null) {
            SM.toast(this, "图片读取失败");
            finish();
            return;
        }
        // Without extras the ratio and output size are 1 by 1, and the margin is 0.
        cropView = new CropView(this, bmp, intent.getIntExtra(EXTRA_OUTPUTX, 1),
                intent.getIntExtra(EXTRA_OUTPUTY, 1), intent.getIntExtra("MARGIN", 0));
        ((FrameLayout) findViewById(R.id.ly_crop)).addView(cropView);
        TextView txtTitleOk = (TextView) findViewById(R.id.txt_title_ok);
        txtTitleOk.setText("确定");
        txtTitleOk.setVisibility(View.VISIBLE);
        txtTitleOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itbmp = cropView.crop();
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
    }

    /** 显示整张图片和裁剪框 */
    static class CropView extends View {
        final Bitmap bmp;
        /**
         * outX:outY is the frame's aspect ratio and also the output size in pixels; margin is the
         * space kept on each side of the view.
         */
        final int outX, outY, margin;
        final RectF image = new RectF();
        final RectF frame = new RectF();
        final Paint paint = new Paint();
        float lastX, lastY;

        CropView(Context context, Bitmap bmp, int outX, int outY, int margin) {
            super(context);
            this.bmp = bmp;
            this.outX = outX;
            this.outY = outY;
            this.margin = margin;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // 图片居中完整显示
            float scale = Math.min((float) w / bmp.getWidth(), (float) h / bmp.getHeight());
            float iw = bmp.getWidth() * scale, ih = bmp.getHeight() * scale;
            // A 1080x1500 view with a 2000x1000 bitmap gives a scale of min(0.54, 1.5) = 0.54, so
            // the image is 1080x540 and starts 480 from the top.
            image.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
            // 框: 输出比例, 左右留 margin, 不超出图片
            float fw = Math.min(Math.min(w - 2 * margin, iw), Math.min(h - 2 * margin, ih) * outX / outY);
            float fh = fw * outY / outX;
            frame.set(image.centerX() - fw / 2, image.centerY() - fh / 2, image.centerX() + fw / 2, image.centerY() + fh / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bmp, null, image, null);
            canvas.drawRect(frame, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // The move is clamped between image.left - frame.left (never positive) and
                // image.right - frame.right (never negative), so the frame cannot leave the image;
                // dy works the same way.
                float dx = Math.max(image.left - frame.left, Math.min(image.right - frame.right, event.getX() - lastX));
                float dy = Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, event.getY() - lastY));
                frame.offset(dx, dy);
                invalidate();
            }
            // The last position is updated on every event, including the down event, so each drag
            // is measured from where the finger went down.
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }

        /** 框内的图片, 缩放到输出大小 */
        Bitmap crop() {
            // This converts screen pixels to bitmap pixels. In the example it is 2000 / 1080 ≈
            // 1.85, so a frame 270 right of the image's left edge gives x ≈ 500 and a width of
            // 1000.
            float scale = bmp.getWidth() / image.width();
            int x = (int) ((frame.left - image.left) * scale), y = (int) ((frame.top - image.top) * scale);
            // Clipping to the bitmap's edges absorbs rounding; Math.max below keeps the cut at
            // least 1 pixel on each side.
            int w = Math.min((int) (frame.width() * scale), bmp.getWidth() - x);
            int h = Math.min((int) (frame.height() * scale), bmp.getHeight() - y);
            // The cut is scaled to outX by outY, so with the default extras the result is a 1x1
            // bitmap.
            return Bitmap.createScaledBitmap(Bitmap.createBitmap(bmp, x, y, Math.max(w, 1), Math.max(h, 1)), outX, outY, true);
        }
    }
}
