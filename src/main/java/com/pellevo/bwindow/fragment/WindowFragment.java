/*
 * Hosts two tabs, a circle feed and the shop, in a view pager switched by a radio group, plus an
 * add button that opens article creation. initView creates both child fragments, hands them to
 * TabPagerAdapter through the child fragment manager and attaches the listeners. A change in the
 * checked radio button moves the pager and the underline. A click on a radio button that is
 * already the current tab scrolls that tab's fragment back to the top, with now_index tracking the
 * last tapped tab.
 */
package com.pellevo.bwindow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.bwindow.MenuCreateArticalActivity;
import com.pellevo.bwindow.adapter.TabPagerAdapter;
import com.pellevo.bwindow.util.MyAnim;
import com.pellevo.bwindow.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class WindowFragment extends BaseLazyFragment {
    @Bind(R.id.rb_circle)
    RadioButton rbCircle;
    @Bind(R.id.rb_lib)
    RadioButton rbLib;
    @Bind(R.id.radioGroup1)
    RadioGroup radioGroup1;
    @Bind(R.id.line_1)
    TextView line1;
    @Bind(R.id.line_2)
    TextView line2;
    @Bind(R.id.customViewPager)
    CustomViewPager customViewPager;


    private List<Fragment> mFrags;

    TabPagerAdapter mAdapter;

    @Bind(R.id.img_add)
    ImageView imgAdd;

    /**
     * The child fragments are kept so the tab click handlers can call returnTop on them.
     */
    CircleFragment circleFragment;

    ShopFragment shopFragment;

    /**
     * Index of the last tapped tab; it starts at 0 to match the pager's first page.
     */
    int now_index = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_window;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        initView(rootView);
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    private void initView(View mView) {
        // List order sets the page indexes: 0 is the circle tab and 1 is the shop, matching
        // setCurrentItem and now_index below.
        mFrags = new ArrayList<Fragment>();
        circleFragment = new CircleFragment();
        mFrags.add(circleFragment);
        shopFragment = new ShopFragment();
        mFrags.add(shopFragment);
        // The child fragment manager nests the pages inside this fragment's lifecycle.
        mAdapter = new TabPagerAdapter(this.getChildFragmentManager(), mFrags);
        customViewPager.setAdapter(mAdapter);

        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                System.out.println("======radioGroup==========");
                // Any id other than rb_circle, including rb_lib, selects page 1.
                if (i == R.id.rb_circle) {
                    customViewPager.setCurrentItem(0);
                    rbCircle.setChecked(true);
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.INVISIBLE);
                } else {
                    customViewPager.setCurrentItem(1);
                    line2.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.INVISIBLE);
                }
            }
        });

        rbCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a second tap on the current tab scrolls to the top. For example, from the
                // circle tab a tap on the shop tab moves now_index from 0 to 1 without scrolling,
                // and another tap on the shop tab calls returnTop.
                if (now_index == 0) {
                    System.out.println("刷新11111");
                    circleFragment.returnTop();
                }
                now_index = 0;
            }
        });
        rbLib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (now_index == 1) {
                    System.out.println("刷新22222");
                    shopFragment.returnTop();
                }
                now_index = 1;
            }
        });
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.img_add)
    public void onViewClicked() {
        // The button animation starts before the article screen is launched.
        MyAnim.addAnimation_tab(imgAdd);

        Intent it=new Intent(getActivity(), MenuCreateArticalActivity.class);
        startActivity(it);
    }
}
