/*
 * Binds VideoViewerActivity's mViewPager and mImgback by id and clears them again on unbind. The
 * one-argument constructor searches the activity's decor view. findRequiredViewAsType looks up
 * each id and casts it, using the quoted field name in the error when the view is missing or of
 * the wrong type.
 */
package com.example.funnyvideo.Activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.funnyvideo.R;

public class VideoViewerActivity_ViewBinding implements Unbinder {
  private VideoViewerActivity target;

  @UiThread
  public VideoViewerActivity_ViewBinding(VideoViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoViewerActivity_ViewBinding(VideoViewerActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mImgback = Utils.findRequiredViewAsType(source, R.id.mImgback, "field 'mImgback'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoViewerActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mImgback = null;
  }
}
