/*
 * Extends CommonRes with a single UserInfoData rather than a list; it starts as a fresh instance.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.UserInfoData;

public class UserInfoRes extends CommonRes {
	UserInfoData data = new UserInfoData();

	public UserInfoData getData() {
		return data;
	}

	public void setData(UserInfoData data) {
		this.data = data;
	}
}
