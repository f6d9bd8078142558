/*
 * Extends CommonRes with a list of HomeworkFinishInfoData entries. The list starts as an empty
 * ArrayList, so reading it before setData yields no entries rather than null.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.HomeworkFinishInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取作业完成信息
 */
public class HomeworkFinishInfoRes extends CommonRes {

	List<HomeworkFinishInfoData> data = new ArrayList<HomeworkFinishInfoData>();

	public List<HomeworkFinishInfoData> getData() {
		return data;
	}

	public void setData(List<HomeworkFinishInfoData> data) {
		this.data = data;
	}


}
