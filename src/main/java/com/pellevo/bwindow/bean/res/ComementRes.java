/*
 * Reply whose data key holds a list of CommentData, null when the key is absent.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.CommentData;

import java.util.List;

public class ComementRes extends CommonRes {
    private List<CommentData> data;

    public List<CommentData> getData() {
        return data;
    }
}
