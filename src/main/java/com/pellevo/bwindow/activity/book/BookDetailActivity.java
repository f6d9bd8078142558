/*
 * Shows one book's details, opened with its id in the "Id" intent extra, and lets the user
 * favourite it, add it to a locally stored cart or go straight to checkout. onCreate binds views
 * and builds the three tab fragments, then fetches the book; only a response with code 0 stores
 * the data, hands the raw JSON to the fragments and calls bindValue to fill the header and wire
 * the tabs. The tab radio buttons and the view pager drive each other, the cart lives as JSON
 * under the "db_book" preference, and favourite state is read back from the collect label's text.
 */
package com.pellevo.bwindow.activity.book;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.widget.HeaderViewPager;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.book.fragment.BookCommentFragment;
import com.pellevo.bwindow.activity.book.fragment.BookThinkingFragment;
import com.pellevo.bwindow.activity.book.fragment.DetailFragment;
import com.pellevo.bwindow.adapter.TabPagerAdapter;
import com.pellevo.bwindow.bean.data.BookDetailData;
import com.pellevo.bwindow.bean.data.ShopCarInfo;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;
import com.pellevo.bwindow.view.ReHeightImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BookDetailActivity extends BaseActivity  {
    @Bind(R.id.txt_back)
    TextView txtBack;
    @Bind(R.id.img_cover)
    ReHeightImageView imgCover;
    @Bind(R.id.txt_book_name)
    TextView txtBookName;
    @Bind(R.id.txt_book_author)
    TextView txtBookAuthor;
    @Bind(R.id.remark_ratingbar)
    RatingBar remarkRatingbar;
    @Bind(R.id.txt_read_sum)
    TextView txtReadSum;
    @Bind(R.id.txt_by_sum)
    TextView txtBySum;
    @Bind(R.id.txt_collect)
    TextView txtCollect;
    @Bind(R.id.txt_by)
    TextView txtBy;
    @Bind(R.id.rb_detail)
    RadioButton rbDetail;
    @Bind(R.id.rb_comment)
    RadioButton rbComment;
    @Bind(R.id.rb_thinking)
    RadioButton rbThinking;
    @Bind(R.id.btn_group)
    RadioGroup btnGroup;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.scrollableLayout)
    HeaderViewPager scrollableLayout;
    @Bind(R.id.txt_book_price)
    TextView txtBookPrice;
    @Bind(R.id.txt_line1)
    TextView txtLine1;
    @Bind(R.id.txt_line2)
    TextView txtLine2;
    @Bind(R.id.txt_line3)
    TextView txtLine3;
    /**
     * Page order here is the index order bindValue's listeners assume: 0 details, 1 comments, 2
     * thinking.
     */
    private List<Fragment> mFrags;
    TabPagerAdapter mAdapter;
    DetailFragment detailFragment;
    BookCommentFragment bookCommentFragment;
    BookThinkingFragment bookThinkingFragment;
    @Bind(R.id.txt_book_price2)
    TextView txtBookPrice2;
    @Bind(R.id.txt_book_sum)
    TextView txtBookSum;
    //获取到的图书详情数据
    BookDetailData.DataBean data;
    @Bind(R.id.txt_title_ok)
    TextView txtTitleOk;
    /**
     * Book id from the launching intent, sent as "bid" both when fetching details and when
     * toggling the favourite.
     */
    int bookID = 0;


    /**
     * Views must be bound before initView, which sets the title button and cart badge; the wait
     * dialog opened here is closed by either callback of getBookDetail, and bindValue runs only
     * from that request's success path, so header and tabs stay empty until then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bookdetail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        WaitDialog.waitdialog(BookDetailActivity.this, "");
        getBookDetail();
    }

    @Override
    public void initView() {
        // getInt returns 0 when the extras lack "Id", and getExtras returns null when the intent
        // carries no extras at all.
        bookID = getIntent().getExtras().getInt("Id");

        setTitle("图书详情");
        txtTitleOk.setVisibility(View.VISIBLE);
        txtTitleOk.setText("立即购买");
        mFrags = new ArrayList<>();

        detailFragment = new DetailFragment();
        mFrags.add(detailFragment);
        bookCommentFragment = new BookCommentFragment();
        mFrags.add(bookCommentFragment);
        bookThinkingFragment = new BookThinkingFragment();
        mFrags.add(bookThinkingFragment);


        // The badge shows how many entries the stored cart holds; "no_value" is what the code
        // treats as nothing stored, and then the badge keeps its layout visibility.
        String db_book = SM.spLoadString(this, "db_book");
        if (!db_book.equals("no_value")) {
            //上次新增的书籍在本地进行缓存
            ShopCarInfo shopCarInfo = JsonUtil.from(db_book, ShopCarInfo.class);
            List<ShopCarInfo.Shopcar> book_temp = shopCarInfo.getDatas();
            txtBookSum.setVisibility(View.VISIBLE);
            txtBookSum.setText(book_temp.size() + "");
        }
    }

    public void bindValue() {
        // The adapter is created only now, after getBookDetail has set each fragment's arguments;
        // Fragment.setArguments throws once a fragment is added, so attaching the fragments
        // earlier would break that order. The details page starts as the header layout's scroll
        // container because the pager opens on page 0.
        mAdapter = new TabPagerAdapter(getSupportFragmentManager(), mFrags);
        viewPager.setAdapter(mAdapter);
        scrollableLayout.setCurrentScrollableContainer(detailFragment);

        // Swiping switches the header's scroll container, the visible underline and the checked
        // radio button; checking a button fires the listener below, which requests the page the
        // pager has just selected. Any position other than 0 or 1 is treated as the thinking tab.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    scrollableLayout.setCurrentScrollableContainer(detailFragment);
                    txtLine1.setVisibility(View.VISIBLE);
                    txtLine2.setVisibility(View.INVISIBLE);
                    txtLine3.setVisibility(View.INVISIBLE);
                    btnGroup.check(R.id.rb_detail);
                } else if (position == 1) {
                    scrollableLayout.setCurrentScrollableContainer(bookCommentFragment);
                    txtLine2.setVisibility(View.VISIBLE);
                    txtLine1.setVisibility(View.INVISIBLE);
                    txtLine3.setVisibility(View.INVISIBLE);
                    btnGroup.check(R.id.rb_comment);
                } else {
                    scrollableLayout.setCurrentScrollableContainer(bookThinkingFragment);
                    txtLine3.setVisibility(View.VISIBLE);
                    txtLine2.setVisibility(View.INVISIBLE);
                    txtLine1.setVisibility(View.INVISIBLE);
                    btnGroup.check(R.id.rb_thinking);
                }
            }
        });

        // Tapping a tab button moves the pager, whose page listener then updates the underline and
        // scroll container; any other id does nothing.
        btnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_detail:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_comment:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.rb_thinking:
                        viewPager.setCurrentItem(2);
                        break;

                }
            }
        });

        if (!StringUtil.isBlank(data.getUrl())) {
            //加载缩略图
            ImageLoadUtil.loadCover(this, data.getUrl(), imgCover);
        }
        //标题
        txtBookName.setText(data.getName());
        txtBookAuthor.setText("作者：" + data.getAuthor());
        //用户人气
        remarkRatingbar.setStar(Integer.parseInt(data.getHeat()));
        // 阅读人数
        txtReadSum.setText(data.getReadcount() + "人阅读");
        // 销量
        txtBySum.setText("销量：" + data.getBuycount());
        //现价
        txtBookPrice.setText("￥" + data.getPrice());
        txtBookPrice2.setText("￥" + data.getPricing());

        //txt_book_price2 添加删除线
        txtBookPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //判断收藏按钮文案
        if (data.getIscollection() == 1) {
            // setCompoundDrawables draws with the drawable's own bounds, hence setBounds first.
            // Only the favourited case swaps the icon; otherwise the label keeps the icon from the
            // layout.
            Drawable img = getResources().getDrawable(R.mipmap.book_icon_shoucang_press);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            txtCollect.setCompoundDrawables(img, null, null, null);
            txtCollect.setText("已收藏");
        } else {
            txtCollect.setText("加入收藏");
        }
    }


    /**
     * 获取图书详情
     */
    private void getBookDetail() {
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(this,"uid"));
        params.put("bid", bookID+"");

        OkGo.<String>get(Apisite.book_queryBookInfoById)
                .params(params)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Closing the dialog before parsing means a malformed body, caught
                            // below, still dismisses it.
                            WaitDialog.waitdialog_close();
                            BookDetailData res = JsonUtil.from(response.body(), BookDetailData.class);
                            // A non-zero code leaves the screen unfilled. The raw response body,
                            // not the parsed object, goes into one shared Bundle under "data" for
                            // all three fragments.
                            if (res.getCode() == 0) {
                                Bundle  bundle = new Bundle();
                                bundle.putSerializable("data", response.body());
                                detailFragment.setArguments(bundle);
                                bookCommentFragment.setArguments(bundle);
                                bookThinkingFragment.setArguments(bundle);
                                data = res.getData();
                                bindValue();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure only the dialog closes; data stays null, which the buy and
                        // buy-now branches of onViewClicked check for.
                        super.onError(response);
                        WaitDialog.waitdialog_close();
                    }

                });
    }

    @OnClick({R.id.txt_collect, R.id.txt_by, R.id.txt_title_ok})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.txt_collect:
                // The label text is the only record of favourite state, so "已收藏" sends flag 0 to
                // remove it and any other text sends 1; this branch needs only bookID, not data.
                if (txtCollect.getText().toString().trim().equals("已收藏")) {
                    doCollect(0);
                } else {
                    doCollect(1);
                }
                break;
            case R.id.txt_by:
                // Before the detail request succeeds there is nothing to add, so the click is
                // ignored.
                if (data == null) {
                    break;
                }
                ShopCarInfo.Shopcar shopcar_temp = new ShopCarInfo.Shopcar();
                shopcar_temp.setAuthor(data.getAuthor());
                shopcar_temp.setName(data.getName());
                shopcar_temp.setBookId(data.getId());
                shopcar_temp.setPrice(data.getPrice());
                shopcar_temp.setUrl(data.getUrl());
                shopcar_temp.setNumber(1);
                String db_book = SM.spLoadString(this, "db_book");
                ShopCarInfo shopCarInfo;
                List<ShopCarInfo.Shopcar> book;
                // With nothing stored yet, the cart is saved as a one-entry list and the badge
                // shows 1.
                if (db_book.equals("no_value")) {
                    //第一次没有从本地进行缓存
                    book = new ArrayList<>();
                    book.add(shopcar_temp);
                    shopCarInfo = new ShopCarInfo();
                    shopCarInfo.setDatas(book);
                    SM.spSaveString(this, "db_book", JsonUtil.parse(shopCarInfo));
                    txtBookSum.setVisibility(View.VISIBLE);
                    txtBookSum.setText("1");
                } else {
                    //上次新增的书籍在本地进行缓存
                    shopCarInfo = JsonUtil.from(db_book, ShopCarInfo.class);
                    List<ShopCarInfo.Shopcar> book_temp = shopCarInfo.getDatas();
                    // Books are matched by id and the loop scans the whole list. A duplicate is
                    // neither re-added nor counted up: adding a book already in a two-entry cart
                    // leaves the badge at 2, while a new book saves three entries and shows 3; the
                    // toast below appears in both cases.
                    boolean is_has = false;//是否重复
                    for(int i = 0; i < book_temp.size(); i ++){
                        if(book_temp.get(i).getBookId() == shopcar_temp.getBookId()){
                            is_has = true;
                        }
                    }
                    if(!is_has) {
                        //不重复
                        book_temp.add(shopcar_temp);
                        shopCarInfo = new ShopCarInfo();
                        shopCarInfo.setDatas(book_temp);
                        SM.spSaveString(this, "db_book", JsonUtil.parse(shopCarInfo));
                    }
                    txtBookSum.setVisibility(View.VISIBLE);
                    txtBookSum.setText(book_temp.size() + "");
                }
                SM.toast(this, "已添加至购物车");
                break;
            case R.id.txt_title_ok:
                if (data == null) {
                    break;
                }
                // Buy now opens the cart with this book (one copy) added, and closes this screen.
                Intent intent = new Intent(BookDetailActivity.this, ShoppingCartActivity.class);
                //传递缓存数据
                ShopCarInfo.Shopcar shopcar = new ShopCarInfo.Shopcar();
                shopcar.setAuthor(data.getAuthor());
                shopcar.setName(data.getName());
                shopcar.setBookId(data.getId());
                shopcar.setPrice(data.getPrice());
                shopcar.setUrl(data.getUrl());
                shopcar.setNumber(1);
                // Unlike the cart button, this passes the entry only as the "data" extra and
                // writes nothing to "db_book"; putExtra requires Shopcar to be Serializable or
                // Parcelable.
                intent.putExtra("data",shopcar);
                startActivity(intent);
                // The transition call follows startActivity so it applies to that launch; finish
                // then removes this screen from the back stack.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
                break;
        }
    }

    /**
     * 收藏
     *
     * @param flag 1 为收藏，0 为取消收藏
     */
    public void doCollect(int flag) {
        // All three values are sent as strings in a JSON body rather than as query parameters.
        Map<String, String> params = new HashMap<>();

        params.put("bid", bookID+"");
        params.put("uid", SM.spLoadString(this, "uid"));
        params.put("flag", flag + "");

        JSONObject jsonObject = new JSONObject(params);


        OkGo.<String>post(Apisite.book_bookCollection)
                .upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                            // Label and icon change only after the server answers with code 0, so
                            // the flag the next click reads from the label reflects the confirmed
                            // state; any other code shows the server's message instead.
                            if (res.getCode() == 0) {
                                if(flag == 1) {
                                    Drawable img = getResources().getDrawable(R.mipmap.book_icon_shoucang_press);
                                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                                    txtCollect.setCompoundDrawables(img, null, null, null);
                                    txtCollect.setText("已收藏");
                                }else{
                                    Drawable img = getResources().getDrawable(R.mipmap.book_icon_shoucang_normal);
                                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                                    txtCollect.setCompoundDrawables(img, null, null, null);
                                    txtCollect.setText("加入收藏");
                                }
                            } else {

                                SM.toast(BookDetailActivity.this, res.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A transport failure leaves the label unchanged and shows the user
                        // nothing.
                        super.onError(response);
                    }
                });
    }
}
