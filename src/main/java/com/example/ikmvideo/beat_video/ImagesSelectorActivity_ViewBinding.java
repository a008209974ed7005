/*
 * Binds the views of an ImagesSelectorActivity's layout into its fields and sends clicks on four
 * of them to its onViewClicked method. The constructor finds each id under a root view, checks the
 * widget type and assigns the matching target field. unbind later nulls those fields and detaches
 * the listeners. The four View fields keep the clickable views so their listeners can still be
 * removed after the target's fields are cleared. Binding needs the layout to be set first, and
 * unbind may run only once.
 */
package com.example.ikmvideo.beat_video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.funnyvideo.R;
import com.google.android.material.button.MaterialButton;

public class ImagesSelectorActivity_ViewBinding implements Unbinder {
  private ImagesSelectorActivity target;

  private View backButtonView;

  private View doneButtonView;

  private View nextButtonView;

  private View popupView;

  @UiThread
  public ImagesSelectorActivity_ViewBinding(ImagesSelectorActivity target) {
    // Uses the window's decor view as the root, because it contains every view the activity shows,
    // so ids from the content layout are found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagesSelectorActivity_ViewBinding(final ImagesSelectorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this description when the id is
    // absent, so a layout without mBtnBack fails here rather than later through a null field.
    view = Utils.findRequiredView(source, R.id.mBtnBack, "field 'mBtnBack' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so the field never holds the wrong
    // widget type.
    target.mBtnBack = Utils.castView(view, R.id.mBtnBack, "field 'mBtnBack'", ImageView.class);
    backButtonView = view;
    // All four clickable views share target.onViewClicked, which has to tell them apart by v's id.
    // The debouncing listener drops taps that arrive before clicks are re-enabled on the main
    // thread after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnDone, "field 'mBtnDone' and method 'onViewClicked'");
    target.mBtnDone = Utils.castView(view, R.id.mBtnDone, "field 'mBtnDone'", ImageView.class);
    doneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mBtnConfirm, like the other views bound without a method, is only looked up and gets no
    // listener, so unbind has nothing to detach for it.
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.mBtnConfirm, "field 'mBtnConfirm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mRelNextBtn, "field 'mRelNextBtn' and method 'onViewClicked'");
    target.mRelNextBtn = Utils.castView(view, R.id.mRelNextBtn, "field 'mRelNextBtn'", MaterialButton.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRelPopup, "field 'mRelPopup' and method 'onViewClicked'");
    target.mRelPopup = Utils.castView(view, R.id.mRelPopup, "field 'mRelPopup'", RelativeLayout.class);
    popupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLLSelectedImg = Utils.findRequiredViewAsType(source, R.id.mLLSelectedImg, "field 'mLLSelectedImg'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.image_recycerview, "field 'recyclerView'", RecyclerView.class);
    target.mImgArrow = Utils.findRequiredViewAsType(source, R.id.mImgArrow, "field 'mImgArrow'", ImageView.class);
    // mPopupAnchorView takes the selector_footer view and keeps it as a plain View, so no type
    // check is made.
    target.mPopupAnchorView = Utils.findRequiredView(source, R.id.selector_footer, "field 'mPopupAnchorView'");
    target.mTxtFolder = Utils.findRequiredViewAsType(source, R.id.mTxtFolder, "field 'mTxtFolder'", TextView.class);
    target.mRecycleSelImg = Utils.findRequiredViewAsType(source, R.id.mRecycleSelImg, "field 'mRecycleSelImg'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagesSelectorActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target before anything else so that any later call reaches the check above.
    this.target = null;

    target.mBtnBack = null;
    target.mBtnDone = null;
    target.mBtnConfirm = null;
    target.mRelNextBtn = null;
    target.mRelPopup = null;
    target.mLLSelectedImg = null;
    target.recyclerView = null;
    target.mImgArrow = null;
    target.mPopupAnchorView = null;
    target.mTxtFolder = null;
    target.mRecycleSelImg = null;

    // Listeners are removed through the kept views because the target's fields were nulled above.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    popupView.setOnClickListener(null);
    popupView = null;
  }
}
