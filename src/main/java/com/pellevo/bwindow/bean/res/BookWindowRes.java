/*
 * Extends CommonRes with a list of BookWindowData entries. The list starts empty, so a reader can
 * iterate before any data arrives.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.BookWindowData;

import java.util.ArrayList;
import java.util.List;

public class BookWindowRes extends CommonRes {
	List<BookWindowData> data = new ArrayList<BookWindowData>();

	public List<BookWindowData> getData() {
		return data;
	}

	public void setData(List<BookWindowData> data) {
		this.data = data;
	}

}
