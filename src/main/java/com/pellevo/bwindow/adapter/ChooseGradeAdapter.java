/*
 * Shows one row per grade in the list it is given, with each row's text being that grade's name on
 * TextRowAdapter's shared row.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;

import com.pellevo.bwindow.bean.data.SchoolData;

import java.util.List;

/**
 * Grade names of ChooseDialog.showDialogGrade.
 */
public class ChooseGradeAdapter extends TextRowAdapter<SchoolData.GradeBean> {

    public ChooseGradeAdapter(Context context, List<SchoolData.GradeBean> datas) {
        super(context, datas);
    }

    @Override
    String getText(int i) {
        return datas.get(i).getName();
    }
}
