/*
 * Extends CommonRes with a list of HomeWork entries, empty by default; setData stores the given
 * reference, null included.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.HomeWork;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用作业Res
 *
 */
public class HomeWorkRes extends CommonRes {
	
	List<HomeWork> data = new ArrayList<HomeWork>();

	public List<HomeWork> getData() {
		return data;
	}

	public void setData(List<HomeWork> data) {
		this.data = data;
	}
}
