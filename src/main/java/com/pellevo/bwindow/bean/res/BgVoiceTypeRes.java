/*
 * Extends CommonRes with a list of BgVoiceType entries, empty by default; setData swaps in the
 * given list reference.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.BgVoiceType;

import java.util.ArrayList;
import java.util.List;

public class BgVoiceTypeRes extends CommonRes {
	List<BgVoiceType> data = new ArrayList<BgVoiceType>();

	public List<BgVoiceType> getData() {
		return data;
	}

	public void setData(List<BgVoiceType> data) {
		this.data = data;
	}

}
