/*
 * Plays the video whose location arrives in the "path" intent extra. A progress bar stays visible
 * until the player is prepared, and the back image closes the screen. Views are bound before
 * super.onCreate, so initView can attach listeners to them.
 */
package com.pellevo.bwindow.activity.bwindow.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;

public class VideoShowActivity extends BaseActivity {

    @Bind(R.id.videoView)
    VideoView videoView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.img_back)
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_show);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("");
        // The extra is required, because Uri.parse throws on a null string.
        String currentOutputVideoPath = getIntent().getExtras().getString("path");
        System.out.println("===currentOutputVideoPath====" + currentOutputVideoPath);
        Uri uri = Uri.parse(currentOutputVideoPath);
        // Completion is handled by an empty listener, so nothing happens when playback ends.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                progressBar.setVisibility(View.GONE);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        videoView.setVideoURI(uri);
        // start right after setVideoURI only marks playback as wanted. VideoView plays once
        // preparation finishes, which is also when onPrepared hides the progress bar.
        videoView.start();
    }
}
