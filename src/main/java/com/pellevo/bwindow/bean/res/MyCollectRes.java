/*
 * Extends CommonRes with a list of MyCollectData entries, starting empty; setData stores the given
 * reference, not a copy.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.MyCollectData;

import java.util.ArrayList;
import java.util.List;

public class MyCollectRes extends CommonRes {
	
	List<MyCollectData> data = new ArrayList<MyCollectData>();

	public List<MyCollectData> getData() {
		return data;
	}

	public void setData(List<MyCollectData> data) {
		this.data = data;
	}
}
