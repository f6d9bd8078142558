/*
 * Shows one row per grade-and-class pair, with the class name in brackets after the grade name.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;

import com.pellevo.bwindow.bean.data.GradeAndClassData;

import java.util.List;

/**
 * "grade(class)" rows of ChooseDialog.showDialogGradAndClasss, the label the dialog reports.
 */
public class ChooseGradeAndClassAdapter extends TextRowAdapter<GradeAndClassData> {

    public ChooseGradeAndClassAdapter(Context context, List<GradeAndClassData> datas) {
        super(context, datas);
    }

    @Override
    String getText(int i) {
        // For example, grade_name "Grade 3" and class_name "2" give "Grade 3(2)".
        return datas.get(i).getGrade_name() + "(" + datas.get(i).getClass_name() + ")";
    }
}
