package com.pellevo.bwindow.adapter;

import android.content.Context;

import com.pellevo.bwindow.bean.data.MyDiaryData;
import com.pellevo.bwindow.util.SM;

import java.util.List;

/**
 * The book room (diary shelf) of a user's page: MyDiaryAdapter's shelf, which may delete only
 * when the page is the signed-in user's own.
 */
public class MyBookRoomAdapter extends MyDiaryAdapter {

    public MyBookRoomAdapter(Context context, List<MyDiaryData> datas, String userid) {
        super(context, datas, userid.equals(SM.spLoadString(context, "uid")));
    }
}
