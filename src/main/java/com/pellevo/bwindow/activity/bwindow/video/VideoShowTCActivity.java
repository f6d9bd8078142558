package com.pellevo.bwindow.activity.bwindow.video;

import android.os.Bundle;

import com.pellevo.bwindow.util.CommonData;

/**
 * The circle feed's video player: VideoShowActivity, with the feed's relative video key put under
 * the file host as the other players do.
 */
public class VideoShowTCActivity extends VideoShowActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String path = getIntent().getStringExtra("path");
        if (path != null && !path.startsWith("http")) {
            getIntent().putExtra("path", CommonData.common_url + path);
        }
        super.onCreate(savedInstanceState);
    }
}
