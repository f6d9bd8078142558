/*
 * Canned view animations built with the nineoldandroids animator classes: each method gathers
 * property animators on one view into an AnimatorSet that plays them together for a fixed duration
 * and starts at once. The animators leave their last values on the view, so a fade to 0 or a
 * rotation stays after the set ends. Paired methods undo each other, such as a turn to -45 degrees
 * and back, or to -180 and back.
 */
package com.pellevo.bwindow.util;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class MyAnim {

    public static void addAnimation(View view) {
        // Fourteen keyframes spread evenly over 150 ms, about 11.5 ms apart: the view grows from
        // half size past full to 1.3, then settles back to exactly 1.0, giving a bounce.
        float[] vaules = new float[]{0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f};
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", vaules),
                ObjectAnimator.ofFloat(view, "scaleY", vaules));
        set.setDuration(150);
        set.start();
    }

    public static void addAnimation3(View view) {
        AnimatorSet set = new AnimatorSet();
        // Grows from 80% size and half opacity to normal size and full opacity.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.8f, 1.0f}),
                ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.8f, 1.0f}),
                ObjectAnimator.ofFloat(view, "alpha", new float[]{0.5f, 1.0f}));
        set.setDuration(150);
        set.start();
    }

    public static void addAnimation_tab(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.8f, 1.0f}),
                ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.8f, 1.0f}));
        // Shorter than the others at 100 ms, and scale only, with no fade.
        set.setDuration(100);
        set.start();
    }

    public static void addAnimation4(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.9f, 1.0f}),
                ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.9f, 1.0f}),
                ObjectAnimator.ofFloat(view, "alpha", new float[]{0.6f, 1.0f}));
        set.setDuration(150);
        set.start();
    }

    public static void addAnimation5(View view) {
        AnimatorSet set = new AnimatorSet();
        // Unlike the others this fades the view out: alpha ends at 0, so the view stays invisible,
        // though still laid out, until something restores alpha.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.9f, 1.0f}),
                ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.9f, 1.0f}),
                ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f}));
        set.setDuration(150);
        set.start();
    }

    private void addAnimation2(View myView) {
        //实现动画集
        AnimatorSet set = new AnimatorSet();
        // A five-second combined transform: the view ends rotated, moved 90 pixels right and down,
        // stretched to 1.5 wide and 0.5 high, with alpha dipping to 0.25 and back to 1.
        set.playTogether(
                //X――绕X轴的旋转
                ObjectAnimator.ofFloat(myView, "rotationX", new float[]{0, 360}),
                //Y――绕Y轴的旋转
                ObjectAnimator.ofFloat(myView, "rotationY", new float[]{0, 180}),
                //ROTATION――自身的旋转角度
                ObjectAnimator.ofFloat(myView, "rotation", new float[]{0f, -90f}),
                //X――X方向的平移
                ObjectAnimator.ofFloat(myView, "translationX", new float[]{0f, 90f}),
                //Y――Y方向的平移
                ObjectAnimator.ofFloat(myView, "translationY", new float[]{0f, 90f}),
                //SCALE_X――X方向的缩放
                ObjectAnimator.ofFloat(myView, "scaleX", new float[]{1f, 1.5f}),
                //SCALE_Y――Y方向的缩放
                ObjectAnimator.ofFloat(myView, "scaleY", new float[]{1f, 0.5f}),
                //ALPHA――渐变
                ObjectAnimator.ofFloat(myView, "alpha",
                        new float[]{1f, 0.25f, 1f})
        );
        //设置动画时间集
        set.setDuration(5 * 1000).start();
    }

    public static void anim_roate(View myView) {
        //实现动画集
        AnimatorSet set = new AnimatorSet();
        // Negative rotation turns counter-clockwise, so the view ends turned 45 degrees left; the
        // three-value alpha dips to 0.25 at the midpoint, 150 ms in, and returns to 1.
        set.playTogether(
                //ROTATION――自身的旋转角度
                ObjectAnimator.ofFloat(myView, "rotation", new float[]{0f, -45f}),
                //ALPHA――渐变
                ObjectAnimator.ofFloat(myView, "alpha",
                        new float[]{1f, 0.25f, 1f})
        );
        //设置动画时间集
        set.setDuration(300).start();
    }

    public static void anim_roate2(View myView) {
        //实现动画集
        AnimatorSet set = new AnimatorSet();
        // Starts at -45, where anim_roate ends, and returns to 0, so calling the two in turn
        // toggles the view.
        set.playTogether(
                //ROTATION――自身的旋转角度
                ObjectAnimator.ofFloat(myView, "rotation", new float[]{-45f, 0f}),
                //ALPHA――渐变
                ObjectAnimator.ofFloat(myView, "alpha",
                        new float[]{1f, 0.25f, 1f})
        );
        //设置动画时间集
        set.setDuration(300).start();
    }

    public static void anim_roate_180_0(View myView) {
        //实现动画集
        AnimatorSet set = new AnimatorSet();
        // Jumps to -180 at the start and turns back to 0 over 500 ms, the reverse of
        // anim_roate_0_180.
        set.playTogether(
                //ROTATION――自身的旋转角度
                ObjectAnimator.ofFloat(myView, "rotation", new float[]{-180f, 0f}),
                //ALPHA――渐变
                ObjectAnimator.ofFloat(myView, "alpha",
                        new float[]{1f, 0.25f, 1f})
        );
        //设置动画时间集
        set.setDuration(500).start();
    }

    public static void anim_roate_0_180(View myView) {
        //实现动画集
        AnimatorSet set = new AnimatorSet();
        // Ends at -180, a half turn counter-clockwise, which is where anim_roate_180_0 begins.
        set.playTogether(
                //ROTATION――自身的旋转角度
                ObjectAnimator.ofFloat(myView, "rotation", new float[]{0f, -180f}),
                //ALPHA――渐变
                ObjectAnimator.ofFloat(myView, "alpha",
                        new float[]{1f, 0.25f, 1f})
        );
        //设置动画时间集
        set.setDuration(500).start();
    }

    public static void addAnimation6(View view) {
        AnimatorSet set = new AnimatorSet();
        // Width stays at 1 while height grows from 0 over 550 ms, so the view unfolds vertically
        // from its pivot, by default its center.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0f, 1.0f}),
                ObjectAnimator.ofFloat(view, "scaleY", new float[]{0f, 1.0f}));
        set.setDuration(550);
        set.start();
    }
}
