/*
 * Connects CropActivity's fields to views in its layout and routes their clicks to onViewClicked.
 * The constructor looks up each required view by id, casts it to the field's type and stores it on
 * the activity. Every clickable view gets a debouncing listener and is also kept here so unbind
 * can detach it later. unbind may run only once: it drops the activity reference first, clears
 * every bound field and then removes the listeners.
 */
package com.example.ikmvideo.beat_video;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.funnyvideo.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;
import com.yalantis.ucrop.view.UCropView;

public class CropActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks this binding as spent.
     */
    private CropActivity target;

    /**
     * Views that received click listeners, held only so unbind can remove those listeners; views
     * bound without a listener are not kept.
     */
    private View viewIvBack;
    private View viewRelCrop;
    private View viewRelReset;
    private View viewIvRotateLeft;
    private View viewIvRotateRight;
    private View viewIvMirror;
    private View viewIvFlip;

    @UiThread
    public CropActivity_ViewBinding(CropActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Utils.findRequiredView throws if an id is absent from source, and castView throws if the
     * view has another type. A layout change that drops or retypes one of these views therefore
     * fails here at binding time, not later.
     */
    @UiThread
    public CropActivity_ViewBinding(final CropActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mIvBack, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.mIvBack, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener shares one enable flag across all its instances, so after a
        // tap is accepted, taps on any bound view are dropped until the posted re-enable runs on
        // the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mRelCrop, "field 'mRelCrop' and method 'onViewClicked'");
        target.mRelCrop = Utils.castView(view, R.id.mRelCrop, "field 'mRelCrop'", MaterialButton.class);
        viewRelCrop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mRelReset, "field 'mRelReset' and method 'onViewClicked'");
        target.mRelReset = Utils.castView(view, R.id.mRelReset, "field 'mRelReset'", MaterialButton.class);
        viewRelReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The crop view has no click handler, so it is looked up directly by type and not
        // remembered.
        target.ivCrop = Utils.findRequiredViewAsType(source, R.id.ivCrop, "field 'ivCrop'", UCropView.class);
        view = Utils.findRequiredView(source, R.id.iv_rotateLeft, "field 'ivRotateLeft' and method 'onViewClicked'");
        target.ivRotateLeft = Utils.castView(view, R.id.iv_rotateLeft, "field 'ivRotateLeft'", ImageView.class);
        viewIvRotateLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rotateRight, "field 'ivRotateRight' and method 'onViewClicked'");
        target.ivRotateRight = Utils.castView(view, R.id.iv_rotateRight, "field 'ivRotateRight'", ImageView.class);
        viewIvRotateRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mirror, "field 'ivMirror' and method 'onViewClicked'");
        target.ivMirror = Utils.castView(view, R.id.iv_mirror, "field 'ivMirror'", ImageView.class);
        viewIvMirror = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_flip, "field 'ivFlip' and method 'onViewClicked'");
        target.ivFlip = Utils.castView(view, R.id.iv_flip, "field 'ivFlip'", ImageView.class);
        viewIvFlip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SpinKitView.class);
    }

    /**
     * Throws IllegalStateException on a second call because the activity reference is nulled
     * before anything else. Next, every bound field is cleared so the activity no longer holds the
     * views. Last, each listener is removed so the views stop referencing the anonymous listeners,
     * which capture the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        CropActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mRelCrop = null;
        target.mRelReset = null;
        target.ivCrop = null;
        target.ivRotateLeft = null;
        target.ivRotateRight = null;
        target.ivMirror = null;
        target.ivFlip = null;
        target.progress = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewRelCrop.setOnClickListener(null);
        viewRelCrop = null;
        viewRelReset.setOnClickListener(null);
        viewRelReset = null;
        viewIvRotateLeft.setOnClickListener(null);
        viewIvRotateLeft = null;
        viewIvRotateRight.setOnClickListener(null);
        viewIvRotateRight = null;
        viewIvMirror.setOnClickListener(null);
        viewIvMirror = null;
        viewIvFlip.setOnClickListener(null);
        viewIvFlip = null;
    }
}
