/*
 * Shows one row per class in the list it is given, with each row's text being that class's name on
 * TextRowAdapter's one-TextView row.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;

import com.pellevo.bwindow.bean.data.SchoolData;

import java.util.List;

/**
 * Class names of ChooseDialog.showDialogClasss and showDialogVisite.
 */
public class ChooseClassAdapter extends TextRowAdapter<SchoolData.GradeBean.ClassBean> {

    public ChooseClassAdapter(Context context, List<SchoolData.GradeBean.ClassBean> datas) {
        super(context, datas);
    }

    @Override
    String getText(int i) {
        return datas.get(i).getName();
    }
}
