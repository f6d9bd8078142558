/*
 * Shows a paged grid of books fetched from the server, with an image banner above it and a button
 * that opens a code scanner. The first time the fragment becomes visible it loads page 1 through
 * getbooks. Releasing a touch while the scroll view sits exactly at its bottom requests the next
 * page. is_load_more blocks overlapping load-more requests, and now_page holds the next page to
 * fetch, advancing only after a successful response. WindowFragment calls returnTop when this tab
 * is tapped again.
 */
package com.pellevo.bwindow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidquery.AQuery;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.HtmlActivity;
import com.pellevo.bwindow.activity.book.BookDetailActivity;
import com.pellevo.bwindow.adapter.HomeShopAdapter;
import com.pellevo.bwindow.bean.data.BookData;
import com.pellevo.bwindow.bean.data.GeneralizeData;
import com.pellevo.bwindow.bean.res.BookRes;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.uikit.ScreenUtil;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.view.MyGridView;
import com.pellevo.bwindow.view.imagecycleview.ImageCycleView;
import com.pellevo.bwindow.view.zxing.MipcaActivityCapture;

import java.util.ArrayList;

public class ShopFragment extends BaseLazyFragment {


    @Bind(R.id.txt_temp_bg_circle)
    TextView txtTempBgCircle;

    @Bind(R.id.id_gridView)
    MyGridView idGridView;

    @Bind(R.id.scrollView)
    ScrollView scrollView;

    HomeShopAdapter adapter;
    @Bind(R.id.ly_grid_root)
    LinearLayout lyGridRoot;

    /**
     * True while a load-more request is pending; the touch handler sets it, and both the success
     * and error callbacks clear it.
     */
    boolean is_load_more=false;
    @Bind(R.id.img_code)
    ImageView imgCode;
    @Bind(R.id.image_cycleView)
    ImageCycleView imageCycleView;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_story2;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        initView(rootView);
    }

    @Override
    protected void onFirstUserVisible() {
        getbooks();
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    private void initView(View mView) {
        // The adapter starts with an empty list, and getbooks fills it later.
        adapter = new HomeShopAdapter(getActivity(), new ArrayList<BookData>());
        idGridView.setAdapter(adapter);
        // Keeps the grid from taking focus inside the scroll view.
        idGridView.setFocusable(false);
        idGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent it = new Intent(getActivity(), BookDetailActivity.class);
                // The grid position indexes the adapter's list directly, so the detail screen
                // receives the id of the tapped book.
                it.putExtra("Id", adapter.getDatas().get(i).getId());
                startActivity(it);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) imageCycleView.getLayoutParams();
        // The banner height is two fifths of the screen width in integer math, for example 1080 *
        // 2 / 5 = 432 px.
        lp.height=ScreenUtil.screenWidth*2/5;
        imageCycleView.setLayoutParams(lp);

        /**
         *加载更多
         */
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            private int lastY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only finger release is tested, so the bottom check uses the scroll position at
                // the moment of release.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    lastY = scrollView.getScrollY();
                    System.out.println("=====lastY=====" + lastY);
                    // The bottom is reached when scrollY equals the content height minus the
                    // viewport height: a 3000 px grid root in an 1800 px scroll view gives 1200.
                    // The test is exact equality, so a position even one pixel short does not
                    // count.
                    if (lastY == (lyGridRoot.getHeight() - scrollView.getHeight())) {
                        System.out.println("加载更多");
                        if(!is_load_more){
                            getbooks();
                            // Jumps to the bottom right after the request starts, before any new
                            // rows arrive.
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);

                            is_load_more=true;
                        }

                    }
                }
                // Returning false lets the scroll view still handle the touch and scroll normally.
                return false;
            }
        });

    }

    /**
     * 滚动到顶部
     **/
    public void returnTop() {
        // After unbind, scrollView is null, so a call at that point throws and the exception is
        // caught here.
        try {
            scrollView.scrollTo(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by the base class, so the fields are set before
        // onCreateView returns.
        ButterKnife.bind(this, view);
        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the base teardown; later use of them throws, which
        // returnTop catches.
        ButterKnife.unbind(this);
    }

    /**
     * The next page to request; it starts at 1 and is incremented only when a response with code 0
     * has been applied.
     */
    int now_page = 1;

    private void getbooks() {
        HttpParams params = new HttpParams();
        params.put("page", now_page);
        params.put("pagesize", "12");
        OkGo.<String>get(Apisite.book_queryBook).params(params).headers(HttpUtil.createHttpHeader(getActivity())).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The flag is cleared before parsing, so a body that fails to parse still
                    // allows another load-more attempt.
                    is_load_more=false;
                    BookRes result = JsonUtil.from(response.body(), BookRes.class);
                    // Only code 0 is treated as success; any other code leaves the list and
                    // now_page unchanged, so the next attempt asks for the same page.
                    if (result.getCode()==0){
                        // Page 1 replaces the list, and later pages are appended to it.
                        if(now_page==1) {
                            adapter.setDatas(result.getData());
                        }else {
                            adapter.getDatas().addAll(result.getData());
                        }
                        adapter.notifyDataSetChanged();
                        now_page++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // An error clears the flag without advancing now_page, so the next bottom release
                // retries the same page.
                is_load_more=false;
            }
        });

    }



    //广告点击监听
    private ImageCycleView.ImageCycleViewListener imageCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(GeneralizeData.HeadAdBean info, int postion, View imageView) {
            // A banner tap opens an in-app web page with the ad's URL and title.
            HtmlActivity.start(ShopFragment.this.getActivity(),info.getWeburl(),info.getTitle());
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            AQuery aq = new AQuery(ShopFragment.this.getActivity());
            // The image path is prefixed with CommonData.common_url; AQuery's flags keep the image
            // in the memory cache but not the file cache.
            aq.id(imageView).image(CommonData.common_url + imageURL, true, false);
        }
    };

    @OnClick(R.id.img_code)
    public void onViewClicked() {
        Intent it=new Intent(getActivity(), MipcaActivityCapture.class);
        // Request code 1 is not checked in onActivityResult, which handles any result that carries
        // data.
        startActivityForResult(it,1);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored; otherwise the "info" extra is read and only printed.
        if (data!=null){
            Bundle bundle = data.getExtras();
            String info=bundle.getString("info");
            System.out.println("====="+"info===="+info);

        }
    }
}
