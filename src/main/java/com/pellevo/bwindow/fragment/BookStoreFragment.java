/*
 * Book-store screen that pages through books from the server, with an ad banner, grade/type/scope
 * filters, keyword search and a cart badge. onFirstUserVisible starts three independent requests:
 * getbooks fills the list, getbookAd sizes and fills the banner, and getFilterInfo loads the
 * option lists the filter dialogs use. A filter change, a search, pull-to-refresh or a flagged
 * resume resets now_page to 1 before calling getbooks. Reaching the list footer calls it with the
 * current page. request_seq lets only the newest book request's success touch the list. Views are
 * bound in onCreateView and unbound in onDestroyView.
 */
package com.pellevo.bwindow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidquery.AQuery;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.widget.HeaderScrollHelper;
import com.lzy.widget.HeaderViewPager;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.HtmlActivity;
import com.pellevo.bwindow.activity.book.BookDetailActivity;
import com.pellevo.bwindow.activity.book.ShoppingCartActivity;
import com.pellevo.bwindow.adapter.BookStoreAdapter;
import com.pellevo.bwindow.bean.data.BookData;
import com.pellevo.bwindow.bean.data.BookFilterDataRes;
import com.pellevo.bwindow.bean.data.FilterInfo;
import com.pellevo.bwindow.bean.data.GeneralizeData;
import com.pellevo.bwindow.bean.data.ShopCarInfo;
import com.pellevo.bwindow.bean.res.BookRes;
import com.pellevo.bwindow.dialog.DialogBookFilter;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.uikit.ScreenUtil;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.view.ListViewWithAutoLoad;
import com.pellevo.bwindow.view.MyTextViewRight;
import com.pellevo.bwindow.view.imagecycleview.ImageCycleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BookStoreFragment extends BaseLazyFragment implements HeaderScrollHelper.ScrollableContainer {
    @Bind(R.id.image_cycleView)
    ImageCycleView imageCycleView;
    @Bind(R.id.img_search)
    ImageView img_search;
    @Bind(R.id.txt_grade)
    MyTextViewRight txtGrade;
    @Bind(R.id.txt_type)
    MyTextViewRight txtType;
    @Bind(R.id.txt_scope)
    MyTextViewRight txtScope;
    @Bind(R.id.listViewWithAutoLoad1)
    ListViewWithAutoLoad listViewWithAutoLoad1;
    @Bind(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotateHeaderListViewFrame;
    @Bind(R.id.scrollableLayout)
    HeaderViewPager scrollableLayout;
    @Bind(R.id.edt_search)
    EditText edtSearch;
    @Bind(R.id.txt_search)
    TextView txtSearch;
    @Bind(R.id.txt_sum)
    TextView txtSum;
    @Bind(R.id.ly_shop_car)
    RelativeLayout lyShopCar;

    /**
     * Its data list is replaced on page 1 and appended to on later pages by getbooks.
     */
    BookStoreAdapter adapter;
    boolean is_load_more = false;

    /**
     * Banner images load through AQuery from the relative path appended to CommonData.common_url;
     * tapping an ad opens its web URL in HtmlActivity with the ad's title.
     */
    private ImageCycleView.ImageCycleViewListener imageCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            AQuery aQuery = new AQuery(getActivity());
            aQuery = aQuery.id(imageView);
            aQuery.image(CommonData.common_url + imageURL, true, false);
        }

        @Override
        public void onImageClick(GeneralizeData.HeadAdBean info, int postion, View imageView) {
            HtmlActivity.start(getActivity(), info.getWeburl(), info.getTitle());
        }
    };
    /**
     * Page the next getbooks call asks for; it only advances after a successful response, so a
     * failed load retries the same page.
     */
    int now_page = 1;
    /**
     * Number of the latest book request; responses to earlier requests are ignored.
     */
    int request_seq = 0;
    /**
     * Filter ids sent with every book query; 0 is both the starting value and the id of the "all"
     * entries getFilterInfo appends to grade and type.
     */
    int grade_id = 0;
    int classification_id = 0;
    int scope_id = 0;
    /**
     * Stays empty until the search button is tapped with text in the box; cancelling a search sets
     * it back to empty.
     */
    String keyword = "";

    /**
     * Option lists handed to the filter dialogs, whose onConfig indexes them by the chosen
     * position; they stay empty until getFilterInfo succeeds and replaces them with the server's
     * lists.
     */
    List<FilterInfo> grade = new ArrayList<>();
    List<FilterInfo> type = new ArrayList<>();
    List<FilterInfo> heat = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_book_store;

    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        initView(rootView);

    }


    /**
     * Supplies the list to HeaderViewPager, which initView registers this fragment with as its
     * current scrollable container.
     */
    public View getScrollableView() {
        return listViewWithAutoLoad1;
    }


    @Override
    protected void onFirstUserVisible() {

        // The three requests run independently and can finish in any order; until getFilterInfo
        // succeeds, a filter tap passes the empty starting lists.
        getbooks();
        getbookAd();
        getFilterInfo();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }


    //初始化view
    private void initView(View view) {
        // Starts empty; the first getbooks success fills it through setDatas.
        adapter = new BookStoreAdapter(getActivity(), new ArrayList<>());
        listViewWithAutoLoad1.setAdapter(adapter);
        listViewWithAutoLoad1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                // The row position indexes the adapter's data directly, and that book's id goes to
                // the detail screen as the "Id" extra.
                intent.putExtra("Id", ((BookData) adapter.getDatas().get(position)).getId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        scrollableLayout.setCurrentScrollableContainer(this);
        rotateHeaderListViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh restarts at page 1 so the response replaces the list rather than
                // appending to it.
                now_page = 1;
                getbooks();
            }
        });

        listViewWithAutoLoad1.setFootViewListener(new ListViewWithAutoLoad.FootViewListener() {
            @Override
            public void callback() {
                // Reaching the footer requests now_page, which the last success already advanced,
                // so the rows are appended.
                getbooks();
            }
        });


        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button label follows the trimmed input: "取消" (cancel) when empty, "搜索"
                // (search) otherwise. onViewClicked branches on this exact label text, so the two
                // strings must stay in step.
                if (edtSearch.getText().toString().trim().length() == 0) {
                    txtSearch.setText("取消");
                } else {
                    txtSearch.setText("搜索");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();
        // The Info_change flag is cleared before reloading, so each setting of the flag causes one
        // page-1 reload.
        if (SM.spLoadBoolean(getActivity(), "Info_change")) {
            SM.spSaveBoolean(getActivity(), "Info_change", false);
            now_page = 1;
            getbooks();
        }

        // The cart badge is recomputed on every resume from the stored "db_book" JSON, with
        // "no_value" taken as no cart. The badge shows the entry count, e.g. three entries show
        // "3". Its visibility also decides whether the cart button opens the cart.
        String db_book = SM.spLoadString(getActivity(), "db_book");
        if (!db_book.equals("no_value")) {
            ShopCarInfo shopCarData = JsonUtil.from(db_book, ShopCarInfo.class);
            if (shopCarData.getDatas().size() > 0) {
                txtSum.setText("" + shopCarData.getDatas().size());
                txtSum.setVisibility(View.VISIBLE);
            } else {

                txtSum.setVisibility(View.GONE);
            }
        } else {

            txtSum.setVisibility(View.GONE);
        }
    }

    /**
     * 设置滑动到首部item显示
     */
    public void returnTop() {
        // Exceptions, such as the list field being null after unbinding, are printed and ignored.
        try {
            listViewWithAutoLoad1.setSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields are bound to the root view the base class returns. onDestroyView's unbind nulls
        // them again, so callbacks arriving later see null views.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        //绑定bfk
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {

        super.onDestroyView();
        //解绑bfk
        ButterKnife.unbind(this);

    }


    /**
     * 获取绘本信息
     */
    private void getbooks() {
        // Query: page number, a fixed page size of 12, the three filter ids, the keyword and the
        // stored user id.
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", now_page);
        httpParams.put("pagesize", "12");
        httpParams.put("grade", grade_id);//年级id
        httpParams.put("classification", classification_id);//分类id
        httpParams.put("scope", scope_id);//热门id
        httpParams.put("keyword", keyword);//关键字
        httpParams.put("uid", SM.spLoadString(getActivity(), "uid"));//用户id
        // Each call takes a new sequence number, and only a success whose number still equals
        // request_seq is applied. For example, if a refresh (seq 4) and a filter change (seq 5)
        // overlap, seq 4's reply is dropped without touching the list, the dialog or the refresh
        // header.
        final int seq = ++request_seq;

        OkGo.<String>get(Apisite.book_queryBook)
                .params(httpParams)
                .headers(HttpUtil.createHttpHeader(getActivity()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            if (seq != request_seq) {
                                return;
                            }
                            // The wait dialog and refresh header are closed before parsing, so
                            // they close even when the code is non-zero or parsing throws.
                            WaitDialog.waitdialog_close();
                            rotateHeaderListViewFrame.refreshComplete();
                            is_load_more = false;
                            BookRes res = JsonUtil.from(response.body(), BookRes.class);
                            if (res.getCode() == 0) {
                                // Page 1 replaces the rows and later pages append. now_page then
                                // advances, so after a page 1 success the footer asks for page 2.
                                if (now_page == 1) {
                                    adapter.setDatas(res.getData());
                                } else {
                                    adapter.getDatas().addAll(res.getData());
                                }
                                adapter.notifyDataSetChanged();
                                now_page++;
                                // Fewer than 10 rows removes the footer, ending auto-load.
                                // Otherwise the footer is shown and bottom checking is re-enabled
                                // so the next scroll to the end calls getbooks again. A 12-row
                                // reply keeps auto-loading; a 7-row reply stops it.
                                if (res.getData().size() < 10) {
                                    listViewWithAutoLoad1.removeFootView();
                                } else {
                                    listViewWithAutoLoad1.showFootView();
                                    listViewWithAutoLoad1.setCheckBottom(true);

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        is_load_more = false;
                        try {
                            WaitDialog.waitdialog_close();
                            rotateHeaderListViewFrame.refreshComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                });

    }

    /**
     * 输出返回数据中的info
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Prints the "info" extra of any result that carries an Intent; results without one are
        // ignored.
        if (data != null) {

            Bundle bundle = data.getExtras();
            String info = bundle.getString("info");

            System.out.println("=====info====" + info);
        }
    }

    /**
     * 广告
     */
    private void getbookAd() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", "3");
        OkGo.<String>get(Apisite.activity_queryActivity)
                .params(httpParams)
                .headers(HttpUtil.createHttpHeader(getActivity()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            GeneralizeData res = JsonUtil.from(response.body(), GeneralizeData.class);
                            if (res.getCode() == 0) {
                                // With at least one ad, the banner height becomes two fifths of
                                // the screen width, e.g. 1080 px wide gives 432 px, and the ads
                                // are handed over. With none, the height is set to 1 so the banner
                                // all but disappears. The cast requires LinearLayout parameters. A
                                // non-zero code leaves the banner as the layout defines it.
                                if (res.getHead_ad().size() > 0) {
                                    LinearLayout.LayoutParams imageCycleViewLayoutParams = (LinearLayout.LayoutParams) imageCycleView.getLayoutParams();
                                    imageCycleViewLayoutParams.height = ScreenUtil.screenWidth * 2 / 5;
                                    imageCycleView.setLayoutParams(imageCycleViewLayoutParams);

                                    imageCycleView.setImageResources(res.getHead_ad(), imageCycleViewListener);
                                } else {
                                    LinearLayout.LayoutParams imageCycleViewLayoutParams = (LinearLayout.LayoutParams) imageCycleView.getLayoutParams();
                                    imageCycleViewLayoutParams.height = 1;
                                    imageCycleView.setLayoutParams(imageCycleViewLayoutParams);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }


                });
    }



    @OnClick({R.id.txt_search,  R.id.img_search, R.id.txt_type,R.id.txt_scope, R.id.txt_grade})
    public void onViewClicked(View view) {
        // Switches on the clicked view's id for five views; the cart layout has its own overload
        // below.
        switch (view.getId()) {
            case R.id.txt_search:
                //搜索
                if (txtSearch.getText().toString().trim().equals("搜索")) {
                    keyword = edtSearch.getText().toString().trim();
                } else {
                    keyword = "";
                    edtSearch.setVisibility(View.GONE);
                    txtSearch.setVisibility(View.GONE);
                    img_search.setVisibility(View.VISIBLE);
                }
                SM.goneKeyboard(edtSearch);
                WaitDialog.waitdialog(getActivity(), "");
                now_page = 1;
                getbooks();
                break;
            case R.id.img_search:
                // Only reveals the search box and button; nothing is requested until the button is
                // tapped.
                edtSearch.setVisibility(View.VISIBLE);
                txtSearch.setVisibility(View.VISIBLE);
                img_search.setVisibility(View.GONE);
                break;
            case R.id.txt_type:
                // Each filter tap builds a new dialog over the current list. onConfig gets an
                // index into that list: the entry's name becomes the label, its id the query
                // filter, and the books reload from page 1. The grade and scope cases below repeat
                // this with their own list and id.
                DialogBookFilter dialogBookFilter_type = new DialogBookFilter();
                dialogBookFilter_type.bookFilter(getActivity(), txtType, type);
                dialogBookFilter_type.setOnFileterClickListenner(new DialogBookFilter.OnFileterClickListenner() {
                    @Override
                    public void onConfig(int id) {
                        txtType.setText(type.get(id).getName());
                        classification_id = type.get(id).getId();
                        now_page = 1;
                        getbooks();
                    }
                });
                break;
            case R.id.txt_grade:
                DialogBookFilter dialogBookFilter = new DialogBookFilter();
                dialogBookFilter.bookFilter(getActivity(), txtGrade, grade);
                dialogBookFilter.setOnFileterClickListenner(new DialogBookFilter.OnFileterClickListenner() {
                    @Override
                    public void onConfig(int id) {
                        txtGrade.setText(grade.get(id).getName());
                        grade_id = grade.get(id).getId();
                        now_page = 1;
                        getbooks();
                    }
                });
                break;
            case R.id.txt_scope:
                DialogBookFilter dialogBookFilter_scope = new DialogBookFilter();
                dialogBookFilter_scope.bookFilter(getActivity(), txtScope, heat);
                dialogBookFilter_scope.setOnFileterClickListenner(new DialogBookFilter.OnFileterClickListenner() {
                    @Override
                    public void onConfig(int id) {
                        txtScope.setText(heat.get(id).getName());
                        scope_id = heat.get(id).getId();
                        now_page = 1;
                        getbooks();
                    }
                });
                break;
        }
    }

    /**
     * Loads the filter option lists. "年级不限" is appended to the grades and "全部分类" to the types,
     * both with id 0, so the "all" choice is last in each. The heat list gets no such entry. The
     * server's lists are kept and added to in place.
     */
    private void getFilterInfo() {
        HttpParams httpParams = new HttpParams();
        OkGo.<String>get(Apisite.book_queryBookType)
                .params(httpParams)
                .headers(HttpUtil.createHttpHeader(getActivity()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            BookFilterDataRes res = JsonUtil.from(response.body(), BookFilterDataRes.class);
                            if (res.getCode() == 0) {
                                FilterInfo grade_all = new FilterInfo();
                                grade_all.setName("年级不限");
                                grade_all.setId(0);
                                grade = res.getGrade();
                                grade.add(grade_all);

                                FilterInfo type_all = new FilterInfo();
                                type_all.setName("全部分类");
                                type_all.setId(0);
                                type = res.getType();
                                type.add(type_all);

                                heat = res.getHeat();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        is_load_more = false;
                    }


                });
    }


    @OnClick(R.id.ly_shop_car)
    public void onViewClicked() {
        // The cart opens only while the badge is visible, that is, when onResume found at least
        // one cart entry; otherwise a toast says the cart has no items.
        if (txtSum.getVisibility() == View.VISIBLE) {
            Intent intent_shop = new Intent(getActivity(), ShoppingCartActivity.class);
            intent_shop.setFlags(2);
            startActivity(intent_shop);
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }else{
            SM.toast(getActivity(),"购物车暂无数据");
        }
    }
}
