package com.pellevo.bwindow.adapter;

import android.content.Context;

import java.util.List;

/**
 * The answer grid of the test report: one cell per question, its number and the answer the
 * server returns for it.
 */
public class TestResultAdapter extends TextRowAdapter<String> {

    public TestResultAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    String getText(int i) {
        return (i + 1) + "." + datas.get(i);
    }
}
