/*
 * Lists audio files from the device's external media store and returns the picked one to the
 * caller as a result. onCreate binds the views, sets up the adapter on mDirPaths and then runs
 * getUriData. getUriData queries the media store, keeps tracks of a suitable length and posts a
 * message so that mHandler hands the list to the adapter and updates the empty view. onViewClicked
 * sends the chosen track back under result code 1, and ChooseBgVoiceActivity forwards it to its
 * own caller.
 */
package com.pellevo.bwindow.activity.bwindow.voice;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weavey.loading.lib.LoadingLayout;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.adapter.ChooseLocationBgVoiceAdapter;
import com.pellevo.bwindow.bean.data.Mp3Model;
import com.pellevo.bwindow.util.BrocaseUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐
 */
public class ChooseLocationBgVoiceActivity extends BaseActivity {
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.txt_title_ok)
    TextView txtTitleOk;
    @Bind(R.id.load_manage)
    LoadingLayout loadManage;
    ChooseLocationBgVoiceAdapter adapter;
    //外部存储中要查询的音频
    private Uri mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    /**
     * Holds the tracks kept by getUriData; the adapter receives this same list in initView and
     * again in the handler.
     */
    private List<Mp3Model> mDirPaths = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bg_voice_location);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();

        // The query runs here on the main thread, after initView has created the adapter that the
        // handler fills.
        getUriData(mediaUri);
    }

    @Override
    public void initView() {
        setTitle("本地音乐");
        txtTitleOk.setVisibility(View.VISIBLE);
        txtTitleOk.setText("确定");
        adapter = new ChooseLocationBgVoiceAdapter(this, mDirPaths);
        listview.setAdapter(adapter);
    }


    @OnClick(R.id.txt_title_ok)
    public void onViewClicked() {

        if (adapter.getChoose_index() != -1) {
            BrocaseUtil.sendBroadcast_voice(this, 6, "");
            Mp3Model mp3Model = (Mp3Model) adapter.getDatas().get(adapter.getChoose_index());
            Intent intent = new Intent();
            intent.putExtra("name", mp3Model.getName());
            // The path is the file path read from the media store's DATA column.
            intent.putExtra("path", mp3Model.getUrl());
            // The media store duration is divided by 100 as an integer, e.g. 180000 becomes 1800,
            // whereas ChooseBgVoiceActivity multiplies server durations by 10.
            intent.putExtra("duration", Integer.parseInt(mp3Model.getDuration()) / 100);
            setResult(1, intent);
            finish();
        } else {
            SM.toast(this, "请选择音乐");
        }
    }


    private void getUriData(Uri mediaUri) {
        String[] projection = new String[]{
                MediaStore.Audio.Media.DATA,//音乐文件的所在路径
                MediaStore.Audio.Media.DISPLAY_NAME,//音乐文件的名字
                MediaStore.Audio.Media.SIZE,//文件的大小
                MediaStore.Audio.Media.MIME_TYPE,//文件类型
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DURATION
        };
        // No selection or sort order is given, so every row of the store is read in its default
        // order.
        Cursor cursor = this.getContentResolver().query(mediaUri, projection, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                Mp3Model mp3Model = new Mp3Model();
                mp3Model.setUrl(path);
                mp3Model.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
                mp3Model.setDuration(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                // Rows with a blank duration are never added to the list.
                if(!StringUtil.isBlank(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)))){
                    // Integer division yields whole minutes: 150000 ms gives 2 and is kept, and
                    // 119999 ms gives 1 and is skipped.
                    long time_length = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)))/60000;
                    time_length = time_length % 3600;
                    System.out.println("====time_length=====" + time_length);
                    // Only 2, 3 or 4 whole minutes pass, which covers durations from 120000 ms up
                    // to 299999 ms.
                    if(time_length>1 && time_length<5){
                        mDirPaths.add(mp3Model);
                    }
                }

                // Reading stops once 41 tracks have been kept.
                if (mDirPaths.size() > 40) {
                    break;
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // The message is posted even when the cursor is null or empty, so the empty view is still
        // set.
        mHandler.sendEmptyMessage(0x110);
    }

    private Handler mHandler = new Handler() {//在主线程展示扫描结果
        // The message code is not checked, so any message refreshes the list.
        public void handleMessage(Message msg) {
            for (int i = 0; i < mDirPaths.size(); i++) {
                System.out.println("===dizhi=====" + i + "----" + mDirPaths.get(i).getName()+"---"+mDirPaths.get(i).getDuration());
            }
            adapter.setDatas(mDirPaths);
            adapter.notifyDataSetChanged();
            checkEmpty();
        }

    };

    /**
     * 判断空页面
     */
    public void checkEmpty() {
        if (loadManage != null) {
            if (adapter.getCount() == 0) {
                loadManage.setStatus(LoadingLayout.Empty);
            } else {
                loadManage.setStatus(LoadingLayout.Success);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is the same broadcast as on confirm, so it is also sent when the screen closes
        // without a pick.
        BrocaseUtil.sendBroadcast_voice(this, 6, "");

    }

}
