package com.pellevo.bwindow.activity.bwindow;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.TestApp;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.activity.MainActivity;
import com.pellevo.bwindow.adapter.HomeCircleAdapter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Steps of the posting tests: the create menu after a login, taps, the photo picker, the server's state, the feed. */
public abstract class Posting {
    protected MainActivity main;

    /** Logs in (storage, camera, microphone and location granted) and opens the create menu from the Window tab's +. */
    protected MenuCreateArticalActivity menu(String tel) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        main = (MainActivity) TestApp.login(tel);
        return tap(main, R.id.img_add);
    }

    /** Taps the view and opens the screen it starts. */
    protected static <T extends Activity> T tap(Activity screen, int id) {
        return tap(screen, screen.findViewById(id));
    }

    protected static <T extends Activity> T tap(Activity screen, View view) {
        click(view);
        return TestApp.open(shadowOf(screen).getNextStartedActivity());
    }

    /** A click after the last one's debounce (ButterKnife re-enables clicks from the looper) is over. */
    protected static void click(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A real JPEG. */
    protected static File jpeg(String name, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** Hands the photo picker's result back as the picker does. */
    protected static void picked(Activity screen, File... photos) {
        ArrayList<String> paths = new ArrayList<>();
        for (File photo : photos) {
            paths.add(photo.getPath());
        }
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", paths));
    }

    protected static JsonArray data(String key) {
        return TestBackend.start().data.getAsJsonArray(key);
    }

    protected static JsonObject last(String key) {
        return data(key).get(data(key).size() - 1).getAsJsonObject();
    }

    protected static byte[] stored(String key) {
        return TestBackend.start().files.files.get(key);
    }

    /** The user's session ends: another log-in elsewhere. */
    protected static void signedInElsewhere(int index) {
        data("users").get(index).getAsJsonObject().addProperty("token", "signed-in-elsewhere");
    }

    protected static String toast() {
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The feed's first row, once it shows the post. */
    protected View feedRow(JsonObject post) {
        ListView list = (ListView) main.findViewById(R.id.listViewWithAutoLoad1);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && feed(list).getDatas().get(0).getId() == post.get("id").getAsInt());
        return feed(list).getView(0, null, list);
    }

    private static HomeCircleAdapter feed(ListView list) {
        return (HomeCircleAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
