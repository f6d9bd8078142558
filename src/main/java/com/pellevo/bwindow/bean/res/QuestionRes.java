/*
 * Reply whose data key holds a list of QuestionData, null when the key is absent.
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.QuestionData;

import java.util.List;

public class QuestionRes extends CommonRes {
    private List<QuestionData> data;

    public List<QuestionData> getData() {
        return data;
    }
}
