/*
 * Binds MyVideosActivity's toolbar and grid fields to views in its layout and clears them again in
 * unbind.
 */
package com.example.funnyvideo.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.funnyvideo.R;

public class MyVideosActivity_ViewBinding implements Unbinder {
  private MyVideosActivity target;

  @UiThread
  public MyVideosActivity_ViewBinding(MyVideosActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVideosActivity_ViewBinding(MyVideosActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'toolbar'", Toolbar.class);
    target.recycleMyVideos = Utils.findRequiredViewAsType(source, R.id.recycleMyVideos, "field 'recycleMyVideos'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideosActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycleMyVideos = null;
  }
}
