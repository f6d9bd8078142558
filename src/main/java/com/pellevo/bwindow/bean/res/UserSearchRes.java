/*
 * Extends CommonRes with a list of UserSearchData entries. It starts empty, and setData stores the
 * caller's list reference unchanged.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.UserSearchData;

import java.util.ArrayList;
import java.util.List;

//用户搜索结果
public class UserSearchRes extends CommonRes {

	List<UserSearchData> data = new ArrayList<UserSearchData>();

	public List<UserSearchData> getData() {
		return data;
	}

	public void setData(List<UserSearchData> data) {
		this.data = data;
	}
	
	
}
