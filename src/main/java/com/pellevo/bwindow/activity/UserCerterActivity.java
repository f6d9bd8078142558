/*
 * Shows a user's profile page. The list header holds the avatar, name, signature and school line,
 * plus two tabs that switch between an info panel and a book-room grid; below the header is a
 * paged list loaded from the article endpoint. initView reads the user from the intent extras that
 * do_start sets, builds the header and its listeners, then fires three independent GET requests:
 * getCircle for the list, getMyBook for up to five grid entries and getUserInfo for the school
 * line. The page field holds the paging state and is shared by the first load, pull-to-refresh and
 * the list's auto-load footer. has_books, set by the book request, decides what the book tab
 * shows.
 */
package com.pellevo.bwindow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.adapter.HomeCircleAdapter;
import com.pellevo.bwindow.adapter.MyBookRoomAdapter;
import com.pellevo.bwindow.bean.data.UserInfoData;
import com.pellevo.bwindow.bean.res.BookWindowRes;
import com.pellevo.bwindow.bean.res.MyDiaryRes;
import com.pellevo.bwindow.bean.res.UserInfoRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.view.ListViewWithAutoLoad;
import com.pellevo.bwindow.view.RoundImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.util.ArrayList;

public class UserCerterActivity extends BaseActivity {

    /**
     * Id of the profile's user, read from the intent in initView and sent as uid by all three
     * requests.
     */
    String userid = "";
    @Bind(R.id.txt_temp)
    TextView txtTemp;
    TextView txt_no_books;
    @Bind(R.id.listview)
    ListViewWithAutoLoad listview;
    TextView txt_class;
    TextView txt_line1, txt_line2;
    LinearLayout ly_info_root;
    @Bind(R.id.refresh_layout)
    PtrClassicFrameLayout refreshLayout;
    HomeCircleAdapter adapter;
    GridView gridview_book_room;
    MyBookRoomAdapter myBookRoomAdapter;
    /**
     * Starts true and is only cleared when the book request returns an empty list, so until that
     * response arrives the book tab shows the grid.
     */
    boolean has_books = true;


    /**
     * Puts the four values into the extras that initView reads; mContext must be an Activity
     * because it is cast for the slide-in transition, otherwise a ClassCastException follows after
     * the activity has already been started.
     */
    public static void do_start(Context mContext, String userid, String name, String head, String signature) {
        Intent intent = new Intent(mContext, UserCerterActivity.class);
        intent.putExtra("userid", userid);
        intent.putExtra("name", name);
        intent.putExtra("head", head);
        intent.putExtra("signature", signature);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and view binding come before super.onCreate and initView, so the @Bind fields are
        // set by the time initView uses them.
        setContentView(R.layout.activity_user_certer);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        // Extras are read without null checks, so the activity must be started with extras, as
        // do_start does; a missing key gives null, which the signature line shows as "null".
        Bundle bundle = getIntent().getExtras();
        userid = bundle.getString("userid");
        final String name = bundle.getString("name");
        final String head = bundle.getString("head");
        String signature = bundle.getString("signature");
        adapter = new HomeCircleAdapter(this, new ArrayList<>());
        adapter.setType(2);
        // The header is inflated without a parent and added as the list header, so the profile
        // scrolls with the list; its subviews are kept in fields for the tab listeners and
        // getUserInfo.
        View view = getLayoutInflater().inflate(R.layout.headview_usercenter, null);
        ImageView img_bg = (ImageView) view.findViewById(R.id.img_bg);
        RoundImageView img_head = (RoundImageView) view.findViewById(R.id.img_head);
        img_head.setBorderWidth(5);
        img_head.setBorderColor(getResources().getColor(R.color.white));
        TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
        TextView txt_sign = (TextView) view.findViewById(R.id.txt_sign);
        txt_class = (TextView) view.findViewById(R.id.txt_class);
        TextView txt_my_info = (TextView) view.findViewById(R.id.txt_my_info);
        TextView txt_my_book_room = (TextView) view.findViewById(R.id.txt_my_book_room);
        txt_line1 = (TextView) view.findViewById(R.id.txt_line1);
        txt_line2 = (TextView) view.findViewById(R.id.txt_line2);
        ly_info_root = (LinearLayout) view.findViewById(R.id.ly_info_root);
        gridview_book_room = (GridView) view.findViewById(R.id.gridview_book_room);
        txt_no_books = (TextView) view.findViewById(R.id.txt_no_books);    //暂无

        // The same head value feeds both the avatar and img_bg.
        ImageLoadUtil.loadImgHead(this, head, img_head, 120);
        ImageLoadUtil.loadImg_blue(this, head, img_bg);

        // The grid starts empty and getMyBook fills it.
        myBookRoomAdapter = new MyBookRoomAdapter(this, new ArrayList<>(), userid);
        gridview_book_room.setAdapter(myBookRoomAdapter);

        txt_my_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_info_root.setVisibility(View.VISIBLE);
                txt_no_books.setVisibility(View.GONE);
                gridview_book_room.setVisibility(View.GONE);
                txt_line1.setVisibility(View.VISIBLE);
                txt_line2.setVisibility(View.INVISIBLE);
            }
        });

        txt_my_book_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_info_root.setVisibility(View.GONE);
                // has_books picks between the grid and the empty-state text.
                if (has_books) {
                    gridview_book_room.setVisibility(View.VISIBLE);
                    txt_no_books.setVisibility(View.GONE);
                } else {
                    txt_no_books.setVisibility(View.VISIBLE);
                    gridview_book_room.setVisibility(View.GONE);
                }
                txt_line2.setVisibility(View.VISIBLE);
                txt_line1.setVisibility(View.INVISIBLE);
            }
        });

        img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview screen gets a window_book folder on external storage for downloads,
                // and the full URL formed by prefixing common_url to head.
                File downloadDir = new File(Environment.getExternalStorageDirectory(), "window_book");
                UserCerterActivity.this.startActivity(BGAPhotoPreviewActivity.newIntent(UserCerterActivity.this, downloadDir, CommonData.common_url + head));
            }
        });

        txt_name.setText(name);
        txt_sign.setText("个性签名：" + signature);

        // The header is added before setAdapter, which older ListView versions require.
        listview.addHeaderView(view);
        listview.setAdapter(adapter);
        // Reaching the footer loads the page stored in page, which the previous successful load
        // has already advanced.
        listview.setFootViewListener(new ListViewWithAutoLoad.FootViewListener() {
            @Override
            public void callback() {
                getCircle();
            }
        });

        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes the next successful response replace the list instead of
                // appending to it.
                page = 1;
                getCircle();
            }
        });

        listview.setScrollFirstViewListener(new ListViewWithAutoLoad.ScrollFirstViewListener() {
            @Override
            public void callback(int height, int height_visible) {
                // The ratio of the first item's visible height to its full height drives txtTemp's
                // alpha: height 400 with 100 visible gives alpha 0.25 and an empty title. Only a
                // fully visible item (scale exactly 1.0) shows the name as the title.
                float scale = (float) height_visible / (float) height;
                txtTemp.setAlpha(scale);

                if (scale == 1.0f) {
                    setTitle(name);
                } else {
                    setTitle("");
                }
            }
        });

        // The wait dialog opens once for three concurrent requests; whichever of getCircle or
        // getMyBook succeeds or fails first closes it, and getUserInfo never touches it.
        WaitDialog.waitdialog(this, "");
        getCircle();
        getMyBook(5);
        getUserInfo();
    }

    /**
     * Next page for getCircle: 1 means the next response replaces the list, and larger values
     * append to it.
     */
    int page = 1;

    /**
     * Sends page, a fixed page size of 10 and uid; the size matches the 10 used below to detect
     * the last page.
     */
    public void getCircle() {
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("pagesize", "10");
        params.put("uid", userid);
        OkGo.<String>get(Apisite.artical_queryArticalMy)
                .params(params)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.waitdialog_close();
                        refreshLayout.refreshComplete();
                        try {
                            BookWindowRes res = JsonUtil.from(response.body(), BookWindowRes.class);
                            // Only code 0 changes the list; any other code leaves page and the
                            // data as they were.
                            if (res.getCode() == 0) {
                                if (page == 1) {
                                    adapter.setDatas(res.getData());
                                } else {
                                    adapter.getDatas().addAll(res.getData());
                                }
                                // page advances only after a successful load, so a failed request
                                // retries the same page. Example: page 1 returns 10 items, page
                                // becomes 2 and the footer is shown; page 2 returns 4 items, which
                                // are appended, page becomes 3 and the footer is removed.
                                page++;
                                if (res.getData().size() < 10) {
                                    listview.removeFootView();
                                } else {
                                    listview.showFootView();
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // A parse error or a null data list ends here, with the dialog and the
                            // refresh already closed.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failures still close the dialog and end pull-to-refresh, so the UI does
                        // not stay in a waiting state.
                        WaitDialog.waitdialog_close();
                        refreshLayout.refreshComplete();
                        super.onError(response);
                    }
                });
    }

    /**
     * Loads the first sum entries in descending order; initView asks for 5.
     */
    private void getMyBook(int sum) {
        HttpParams params = new HttpParams();
        params.put("uid", userid);
        params.put("page", "1");
        params.put("pagesize", sum);
        params.put("ordertype", "desc");
        OkGo.<String>get(Apisite.user_queryUserLog)
                .params(params)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.waitdialog_close();
                        refreshLayout.refreshComplete();
                        try {
                            MyDiaryRes res = JsonUtil.from(response.body(), MyDiaryRes.class);
                            // No code check here: a non-empty list fills the grid, and an empty
                            // one clears has_books.
                            if (res.getData().size() > 0) {
                                myBookRoomAdapter.setDatas(res.getData());
                                myBookRoomAdapter.notifyDataSetChanged();
                            } else {
                                has_books = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.waitdialog_close();
                        refreshLayout.refreshComplete();
                    }
                });
    }


    /**
     * Fills the school line in the header; it neither closes the wait dialog nor ends the refresh.
     */
    private void getUserInfo() {
        HttpParams params = new HttpParams();
        params.put("uid", userid);
        OkGo.<String>get(Apisite.user_queryUserInfoById)
                .params(params)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            UserInfoRes res = JsonUtil.from(response.body(), UserInfoRes.class);
                            if (res.getCode() == 0) {
                                UserInfoData userInfoData = res.getData();
                                // The text is the prefix, the school name, a dash, then the class:
                                // school "X" and class "3" give "学校：X-3".
                                txt_class.setText("学校：" + userInfoData.getSchoolname() + "-" + userInfoData.getClass_());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Errors only reach the default callback, and the school line keeps the
                        // text it already had.
                        super.onError(response);
                    }
                });
    }
}
