package com.pellevo.bwindow.adapter;

import android.content.Context;

/**
 * The numbers begin_sum .. begin_sum+sum-1 (age, page, duration) of ChooseDialog.showDialogAge
 * and showDialogAge2; row i shows begin_sum + i, the value the dialog reports.
 */
public class ChooseAgeAdapter extends TextRowAdapter<Object> {

    int sum;
    int begin_sum;

    public ChooseAgeAdapter(Context context, int sum, int begin_sum) {
        super(context, null);
        this.sum = sum;
        this.begin_sum = begin_sum;
    }

    @Override
    public int getCount() {
        return sum;
    }

    @Override
    String getText(int i) {
        return begin_sum + i + "";
    }
}
