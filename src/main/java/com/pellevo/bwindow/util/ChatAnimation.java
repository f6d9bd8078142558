/*
 * Builds a looping frame animation from drawable resource ids, showing every frame for the same
 * duration in milliseconds.
 */
package com.pellevo.bwindow.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class ChatAnimation extends AnimationDrawable {
	private Context mContext;
	private int[] mImageIds;
	private int mDuration; // ms

	public ChatAnimation(Context context, int[] imageIds, int duration) {
		this.mImageIds = imageIds;
		this.mDuration = duration;
		this.mContext = context;
		init();
	}

	private void init() {
		for (int i = 0; i < mImageIds.length; i++) {
			int frameId = mImageIds[i];
			Drawable d = ContextCompat.getDrawable(mContext, frameId);
			addFrame(d, mDuration);
		}
		// With false the animation repeats until it is stopped, instead of playing once.
		setOneShot(false);
	}
}
