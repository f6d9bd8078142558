/*
 * Drives one store book's quiz from start to finish through Robolectric. A store row opens the
 * quiz, where answers are chosen and paged with next and previous. Submitting opens the result
 * screen, whose confirm button starts a retake, and a third start brings up the refusal dialog.
 * The backend fake shared through TestBackend is read to check the saved score, and the Mine tab's
 * results list is checked last. The steps must run in this order because each screen is opened
 * from the intent the one before it started.
 */
package com.pellevo.bwindow.activity.book;

import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.openMine;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.openStore;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.row;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.tap;
import static com.pellevo.bwindow.fragment.BookStoreFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.ProgressBar;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.activity.MainActivity;
import com.pellevo.bwindow.fragment.BookStoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The book quiz from a store row: answer, go back, submit, the report, a retake, the tries, and the list of past results. */
@RunWith(RobolectricTestRunner.class)
public class BookTestActivityTest {

    /**
     * Blocks until the quiz has either shown its first question (the index text is filled) or
     * shown a dialog with an info text, as on the refused third try. It returns the same activity
     * so the call can wrap TestApp.open directly.
     */
    private static BookTestActivity started(BookTestActivity quiz) {
        TestBackend.waitFor(() -> quiz.txtIndex.length() > 0 || ShadowDialog.getLatestDialog().findViewById(R.id.txt_info) != null);
        return quiz;
    }

    @Test
    public void aQuizIsAnsweredSubmittedReportedRetakenAndListed() {
        BookStoreFragment store = openStore();
        ListView books = (ListView) store.getView().findViewById(R.id.listViewWithAutoLoad1);
        tap(row(books, 0).findViewById(R.id.txt_test));
        // The store fragment's host activity records the quiz intent, and TestApp.open turns it
        // into a running activity.
        BookTestActivity quiz = started(TestApp.open(shadowOf(store.getActivity()).getNextStartedActivity()));
        assertEquals("1/3", text(quiz.txtIndex));
        assertEquals("小兔子和谁比赛谁更爱对方？", text(quiz.txtQuestionName));
        assertEquals("大兔子", text(quiz.rbA));
        tap(quiz.rbB);
        tap(quiz.txtNext);
        assertEquals("2/3", text(quiz.txtIndex));
        // Nothing was tapped on the second question, yet choice A is checked, so each fresh page
        // starts with its first choice selected.
        assertTrue(quiz.rbA.isChecked());
        tap(quiz.rbC);
        // going back shows the answers given, and keeps them
        tap(quiz.txtPre);
        assertTrue(quiz.rbB.isChecked());
        tap(quiz.txtNext);
        assertTrue(quiz.rbC.isChecked());
        tap(quiz.txtNext);
        // On the last of the three questions the next button reads as submit, so the tap two lines
        // down sends the answers instead of paging.
        assertEquals("提交", text(quiz.txtNext));
        tap(quiz.rbB);
        tap(quiz.txtNext);
        // Submitting is asynchronous, so the wait lasts until the quiz has started the result
        // screen.
        TestBackend.waitFor(() -> shadowOf(quiz).peekNextStartedActivity() != null);

        BookTestResultActivity report = TestApp.open(shadowOf(quiz).getNextStartedActivity());
        assertEquals("读得不错，再仔细读一读会更好。", text(report.txtEndResult));
        assertEquals("记忆", text(report.lyResultRoot.getChildAt(0).findViewById(R.id.title)));
        // Each section row of the report has its own title and progress value; the second row's
        // value differs from the first, so the rows are filled from separate figures.
        assertEquals(5, ((ProgressBar) report.lyResultRoot.getChildAt(0).findViewById(R.id.mProgress)).getProgress());
        assertEquals(10, ((ProgressBar) report.lyResultRoot.getChildAt(1).findViewById(R.id.mProgress)).getProgress());
        assertEquals("1.a", text(report.myGrid.getAdapter().getView(0, null, report.myGrid)));
        // TestBackend.start() returns the shared fake, whose data holds what the quiz saved, so
        // the score is checked in the server store and not only on screen.
        assertEquals(60, TestBackend.start().data.getAsJsonArray("bookEvaluations").get(0).getAsJsonObject().get("score").getAsInt());

        tap(report.txtTitleOk);
        BookTestActivity again = started(TestApp.open(shadowOf(report).getNextStartedActivity()));
        // Three taps with no new choice submit the retake with whatever choice each page already
        // had checked, which gives the weaker report text below.
        tap(again.txtNext);
        tap(again.txtNext);
        tap(again.txtNext);
        TestBackend.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        report = TestApp.open(shadowOf(again).getNextStartedActivity());
        assertEquals("再读一遍这本书，然后再来测一次吧。", text(report.txtEndResult));

        // two tries a book: the third is refused and the screen closes
        tap(report.txtTitleOk);
        // The report's confirm button starts the quiz again, and with both tries used this start
        // shows the dialog instead of a question.
        BookTestActivity refused = started(TestApp.open(shadowOf(report).getNextStartedActivity()));
        assertEquals("您的评测次数不足，成为vip可获得更多评测次数。", text(ShadowDialog.getLatestDialog().findViewById(R.id.txt_info)));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txy_ok));
        assertTrue(refused.isFinishing());

        // openMine switches the main activity to the Mine tab and opens the entry with this label.
        // Both tries are listed, and the first row shows the score of 30.
        ListView results = (ListView) openMine((MainActivity) store.getActivity(), "我的测评").findViewById(R.id.listview);
        TestBackend.waitFor(() -> results.getAdapter().getCount() == 2);
        assertEquals("评分：30", text(row(results, 0).findViewById(R.id.txt_sum)));
    }
}
