/*
 * Reply whose data key holds a list of MediaData, null when the key is absent.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.MediaData;

import java.util.List;

public class MediaDataRes extends CommonRes {
    private List<MediaData> data;

    public List<MediaData> getData() {
        return data;
    }
}
