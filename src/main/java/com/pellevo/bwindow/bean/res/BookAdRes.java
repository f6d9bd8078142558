/*
 * Extends CommonRes with BookAd entries, typed as a concrete ArrayList rather than List, empty by
 * default.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.BookAd;

import java.util.ArrayList;

public class BookAdRes extends CommonRes {

	ArrayList<BookAd> data = new ArrayList<BookAd>();


	public ArrayList<BookAd> getData() {
		return data;
	}

	public void setData(ArrayList<BookAd> data) {
		this.data = data;
	}

}
