/*
 * Extends CommonRes with a list of UsetDiaryData entries; empty by default, and setData replaces
 * it with the given reference.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.UsetDiaryData;

import java.util.ArrayList;
import java.util.List;

public class UsetDiaryRes extends CommonRes {
	
	List<UsetDiaryData> data = new ArrayList<UsetDiaryData>();

	public List<UsetDiaryData> getData() {
		return data;
	}

	public void setData(List<UsetDiaryData> data) {
		this.data = data;
	}
}
