/*
 * Extends CommonRes with a list of Mp3Model entries; the list starts empty and setData replaces
 * the reference.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.Mp3Model;

import java.util.ArrayList;
import java.util.List;

public class BgVoiceRes extends CommonRes {
	List<Mp3Model> data = new ArrayList<Mp3Model>();

	public List<Mp3Model> getData() {
		return data;
	}

	public void setData(List<Mp3Model> data) {
		this.data = data;
	}
}
