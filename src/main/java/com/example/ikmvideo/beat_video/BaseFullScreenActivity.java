/*
 * Full-screen counterpart of BaseActivity: onCreate hides the title and status bar, then sets the
 * subclass's layout, binds its views and calls initView.
 */
package com.example.ikmvideo.beat_video;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the full-screen beat-video screens (preview and editor): no title or status bar.
 */
public abstract class BaseFullScreenActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    /**
     * Unlike BaseActivity's version, this gets no saved-state Bundle.
     */
    protected abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both window requests come before super.onCreate and setContentView, since a window
        // feature must be requested before any content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }
}
