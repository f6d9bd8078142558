/*
 * Extends CommonRes with a list of MyDiaryData entries; empty by default, and setData swaps in the
 * caller's list.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.MyDiaryData;

import java.util.ArrayList;
import java.util.List;

//我的日记返回
public class MyDiaryRes extends CommonRes {
	
	List<MyDiaryData> data = new ArrayList<MyDiaryData>();

	public List<MyDiaryData> getData() {
		return data;
	}

	public void setData(List<MyDiaryData> data) {
		this.data = data;
	}
	
}
