/*
 * Tests the Discover tab's nearby map, live rooms and drift bottles under Robolectric, and holds
 * helpers that MyFragmentTest reuses. Each test logs in, then open() taps the third tab and a
 * sub-tab and returns the fragment in ly_content. Tests then wait on backend data with
 * TestBackend.waitFor. stored() returns live JSON objects from the backend, so a test can read
 * what a request changed or edit a record. The server answers later requests from that edited
 * data. The map draws nothing here, so a marker tap is made by reflection. A pull-to-refresh is
 * made from synthetic touch events.
 */
package com.pellevo.bwindow.fragment.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.activity.MainActivity;
import com.pellevo.bwindow.activity.livepublisher.LivePlayerActivity;
import com.pellevo.bwindow.activity.livepublisher.LivePublisherActivity;
import com.pellevo.bwindow.activity.mine.MyDriftBottleActivity;
import com.pellevo.bwindow.view.zxing.MipcaActivityCapture;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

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

/** The Discover tab's 附近, 书窗直播 and 漂流瓶, from the launcher after a login. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {

    /** ButterKnife takes taps again once the main looper ran. */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Opens the Discover tab and its sub-tab; returns the fragment shown. */
    @SuppressWarnings("unchecked")
    static <T> T open(MainActivity main, int tab) {
        ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(2).performClick();
        main.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        // The unchecked cast only takes effect where the caller assigns the result, so a wrong
        // fragment type fails there with ClassCastException.
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.ly_content);
    }

    static MainActivity login(String tel) {
        return (MainActivity) TestApp.login(tel);
    }

    /** The next screen started, past the system's permission request. */
    public static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Each call takes one intent off the queue. One without a component, like the permission
        // request, is skipped by recursing to the next. Null ends the search when the queue is
        // empty.
        return intent == null || intent.getComponent() != null ? intent : next(activity);
    }

    static JsonObject stored(String key, int i) {
        // Returns the stored object itself, not a copy, so writes through it change what the
        // server answers afterwards.
        return TestBackend.start().data.getAsJsonArray(key).get(i).getAsJsonObject();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The map renders nothing here, so a marker can't be touched: its click listener gets the marker. */
    static void tapMarker(AMap map, Marker marker) throws Exception {
        // AMap holds its listeners in an inner delegate. So each of AMap's instance fields is
        // read, and that object's own fields are searched one level deep. The first
        // OnMarkerClickListener found gets the marker.
        for (Field delegate : AMap.class.getDeclaredFields()) {
            if (Modifier.isStatic(delegate.getModifiers())) {
                continue;
            }
            delegate.setAccessible(true);
            Object value = delegate.get(map);
            // A null field gives an empty array, so the loop moves on to AMap's next field.
            for (Field field : value == null ? new Field[0] : value.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                if (field.get(value) instanceof AMap.OnMarkerClickListener) {
                    ((AMap.OnMarkerClickListener) field.get(value)).onMarkerClick(marker);
                    return;
                }
            }
        }
        // Reached when no field of any delegate held a marker listener.
        throw new AssertionError("no marker listener");
    }

    static void pullDown(View frame) {
        long t = SystemClock.uptimeMillis();
        // A 600 px downward drag at x 100: down at y 100, moves at 140 and 400, up at 700, each
        // event 20 ms after the previous.
        float[] ys = {100, 140, 400, 700};
        for (int i = 0; i < ys.length; i++) {
            // Index 0 becomes ACTION_DOWN and the last index, 3, ACTION_UP; indexes 1 and 2 are
            // moves.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share downTime t, as a single gesture needs, with meta state 0.
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
        }
    }

    @Test
    public void nearbyListsTheUsersAroundMeNearestFirstAndOpensTheirPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The location permissions are granted beforehand so the fragment reads the position
        // without a request dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The GPS provider is enabled and given a last known fix, the position the app sends to
        // the server.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MainActivity main = login(TestApp.STUDENT);
        NearyByFragment near = open(main, R.id.rb_near);
        // The popup becomes visible once the nearby list has loaded and the first user is shown.
        TestBackend.waitFor(() -> near.lyPop.getVisibility() == View.VISIBLE);
        // the server kept my position and found the two users in range (a third is in another city)
        assertEquals(39.9087, stored("users", 0).get("lat").getAsDouble(), 1e-9);
        assertEquals(2, near.datas.size());
        assertEquals("陈小明", near.txtName.getText().toString());
        // The distance line is built from the first entry's length, so it is compared with that
        // value rather than a fixed number.
        assertEquals("距离我只有" + near.datas.get(0).getLength() + "米的距离", near.txtDistance.getText().toString());

        // The marker is re-added from the second stored marker options, and the listener is called
        // as a tap on it would be.
        tapMarker(near.aMap, near.aMap.addMarker(near.marks.get(1)));
        // Advances 1.2 s so the delayed redraw runs; the chosen second user must still be shown
        // after it.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS); // the redraw after loading keeps the chosen user
        assertEquals("李老师", near.txtName.getText().toString());
        near.imgHead.performClick();
        Intent page = next(main);
        // The head image starts the user page with the chosen user's id and name as string extras.
        assertEquals("121", page.getStringExtra("userid"));
        assertEquals("李老师", page.getStringExtra("name"));
    }

    @Test
    public void liveRoomsOpenThePlayerWithItsChat() {
        // straight to the rooms: the chat puts the name of the profile asked for at start before a line
        MainActivity main = login(TestApp.STUDENT);
        LivePublisherFragment lives = open(main, R.id.rb_livepublisher);
        // Four rooms load; the first row's title shows the list is newest first.
        TestBackend.waitFor(() -> lives.adapter.getCount() == 4);
        assertEquals("新申请的直播间", lives.adapter.getDatas().get(0).getTitle());

        // a room applied for meanwhile shows after a pull to refresh
        JsonObject applied = stored("lives", 0).deepCopy();
        applied.addProperty("id", 5);
        applied.addProperty("title", "刚通过的直播间");
        TestBackend.start().data.getAsJsonArray("lives").add(applied);
        pullDown(lives.refreshLayout);
        // The fifth row shows only after the pull gesture makes the fragment load again.
        TestBackend.waitFor(() -> lives.adapter.getCount() == 5);

        // another's verified room opens the player, which enters the room and leaves it on close
        lives.listview.performItemClick(null, 4, 4);
        Intent play = next(main);
        assertEquals(1, play.getIntExtra("id", 0));
        ActivityController<LivePlayerActivity> screen = Robolectric.buildActivity(LivePlayerActivity.class, play).setup();
        LivePlayerActivity player = screen.get();
        // viewers is absent until someone enters, so has() is checked before the array is read.
        TestBackend.waitFor(() -> stored("lives", 0).has("viewers") && stored("lives", 0).getAsJsonArray("viewers").size() == 1);

        // the play button stays, to pause or resume what it started
        ImageView playButton = player.findViewById(R.id.img_paly);
        playButton.performClick();
        // After the first tap the button must show the stop icon and stay visible; a second tap,
        // after idling, must not hide it.
        assertEquals(R.mipmap.home_icon_stop, shadowOf(playButton.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, playButton.getVisibility());
        ShadowLooper.idleMainLooper();
        playButton.performClick();
        assertEquals(View.VISIBLE, playButton.getVisibility());

        player.findViewById(R.id.img_chat).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) player.findViewById(R.id.edt_info)).setText("大家好");
        player.findViewById(R.id.txt_send).performClick();
        // danmu appears on the room once the line is sent; the 500 ms idle lets the chat list show
        // it.
        TestBackend.waitFor(() -> stored("lives", 0).has("danmu"));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ListView chat = player.findViewById(R.id.listView1);
        JsonObject line = stored("lives", 0).getAsJsonArray("danmu").get(0).getAsJsonObject();
        // The stored line and the row shown both put the sender's name and a colon before the text
        // typed.
        assertEquals("林小雨:大家好", line.get("content").getAsString());
        assertEquals("林小雨:大家好", ((TextView) chat.getAdapter().getView(0, null, chat)).getText().toString());
        player.findViewById(R.id.img_back).performClick();
        // Running the lifecycle to destroy must remove this viewer, bringing the viewers array
        // back to 0.
        screen.pause().stop().destroy();
        TestBackend.waitFor(() -> stored("lives", 0).getAsJsonArray("viewers").size() == 0);
    }

    @Test
    public void aTeacherStartsAndEndsTheLiveOfTheirOwnVerifiedRoom() {
        MainActivity main = login(TestApp.TEACHER);
        LivePublisherFragment lives = open(main, R.id.rb_livepublisher);
        TestBackend.waitFor(() -> lives.adapter.getCount() == 4);
        // 王老师's own room is the third, newest first
        lives.listview.performItemClick(null, 2, 2);
        LivePublisherActivity publisher = TestApp.open(next(main));
        publisher.findViewById(R.id.txt_push).performClick();
        // status is absent before the first start, so has() guards the read; 1 means live and 0
        // ended.
        TestBackend.waitFor(() -> stored("lives", 1).has("status") && stored("lives", 1).get("status").getAsInt() == 1);
        assertEquals("结束直播", text(publisher.getWindow().getDecorView(), R.id.txt_push));
        publisher.findViewById(R.id.txt_push).performClick();
        TestBackend.waitFor(() -> stored("lives", 1).get("status").getAsInt() == 0);

        // another's members-only room asks a non-member to buy membership
        lives.listview.performItemClick(null, 1, 1);
        assertEquals("本次直播仅限会员可观看，购买会员可获得观看机会。",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_info));
    }

    @Test
    public void aBottleIsPickedUpBoundByScanningThrownAwayAndItsLogShown() {
        MainActivity main = login(TestApp.STUDENT);
        BottleFragment bottles = open(main, R.id.rb_bottle);
        TestBackend.waitFor(() -> bottles.driftBottleDatas.size() == 2);
        assertEquals("《夏洛的网》", bottles.txtBookName.getText().toString());
        assertEquals("陈小明", bottles.txtName.getText().toString());

        // Picking up the free bottle sets its stored status to 2 and asks for a barcode scan,
        // starting the scanner.
        bottles.imgJianHand.performClick();
        TestBackend.waitFor(() -> "扫描图书条形码完成绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, stored("bottles", 0).get("status").getAsInt());
        Intent scan = next(main);
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        TestBackend.waitFor(() -> bottles.txtTip.getVisibility() == View.VISIBLE);
        // The tip reports a bottle still waiting for its scan.
        assertEquals("您有尚未完成扫码绑定的漂流瓶", bottles.txtTip.getText().toString());

        // The scanner's result carries the barcode in "info"; a matching book moves the bottle to
        // status 3.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("info", "9787532747658"));
        TestBackend.waitFor(() -> stored("bottles", 0).get("status").getAsInt() == 3);
        TestBackend.waitFor(() -> bottles.txtTip.getText().toString().startsWith("你已经拥有该瓶子"));

        // Throwing the bottle away sets status 1 and empties sid, the holder field.
        bottles.imgJianHand.performClick();
        TestBackend.waitFor(() -> stored("bottles", 0).get("status").getAsInt() == 1);
        assertEquals("", stored("bottles", 0).get("sid").getAsString());

        // the book's name opens its drift log: who read it, the latest first
        TestBackend.waitFor(() -> bottles.txtName.getText().toString().equals("林小雨"));
        bottles.txtBookName.performClick();
        MyDriftBottleActivity log = TestApp.open(next(main));
        ListView readers = log.findViewById(R.id.ly_lisetview);
        // Two readers, the latest first.
        TestBackend.waitFor(() -> readers.getAdapter().getCount() == 2);
        assertEquals("林小雨", text(readers.getAdapter().getView(0, null, readers), R.id.txt_name));
    }

    @Test
    public void onlyAFreeBottleCanBeTakenAndOnlyItsOwnBookBindsIt() {
        MainActivity main = login(TestApp.STUDENT);
        BottleFragment bottles = open(main, R.id.rb_bottle);
        TestBackend.waitFor(() -> bottles.driftBottleDatas.size() == 2);
        // 小王子 is held by 陈小明: it shows its holder and no hand to take it
        bottles.imgChange.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("《小王子》", bottles.txtBookName.getText().toString());
        assertEquals(View.GONE, bottles.imgJianHand.getVisibility());
        assertEquals(View.VISIBLE, bottles.lyUserRoot.getVisibility());

        // 夏洛的网 was taken by another since the list loaded: the server refuses
        bottles.imgChange.performClick();
        ShadowLooper.idleMainLooper();
        // The stored record now says user 121 took it, while the screen still shows it free, so
        // the server refuses the take.
        stored("bottles", 0).addProperty("status", 2);
        stored("bottles", 0).addProperty("sid", "121");
        bottles.imgJianHand.performClick();
        TestBackend.waitFor(() -> "该漂流瓶已被捡走".equals(ShadowToast.getTextOfLatestToast()));

        // Freeing it again lets the take go through to status 2.
        stored("bottles", 0).addProperty("status", 1);
        stored("bottles", 0).addProperty("sid", "");
        bottles.imgJianHand.performClick();
        TestBackend.waitFor(() -> "扫描图书条形码完成绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, stored("bottles", 0).get("status").getAsInt());
        Intent scan = next(main);
        // This barcode does not match the bottle's book, so binding fails and status stays 2.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("info", "9787020042494"));
        TestBackend.waitFor(() -> "绑定漂流瓶失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, stored("bottles", 0).get("status").getAsInt());
    }

    @Test
    public void aTeacherChoosesAnotherClassAndSeesItsFirstBottle() {
        MainActivity main = login(TestApp.TEACHER);
        BottleFragment bottles = open(main, R.id.rb_bottle);
        // The class picker line shows only for the teacher's login.
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_line2).getVisibility());
        TestBackend.waitFor(() -> bottles.driftBottleDatas.size() == 2);
        assertEquals("一年级(1班)", bottles.chooseType.getText().toString());
        bottles.imgChange.performClick();
        // No idle before this assert: the change shows at once, unlike the class picker's reload.
        assertEquals("《小王子》", bottles.txtBookName.getText().toString());

        ShadowLooper.idleMainLooper();
        bottles.chooseType.performClick();
        ListView classes = ShadowDialog.getLatestDialog().findViewById(R.id.ly_choose);
        // Row 1 of the class dialog is the second class, which has one bottle.
        classes.performItemClick(null, 1, 1);
        TestBackend.waitFor(() -> bottles.driftBottleDatas.size() == 1);
        assertEquals("《草房子》", bottles.txtBookName.getText().toString());

        // its name opens the log on that class
        bottles.txtBookName.performClick();
        MyDriftBottleActivity log = TestApp.open(next(main));
        // The log opens on the class chosen, with one tag whose name is that book.
        assertEquals("二年级(1班)", text(log.getWindow().getDecorView(), R.id.choose_type));
        ViewGroup tags = log.findViewById(R.id.flowlayout);
        TestBackend.waitFor(() -> tags.getChildCount() == 1);
        assertEquals("草房子", text(tags.getChildAt(0), R.id.txt_name));
    }
}
