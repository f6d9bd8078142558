/*
 * Shows one diary's entries under a header with its cover, title, author and introduction, paged
 * ten at a time with pull-down refresh and pull-up load-more. initView fills the header from the
 * serialized diary in the intent, shows the owner-only controls, and starts the first fetch behind
 * a wait dialog. getdata tags each request with a rising sequence number, so only the reply to the
 * newest request updates the list, the header and the shared page counter. The order toggle,
 * pull-down and onResume after an edit all restart from page 1. The share dialog can close the
 * screen when a delete succeeds.
 */
package com.pellevo.bwindow.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.pellevo.bwindow.activity.UserCerterActivity;
import com.pellevo.bwindow.activity.bwindow.CreateDiaryActivity;
import com.pellevo.bwindow.activity.bwindow.diary.DiaryTimerActivity;
import com.pellevo.bwindow.adapter.MyDiaryDetailAdapter;
import com.pellevo.bwindow.bean.data.MyDiaryData;
import com.pellevo.bwindow.bean.data.MyDiaryDetailModel;
import com.pellevo.bwindow.dialog.DialogShare;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class MyDiaryDetailActivity extends BaseActivity {
    @Bind(R.id.listview)
    ListView listview;
    MyDiaryDetailAdapter adapter;
    MyDiaryData data;
    @Bind(R.id.txt_circlr_bg)
    TextView txtCirclrBg;
    @Bind(R.id.txt_order)
    TextView txtOrder;
    @Bind(R.id.txt_share)
    TextView txtShare;
    @Bind(R.id.ly_add_root)
    RelativeLayout lyAddRoot;
    @Bind(R.id.txt_temp_add)
    TextView txtTempAdd;
    TextView txt_name, txt_introduce;
    ImageView img_head;
    @Bind(R.id.refresh_layout)
    PtrClassicFrameLayout refreshLayout;

    /**
     * Author id taken from the latest page-1 reply and passed to the share dialog; it stays 0
     * until a page 1 has loaded.
     */
    int userid = 0;
    /**
     * True until the first accepted reply, which then schedules a single reload of page 1.
     */
    boolean is_first = true;
    int page = 1;
    /**
     * Raised by every getdata call; each callback compares it with the value it captured so that
     * stale replies are dropped.
     */
    int requestSeq = 0;
    String ordertype = "desc";//asc 正序， desc 逆序

    /**
     * Set from page-1 replies and used by the share dialog; empty until then.
     */
    String shareUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_diary_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public void initView() {
        this.setTitle("读书日记");

        // The diary passed by the caller; the header and the owner check both come from it.
        data = (MyDiaryData) getIntent().getExtras().getSerializable("data");

        View hedview = getLayoutInflater().inflate(R.layout.headview_diary_detail, null);
        ImageView img_cover = (ImageView) hedview.findViewById(R.id.img_cover);
        TextView txt_title = (TextView) hedview.findViewById(R.id.txt_title);

        // These header views are kept in fields so that page-1 replies can overwrite them later.
        img_head = (ImageView) hedview.findViewById(R.id.img_head);
        txt_name = (TextView) hedview.findViewById(R.id.txt_name);
        txt_introduce = (TextView) hedview.findViewById(R.id.txt_introduce);

        ImageLoadUtil.loadCover(this, data.getCover(), img_cover);
        txt_title.setText(data.getTitle());
        txt_introduce.setText(data.getIntroduction());


        // Only the owner sees the add entry, its background and the edit button; for anyone else
        // the add prompt is hidden as well.
        if (data.isId_mine()) {
            lyAddRoot.setVisibility(View.VISIBLE);
            txtCirclrBg.setVisibility(View.VISIBLE);

            // The owner edits the diary in CreateDiaryActivity, whose edit mode is flags 2 with the diary.
            TextView txt_edit = (TextView) findViewById(R.id.txt_title_ok);
            txt_edit.setText("编辑");
            txt_edit.setVisibility(View.VISIBLE);
            txt_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyDiaryDetailActivity.this, CreateDiaryActivity.class);
                    intent.putExtra("data", data);
                    intent.setFlags(2);
                    startActivity(intent);
                }
            });
        } else {
            lyAddRoot.setVisibility(View.GONE);
            txtCirclrBg.setVisibility(View.GONE);
            txtTempAdd.setVisibility(View.GONE);
        }


        adapter = new MyDiaryDetailAdapter(this, new ArrayList<MyDiaryDetailModel.DataBean.ContentListBean>());
        // The header is added before setAdapter, the order that older ListView versions require.
        listview.addHeaderView(hedview);
        listview.setAdapter(adapter);
        // Closed again in getdata's callbacks.
        WaitDialog.waitdialog_nobg(this, "");

        getdata();


        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getdata();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getdata();
            }
        });
    }

    private void getdata() {
        // Example: a pull-up sends request 3, and the order toggle sends request 4 before 3
        // returns. When 3 arrives, seq is no longer equal to requestSeq, so it is dropped and only
        // 4's reply fills the list from page 1.
        final int seq = ++requestSeq;
        HttpParams params = new HttpParams();
        params.put("id", data.getId());


        params.put("page", page);
        params.put("pagesize", "10");
        params.put("ordertype", ordertype);

        // The viewer's own stored uid, separate from the diary id above.
        params.put("uid", SM.spLoadString(this, "uid"));

        OkGo.<String>get(Apisite.user_queryUserLogById)
                .params(params)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A dropped reply leaves closing the dialog and the pull indicator to the
                        // newer request; onError has no such check, so any failure clears both.
                        if (seq != requestSeq) {
                            return;
                        }
                        WaitDialog.waitdialog_close();
                        refreshLayout.refreshComplete();
                        try {
                            MyDiaryDetailModel res = JsonUtil.from(response.body(), MyDiaryDetailModel.class);
                            // For a non-zero code the server's message is shown as a toast, and
                            // the list and page stay unchanged.
                            if (res.getCode() == 0) {

                                // Page 1 replaces the entries and refreshes the header from the
                                // reply: the author name, the head image, the share url, and the
                                // introduction from the first entry if there is one.
                                if (page == 1) {
                                    adapter.setDatas(res.getData().getContentList());
                                    adapter.notifyDataSetChanged();

                                    final MyDiaryDetailModel.DataBean dataBean = res.getData();

                                    userid = res.getData().getUserid();
                                    txt_name.setText(res.getData().getName());
                                    if(0 !=res.getData().getContentList().size() ){
                                        txt_introduce.setText(res.getData().getContentList().get(0).getIntroduction());
                                    }

                                    shareUrl = dataBean.getShareurl();
                                    ImageLoadUtil.loadImgHead(MyDiaryDetailActivity.this, res.getData().getUrl(), img_head, 50);


                                    // The listener captures this reply's dataBean, so tapping the
                                    // head opens the author from the most recent page-1 load.
                                    img_head.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            UserCerterActivity.do_start(MyDiaryDetailActivity.this, dataBean.getUserid() + "", dataBean.getName(), dataBean.getUrl(), dataBean.getSignature());
                                        }
                                    });
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.getDatas().addAll(res.getData().getContentList());
                                    adapter.notifyDataSetChanged();
                                }
                                // Advances even when the page came back empty, so the next pull-up
                                // asks for the page after it.
                                page++;

                                // the first load is repeated once from page 1 after a short delay
                                if (is_first) {
                                    // The flag is cleared before the reload is posted, so the
                                    // reload does not schedule another one.
                                    is_first = false;
                                    new Handler().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    // page 1 has to be set again here because page++
                                                    // above has already moved past it.
                                                    page = 1;
                                                    getdata();
                                                }
                                            }, 500
                                    );
                                }
                            } else {
                                SM.toast(MyDiaryDetailActivity.this, res.getMsg());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        refreshLayout.refreshComplete();
                        WaitDialog.waitdialog_close();
                    }
                });

    }

    @OnClick({R.id.txt_order, R.id.txt_share, R.id.ly_add_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_order:
                // Switches between asc and desc, starting from desc, so the first tap chooses asc;
                // the list then reloads from page 1 in the new order, and replies to older
                // requests are dropped by the sequence check.
                if (ordertype.equals("asc")) {
                    ordertype = "desc";
                    txtOrder.setText("从新看起");
                } else {
                    ordertype = "asc";
                    txtOrder.setText("从头看起");
                }
                page = 1;
                getdata();
                break;
            case R.id.txt_share:
                //分享
                String shareIcon = data.getCover();
                // The author name shown in the header, set by the latest page-1 reply, becomes the
                // prefix of the share title.
                String replace = txt_name.getText().toString();
                String shareTitle = replace + "发布美文日志";
                DialogShare dialogShare = new DialogShare();
                // Passes the diary id, the author id, type 5 and the share url from the latest
                // page-1 reply.
                dialogShare.dialogWithShare(this, data.getId(), userid, 5, shareUrl, data.getTitle(), shareTitle, shareIcon);

                // When a delete succeeds from the share dialog, this screen closes.
                dialogShare.setOndeleteListener(new DialogShare.OndeleteListener() {
                    @Override
                    public void ondelete() {
                        System.out.println("====删除==成功==");
                        finish();
                    }
                });

                break;
            case R.id.ly_add_root:
                // Opens DiaryTimerActivity to add an entry to this diary, passing the cover, title
                // and introduction, an empty author and isbn, and the diary id as a string.
                Intent intent = new Intent(this, DiaryTimerActivity.class);
                intent.putExtra("img_url", data.getCover());
                intent.putExtra("book_name",data.getTitle());
                intent.putExtra("introduce", data.getIntroduction());
                intent.putExtra("book_author", "");
                intent.putExtra("isbn", "");
                intent.putExtra("did", data.getId() + "");

                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // is_edit is a one-shot preference flag: it is cleared before the reload from page 1, so
        // later resumes do not reload again.
        if (SM.spLoadBoolean(this, "is_edit")) {
            SM.spSaveBoolean(this, "is_edit", false);
            page = 1;
            getdata();
        }
    }
}
