/*
 * Reply whose data is a single string rather than an object or list.
 */
package com.pellevo.bwindow.bean.data;

import com.pellevo.bwindow.bean.res.CommonRes;

public class VideoPath extends CommonRes {
    private String data;

    public String getData() {
        return data;
    }
}
