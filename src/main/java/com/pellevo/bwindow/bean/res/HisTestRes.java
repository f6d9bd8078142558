/*
 * Extends CommonRes with a list of HisTestData entries; it starts empty and is replaced wholesale
 * by setData.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.HisTestData;

import java.util.ArrayList;
import java.util.List;

public class HisTestRes extends CommonRes {
	
	List<HisTestData> data = new ArrayList<HisTestData>();

	public List<HisTestData> getData() {
		return data;
	}

	public void setData(List<HisTestData> data) {
		this.data = data;
	}
}
