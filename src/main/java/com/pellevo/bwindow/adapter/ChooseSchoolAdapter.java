/*
 * Shows one row per school in the list it is given, with each row's text being that school's name
 * on TextRowAdapter's one-TextView row.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;

import com.pellevo.bwindow.bean.data.SchoolData;

import java.util.List;

/**
 * School names of ChooseDialog.showDialogSchool; the dialog reports the pick.
 */
public class ChooseSchoolAdapter extends TextRowAdapter<SchoolData> {

    public ChooseSchoolAdapter(Context context, List<SchoolData> datas) {
        super(context, datas);
    }

    @Override
    String getText(int i) {
        return datas.get(i).getName();
    }
}
