/*
 * Starts diary creation: it lists the user's existing diary entries in a grid and lets them scan a
 * book barcode. initView sets up an empty adapter and requests the first page of entries; a
 * non-empty response fills the adapter and advances page. The scan control opens
 * MipcaActivityCapture for a result, and onActivityResult passes the returned text to the ISBN
 * lookup. The lookup opens ISBNScanResultActivity when a title comes back and DiaryTimerActivity
 * otherwise, finishing this screen either way.
 */
package com.pellevo.bwindow.activity.bwindow.diary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.mine.MyDiaryActivity;
import com.pellevo.bwindow.activity.mine.MyDiaryDetailActivity;
import com.pellevo.bwindow.adapter.MyDiary2Adapter;
import com.pellevo.bwindow.bean.data.ISBNRes;
import com.pellevo.bwindow.bean.data.MyDiaryData;
import com.pellevo.bwindow.bean.res.MyDiaryRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;
import com.pellevo.bwindow.view.MyGridView;
import com.pellevo.bwindow.view.MyTextView;
import com.pellevo.bwindow.view.zxing.MipcaActivityCapture;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 扫描ISBN 创建日记
 */

public class ISBNScanActivity extends BaseActivity {
    /**
     * Holds the entries shown in the grid. getdata replaces or extends its list, and item clicks
     * read from that same list by position.
     */
    MyDiary2Adapter adapter;
    @Bind(R.id.txt_tip)
    TextView txtTip;
    @Bind(R.id.img_scan)
    MyTextView imgScan;
    @Bind(R.id.txt_my_diary)
    MyTextView txtMyDiary;
    @Bind(R.id.listview)
    MyGridView listview;
    @Bind(R.id.ly_diary_root)
    LinearLayout lyDiaryRoot;

    /**
     * Becomes false only when the first page comes back with no entries.
     */
    boolean has_diare = true;
    /**
     * Next page to request, starting at 1. It grows by one after each non-empty response, so page
     * 1 replaces the list and later pages append to it.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_isbn);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("添加日记");
        adapter = new MyDiary2Adapter(this, new ArrayList<MyDiaryData>(), true);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(ISBNScanActivity.this, MyDiaryDetailActivity.class);
                // The entry at the clicked position is cast to Serializable for the extra, so the
                // data class must implement it or the cast throws.
                intent.putExtra("data", (Serializable) adapter.getDatas().get(position));
                startActivity(intent);
            }
        });
        // Only page 1 is requested, and this is the only place in the class that calls getdata.
        getdata();
    }

    private void getdata() {
        HttpParams params = new HttpParams();
        // The query sends the stored uid, the current page, 30 entries per page and descending
        // order.
        params.put("uid", SM.spLoadString(this, "uid"));
        params.put("page", page);
        params.put("pagesize", "30");
        params.put("ordertype", "desc");
        OkGo.<String>get(Apisite.user_queryUserLog)
                .params(params)
                .headers(HttpUtil.createHttpHeader(ISBNScanActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Closes the wait dialog before parsing, so it closes whether or not the
                        // body parses.
                        WaitDialog.waitdialog_close();
                        try {
                            MyDiaryRes res = JsonUtil.from(response.body(), MyDiaryRes.class);
                            // An empty list leaves page and the grid unchanged. A null list throws
                            // and is caught below with the same result.
                            if (res.getData().size() > 0) {
                                if (page == 1) {
                                    adapter.setDatas(res.getData());
                                } else {
                                    adapter.getDatas().addAll(res.getData());
                                }
                                adapter.notifyDataSetChanged();
                                page++;
                            } else {
                                if (page == 1) {
                                    has_diare = false;
                                }
                            }
                        } catch (Exception e) {
                            // Parse failures are only printed; the grid keeps its earlier contents
                            // and page does not advance.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a request error the dialog closes and page stays the same.
                        WaitDialog.waitdialog_close();
                    }
                });

    }

    @OnClick({R.id.img_scan, R.id.txt_my_diary})
    public void onViewClicked(View view) {
        // Both bound views share this handler, and the view id selects between scanning and
        // opening my diaries.
        switch (view.getId()) {
            case R.id.img_scan:
                Intent getintent = new Intent(ISBNScanActivity.this, MipcaActivityCapture.class);
                // Request code 1 is not checked in onActivityResult, so any returned intent with
                // data is treated as a scan result.
                startActivityForResult(getintent, 1);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.txt_my_diary:
                Intent intent = new Intent(ISBNScanActivity.this, MyDiaryActivity.class);
                intent.putExtra("uid", SM.spLoadString(ISBNScanActivity.this, "uid"));
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                // Opening my diaries finishes this screen; the scan path keeps it alive so it can
                // receive the result.
                finish();
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a null intent skips the lookup. resultCode is not checked, and a non-null intent is
        // read for the info extra without a check that extras exist.
        if (data != null) {
            Bundle bundle = data.getExtras();
            String info = bundle.getString("info");
            System.out.println("=====info====" + info);
            // This wait dialog is closed in each of getisbn's callbacks.
            WaitDialog.waitdialog(ISBNScanActivity.this, "");
            getisbn(info);
        }
    }

    /**
     * 请求ISBN接口
     *
     * @param info 扫描得到的ISBN
     */
    private void getisbn(final String info) {
        // The scanned text is appended directly to the lookup URL with no encoding or validation.
        OkGo.<String>get(Apisite.get_isbn + info)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            WaitDialog.waitdialog_close();
                            ISBNRes res = JsonUtil.from(response.body(), ISBNRes.class);
                            // A non-blank title is the only test of a successful lookup. A blank
                            // title, a parse exception or a network error all fall back to
                            // DiaryTimerActivity with no extras and no flags, so that screen
                            // starts with empty book details.
                            if (!StringUtil.isBlank(res.getTitle())) {
                                Intent intent = new Intent(ISBNScanActivity.this, ISBNScanResultActivity.class);
                                intent.putExtra("bookcover", res.getImage());
                                intent.putExtra("book_name", res.getTitle());
                                // Only the first author is passed. A missing or empty list becomes 未知.
                                if (res.getAuthor() != null && res.getAuthor().size() != 0) {
                                    intent.putExtra("book_author", res.getAuthor().get(0));
                                } else {
                                    intent.putExtra("book_author", "未知");
                                }
                                intent.putExtra("introduce", res.getSummary());
                                // The ISBN passed on is the scanned text, not a value taken from
                                // the response.
                                intent.putExtra("isbn", info);
                                startActivity(intent);
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                finish();
                            } else {
                                Intent intent = new Intent(ISBNScanActivity.this, DiaryTimerActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent(ISBNScanActivity.this, DiaryTimerActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.waitdialog_close();
                        Intent intent = new Intent(ISBNScanActivity.this, DiaryTimerActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        finish();
                    }
                });
    }
}
