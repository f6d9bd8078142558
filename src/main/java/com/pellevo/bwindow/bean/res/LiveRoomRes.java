/*
 * Extends CommonRes with a list of LiveRoomData entries; empty until setData replaces it with the
 * caller's list.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.LiveRoomData;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomRes extends CommonRes {
	List<LiveRoomData> data = new ArrayList<LiveRoomData>();

	public List<LiveRoomData> getData() {
		return data;
	}

	public void setData(List<LiveRoomData> data) {
		this.data = data;
	}

}
