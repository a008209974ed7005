/*
 * Links the fragment's retry button to onViewClicked through ButterKnife's debouncing click
 * listener, and removes that link when unbind is called.
 */
package com.example.funnyvideo.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.funnyvideo.R;

public class IkmVideoFragment_ViewBinding implements Unbinder {
  private IkmVideoFragment target;

  private View retryView;

  @UiThread
  public IkmVideoFragment_ViewBinding(final IkmVideoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no mBtnRetry view. The method name is included in
    // the error message.
    view = Utils.findRequiredView(source, R.id.mBtnRetry, "method 'onViewClicked'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    retryView.setOnClickListener(null);
    retryView = null;
  }
}
