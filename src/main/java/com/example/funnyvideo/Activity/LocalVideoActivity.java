/*
 * Plays a video given as a "path" extra string in a VideoView with media controls. Both the system
 * back key and the on-screen arrow simply finish the activity.
 */
package com.example.funnyvideo.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.example.funnyvideo.R;

public class LocalVideoActivity extends AppCompatActivity {

    String videoUrl;
    VideoView videoView;
    String path = "";

    ImageView mBack;
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        videoView = findViewById(R.id.videoView);

        mBack = findViewById(R.id.mBack);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (getIntent() != null) {
            path = getIntent().getStringExtra("path");
            Log.e("VideoPath", "" + path);

            // A null path skips all player setup, leaving an empty view.
            if (path != null) {
                MediaController mediaController = new MediaController(this);
                mediaController.setAnchorView(videoView);
                try {
                    // Uri.parse keeps any scheme the string has, such as content: or file:. If
                    // setting that URI throws, the raw string is passed to setVideoPath instead.
                    Uri video = Uri.parse(path);
                    videoView.setMediaController(mediaController);
                    videoView.setVideoURI(video);
                } catch (Exception e) {
                    e.printStackTrace();
                    videoView.setVideoPath(path);
                }

                // start is called right away rather than in a prepared listener. VideoView records
                // the request and begins playback once the source is ready.
                videoView.start();
            }
        }
    }


}
