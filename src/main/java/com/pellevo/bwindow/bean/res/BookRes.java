/*
 * Reply whose data key holds a list of BookData, null when the key is absent.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.BookData;

import java.util.List;

public class BookRes extends CommonRes {
    private List<BookData> data;

    public List<BookData> getData() {
        return data;
    }
}
