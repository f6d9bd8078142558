package com.pellevo.bwindow.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.activity.MainActivity;
import com.pellevo.bwindow.adapter.TabPagerAdapter;
import com.pellevo.bwindow.bean.data.FilterInfo;
import com.pellevo.bwindow.view.ListViewWithAutoLoad;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The book store tab (书城) and the shop grid (书窗 › 书城); its steps start the other book-store tests. */
@RunWith(RobolectricTestRunner.class)
public class BookStoreFragmentTest {

    /** The student logs in and taps the 书城 tab; returns the tab once its first page and filters have come. */
    public static BookStoreFragment openStore() {
        BookStoreFragment store = (BookStoreFragment) tab((MainActivity) TestApp.login(TestApp.STUDENT), 1);
        TestBackend.waitFor(() -> store.adapter.getCount() > 0 && store.grade.size() > 0);
        return store;
    }

    /** Taps a view as a user does, one tap at a time (the views' click handlers skip a tap that follows at once). */
    public static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Row i of a list, as its adapter draws it. */
    public static View row(View list, int i) {
        return ((ListView) list).getAdapter().getView(i, null, (ListView) list);
    }

    public static JsonArray data(String key) {
        JsonObject data = TestBackend.start().data;
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** Puts an entry into the server's data, as an earlier session left it. */
    public static JsonObject add(String key, String json) {
        JsonObject entry = JsonParser.parseString(json).getAsJsonObject();
        data(key).add(entry);
        return entry;
    }

    /** Taps the main screen's tab i and returns its fragment. */
    public static Fragment tab(MainActivity main, int i) {
        ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(i).performClick();
        return ((TabPagerAdapter) ((ViewPager) main.findViewById(R.id.main_viewpager)).getAdapter()).getItem(i);
    }

    /** Taps the store's row and opens the book's detail once it has loaded. */
    public static <T extends Activity> T openBook(BookStoreFragment store, int row) {
        store.listViewWithAutoLoad1.performItemClick(null, row, row);
        return loaded(TestApp.open(shadowOf(store.getActivity()).getNextStartedActivity()));
    }

    /** Waits until the book detail screen shows its book. */
    public static <T extends Activity> T loaded(T detail) {
        TestBackend.waitFor(() -> ((TextView) detail.findViewById(R.id.txt_book_name)).length() > 0);
        return detail;
    }

    /** Taps the 我的 tab and its menu entry; returns the intent it starts. */
    public static Intent mine(MainActivity main, String label) {
        MyFragment mine = (MyFragment) tab(main, 3);
        int i = Arrays.asList(mine.adapter.getDatas()).indexOf(label);
        mine.listView1.performItemClick(null, i, i);
        return shadowOf(main).getNextStartedActivity();
    }

    public static <T extends Activity> T openMine(MainActivity main, String label) {
        return TestApp.open(mine(main, label));
    }

    /** Taps a filter button and, in its popup, the choice; waits for the list of that many books. */
    private static void filter(BookStoreFragment store, TextView button, List<FilterInfo> choices, String choice, int count) {
        tap(button);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int i = 0;
        while (!choices.get(i).getName().equals(choice)) {
            i++;
        }
        ((GridView) popup.findViewById(R.id.gridview_fileter)).performItemClick(null, i, i);
        assertEquals(choice, text(button));
        TestBackend.waitFor(() -> store.adapter.getCount() == count);
    }

    @Test
    public void theStoreListsBooksByPagesFiltersAndKeyword() throws Exception {
        BookStoreFragment store = openStore();
        ViewPager banner = (ViewPager) store.imageCycleView.getChildAt(0);
        TestBackend.waitFor(() -> banner.getAdapter().getCount() == 2);
        tap(banner.getChildAt(0));
        assertEquals("http://www.bookapp.example/activity/5", shadowOf(store.getActivity()).getNextStartedActivity().getStringExtra("url"));
        assertEquals(12, store.adapter.getCount());
        Field more = ListViewWithAutoLoad.class.getDeclaredField("footViewListener");
        more.setAccessible(true);
        ((ListViewWithAutoLoad.FootViewListener) more.get(store.listViewWithAutoLoad1)).callback();
        TestBackend.waitFor(() -> store.adapter.getCount() == 15);
        assertEquals(0, store.listViewWithAutoLoad1.getFooterViewsCount());

        tap(store.img_search);
        store.edtSearch.setText("小王子");
        tap(store.txtSearch);
        TestBackend.waitFor(() -> store.adapter.getCount() == 1);
        store.edtSearch.setText("");
        tap(store.txtSearch);
        TestBackend.waitFor(() -> store.adapter.getCount() == 12);
        filter(store, store.txtGrade, store.grade, "一年级", 4);
        filter(store, store.txtType, store.type, "绘本", 3);
        filter(store, store.txtScope, store.heat, "热销", 2);
        assertEquals("好饿的毛毛虫", store.adapter.getDatas().get(1).getName());

        assertEquals(View.GONE, store.txtSum.getVisibility());
        tap(store.lyShopCar);
        assertEquals("购物车暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShopGridLoadsMoreAtTheBottomAndOpensABook() {
        MainActivity main = (MainActivity) TestApp.login(TestApp.STUDENT);
        WindowFragment window = (WindowFragment) tab(main, 0);
        window.getView().findViewById(R.id.rb_lib).performClick();
        ShopFragment shop = window.shopFragment;
        TestBackend.waitFor(() -> shop.adapter.getCount() == 12);
        shop.scrollView.scrollTo(0, shop.lyGridRoot.getHeight() - shop.scrollView.getHeight());
        shop.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        TestBackend.waitFor(() -> shop.adapter.getCount() == 15);

        shop.idGridView.performItemClick(null, 13, 13);
        Activity detail = loaded(TestApp.open(shadowOf(main).getNextStartedActivity()));
        assertEquals("爷爷一定有办法", text(detail.findViewById(R.id.txt_book_name)));
    }
}
