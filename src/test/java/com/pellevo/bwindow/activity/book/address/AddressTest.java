/*
 * Walks the delivery-address flow reached from a book's cart. Ordering with no address is refused,
 * and the address list is then opened for a result. The add form is submitted empty and then field
 * by field, so each validation toast appears in turn, and the region picker fills in the area. The
 * saved helper links each form back to the list by handing over the form's result and waiting for
 * the reload. The backend's addresses and orders arrays are read to confirm the add, the edit, the
 * delete and the final order.
 */
package com.pellevo.bwindow.activity.book.address;

import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.add;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.data;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.openBook;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.openStore;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.row;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.tap;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The delivery addresses, reached from the cart: add (with the form's checks and the region picker), edit, delete, use. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /** Waits for the saved form, hands its result back to the list and waits for the list to reload. */
    private static void saved(MyAddressActivity list, Intent start, AddAddressActivity form, int rows) {
        // The form finishes only once its save or delete has gone through, so waiting on
        // isFinishing puts the next steps after the backend change.
        TestBackend.waitFor(form::isFinishing);
        // Robolectric does not pass results between activities by itself. Replaying the form's
        // result code and intent into the list with the original start intent lets the list react
        // as if the form had returned.
        shadowOf(list).receiveResult(start, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // rows is the count expected after the change, for example 2 after the add and 1 after the
        // delete.
        TestBackend.waitFor(() -> list.listview.getAdapter().getCount() == rows);
    }

    /** Taps the row of the picker's list that reads the text. */
    private static void pick(ListView choices, String text) {
        // If no row reads the text, nothing is tapped, and the later check on the region text
        // fails.
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            if (text(row(choices, i)).equals(text)) {
                tap(row(choices, i));
                return;
            }
        }
    }

    @Test
    public void addressesAreAddedCheckedEditedDeletedAndUsedForTheOrder() {
        // openBook opens the store's third row (index 2), which is the book the order's total at
        // the end is built from.
        Activity detail = openBook(openStore(), 2);
        tap(detail.findViewById(R.id.txt_title_ok));
        Activity cart = TestApp.open(shadowOf(detail).getNextStartedActivity());
        // The tip that no address has been chosen becomes visible once the cart has loaded.
        TestBackend.waitFor(() -> cart.findViewById(R.id.txt_tipchoose_address).getVisibility() == View.VISIBLE);
        tap(cart.findViewById(R.id.goto_bug));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // The address is put straight into the backend after the cart has loaded, so the list
        // opened next has to fetch it itself.
        add("addresses", "{id:1,uid:1,name:'林奶奶',tel:'13900000009',province:'北京市',city:'北京市',area:'东城区',street:'胡同9号',status:0}");

        tap(cart.findViewById(R.id.ly_address_root));
        // The intent is kept so the list's result can be fed back to the cart later with the same
        // intent.
        Intent choose = shadowOf(cart).getNextStartedActivityForResult().intent;
        MyAddressActivity list = TestApp.open(choose);
        TestBackend.waitFor(() -> list.listview.getAdapter().getCount() == 1);
        tap(list.txtTitleOk);
        Intent start = shadowOf(list).getNextStartedActivityForResult().intent;
        AddAddressActivity form = TestApp.open(start);
        // A new form has no delete button; the edit form opened later for an existing address
        // does.
        assertEquals(View.GONE, form.txtDelete.getVisibility());
        // Each save attempt stops at the first empty field, in the order name, phone, region,
        // street.
        tap(form.txtTitleOk);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        form.edtName.setText("林妈妈");
        tap(form.txtTitleOk);
        assertEquals("请输入电话", ShadowToast.getTextOfLatestToast());
        form.edtTel.setText("13900000001");
        tap(form.txtTitleOk);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        tap(form.txtChooseArea);
        // The picker dialog reuses one list: each pick replaces its rows with the level below,
        // province, then city, then district.
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView2);
        pick(choices, "广东省");
        pick(choices, "深圳市");
        pick(choices, "南山区");
        assertEquals("广东省深圳市南山区", text(form.txtChooseArea));
        tap(form.txtTitleOk);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        form.edtAddress.setText("科技园1号");
        tap(form.txtTitleOk);
        // The list now holds the seeded address and the new one. The new address is the second
        // entry of the backend array and was saved with status 1, unlike the seeded one's 0.
        saved(list, start, form, 2);
        JsonObject added = data("addresses").get(1).getAsJsonObject();
        assertEquals("南山区", added.get("area").getAsString());
        assertEquals(1, added.get("status").getAsInt());

        // the default address comes first; edit it
        list.listview.performItemClick(null, 0, 0);
        start = shadowOf(list).getNextStartedActivityForResult().intent;
        form = TestApp.open(start);
        // The edit form opens filled in, including the region text joined from its three parts.
        assertEquals("广东省深圳市南山区", text(form.txtChooseArea));
        form.edtAddress.setText("科技园2号");
        tap(form.txtTitleOk);
        saved(list, start, form, 2);
        // added is the same object held in the backend data, so the edited street shows in it
        // without the array being read again.
        assertEquals("科技园2号", added.get("street").getAsString());

        // Row 1 is now the seeded address. Deleting it leaves one row in the list and one entry in
        // the backend.
        list.listview.performItemClick(null, 1, 1);
        start = shadowOf(list).getNextStartedActivityForResult().intent;
        form = TestApp.open(start);
        tap(form.txtDelete);
        saved(list, start, form, 1);
        assertEquals(1, data("addresses").size());

        // Choosing a row finishes the list with that address as its result.
        tap(row(list.listview, 0).findViewById(R.id.txt_choose));
        assertTrue(list.isFinishing());
        // The cart gets the chosen address the same way as in saved, using the intent kept as
        // choose.
        shadowOf(cart).receiveResult(choose, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // screens started earlier stay queued: drop them, so the wait is for the pay screen
        while (shadowOf(cart).getNextStartedActivity() != null) {
        }
        tap(cart.findViewById(R.id.goto_bug));
        // Placing the order is asynchronous, and the start of the pay screen marks its end.
        TestBackend.waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        // 36 元 of books is under the free-postage sum: 6 元 postage
        JsonObject order = data("orders").get(0).getAsJsonObject();
        assertEquals(42.0, order.get("totalprice").getAsDouble(), 0);
        assertEquals("科技园2号", order.get("street").getAsString());
        Activity pay = TestApp.open(shadowOf(cart).getNextStartedActivity());
        // The pay screen shows the postage part of the total on its own.
        assertEquals("6.0元", text(pay.findViewById(R.id.txt_post_age)));
    }
}
