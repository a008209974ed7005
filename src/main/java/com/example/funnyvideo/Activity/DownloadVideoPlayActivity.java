/*
 * Plays a local video file whose path arrives in the "path" intent extra, in a VideoView with
 * standard media controls. The path becomes a URI through getUri, and playback starts once the
 * player reports it is prepared. The back arrow finishes the activity.
 */
package com.example.funnyvideo.Activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.example.funnyvideo.R;

import java.io.File;

public class DownloadVideoPlayActivity extends AppCompatActivity {

    VideoView videoView;
    String path = "";
    ImageView mBack;

    public Uri getUri(File file) {
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(DownloadVideoPlayActivity.this, getPackageName() + ".provider", file);
        }
        else {
            contentUri = Uri.fromFile(file);
        }
        return contentUri;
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
            Log.e("VideoPath", path);
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            try {
                videoView.setMediaController(mediaController);
                File f = new File(path);
                Uri contentUri = getUri(f);
                videoView.setVideoURI(contentUri);
                // Starting inside onPrepared means start is never called before the source has
                // loaded.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        videoView.start();

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


}
