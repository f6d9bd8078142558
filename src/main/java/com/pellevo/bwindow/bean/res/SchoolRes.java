/*
 * Reply whose data key holds a list of SchoolData, null when the key is absent.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.SchoolData;

import java.util.List;

public class SchoolRes extends CommonRes {
    private List<SchoolData> data;

    public List<SchoolData> getData() {
        return data;
    }
}
