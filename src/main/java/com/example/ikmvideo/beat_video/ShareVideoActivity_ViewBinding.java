/*
 * Connects ShareVideoActivity to its layout. The constructor finds each required view by id and
 * assigns the typed ones to the activity's fields. It attaches listeners that forward clicks to
 * onViewClicked and touches on the video to onViewTouch. Each view given a listener is also kept
 * in a private field, so unbind can detach those listeners and clear both the activity's fields
 * and its own. Construction and unbind are marked for the UI thread.
 */
package com.example.ikmvideo.beat_video;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.funnyvideo.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class ShareVideoActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private ShareVideoActivity target;

    /**
     * Views kept only so unbind can remove the listeners set on them. Two of them, the share area
     * and the play preview, have no matching activity field.
     */
    private View backView;
    private View homeView;
    private View playButtonView;
    private View whatsappView;
    private View instagramView;
    private View facebookView;
    private View videoView;
    private View shareView;
    private View playPreviewView;

    @UiThread
    public ShareVideoActivity_ViewBinding(ShareVideoActivity target) {
        // Searches the whole decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    @SuppressLint("ClickableViewAccessibility")
    public ShareVideoActivity_ViewBinding(final ShareVideoActivity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType throws if the id is missing or the view has another type;
        // the quoted text names the field in that error.
        target.recycleTemplates = Utils.findRequiredViewAsType(source, R.id.RecycleTemplates, "field 'recycleTemplates'", RecyclerView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.mTxtTitle, "field 'mTxtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mImgback, "field 'mImgback' and method 'onViewClicked'");
        target.mImgback = Utils.castView(view, R.id.mImgback, "field 'mImgback'", ImageView.class);
        backView = view;
        // Butter Knife's DebouncingOnClickListener ignores clicks arriving in quick succession, on
        // top of the activity's own Global.isFastClick checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mImgHome, "field 'mImgHome' and method 'onViewClicked'");
        target.mImgHome = Utils.castView(view, R.id.mImgHome, "field 'mImgHome'", ImageView.class);
        homeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mImgBtPlay, "field 'mImgPlay' and method 'onViewClicked'");
        target.mImgPlay = Utils.castView(view, R.id.mImgBtPlay, "field 'mImgPlay'", ImageView.class);
        playButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgWup, "field 'imgWup' and method 'onViewClicked'");
        target.imgWup = Utils.castView(view, R.id.imgWup, "field 'imgWup'", ImageView.class);
        whatsappView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgInsta, "field 'imgInsta' and method 'onViewClicked'");
        target.imgInsta = Utils.castView(view, R.id.imgInsta, "field 'imgInsta'", ImageView.class);
        instagramView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgFb, "field 'imgFb' and method 'onViewClicked'");
        target.imgFb = Utils.castView(view, R.id.imgFb, "field 'imgFb'", ImageView.class);
        facebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The video gets a touch listener rather than a click listener. It returns whatever
        // onViewTouch returns, and that value decides whether the VideoView still handles the
        // event.
        view = Utils.findRequiredView(source, R.id.mVideoView, "field 'mVideoView' and method 'onViewTouch'");
        target.mVideoView = Utils.castView(view, R.id.mVideoView, "field 'mVideoView'", VideoView.class);
        videoView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onViewTouch(v);
            }
        });
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SpinKitView.class);
        // Bound for its click only; the activity has no field for mRelShare.
        view = Utils.findRequiredView(source, R.id.mRelShare, "method 'onViewClicked'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mImgPlayView is bound only for clicks here; init in the activity looks up the same view
        // separately to load the thumbnail into it.
        view = Utils.findRequiredView(source, R.id.mImgPlayView, "method 'onViewClicked'");
        playPreviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareVideoActivity target = this.target;
        // The target is checked and cleared before anything else, so a repeated call fails at once
        // instead of reaching the already-null view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleTemplates = null;
        target.mTxtTitle = null;
        target.mImgback = null;
        target.mImgHome = null;
        target.mImgPlay = null;
        target.imgWup = null;
        target.imgInsta = null;
        target.imgFb = null;
        target.mVideoView = null;
        target.progress = null;

        // Each stored view has its listener removed and is then forgotten, so these views stop
        // calling into an activity whose fields are now null.
        backView.setOnClickListener(null);
        backView = null;
        homeView.setOnClickListener(null);
        homeView = null;
        playButtonView.setOnClickListener(null);
        playButtonView = null;
        whatsappView.setOnClickListener(null);
        whatsappView = null;
        instagramView.setOnClickListener(null);
        instagramView = null;
        facebookView.setOnClickListener(null);
        facebookView = null;
        videoView.setOnTouchListener(null);
        videoView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        playPreviewView.setOnClickListener(null);
        playPreviewView = null;
    }
}
