/*
 * Checks a teacher's application for a live room, started from the create menu. The screen first
 * fetches a default cover key that the backend both lists in covers and stores. Replacing the
 * cover goes through the photo picker and the crop screen, after which the cropped image is
 * uploaded and its key replaces dcover. Posting adds a lives entry with the title, cover key,
 * audience choice and verify 0, and shows a confirmation dialog that closes the screen. The room
 * then shows in the main activity's live tab with the under-review label.
 */
package com.pellevo.bwindow.activity.bwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.activity.img.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A teacher applies for a live room: a default or an uploaded cover, a title, who may watch. */
@RunWith(RobolectricTestRunner.class)
public class CreateLiveRoomTest extends Posting {

    @Test
    public void aTeachersLiveRoomIsAppliedForAndListedUnderReview() throws Exception {
        // menu signs in as the teacher and opens the create menu, and tapping the live entry
        // returns the screen it started.
        CreateLiveRoomActivity screen = tap(menu(TestApp.TEACHER), R.id.txt_live);
        // dcover starts empty and is filled once the default cover has arrived.
        TestBackend.waitFor(() -> !screen.dcover.isEmpty());
        assertTrue(data("covers").toString().contains("\"" + screen.dcover + "\""));
        assertNotNull(stored(screen.dcover));
        // Submitting with no title is refused with a toast before anything is sent.
        click(screen.findViewById(R.id.txt_begin));
        assertEquals("请输入本次直播主题", ShadowToast.getTextOfLatestToast());

        click(screen.findViewById(R.id.img_choose_pic));
        picked(screen, jpeg("cover", 0x00AA00));
        CropImageActivity crop = TestApp.open(shadowOf(screen).getNextStartedActivity());
        click(crop.findViewById(R.id.txt_title_ok));
        // The crop result is delivered by hand with RESULT_OK and the crop's own intent, so the
        // screen goes on to upload the image.
        shadowOf(screen).receiveResult(crop.getIntent(), Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // The new key ends in .jpg, and its bytes are in the backend store only once the upload
        // has finished.
        TestBackend.waitFor(() -> screen.dcover.endsWith(".jpg") && stored(screen.dcover) != null);

        ((EditText) screen.findViewById(R.id.edt_title)).setText("童话故事会");
        click(screen.findViewById(R.id.txt_more));
        ListView who = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ly_choose);
        // The second choice in the audience dialog changes the button's label and is saved as
        // permission "2".
        who.performItemClick(null, 1, 1);
        assertEquals("本班人员", ((TextView) screen.findViewById(R.id.txt_more)).getText().toString());
        int before = data("lives").size();
        click(screen.findViewById(R.id.txt_begin));
        // The wait covers both the new entry and the confirmation dialog, because the dialog
        // follows the save.
        TestBackend.waitFor(() -> data("lives").size() > before && ShadowDialog.getLatestDialog().findViewById(R.id.txy_ok) != null);
        JsonObject room = last("lives");
        assertEquals("童话故事会", room.get("title").getAsString());
        assertEquals(screen.dcover, room.get("url").getAsString());
        assertEquals("2", room.get("permissions").getAsString());
        assertEquals(0, room.get("verify").getAsInt());
        Dialog submitted = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) submitted.findViewById(R.id.txt_info)).getText().toString().startsWith("直播申请已提交"));
        click(submitted.findViewById(R.id.txy_ok));
        assertTrue(screen.isFinishing());

        // The main screen's third tab with its publisher filter lists the rooms, and the first row
        // is the one just applied for.
        click(((ViewGroup) main.findViewById(R.id.rg_tab)).getChildAt(2));
        click(main.findViewById(R.id.rb_livepublisher));
        ListView rooms = (ListView) main.findViewById(R.id.listview);
        TestBackend.waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() > 0);
        ViewGroup row = (ViewGroup) rooms.getAdapter().getView(0, null, rooms);
        assertEquals("童话故事会", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("审核中", ((TextView) row.findViewById(R.id.txt_islive)).getText().toString());
    }
}
