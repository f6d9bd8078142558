/*
 * Extends CommonRes with a list of DriftBottleData entries; empty by default, and setData replaces
 * it with the reference given.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.DriftBottleData;

import java.util.ArrayList;
import java.util.List;

public class DriftBottleRes extends CommonRes {

	List<DriftBottleData> data = new ArrayList<DriftBottleData>();

	public List<DriftBottleData> getData() {
		return data;
	}

	public void setData(List<DriftBottleData> data) {
		this.data = data;
	}
}
