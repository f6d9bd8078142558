/*
 * Pairs one MyCollectData with a SlideView. data starts as a fresh object, while the public
 * slideView starts null until it is assigned.
 */
package com.pellevo.bwindow.bean.data;

import com.pellevo.bwindow.view.Slideview.SlideView;

public class MessageItem {

	MyCollectData data = new MyCollectData();
	public SlideView slideView;

	public MyCollectData getData() {
		return data;
	}

	public void setData(MyCollectData data) {
		this.data = data;
	}

	public SlideView getSlideView() {
		return slideView;
	}

	public void setSlideView(SlideView slideView) {
		this.slideView = slideView;
	}
}
