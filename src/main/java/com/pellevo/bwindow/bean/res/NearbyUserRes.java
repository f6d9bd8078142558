/*
 * Extends CommonRes with a list of NearbyUserData entries. It starts empty, and setData replaces
 * it with the reference passed in.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.NearbyUserData;

import java.util.ArrayList;
import java.util.List;

public class NearbyUserRes extends CommonRes {

	List<NearbyUserData> data = new ArrayList<NearbyUserData>();

	public List<NearbyUserData> getData() {
		return data;
	}

	public void setData(List<NearbyUserData> data) {
		this.data = data;
	}
}
