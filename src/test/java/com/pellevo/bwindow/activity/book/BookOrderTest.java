/*
 * End-to-end Robolectric tests of the bookstore flows against the test backend, using
 * BookStoreFragmentTest's helpers to seed data, open screens, tap views and read rows and texts.
 * They cover the book detail with its comment and reading-notes tabs, the favourite and the cart.
 * They also cover the cart's quantities, address choice and order submission, and an order's
 * unpaid, paid and deleted states, with pay results delivered by calling WXPayEntryActivity.onResp
 * directly. The last test comments on a bought book with a photo and then finds the comment in the
 * detail. Each test seeds rows with add and checks the server's stored JSON through data.
 */
package com.pellevo.bwindow.activity.book;

import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.add;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.data;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.loaded;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.mine;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.openBook;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.openMine;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.openStore;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.row;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.tap;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.activity.MainActivity;
import com.pellevo.bwindow.fragment.BookStoreFragment;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A book's detail, the cart and checkout, paying an order, and commenting on a bought book. */
@RunWith(RobolectricTestRunner.class)
public class BookOrderTest {

    /** An order of the student's for one copy of a book, in a status (2 unpaid, 1 paid). */
    static JsonObject order(int id, int status, int bookId) {
        // The price is copied as the book's raw JSON text, so the order carries exactly the seeded
        // value; bookId counts from 1, so book 1 is array index 0.
        String price = data("books").get(bookId - 1).getAsJsonObject().get("price").toString();
        // The id also serves as the order number, and with one line of quantity 1 the totalprice
        // equals that single price; uid 1 is the owner.
        return add("orders", "{id:" + id + ",uid:1,orderid:'" + id + "',status:" + status + ",totalprice:" + price
                + ",orderinfo:[{bookId:" + bookId + ",number:1,price:" + price + "}]}");
    }

    /** Row 0 of the detail's tab, after tapping the tab. */
    static View tabRow(BookDetailActivity detail, int tab, Fragment page) {
        // The tab is tapped before reading, and the row is taken from that fragment's own listview
        // rather than from the activity's.
        tap(detail.findViewById(tab));
        return row(page.getView().findViewById(R.id.listview), 0);
    }

    @Test
    public void theDetailShowsTheBookItsTabsAndKeepsFavouriteAndCart() {
        BookStoreFragment store = openStore();
        add("bookComments", "{id:1,uid:2,bid:1,comment:'孩子很喜欢',curl:'',createtime:1546300800000}");
        add("bookJournals", "{id:1,uid:2,bid:1,afterreading:'爱要说出来',rurl:''}");
        BookDetailActivity detail = openBook(store, 0);
        assertEquals("￥25.8", text(detail.txtBookPrice));
        // The comment seeded with uid 2 is shown under that user's name.
        View comment = tabRow(detail, R.id.rb_comment, detail.bookCommentFragment);
        assertEquals("王老师", text(comment.findViewById(R.id.txt_name)));
        assertEquals("孩子很喜欢", text(comment.findViewById(R.id.info)));
        assertEquals("爱要说出来", text(tabRow(detail, R.id.rb_thinking, detail.bookThinkingFragment).findViewById(R.id.info)));

        tap(detail.txtCollect);
        // The label changes only after the backend's reply, and the stored collection then names
        // book 1.
        TestBackend.waitFor(() -> text(detail.txtCollect).equals("已收藏"));
        assertEquals(1, data("bookCollections").get(0).getAsJsonObject().get("bid").getAsInt());

        tap(detail.txtBy);
        // Checked without any wait, so the toast and the count on the detail are set on the main
        // thread; the store shows the new count only after its onResume runs.
        assertEquals("已添加至购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(detail.txtBookSum));
        store.onResume();
        assertEquals("1", text(store.getView().findViewById(R.id.txt_sum)));

        // buy now: the cart opens with one copy of this book added to what is there
        BookDetailActivity other = openBook(store, 2);
        // Buy now finishes the detail and starts the cart, which holds the copy added earlier plus
        // one copy of this book.
        tap(other.txtTitleOk);
        assertTrue(other.isFinishing());
        ShoppingCartActivity cart = TestApp.open(shadowOf(other).getNextStartedActivity());
        assertEquals("共2件商品，总计", text(cart.txtSum));
        // 61.8 = 25.8 for the first book plus 36.0 for the book at store index 2, the single-copy
        // price the next test shows.
        assertEquals("61.8元", text(cart.txtPrice));

        // a book that did not load: add-to-cart and buy now do nothing
        BookDetailActivity gone = TestApp.open(new Intent(cart, BookDetailActivity.class).putExtra("Id", 99));
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(gone.txtBy);
        tap(gone.txtTitleOk);
        // With no book loaded, buy now leaves the screen open.
        assertFalse(gone.isFinishing());
    }

    @Test
    public void theCartChangesQuantitiesTakesTheChosenAddressAndSavesTheOrder() {
        BookStoreFragment store = openStore();
        // Two addresses for uid 1; the one with status 1 is the one the cart shows first, as the
        // wait below expects.
        add("addresses", "{id:1,uid:1,name:'林妈妈',province:'北京市',city:'北京市',area:'海淀区',street:'学院路1号',status:1}");
        add("addresses", "{id:2,uid:1,name:'林爸爸',province:'上海市',city:'上海市',area:'徐汇区',street:'漕溪路2号',status:0}");
        BookDetailActivity detail = openBook(store, 2);
        tap(detail.txtBy);
        store.onResume();
        tap(store.getView().findViewById(R.id.ly_shop_car));
        ShoppingCartActivity cart = TestApp.open(shadowOf(store.getActivity()).getNextStartedActivity());
        TestBackend.waitFor(() -> text(cart.txtName).equals("收货人：林妈妈"));
        // One copy costs 36.0. The minus control refuses to go below one copy and shows a toast,
        // while plus makes 2 copies for 72.0.
        assertEquals("36.0元", text(cart.txtPrice));
        View book = row(cart.listview, 0);
        tap(book.findViewById(R.id.img_cut_water));
        assertEquals("受不了了，宝贝不能再减少了～", ShadowToast.getTextOfLatestToast());
        tap(book.findViewById(R.id.img_add_water));
        assertEquals("共2件商品，总计", text(cart.txtSum));
        assertEquals("72.0元", text(cart.txtPrice));

        tap(cart.lyAddressRoot);
        // The address list is started for a result, and its reply is handed back to the cart by
        // receiveResult below.
        Intent choose = shadowOf(cart).getNextStartedActivityForResult().intent;
        Activity addresses = TestApp.open(choose);
        ListView list = (ListView) addresses.findViewById(R.id.listview);
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 2);
        // Choosing row 1, the second address, sets the result and finishes the list.
        tap(row(list, 1).findViewById(R.id.txt_choose));
        assertTrue(addresses.isFinishing());
        shadowOf(cart).receiveResult(choose, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("上海市上海市徐汇区漕溪路2号", text(cart.txtAddress));

        // screens started earlier stay queued: drop them, so the wait is for the pay screen
        while (shadowOf(cart).getNextStartedActivity() != null) {
        }
        // Submitting saves the order on the backend, and the pay screen is started once the reply
        // arrives.
        tap(cart.gotoBug);
        TestBackend.waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        JsonObject order = data("orders").get(0).getAsJsonObject();
        // The saved order is unpaid (status 2), totals 72.0 for 2 copies, and the locally stored
        // cart "db_book" now reads back as "no_value".
        assertEquals(2, order.get("status").getAsInt());
        assertEquals(72.0, order.get("totalprice").getAsDouble(), 0);
        assertEquals(2, order.getAsJsonArray("orderinfo").get(0).getAsJsonObject().get("number").getAsInt());
        assertEquals("no_value", SM.spLoadString(cart, "db_book"));
        OrderPayActivity pay = TestApp.open(shadowOf(cart).getNextStartedActivity());
        assertEquals("72.0元", text(pay.txtPrice));
        // The pay button is shown for the unpaid order.
        assertEquals(View.VISIBLE, pay.gotoBug.getVisibility());
    }

    @Test
    public void anOrderStaysUnpaidUntilWeChatReportsItPaidAndCanBeDeleted() throws Exception {
        MainActivity main = (MainActivity) TestApp.login(TestApp.STUDENT);
        // Eleven unpaid orders, order i for book i, one more than the 10 rows the list first
        // loads.
        for (int id = 1; id <= 11; id++) {
            order(id, 2, id);
        }
        // The controller is kept so that the screen can be paused and resumed later.
        ActivityController<OrderInfoActivity> orders = Robolectric.buildActivity(OrderInfoActivity.class, mine(main, "我的书单")).setup();
        ListView rows = orders.get().listview;
        TestBackend.waitFor(() -> rows.getAdapter().getCount() == 10);
        // the list's pull-up (load more) as the layout hands it on
        Field handler = PtrFrameLayout.class.getDeclaredField("handler");
        handler.setAccessible(true);
        ((PtrDefaultHandler2) handler.get(orders.get().refreshLayout)).onLoadMoreBegin(orders.get().refreshLayout);
        TestBackend.waitFor(() -> rows.getAdapter().getCount() == 11);
        // Row 0 is order 11, index 10 of the stored orders, which is the order the pay steps below
        // change.
        assertEquals("待支付", text(row(rows, 0).findViewById(R.id.txt_order_state)));

        tap(row(rows, 0).findViewById(R.id.txt_gotopay));
        ActivityController<OrderPayActivity> pay = Robolectric.buildActivity(OrderPayActivity.class, shadowOf(orders.get()).getNextStartedActivity()).setup();
        // Asking to pay makes the backend record a prepayid on the order, and the wait polls that
        // stored JSON object.
        tap(pay.get().gotoBug);
        JsonObject order = data("orders").get(10).getAsJsonObject();
        TestBackend.waitFor(() -> order.has("prepayid"));
        // no WeChat app here: the pay request goes nowhere and the order stays unpaid
        pay.pause().resume();
        // Resuming with no PayOk flag set leaves the order unpaid and the pay screen open.
        assertEquals(2, order.get("status").getAsInt());
        assertFalse(pay.get().isFinishing());
        PayResp cancelled = new PayResp();
        // -2 must take onResp's user-cancel branch, as the cancel toast asserted next shows; no
        // PayOk flag is set.
        cancelled.errCode = -2;
        // Each result goes to a freshly built entry activity, whose onResp is called directly.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(cancelled);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        pay.pause().resume();
        assertFalse(pay.get().isFinishing());

        // a test stands in for WeChat's paid answer
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(new PayResp());
        // A fresh PayResp's errCode keeps its default of 0, the OK code, so onResp saved PayOk;
        // this resume reads the flag and finishes the pay screen, and the status change to 1
        // arrives later from the backend.
        pay.pause().resume();
        assertTrue(pay.get().isFinishing());
        TestBackend.waitFor(() -> order.get("status").getAsInt() == 1);
        // The order list reloads on resume and then shows the paid state.
        orders.pause().resume();
        TestBackend.waitFor(() -> text(row(rows, 0).findViewById(R.id.txt_order_state)).equals("支付成功"));

        // Confirming in the dialog removes one stored order, 11 down to 10, and the list then
        // shows 9 rows.
        tap(row(rows, 1).findViewById(R.id.txt_delete_order));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txy_ok));
        TestBackend.waitFor(() -> rows.getAdapter().getCount() == 9);
        assertEquals(10, data("orders").size());
    }

    @Test
    public void aBoughtBookGetsACommentWithPhotosAndReadingNotesShownInItsDetail() throws Exception {
        MainActivity main = (MainActivity) TestApp.login(TestApp.STUDENT);
        // One paid order (status 1) for book 1, the state in which the book line offers comment
        // and after-read.
        order(1, 1, 1);
        OrderInfoActivity orders = openMine(main, "我的书单");
        TestBackend.waitFor(() -> orders.listview.getAdapter().getCount() == 1);
        // The order row holds a nested list of its books, whose row 0 is the single book line.
        View book = row(row(orders.listview, 0).findViewById(R.id.ly_order_one), 0);

        tap(book.findViewById(R.id.txt_gotocomment));
        CreateOrderCommnetActivity comment = TestApp.open(shadowOf(orders).getNextStartedActivity());
        // Sending with empty text is refused with a toast and leaves the screen open.
        tap(comment.txtTitleOk);
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());
        // Storage and camera are granted beforehand, so tapping the add-photo cell goes straight
        // to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.jpg");
        // Writes a 40x30 JPEG in the cache directory, and its path is returned as the picker's
        // selection.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        tap(((ViewGroup) comment.snplMomentAddPhotos).getChildAt(0));
        Intent picker = shadowOf(comment).getNextStartedActivityForResult().intent;
        // The picker's result carries the path in a list under EXTRA_SELECTED_IMAGES.
        shadowOf(comment).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        ((EditText) comment.findViewById(R.id.edt_info)).setText("画得真好看");
        tap(comment.txtTitleOk);
        // The screen finishes only after saving; the saved curl must be a key of the backend's
        // stored files, which shows the photo was uploaded.
        TestBackend.waitFor(comment::isFinishing);
        JsonObject saved = data("bookComments").get(0).getAsJsonObject();
        assertEquals("画得真好看", saved.get("comment").getAsString());
        assertTrue(TestBackend.start().files.files.containsKey(saved.get("curl").getAsString()));

        tap(book.findViewById(R.id.txt_after_read));
        CreateOrderThinkingActivity notes = TestApp.open(shadowOf(orders).getNextStartedActivity());
        ((EditText) notes.findViewById(R.id.edt_info)).setText("我也要这样爱妈妈");
        tap(notes.txtTitleOk);
        TestBackend.waitFor(notes::isFinishing);

        tap(book.findViewById(R.id.img_cover));
        BookDetailActivity detail = loaded(TestApp.open(shadowOf(orders).getNextStartedActivity()));
        // The new comment shows its text and its photo grid is visible, while the notes tab shows
        // the reading notes written above.
        View shown = tabRow(detail, R.id.rb_comment, detail.bookCommentFragment);
        assertEquals("画得真好看", text(shown.findViewById(R.id.info)));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.npl_item_moment_photos).getVisibility());
        assertEquals("我也要这样爱妈妈", text(tabRow(detail, R.id.rb_thinking, detail.bookThinkingFragment).findViewById(R.id.info)));
    }
}
