/*
 * Connects EditActivity's fields to its layout views and routes input to two handlers. A touch on
 * the Lottie animation view goes to onViewTouch; taps on the play, volume, edit, remove,
 * watermark, back, text, export and music views go to onViewClicked. The constructor looks up each
 * view by id, casts it, stores it on the activity and keeps every view that received a listener so
 * unbind can detach it. Views without listeners, such as the card, toolbar and recycler, are only
 * assigned to fields. unbind is single-use and clears fields before listeners.
 */
package com.example.ikmvideo.beat_video;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.example.funnyvideo.R;
import com.example.ikmvideo.utility.AlphaMovieView;
import com.example.ikmvideo.utility.AnimatedRecyclerView;

public class EditActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a second unbind sees null and throws.
     */
    private EditActivity target;

    /**
     * One entry per view given a listener; unbind reads these, so every listener set in the
     * constructor needs a matching field here.
     */
    private View viewLottie;
    private View viewImgPlay;
    private View viewIvVolume;
    private View viewIvEdit;
    private View viewImgRemove;
    private View viewRelWaterMark;
    private View viewImgback;
    private View viewIvText;
    private View viewImgExport;
    private View viewImgMusic;

    @UiThread
    public EditActivity_ViewBinding(EditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * SuppressLint covers the raw touch listener below, which never calls performClick. Every
     * lookup throws when the id is missing or the view has another type, so layout mismatches
     * surface here, at binding time.
     */
    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public EditActivity_ViewBinding(final EditActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mLottieView, "field 'mLottieView' and method 'onViewTouch'");
        target.mLottieView = Utils.castView(view, R.id.mLottieView, "field 'mLottieView'", LottieAnimationView.class);
        viewLottie = view;
        // Not debounced: every touch event reaches this listener, but only the view is passed on,
        // not the MotionEvent. The boolean from onViewTouch becomes the touch result; true
        // consumes the event, so the view's own onTouchEvent does not run for it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onViewTouch(v);
            }
        });
        target.mIvFullThumb = Utils.findRequiredViewAsType(source, R.id.mIvFullThumb, "field 'mIvFullThumb'", ImageView.class);
        // The field alphaMovieView is bound to the id video_player; the names differ, so search by
        // id when editing the layout.
        target.alphaMovieView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'alphaMovieView'", AlphaMovieView.class);
        view = Utils.findRequiredView(source, R.id.mImgPlay, "field 'mImgPlay' and method 'onViewClicked'");
        target.mImgPlay = Utils.castView(view, R.id.mImgPlay, "field 'mImgPlay'", ImageView.class);
        viewImgPlay = view;
        // All debouncing listeners share one enable flag, so once a tap is accepted, taps on any
        // bound view are dropped until the main thread runs the posted re-enable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.mCardView, "field 'mCardView'", CardView.class);
        target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.mConstraintLayout, "field 'mConstraintLayout'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.mIvVolume, "field 'mIvVolume' and method 'onViewClicked'");
        target.mIvVolume = Utils.castView(view, R.id.mIvVolume, "field 'mIvVolume'", ImageView.class);
        viewIvVolume = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mIvEdit, "field 'mIvEdit' and method 'onViewClicked'");
        target.mIvEdit = Utils.castView(view, R.id.mIvEdit, "field 'mIvEdit'", ImageView.class);
        viewIvEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mImgRemove, "field 'mImgRemove' and method 'onViewClicked'");
        target.mImgRemove = Utils.castView(view, R.id.mImgRemove, "field 'mImgRemove'", ImageView.class);
        viewImgRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mRelWaterMark, "field 'mRelWaterMark' and method 'onViewClicked'");
        // The watermark area is a RelativeLayout rather than an image, yet it is cast and gets its
        // click listener the same way.
        target.mRelWaterMark = Utils.castView(view, R.id.mRelWaterMark, "field 'mRelWaterMark'", RelativeLayout.class);
        viewRelWaterMark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mImgback, "field 'mImgback' and method 'onViewClicked'");
        target.mImgback = Utils.castView(view, R.id.mImgback, "field 'mImgback'", ImageView.class);
        viewImgback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mIvText, "field 'mIvText' and method 'onViewClicked'");
        target.mIvText = Utils.castView(view, R.id.mIvText, "field 'mIvText'", ImageView.class);
        viewIvText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These containers and the progress bar are bound without listeners; for export, the click
        // handler sits on mImgExport, not on mBtnExport.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mMainLL = Utils.findRequiredViewAsType(source, R.id.mMainLL, "field 'mMainLL'", RelativeLayout.class);
        target.mBtnExport = Utils.findRequiredViewAsType(source, R.id.mBtnExport, "field 'mBtnExport'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.mImgExport, "field 'mImgExport' and method 'onViewClicked'");
        target.mImgExport = Utils.castView(view, R.id.mImgExport, "field 'mImgExport'", ImageView.class);
        viewImgExport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mBtnChangeM = Utils.findRequiredViewAsType(source, R.id.mBtnChangeM, "field 'mBtnChangeM'", RelativeLayout.class);
        target.mProcessBar = Utils.findRequiredViewAsType(source, R.id.mProcessBar, "field 'mProcessBar'", ProgressBar.class);
        target.mLLImgRecyl = Utils.findRequiredViewAsType(source, R.id.mLLImgRecyl, "field 'mLLImgRecyl'", LinearLayout.class);
        target.mRecycleImage = Utils.findRequiredViewAsType(source, R.id.mRecycleImage, "field 'mRecycleImage'", AnimatedRecyclerView.class);
        // The music view has no field on the activity; it is found only to attach its click
        // handler, so its description string names just the method.
        view = Utils.findRequiredView(source, R.id.mImgMusic, "method 'onViewClicked'");
        viewImgMusic = view;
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
        // The reference is read and nulled before any field is cleared, so a repeat call fails
        // fast with IllegalStateException instead of clearing a second time.
        EditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLottieView = null;
        target.mIvFullThumb = null;
        target.alphaMovieView = null;
        target.mImgPlay = null;
        target.mCardView = null;
        target.mConstraintLayout = null;
        target.mIvVolume = null;
        target.mIvEdit = null;
        target.mImgRemove = null;
        target.mRelWaterMark = null;
        target.mImgback = null;
        target.mIvText = null;
        target.toolbar = null;
        target.mMainLL = null;
        target.mBtnExport = null;
        target.mImgExport = null;
        target.mBtnChangeM = null;
        target.mProcessBar = null;
        target.mLLImgRecyl = null;
        target.mRecycleImage = null;

        // The Lottie view had a touch listener rather than a click listener, so it is the one view
        // cleared with setOnTouchListener. The rest drop their click listeners, which releases the
        // closures that capture the activity.
        viewLottie.setOnTouchListener(null);
        viewLottie = null;
        viewImgPlay.setOnClickListener(null);
        viewImgPlay = null;
        viewIvVolume.setOnClickListener(null);
        viewIvVolume = null;
        viewIvEdit.setOnClickListener(null);
        viewIvEdit = null;
        viewImgRemove.setOnClickListener(null);
        viewImgRemove = null;
        viewRelWaterMark.setOnClickListener(null);
        viewRelWaterMark = null;
        viewImgback.setOnClickListener(null);
        viewImgback = null;
        viewIvText.setOnClickListener(null);
        viewIvText = null;
        viewImgExport.setOnClickListener(null);
        viewImgExport = null;
        viewImgMusic.setOnClickListener(null);
        viewImgMusic = null;
    }
}
