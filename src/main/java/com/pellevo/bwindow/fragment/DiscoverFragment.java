/*
 * Builds the discover screen as four tabs that share one content area. A TabBar is given the radio
 * group, the container id and the four line views, one tab fragment is added per radio button, and
 * the first tab is selected. The stored "isTeacher" value decides which fragment fills the first
 * tab. Views are bound when the fragment's view is created and released when it is destroyed.
 */
package com.pellevo.bwindow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.fragment.discover.BottleFragment;
import com.pellevo.bwindow.fragment.discover.HomeworkFragment;
import com.pellevo.bwindow.fragment.discover.LivePublisherFragment;
import com.pellevo.bwindow.fragment.discover.MakeHomeworkFragment;
import com.pellevo.bwindow.fragment.discover.NearyByFragment;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.view.TabBar;

public class DiscoverFragment extends BaseLazyFragment {

    @Bind(R.id.btn_group)
    RadioGroup btnGroup;
    @Bind(R.id.txt_line)
    TextView txtLine;
    @Bind(R.id.txt_line2)
    TextView txtLine2;
    @Bind(R.id.txt_line3)
    TextView txtLine3;
    @Bind(R.id.txt_line4)
    TextView txtLine4;
    @Bind(R.id.ly_content)
    LinearLayout lyContent;
    TabBar tabBar;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_discover;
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

    private void initView(View rootView) {
        // The TabBar gets the four lines and places fragments into R.id.ly_content; txtLine2
        // underlines the drift-bottle tab, the fourth one added.
        tabBar = new TabBar(getActivity(), btnGroup, R.id.ly_content, txtLine,
                txtLine2, txtLine3, txtLine4);

        // Only 0 gives HomeworkFragment; every other value, 2 included, gives MakeHomeworkFragment
        // under the same radio id and label.
        if (SM.spLoadInt(getActivity(), "isTeacher") == 0) {
            tabBar.addTabFrm(R.id.rb_dowork, "每日一读", new HomeworkFragment());
        } else {
            tabBar.addTabFrm(R.id.rb_dowork, "每日一读", new MakeHomeworkFragment());
        }

        tabBar.addTabFrm(R.id.rb_near, "附近", new NearyByFragment());
        tabBar.addTabFrm(R.id.rb_livepublisher, "书窗直播", new LivePublisherFragment());
        tabBar.addTabFrm(R.id.rb_bottle, "漂流瓶", new BottleFragment());
        // Index 0 is the first tab added above, the daily-read tab, so its fragment is the one
        // shown first.
        tabBar.setSelectItem(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the root that the base class returns, so the @Bind fields are set only
        // after super.onCreateView has returned.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields so the fragment holds no views past the lifetime of its view.
        ButterKnife.unbind(this);
    }
}
