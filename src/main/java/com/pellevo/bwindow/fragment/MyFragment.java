/*
 * Shows the signed-in user's profile header and a grid of menu entries, and sends each entry or
 * header tap to another screen. The stored "isTeacher" value picks one of three label/icon array
 * pairs for the grid and changes some of the header text. The profile lives in userInfoData:
 * loadUserInfo fills it from the JSON cached under "UserInfo", getUserInfo replaces it from the
 * server and re-caches it, and bindvalue copies it into the header views. Three menu entries check
 * its isCorrect value and show a prompt instead of opening their screen.
 */
package com.pellevo.bwindow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pellevo.bwindow.activity.UserCerterActivity;
import com.pellevo.bwindow.activity.book.OrderInfoActivity;
import com.pellevo.bwindow.activity.member.MemberPayActivity;
import com.pellevo.bwindow.activity.message.MessageActivity;
import com.pellevo.bwindow.activity.mine.MyAccountActivity;
import com.pellevo.bwindow.activity.mine.MyCollectActivity;
import com.pellevo.bwindow.activity.mine.MyDiaryActivity;
import com.pellevo.bwindow.activity.mine.MyDriftBottleActivity;
import com.pellevo.bwindow.activity.mine.MyGrowthActivity;
import com.pellevo.bwindow.activity.mine.MyHomeworksActivity;
import com.pellevo.bwindow.activity.mine.MyOrganizationActivity;
import com.pellevo.bwindow.activity.mine.MyTestActivity;
import com.pellevo.bwindow.activity.mine.ReadTimeManger2Activity;
import com.pellevo.bwindow.activity.mine.StudentMangerActivity;
import com.pellevo.bwindow.activity.mine.StudentsHomeworkActivity;
import com.pellevo.bwindow.activity.setting.SettingActivity;
import com.pellevo.bwindow.activity.tobe.BindUserInfoActivity;
import com.pellevo.bwindow.adapter.MyItemAdapter;
import com.pellevo.bwindow.bean.data.UserInfoData;
import com.pellevo.bwindow.bean.res.UserInfoRes;
import com.pellevo.bwindow.dialog.DialogSignIn;
import com.pellevo.bwindow.dialog.DialogUserSure;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.uikit.ScreenUtil;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;
import com.pellevo.bwindow.view.MyGridView;
import com.pellevo.bwindow.view.RoundImageView;

public class MyFragment extends BaseLazyFragment {
    @Bind(R.id.ly_my_info_root)
    LinearLayout lyMyInfoRoot;
    @Bind(R.id.listView1)
    MyGridView listView1;
    @Bind(R.id.img_head)
    RoundImageView imgHead;
    @Bind(R.id.txt_sign)
    TextView txtSign;
    @Bind(R.id.txt_user_name)
    TextView txtUserName;
    @Bind(R.id.txt_time_beg)
    TextView txtTimeBeg;
    @Bind(R.id.txt_tobe_member)
    TextView txtTobeMember;
    @Bind(R.id.txt_signin)
    TextView txtSignin;

    /**
     * Built in initView from one of the three array pairs below. Its getDatas() is read back on
     * each grid click to find the label that was tapped.
     */
    MyItemAdapter adapter;

    /**
     * Each label array is read in step with the icon array that follows it, so both must keep the
     * same length and order: 11 entries here, 12 for the teacher pair and 7 for the last pair.
     */
    String[] item_student = {"我的成长", "我的组织", "我的书柜", "每日一读", "漂流瓶", "我的书窗", "我的消息",
            "图书收藏", "我的书单", "我的测评", "设置"};
    int[] item_student_icon = {R.mipmap.my_icon_chengzhang, R.mipmap.my_icon_zuzhi, R.mipmap.my_icon_diary, R.mipmap.my_icon_zuoye,
            R.mipmap.find_pic_jianpingzi, R.mipmap.my_icon_shuchuang, R.mipmap.my_icon_messge,
            R.mipmap.my_icon_shoucang, R.mipmap.my_icon_book, R.mipmap.icon_testinfo,
            R.mipmap.my_icon_set};
    String[] item_teacher = {"我的成长", "我的书柜", "图书收藏", "我的书窗", "我的消息", "每日一读", "漂流瓶", "我的书单", "我的测评",
            "学生管理", "数据统计", "设置"};
    int[] item_teacher_icon = {R.mipmap.my_icon_chengzhang, R.mipmap.my_icon_diary,
            R.mipmap.my_icon_shoucang, R.mipmap.my_icon_shuchuang, R.mipmap.my_icon_messge, R.mipmap.my_icon_zuoye,
            R.mipmap.find_pic_jianpingzi, R.mipmap.my_icon_book, R.mipmap.icon_testinfo,
            R.mipmap.my_icon_xuesheng, R.mipmap.my_icon_shuju, R.mipmap.my_icon_set};
    String[] item_buniess = {"我的成长", "图书收藏", "我的书窗", "我的消息", "我的书单", "我的测评", "设置"};
    int[] item_buniess_icon = {R.mipmap.my_icon_chengzhang, R.mipmap.my_icon_shoucang,
            R.mipmap.my_icon_shuchuang, R.mipmap.my_icon_messge, R.mipmap.my_icon_book, R.mipmap.icon_testinfo,
            R.mipmap.my_icon_set};

    /**
     * Starts as an empty object and is replaced whole, never edited, by loadUserInfo and
     * getUserInfo. Click handlers read whichever copy is current at the moment of the tap.
     */
    UserInfoData userInfoData = new UserInfoData();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        initView(rootView);
        // asked as soon as the main pager creates this tab, so "MyName" and "UserInfo" are the
        // signed-in user's before any other tab reads them
        getUserInfo();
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
        // The cast requires the header's parent to be a RelativeLayout. The height is 0.56 of the
        // screen width, truncated: on a 1080-pixel-wide screen, 0.56 × 1080 = 604.8, which gives
        // 604 pixels.
        android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) lyMyInfoRoot
                .getLayoutParams();
        layoutParams.height = (int) (0.56 * ScreenUtil.screenWidth);
        lyMyInfoRoot.setLayoutParams(layoutParams);

        // 0 selects the student entries and 2 selects the last pair; any other stored value falls
        // through to the teacher entries.
        if (SM.spLoadInt(getActivity(), "isTeacher") == 0) {
            adapter = new MyItemAdapter(getActivity(), item_student, item_student_icon);
        } else if (SM.spLoadInt(getActivity(), "isTeacher") == 2) {
            adapter = new MyItemAdapter(getActivity(), item_buniess, item_buniess_icon);
        } else {
            adapter = new MyItemAdapter(getActivity(), item_teacher, item_teacher_icon);
        }

        imgHead.setBorderColor(getActivity().getResources().getColor(R.color.white));
        imgHead.setBorderWidth(4);
        listView1.setAdapter(adapter);

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch is by label text, not by position. The three arrays can be reordered
                // freely, but renaming a label means changing its case here too. Each of the 13
                // labels used in the arrays has a case.
                switch (adapter.getDatas()[position]) {
                    case "每日一读":
                        // With "isTeacher" 0 the tap is gated on isCorrect; any other value opens
                        // StudentsHomeworkActivity without that check.
                        if (SM.spLoadInt(getActivity(), "isTeacher") == 0) {
                            // An isCorrect of "0" shows the incomplete-info prompt instead of
                            // opening the screen; the drift-bottle and organization entries are
                            // gated the same way.
                            if (userInfoData.getIsCorrect().equals("0")) {
                                tipUserSure();
                            } else {
                                doIntent(MyHomeworksActivity.class);
                            }
                        } else {
                            doIntent(StudentsHomeworkActivity.class);
                        }
                        break;
                    case "我的书窗":
                        // Passes the fields of the current userInfoData, so before any profile has
                        // loaded these are whatever the empty object holds.
                        UserCerterActivity.do_start(getActivity(), userInfoData.getId() + "", userInfoData.getName(), userInfoData.getUrl(), userInfoData.getSignature());
                        break;
                    case "漂流瓶":
                        if (userInfoData.getIsCorrect().equals("0")) {
                            tipUserSure();
                        } else {
                            doIntent(MyDriftBottleActivity.class);
                        }

                        break;

                    case "我的书柜":
                        Intent intent = new Intent(getActivity(), MyDiaryActivity.class);
                        // Unlike doIntent, this passes the stored "uid" as an extra, so the screen
                        // is started by hand with the same animation pair.
                        intent.putExtra("uid", SM.spLoadString(getActivity(), "uid"));
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        break;

                    case "学生管理":
                        doIntent(StudentMangerActivity.class);
                        break;
                    case "数据统计":
                        doIntent(ReadTimeManger2Activity.class);
                        break;
                    case "设置":
                        doIntent(SettingActivity.class);
                        break;
                    case "我的消息":
                        doIntent(MessageActivity.class);
                        break;
                    case "我的测评":
                        doIntent(MyTestActivity.class);
                        break;
                    case "我的成长":
                        doIntent(MyGrowthActivity.class);
                        break;
                    case "图书收藏":
                        doIntent(MyCollectActivity.class);
                        break;
                    case "我的书单":
                        doIntent(OrderInfoActivity.class);
                        break;
                    case "我的组织":
                        if (userInfoData.getIsCorrect().equals("0")) {
                            tipUserSure();
                        } else {
                            doIntent(MyOrganizationActivity.class);
                        }
                        break;
                }

            }
        });
        // Shows the cached profile right away. initViewsAndEvents then fetches a fresh copy.
        loadUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading so that one change triggers one refresh: the cached
        // copy is shown at once and a server fetch follows.
        if (SM.spLoadBoolean(getActivity(), "Info_change") == true) {
            SM.spSaveBoolean(getActivity(), "Info_change", false);
            loadUserInfo();
            getUserInfo();
        }
    }

    public void loadUserInfo() {
        // Nothing happens when the stored string equals "no_value"; userInfoData and the views
        // stay as they were.
        String userinfo = SM.spLoadString(getActivity(), "UserInfo");
        if (!userinfo.equals("no_value")) {
            // The cache holds the whole response body saved by getUserInfo, so it is parsed with
            // the same UserInfoRes type and its data part taken out.
            UserInfoRes res = JsonUtil.from(userinfo, UserInfoRes.class);
            userInfoData = res.getData();
            bindvalue(userInfoData);
        }
    }

    public void bindvalue(UserInfoData userInfoData) {
        txtSign.setText(userInfoData.getSignature());
        txtUserName.setText(userInfoData.getName());
        // the name the live chat and the likes put before a line
        SM.spSaveString(getActivity(), "MyName", userInfoData.getName());
        if (!StringUtil.isBlank(userInfoData.getUrl())) {
            ImageLoadUtil.loadImgHead(getActivity(), userInfoData.getUrl(), imgHead, 130);
        }
        // Stored value 2 uses a different phrase. In both cases the line is the formatted creation
        // time, a fixed phrase and the use count.
        if (SM.spLoadInt(getActivity(), "isTeacher") == 2) {
            txtTimeBeg.setText(SM.timerToDate4(userInfoData.getCreatetime())
                    + "注册," + "已坚持入住" + userInfoData.getUseAppCount() + "天");
        } else {
            txtTimeBeg.setText(SM.timerToDate4(userInfoData.getCreatetime())
                    + "注册," + "已坚持阅读" + userInfoData.getUseAppCount() + "天");
        }

        // The sign-in text written here is what onViewClicked later compares with "签到" to decide
        // whether to open the sign-in dialog.
        if (userInfoData.getIsCheckToday() == 1) {
            txtSignin.setText("已签到");
        } else {
            txtSignin.setText("签到");
        }

        // Only a vip value of 1 shows "VIP". onViewClicked uses the same test to choose between
        // the account screen and the payment screen.
        if (userInfoData.getVip() == 1) {
            txtTobeMember.setText("VIP");
        } else {
            txtTobeMember.setText("成为会员");
        }


    }

    /**
     * Starts the given activity with no extras and applies the push_left animation pair that each
     * startActivity in this class uses.
     */
    public void doIntent(Class mclass) {
        Intent intent = new Intent(getActivity(), mclass);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    private void getUserInfo() {
        HttpParams params = new HttpParams();
        // The request carries only the stored "uid" as a parameter, plus headers built by
        // HttpUtil.
        params.put("uid", SM.spLoadString(getActivity(), "uid"));

        OkGo.<String>get(Apisite.user_queryUserInfoById)
                .params(params)
                .headers(HttpUtil.createHttpHeader(getActivity()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {

                            UserInfoRes res = JsonUtil.from(response.body(), UserInfoRes.class);
                            // Only code 0 replaces the cache and the shown profile. Any other code
                            // leaves both as they were, and so does a parse failure caught below.
                            if (res.getCode() == 0) {
                                // The raw body is cached, not just its data part, because that is
                                // the form loadUserInfo expects.
                                SM.spSaveString(getActivity(), "UserInfo", response.body());
                                userInfoData = res.getData();
                                bindvalue(userInfoData);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Errors only reach the base callback; the views keep whatever profile was
                        // last bound.
                        super.onError(response);
                    }
                });
    }

    //用户信息不完善提示
    public void tipUserSure() {
        // Opens a confirm dialog. Confirming starts BindUserInfoActivity with the same animation
        // pair as the other screens.
        DialogUserSure dialogDeleteSure = new DialogUserSure();
        dialogDeleteSure.dialogWithSure(getActivity(), "系统提示", "当前账号信息不完善，请先填写真实有效的个人信息。");
        dialogDeleteSure.setOnPopClickListenner(new DialogUserSure.OnPopClickListenner() {
            @Override
            public void onConfig() {
                Intent intent = new Intent(getActivity(),
                        BindUserInfoActivity.class);
                intent.setFlags(2);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.txt_tobe_member, R.id.txt_signin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_tobe_member:
                if (userInfoData.getVip() == 1) {
                    doIntent(MyAccountActivity.class);
                } else {
                    doIntent(MemberPayActivity.class);
                }
                break;
            case R.id.txt_signin:
                // Sign-in state is read from the view's text rather than from userInfoData, so it
                // reflects a sign-in confirmed in the dialog since the last profile load.
                if (txtSignin.getText().toString().equals("签到")) {
                    DialogSignIn dialogSignIn = new DialogSignIn();
                    dialogSignIn.setOnPopClickListenner(new DialogSignIn.OnPopClickListenner() {
                        @Override
                        public void onConfig() {
                            // Marks the day as signed in on screen only. userInfoData's
                            // isCheckToday is not updated until the next profile load rebinds the
                            // views.
                            txtSignin.setText("已签到");
                        }
                    });
                    dialogSignIn.tilSignIn(getActivity(), userInfoData.getCheckList());
                } else {
                    SM.toast(getActivity(), "今日已签到");
                }
                break;
        }
    }
}
