/*
 * Binds the view fields of StickerEditorActivity to views found by ID under one root view, and
 * sends clicks on six image buttons to the activity's single onClick method through ButterKnife
 * debouncing listeners. The constructor looks up every view first and then attaches the listeners.
 * It keeps each clickable view in its own field so that unbind can later detach that view's
 * listener. unbind is meant to run once after construction: it clears the activity's fields,
 * removes the listeners, and throws if it is called again.
 */
package com.example.gifun.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.example.funnyvideo.R;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;

public class StickerEditorActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the binding as already
   * released, and unbind checks for exactly that.
   */
  private StickerEditorActivity target;

  /**
   * This field and the five below it hold the clickable views only so that unbind can remove their
   * listeners. They are not used anywhere else.
   */
  private View imgbackClick;

  private View ivTextClick;

  private View ivExportClick;

  private View imgPlayClick;

  private View ivCloseClick;

  private View ivApplyClick;

  @UiThread
  public StickerEditorActivity_ViewBinding(StickerEditorActivity target) {
    // Uses the window's decor view as the root, so the activity must already have set its content
    // view. Otherwise none of the IDs below can be found and the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StickerEditorActivity_ViewBinding(final StickerEditorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the ID is missing from source, and
    // also when the view has the wrong type. The quoted description is the text used in that error
    // message.
    target.mLottieView = Utils.findRequiredViewAsType(source, R.id.mLottieView, "field 'mLottieView'", LottieAnimationView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.mCardView, "field 'mCardView'", CardView.class);
    target.mTextSwitch = Utils.findRequiredViewAsType(source, R.id.mTextSwitch, "field 'mTextSwitch'", SwitchMaterial.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.mViewFlipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mFontFlipper = Utils.findRequiredViewAsType(source, R.id.mFontFlipper, "field 'mFontFlipper'", ViewFlipper.class);
    target.mTextFlipper = Utils.findRequiredViewAsType(source, R.id.mTextFlipper, "field 'mTextFlipper'", ViewFlipper.class);
    target.mTabEditingOptions = Utils.findRequiredViewAsType(source, R.id.mTabEditingOptions, "field 'mTabEditingOptions'", TabLayout.class);
    target.mTabFontEdit = Utils.findRequiredViewAsType(source, R.id.mTabFontEdit, "field 'mTabFontEdit'", TabLayout.class);
    target.mTabColorEdit = Utils.findRequiredViewAsType(source, R.id.mTabColorEdit, "field 'mTabColorEdit'", TabLayout.class);
    target.mTabSizeEdit = Utils.findRequiredViewAsType(source, R.id.mTabSizeEdit, "field 'mTabSizeEdit'", TabLayout.class);
    target.mSlideTextSize = Utils.findRequiredViewAsType(source, R.id.mSlideTextSize, "field 'mSlideTextSize'", Slider.class);
    target.mSlideBorderSize = Utils.findRequiredViewAsType(source, R.id.mSlideBorderSize, "field 'mSlideBorderSize'", Slider.class);
    target.mRecyclerTags = Utils.findRequiredViewAsType(source, R.id.mRecyclerTags, "field 'mRecyclerTags'", RecyclerView.class);
    target.mRecycleFont = Utils.findRequiredViewAsType(source, R.id.mRecycleFont, "field 'mRecycleFont'", RecyclerView.class);
    target.mRecycleTextColor = Utils.findRequiredViewAsType(source, R.id.mRecycleTextColor, "field 'mRecycleTextColor'", RecyclerView.class);
    target.mRecycleBGColor = Utils.findRequiredViewAsType(source, R.id.mRecycleBGColor, "field 'mRecycleBGColor'", RecyclerView.class);
    target.mRecycleBorderColor = Utils.findRequiredViewAsType(source, R.id.mRecycleBorderColor, "field 'mRecycleBorderColor'", RecyclerView.class);
    target.mRelBottomTabs = Utils.findRequiredViewAsType(source, R.id.mRelBottomTabs, "field 'mRelBottomTabs'", RelativeLayout.class);
    target.mRelFontOptions = Utils.findRequiredViewAsType(source, R.id.mRelFontOptions, "field 'mRelFontOptions'", RelativeLayout.class);
    target.mRelEditingOptions = Utils.findRequiredViewAsType(source, R.id.mRelEditingOptions, "field 'mRelEditingOptions'", RelativeLayout.class);
    // Each clickable view is fetched and then cast in separate steps, because the same View object
    // is needed both for the typed field and for the listener and its saved reference.
    view = Utils.findRequiredView(source, R.id.mImgback, "field 'mImgback' and method 'onClick'");
    target.mImgback = Utils.castView(view, R.id.mImgback, "field 'mImgback'", ImageView.class);
    imgbackClick = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier debounced click has
    // been re-enabled on the main thread. A quick double tap therefore does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six buttons call the same activity method. That method must tell them apart by the
        // View it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvText, "field 'mIvText' and method 'onClick'");
    target.mIvText = Utils.castView(view, R.id.mIvText, "field 'mIvText'", ImageView.class);
    ivTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMainLL = Utils.findRequiredViewAsType(source, R.id.mMainLL, "field 'mMainLL'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mIvExport, "field 'mIvExport' and method 'onClick'");
    target.mIvExport = Utils.castView(view, R.id.mIvExport, "field 'mIvExport'", ImageView.class);
    ivExportClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImgPlay, "field 'mImgPlay' and method 'onClick'");
    target.mImgPlay = Utils.castView(view, R.id.mImgPlay, "field 'mImgPlay'", ImageView.class);
    imgPlayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditTags = Utils.findRequiredViewAsType(source, R.id.mEditTags, "field 'mEditTags'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
    ivCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvApply, "field 'mIvApply' and method 'onClick'");
    target.mIvApply = Utils.castView(view, R.id.mIvApply, "field 'mIvApply'", ImageView.class);
    ivApplyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before anything else, so a second
    // call sees null and fails fast instead of clearing things twice.
    StickerEditorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the activity with no references to views from this layout
    // once the binding is released.
    target.mLottieView = null;
    target.mCardView = null;
    target.mTextSwitch = null;
    target.mViewFlipper = null;
    target.mFontFlipper = null;
    target.mTextFlipper = null;
    target.mTabEditingOptions = null;
    target.mTabFontEdit = null;
    target.mTabColorEdit = null;
    target.mTabSizeEdit = null;
    target.mSlideTextSize = null;
    target.mSlideBorderSize = null;
    target.mRecyclerTags = null;
    target.mRecycleFont = null;
    target.mRecycleTextColor = null;
    target.mRecycleBGColor = null;
    target.mRecycleBorderColor = null;
    target.mRelBottomTabs = null;
    target.mRelFontOptions = null;
    target.mRelEditingOptions = null;
    target.mImgback = null;
    target.mIvText = null;
    target.mMainLL = null;
    target.mIvExport = null;
    target.mImgPlay = null;
    target.mEditTags = null;
    target.mIvClose = null;
    target.mIvApply = null;

    // Removing each listener matters because the anonymous listeners capture the activity. Without
    // this, a view that outlives the binding would still hold the activity and could still call
    // onClick on it.
    imgbackClick.setOnClickListener(null);
    imgbackClick = null;
    ivTextClick.setOnClickListener(null);
    ivTextClick = null;
    ivExportClick.setOnClickListener(null);
    ivExportClick = null;
    imgPlayClick.setOnClickListener(null);
    imgPlayClick = null;
    ivCloseClick.setOnClickListener(null);
    ivCloseClick = null;
    ivApplyClick.setOnClickListener(null);
    ivApplyClick = null;
  }
}
