/*
 * Binds the menu activity's views by resource id and wires their clicks. For each id, bind finds
 * the required view in the source, casts it into the matching field on the target, and, for the
 * seven tappable views, attaches a listener that forwards the tapped view to target.onClicks. The
 * two layout containers are bound without a listener. unbind sets all nine fields back to null, so
 * bind must run before the activity reads them.
 */
package com.pellevo.bwindow.activity.bwindow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class MenuCreateArticalActivity$$ViewBinder<T extends MenuCreateArticalActivity> implements ButterKnife.ViewBinder<T> {
	@Override 
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// A single local is reused for every lookup; each listener captures target rather than
		// view, so reassigning it later does not change earlier handlers.
		View view;
		// findRequiredView fails if the id is missing, and the description string names the field
		// and method in that failure.
		view = finder.findRequiredView(source, R.id.txt_artical, "field 'txtArtical' and method 'onClicks'");
		target.txtArtical = finder.castView(view, R.id.txt_artical, "field 'txtArtical'");
		// The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not
		// start two screens or send two check-ins.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClicks(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.txt_voice, "field 'txtVoice' and method 'onClicks'");
		target.txtVoice = finder.castView(view, R.id.txt_voice, "field 'txtVoice'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClicks(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.txt_daily, "field 'txtDaily' and method 'onClicks'");
		target.txtDaily = finder.castView(view, R.id.txt_daily, "field 'txtDaily'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClicks(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.txt_sign, "field 'txtSign' and method 'onClicks'");
		target.txtSign = finder.castView(view, R.id.txt_sign, "field 'txtSign'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClicks(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClicks'");
		target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClicks(p0);
			}
		});
		// The layout roots get no click listener; the activity only animates them and toggles
		// visibility.
		view = finder.findRequiredView(source, R.id.ly_root, "field 'ly_root'");
		target.ly_root = finder.castView(view, R.id.ly_root, "field 'ly_root'");
		view = finder.findRequiredView(source, R.id.txt_video, "field 'txtVideo' and method 'onClicks'");
		target.txtVideo = finder.castView(view, R.id.txt_video, "field 'txtVideo'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClicks(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ly_root2, "field 'ly_root2'");
		target.ly_root2 = finder.castView(view, R.id.ly_root2, "field 'ly_root2'");
		view = finder.findRequiredView(source, R.id.txt_live, "field 'txtLive' and method 'onClicks'");
		target.txtLive = finder.castView(view, R.id.txt_live, "field 'txtLive'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClicks(p0);
			}
		});
	}

	/**
	 * Clearing every field drops the activity's references to its views; the click listeners stay
	 * on the views themselves.
	 */
	@Override public void unbind(T target) {
		target.txtArtical = null;
		target.txtVoice = null;
		target.txtDaily = null;
		target.txtSign = null;
		target.imgClose = null;
		target.ly_root = null;
		target.txtVideo = null;
		target.ly_root2 = null;
		target.txtLive = null;
	}
}
