/*
 * Binds the three views SelectAudioActivity reads from its layout and later releases them. A
 * constructor looks up each view by id and assigns it to the activity's field, and a single unbind
 * call sets those fields back to null.
 */
package com.example.ikmvideo.beat_video;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.funnyvideo.R;

public class SelectAudioActivity_ViewBinding implements Unbinder {
    private SelectAudioActivity target;

    @UiThread
    public SelectAudioActivity_ViewBinding(SelectAudioActivity target) {
        // Without an explicit root, the activity window's decor view is searched, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectAudioActivity_ViewBinding(SelectAudioActivity target, View source) {
        this.target = target;

        target.data_recycler = Utils.findRequiredViewAsType(source, R.id.data_recycler, "field 'data_recycler'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.mImgback = Utils.findRequiredViewAsType(source, R.id.mImgback, "field 'mImgback'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAudioActivity target = this.target;
        // A second unbind throws here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.data_recycler = null;
        target.progressBar = null;
        target.mImgback = null;
    }
}
