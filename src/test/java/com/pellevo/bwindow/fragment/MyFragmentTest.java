/*
 * Drives the Me tab under Robolectric, checking both the screens and the backend's JSON data that
 * TestBackend.start() exposes. Each test logs in through TestApp and opens the tab with me(). That
 * helper clicks the fourth tab button and waits until the stored UserInfo preference is no longer
 * "no_value". The test then taps the fragment's views or, through tap(), its menu rows by label.
 * Screens started from the tab come from DiscoverTabTest.next. They are opened with TestApp.open,
 * or with Robolectric.buildActivity when the test must drive their pause and resume by hand.
 */
package com.pellevo.bwindow.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.pellevo.bwindow.fragment.discover.DiscoverTabTest.next;
import static com.pellevo.bwindow.fragment.discover.DiscoverTabTest.text;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.activity.HtmlActivity;
import com.pellevo.bwindow.activity.MainActivity;
import com.pellevo.bwindow.activity.UserCerterActivity;
import com.pellevo.bwindow.activity.bwindow.voice.ChooseBgVoiceActivity;
import com.pellevo.bwindow.activity.bwindow.voice.ChooseLocationBgVoiceActivity;
import com.pellevo.bwindow.activity.member.MemberPayActivity;
import com.pellevo.bwindow.activity.mine.MyAccountActivity;
import com.pellevo.bwindow.activity.mine.MyBookWindowActivity;
import com.pellevo.bwindow.activity.mine.MyDriftBottleActivity;
import com.pellevo.bwindow.activity.mine.MyGrowthActivity;
import com.pellevo.bwindow.activity.tobe.BindUserInfoActivity;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Me tab (我的) and the screens it opens: profile, menu, sign-in, membership, growth, drift bottles. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /** ButterKnife takes taps again once the main looper ran. */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Opens the Me tab and waits for the profile. */
    static MyFragment me(MainActivity main) {
        ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(3).performClick();
        // Runs the posted fragment transaction so the Me fragment is attached before the fragment
        // list is scanned.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                // The profile counts as loaded once the "UserInfo" preference differs from
                // "no_value", the value this helper treats as nothing stored yet.
                TestBackend.waitFor(() -> !SM.spLoadString(main, "UserInfo").equals("no_value"));
                return (MyFragment) fragment;
            }
        }
        // Reached only when no attached fragment is a MyFragment, for example if the tap above did
        // not switch tabs.
        throw new AssertionError("no Me tab");
    }

    /** Taps the menu entry with the label. */
    static void tap(MyFragment me, String label) {
        // indexOf gives -1 for a label the menu lacks, and the assert then fails with the label as
        // its message instead of clicking a wrong row.
        int position = Arrays.asList(me.adapter.getDatas()).indexOf(label);
        assertTrue(label, position >= 0);
        // A null view is passed, with the position used for both position and id, so only the
        // list's item click listener runs.
        me.listView1.performItemClick(null, position, position);
    }

    static JsonObject user(int i) {
        // Reads the live JSON object of the i-th stored user, so each call sees the server's
        // latest changes to that user.
        return TestBackend.start().data.getAsJsonArray("users").get(i).getAsJsonObject();
    }

    @Test
    public void theProfileShowsAndADailySignInIsSavedOnce() {
        MainActivity main = (MainActivity) TestApp.login("13800120120");
        MyFragment me = me(main);
        assertEquals("陈小明", me.txtUserName.getText().toString());
        // Only the suffix is checked; the text before it is not fixed by the test.
        assertTrue(me.txtTimeBeg.getText().toString().endsWith("注册,已坚持阅读12天"));
        assertEquals("成为会员", me.txtTobeMember.getText().toString());

        me.txtSignin.performClick();
        // The sign-in strip is the dialog opened by the tap above, and its views are reached
        // through the dialog window's decor view.
        View strip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        GridView days = strip.findViewById(R.id.griview);
        // 14 cells, one per day; the first must be today minus 13 days in MM-dd form, so today is
        // the last cell.
        assertEquals(14, days.getAdapter().getCount());
        // the last 14 days, today last and not signed yet
        assertEquals(LocalDate.now().minusDays(13).format(DateTimeFormatter.ofPattern("MM-dd")),
                text(days.getAdapter().getView(0, null, days), R.id.txt_date));
        // Signing in is confirmed asynchronously, so the test waits for the success toast before
        // reading the button text.
        strip.findViewById(R.id.txt_sign).performClick();
        TestBackend.waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已签到", me.txtSignin.getText().toString());
        // Check-ins are keyed by user id "120"; LocalDate.toString gives yyyy-MM-dd, which must
        // equal the first stored entry.
        assertEquals(LocalDate.now().toString(),
                TestBackend.start().data.getAsJsonObject("checkins").getAsJsonArray("120").get(0).getAsString());
        // Lets the click handler accept another tap; the second tap must report the day as already
        // signed rather than save again.
        ShadowLooper.idleMainLooper();
        me.txtSignin.performClick();
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTeachersMenuOpensTheDriftBottlesOfTheirClass() {
        MainActivity main = (MainActivity) TestApp.login(TestApp.TEACHER);
        MyFragment me = me(main);
        assertTrue(Arrays.asList(me.adapter.getDatas()).contains("学生管理"));
        tap(me, "漂流瓶");
        // next() skips the permission request and returns the screen the 漂流瓶 row started.
        MyDriftBottleActivity bottles = TestApp.open(next(main));
        assertEquals("一年级(1班)", text(bottles.getWindow().getDecorView(), R.id.choose_type));
        ViewGroup tags = bottles.findViewById(R.id.flowlayout);
        // The two tags and the single log row load asynchronously, so each count is waited for
        // before the row's name is read.
        TestBackend.waitFor(() -> tags.getChildCount() == 2);
        ListView log = bottles.findViewById(R.id.ly_lisetview);
        TestBackend.waitFor(() -> log.getAdapter().getCount() == 1);
        assertEquals("陈小明", text(log.getAdapter().getView(0, null, log), R.id.txt_name));
    }

    @Test
    public void anIncompleteProfileIsSentToCompleteItFirst() {
        MainActivity main = (MainActivity) TestApp.login("13800120122");
        MyFragment me = me(main);
        tap(me, "漂流瓶");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("当前账号信息不完善，请先填写真实有效的个人信息。", text(dialog, R.id.txt_info));
        // Confirming the incomplete-profile dialog is what starts the bind screen checked below.
        dialog.findViewById(R.id.txy_ok).performClick();
        Intent bind = next(main);
        assertEquals(BindUserInfoActivity.class.getName(), bind.getComponent().getClassName());
        // The exact flag value the app puts on this intent is asserted, not only the target class.
        assertEquals(2, bind.getFlags());
    }

    @Test
    public void membershipStaysUnpaidUntilWeChatReportsPaymentThenUnlocksLocalMusic() {
        MainActivity main = (MainActivity) TestApp.login(TestApp.STUDENT);
        MyFragment me = me(main);
        me.txtTobeMember.performClick();
        // The controller is kept so the test can replay leaving and returning to the pay screen
        // with pause().resume().
        ActivityController<MemberPayActivity> screen = Robolectric.buildActivity(MemberPayActivity.class, next(main)).setup();
        MemberPayActivity pay = screen.get();
        // Waits for two membership options; the amount shown must then be "30".
        TestBackend.waitFor(() -> ((GridView) pay.findViewById(R.id.my_grid)).getAdapter().getCount() == 2);
        assertEquals("30", text(pay.getWindow().getDecorView(), R.id.txt_amount));

        // WeChat isn't installed here: the order stays unpaid, and so does the user
        pay.findViewById(R.id.txt_pay).performClick();
        // Waits until the latest dialog is dismissed before the screen is cycled.
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Cycles the pay screen as returning from the payment app would; the asserts below show
        // the order and the user both still unpaid.
        screen.pause().resume();
        // Gson returns the stored object itself, so the later reads of order.status on this same
        // reference see the server's update.
        JsonObject order = TestBackend.start().data.getAsJsonArray("vipOrders").get(0).getAsJsonObject();
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(0, user(0).get("vip").getAsInt());

        // only a test hands the pay screen WeChat's paid result
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = 0;
        // errCode 0 is the WeChat SDK's success code, handed to the entry activity as if WeChat
        // had answered.
        entry.onResp(paid);
        // A second cycle lets the pay screen act on the paid result; it must then finish on its
        // own.
        screen.pause().resume();
        TestBackend.waitFor(pay::isFinishing);
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(1, user(0).get("vip").getAsInt());
        // 29L keeps the sum in long: 29 * 24 * 3600 * 1000 is 2,505,600,000 ms, past the int limit
        // of 2,147,483,647.
        assertTrue(user(0).get("expiretime").getAsLong() > System.currentTimeMillis() + 29L * 24 * 3600 * 1000);

        // back on the Me tab the profile reloads; a VIP's local music opens the phone's songs
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        TestBackend.waitFor(() -> me.txtTobeMember.getText().toString().equals("VIP"));
        ChooseBgVoiceActivity music = TestApp.open(new Intent(main, ChooseBgVoiceActivity.class));
        ViewGroup types = music.findViewById(R.id.flowlayout);
        TestBackend.waitFor(() -> types.getChildCount() > 0);
        // The last tag in the flow layout is the local-music entry, and for a VIP it starts the
        // local song picker.
        types.getChildAt(types.getChildCount() - 1).performClick();
        assertEquals(ChooseLocationBgVoiceActivity.class.getName(), next(music).getComponent().getClassName());
    }

    @Test
    public void aVipSeesTheAccountAndGrowthWithMedalsEarnedAndNot() {
        MainActivity main = (MainActivity) TestApp.login("13800120123");
        MyFragment me = me(main);
        assertEquals("VIP", me.txtTobeMember.getText().toString());
        me.txtTobeMember.performClick();
        MyAccountActivity account = TestApp.open(next(main));
        assertEquals("周小可", text(account.getWindow().getDecorView(), R.id.txt_name));
        // The end date must equal SM.timerToDate6 applied to this fixed millisecond value, so both
        // sides use the same formatter.
        assertEquals(SM.timerToDate6(4102444800000L), text(account.getWindow().getDecorView(), R.id.txt_end_time));

        // Idles so the menu accepts a tap after the member button's click.
        ShadowLooper.idleMainLooper();
        tap(me, "我的成长");
        MyGrowthActivity growth = TestApp.open(next(main));
        View root = growth.getWindow().getDecorView();
        assertEquals("生员一级", text(root, R.id.txt_level));
        assertEquals("50.0分", text(root, R.id.txt_next_sum));
        GridView earned = growth.findViewById(R.id.gridview_get);
        // Two medals are earned and one is not; the earned grid loads asynchronously, so only its
        // count is waited for.
        TestBackend.waitFor(() -> earned.getAdapter().getCount() == 2);
        assertEquals(1, ((GridView) growth.findViewById(R.id.gridview_unget)).getAdapter().getCount());
        growth.findViewById(R.id.img_info).performClick();
        Intent rules = next(growth);
        assertEquals(HtmlActivity.class.getName(), rules.getComponent().getClassName());
        // The info icon opens the growth rules as an HtmlActivity titled by the "title" extra.
        assertEquals("成长规则", rules.getStringExtra("title"));
    }

    @Test
    public void aPostsHeadInMyBookWindowOpensItsAuthorsPage() {
        MainActivity main = (MainActivity) TestApp.login(TestApp.STUDENT);
        // Opened directly, not from the tab; the first post's head image must carry the author's
        // id as the string extra "userid".
        MyBookWindowActivity posts = TestApp.open(new Intent(main, MyBookWindowActivity.class));
        ListView list = posts.findViewById(R.id.listview);
        TestBackend.waitFor(() -> list.getAdapter().getCount() > 0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.img_head).performClick();
        UserCerterActivity page = TestApp.open(next(posts));
        assertEquals("1", page.getIntent().getStringExtra("userid"));
    }
}
