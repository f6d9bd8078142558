/*
 * Robolectric tests of the app's start on a 360x640dp xhdpi screen with native graphics, so drawn
 * views have real sizes for screenshots. The first test resolves the package's launch intent,
 * checks that it names LoginActivity, starts that activity and collects the texts of the visible
 * TextViews by walking the view tree. The second starts MainActivity and clicks each tab from last
 * to first, checking the pager page and the fragment that comes up. Both tests start the test
 * backend first and end by drawing the decor view into a PNG under target/screenshots.
 */
package com.pellevo.bwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pellevo.bwindow.activity.MainActivity;
import com.pellevo.bwindow.activity.tobe.LoginActivity;
import com.pellevo.bwindow.adapter.TabPagerAdapter;
import com.pellevo.bwindow.fragment.BookStoreFragment;
import com.pellevo.bwindow.fragment.DiscoverFragment;
import com.pellevo.bwindow.fragment.MyFragment;
import com.pellevo.bwindow.fragment.WindowFragment;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.view.CustomViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, as a user meets it: the launcher's screen (its visible texts are printed and a
 * screenshot is written to target/screenshots/), and MainActivity's four tabs. The README's start
 * command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    /**
     * The application Robolectric built for this test, used for the package manager, preferences
     * and intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLauncherShowsTheLoginScreen() throws Exception {
        TestBackend.start();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        List<String> texts = visibleTexts(login.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("First screen (" + login.getClass().getSimpleName() + "): " + texts);
        assertTrue(texts.contains("登录"));
        screenshot(login, "login");
    }

    @Test
    public void mainActivityShowsEachOfItsFourTabs() throws Exception {
        TestBackend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // The flag is read from the app's shared preferences and must already be true once
        // MainActivity is set up.
        assertTrue(SM.spLoadBoolean(app, "ok_in"));

        CustomViewPager pager = (CustomViewPager) main.findViewById(R.id.main_viewpager);
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_tab);
        Class<?>[] screens = {WindowFragment.class, BookStoreFragment.class, DiscoverFragment.class, MyFragment.class};
        assertEquals(4, tabs.getChildCount());
        // Going from the last tab down means every click moves the pager off its current page,
        // including the final click on tab 0, where a ViewPager starts.
        for (int i = 3; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            // Runs the main-thread work the click queued before the pager's page is checked.
            ShadowLooper.idleMainLooper();
            assertEquals(i, pager.getCurrentItem());
            // The fragment is fetched from the adapter by position; it must be an instance of that
            // tab's screen class, marked visible to the user and with a shown view.
            Fragment shown = ((TabPagerAdapter) pager.getAdapter()).getItem(i);
            assertTrue(screens[i].isInstance(shown));
            assertTrue(shown.getUserVisibleHint() && shown.getView().isShown());
            // The page's left edge matches the pager's scroll offset only when the pager sits
            // fully on that page, not part-way through a scroll.
            assertEquals(pager.getScrollX(), shown.getView().getLeft());
        }
        screenshot(main, "main");
    }

    /**
     * Walks the tree depth first and collects the non-empty texts of TextViews, which include
     * buttons and edit fields, in layout order. A hidden view returns at once, so nothing below it
     * is collected. The same list is filled and returned.
     */
    static List<String> visibleTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which needs the screen qualifiers and a
        // finished layout; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        // Creates target/screenshots relative to the working directory when it is missing; a file
        // of the same name is overwritten.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // Quality 100 has no effect on PNG, which is lossless; if compress returns false, the
            // test fails.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
