/*
 * Extends CommonRes with a list of OrgMemberData entries. The list starts as an empty ArrayList,
 * and setData replaces it outright, so a null argument leaves the field null.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.OrgMemberData;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取群列表成员信息
 */
public class OrgMemberRes extends CommonRes {

    List<OrgMemberData> data = new ArrayList<OrgMemberData>();

    public List<OrgMemberData> getData() {
        return data;
    }

    public void setData(List<OrgMemberData> data) {
        this.data = data;
    }
}
