/*
 * Robolectric tests that drive ChooseDialog's pickers and DialogBookFilter's popup with real taps
 * and check what their listeners report. Each test gets a fresh activity, chooser, anchor and
 * `picked` list. The constructor wires the chooser's select-one callback to append text, id and
 * position to `picked`. openBookFilter wires the filter's callback to append the chosen index.
 * Each test then asserts on the flat sequence of everything reported so far. tapRow runs pending
 * main-looper work before it looks up the list, so the rows exist before one is clicked.
 */
package com.pellevo.bwindow.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.FilterInfo;
import com.pellevo.bwindow.bean.data.GradeAndClassData;
import com.pellevo.bwindow.bean.data.SchoolData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit builds a new instance of the test class for each test method, so these fields, and
     * `picked` above all, start empty in every test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ChooseDialog chooser = new ChooseDialog(activity);
    private final List<Object> picked = new ArrayList<>();
    private final TextView anchor = new TextView(activity);

    public DialogsTest() {
        // Each selection appends three entries, so two selections in one test give six entries in
        // order, as the grade-and-class test checks.
        chooser.setOnSelectOne((text, id, position) -> picked.addAll(Arrays.asList(text, id, position)));
    }

    /**
     * The JSON literals use unquoted keys and single quotes, which Gson's fromJson(String, Type)
     * accepts because it reads leniently.
     */
    private static <T> T json(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    /** Taps the row showing text in the latest dialog's list, or in the given popup's grid. */
    private static void tapRow(String text, PopupWindow... popup) {
        ShadowLooper.idleMainLooper();
        // With a popup argument the grid inside its content view is searched; with none, the
        // latest dialog's list is used. The varargs let the dialog tests leave the argument out.
        View list = popup.length > 0 ? popup[0].getContentView().findViewById(R.id.gridview_fileter)
                : ShadowDialog.getLatestDialog().findViewById(R.id.ly_choose);
        // Robolectric clicks the first row whose text contains the given text, so a label must not
        // also occur inside an earlier row's text.
        shadowOf((AdapterView<?>) list).clickFirstItemContainingText(text);
    }

    @Test
    public void schoolPickerLeavesOutTheTrialSchoolAndReportsThePositionInTheFullList() {
        List<SchoolData> schools = json("[{id:'s1',name:'育才小学'},{id:'s2',name:'书窗实验小学'},{id:'s3',name:'光明小学'}]",
                new TypeToken<List<SchoolData>>() { }.getType());
        chooser.showDialogSchool(schools);
        // Three schools are parsed but only two rows are shown, because the trial school is left
        // out of the list.
        assertEquals(2, ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.ly_choose)).getCount());
        tapRow("光明小学");
        // Position 2 is the school's index in the full three-item input, not its row index (1)
        // among the two shown rows.
        assertEquals(Arrays.asList("光明小学", "s3", 2), picked);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the trial school is offered through the tip, then the visitor notice's OK
        picked.clear();
        chooser.showDialogSchool(schools);
        // The trial school is reached only through the tip and then the OK of the notice that
        // opens; its position 1 is again its index in the full list.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_tip_no_school).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        assertEquals(Arrays.asList("书窗实验小学", "s2", 1), picked);
    }

    @Test
    public void gradeAndClassPickersReportTheNameWithNoIdAndTheIndex() {
        // The second grade has an empty class array; the class picker below is fed the first
        // grade's two classes.
        SchoolData school = json("{grade:[{id:'g1',name:'一年级',class:[{id:'c1',name:'1班'},{id:'c2',name:'2班'}]},"
                + "{id:'g2',name:'二年级',class:[]}]}", SchoolData.class);
        chooser.showDialogGrade(school.getGrade());
        tapRow("二年级");
        chooser.showDialogClasss(school.getGrade().get(0).getClass_());
        tapRow("2班");
        // Both pickers report an empty id. The grade tapped is the second entry (index 1), and the
        // class tapped is the second class (index 1).
        assertEquals(Arrays.asList("二年级", "", 1, "2班", "", 1), picked);
    }

    @Test
    public void agePickerReportsTheBeginningPlusTheRow() {
        chooser.showDialogAge("选择时长", 26, 5); // MakeHomeworkFragment: 5 to 30 minutes
        tapRow("8");
        // The rows start at 5, so the row showing 8 is at position 8 − 5 = 3 and reports text "8".
        assertEquals(Arrays.asList("8", "", 3), picked);
    }

    @Test
    public void gradeAndClassPickerReportsTheGradeWithTheClassInParentheses() {
        List<GradeAndClassData> classes = json("[{grade_name:'一年级',class_name:'1班'},{grade_name:'三年级',class_name:'2班'}]",
                new TypeToken<List<GradeAndClassData>>() { }.getType());
        chooser.showDialogGradAndClasss(classes);
        tapRow("三年级");
        // The reported text joins the grade name with the class name in parentheses; position 1 is
        // the entry's index in the input list.
        assertEquals(Arrays.asList("三年级(2班)", "", 1), picked);
    }

    private PopupWindow openBookFilter(String filters) {
        // Making the anchor the activity's content attaches it to a window, which the popup needs
        // before it can show against it.
        activity.setContentView(anchor);
        DialogBookFilter filter = new DialogBookFilter();
        filter.bookFilter(activity, anchor, json(filters, new TypeToken<List<FilterInfo>>() { }.getType()));
        // The listener is set after bookFilter has already shown the popup; this works because the
        // taps come only later.
        filter.setOnFileterClickListenner(picked::add);
        // Robolectric records the most recently shown popup on the application's shadow, which is
        // how the popup is found without a reference from the filter.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Opening the filter recolours the anchor to tab_bg; the tests then check whether the
        // colour is kept or restored.
        assertAnchorColour(R.color.tab_bg);
        return popup;
    }

    private void assertAnchorColour(int colour) {
        assertEquals(activity.getResources().getColor(colour), anchor.getCurrentTextColor());
    }

    @Test
    public void bookFilterReportsTheChosenIndexAndRestoresTheAnchorColour() {
        PopupWindow popup = openBookFilter("[{id:0,name:'全部'},{id:7,name:'文学'},{id:9,name:'科普'}]");
        tapRow("科普", popup);
        // "科普" is the third entry, so the listener receives index 2, not the entry's id 9.
        assertEquals(Arrays.asList(2), picked);
        assertFalse(popup.isShowing());
        assertAnchorColour(R.color.black_484848);
    }

    @Test
    public void aRankingFilterKeepsTheAnchorHighlightedAndTheBackdropChoosesNothing() {
        PopupWindow popup = openBookFilter("[{id:1,name:'热门榜单'},{id:2,name:'新书'}]");
        // Tapping the backdrop root dismisses the popup without reporting a choice, and with this
        // filter list the anchor is expected to stay tab_bg.
        popup.getContentView().findViewById(R.id.ly_root).performClick();
        assertFalse(popup.isShowing());
        assertTrue(picked.isEmpty());
        assertAnchorColour(R.color.tab_bg);
    }
}
