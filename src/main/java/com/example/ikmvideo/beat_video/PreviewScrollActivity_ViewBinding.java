/*
 * Finds thirteen views of a PreviewScrollActivity's layout, checks each one's widget type and
 * stores it in the matching activity field; unbind nulls the same fields. No click listeners are
 * set here, so unbind only clears references, and it may run just once.
 */
package com.example.ikmvideo.beat_video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.example.funnyvideo.R;
import com.google.android.material.button.MaterialButton;

public class PreviewScrollActivity_ViewBinding implements Unbinder {
  private PreviewScrollActivity target;

  @UiThread
  public PreviewScrollActivity_ViewBinding(PreviewScrollActivity target) {
    // Searches from the window's decor view, the root of everything the activity shows, so every
    // id in its content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewScrollActivity_ViewBinding(PreviewScrollActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is missing or the
    // view has another type, so binding stops at the first mismatch and leaves the later fields
    // unset.
    target.mImgback = Utils.findRequiredViewAsType(source, R.id.mImgback, "field 'mImgback'", ImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.mTxtTitle, "field 'mTxtTitle'", TextView.class);
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.mIvThumb, "field 'mIvThumb'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'mVideoView'", VideoView.class);
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.mIvLike, "field 'mIvLike'", ImageView.class);
    target.mIvSend = Utils.findRequiredViewAsType(source, R.id.mIvSend, "field 'mIvSend'", ImageView.class);
    target.mIvComment = Utils.findRequiredViewAsType(source, R.id.mIvComment, "field 'mIvComment'", ImageView.class);
    target.mTxtLike = Utils.findRequiredViewAsType(source, R.id.mTxtLike, "field 'mTxtLike'", TextView.class);
    target.mTxtComment = Utils.findRequiredViewAsType(source, R.id.mTxtComment, "field 'mTxtComment'", TextView.class);
    target.mTxtSend = Utils.findRequiredViewAsType(source, R.id.mTxtSend, "field 'mTxtSend'", TextView.class);
    target.mLottieLike = Utils.findRequiredViewAsType(source, R.id.mLottieLike, "field 'mLottieLike'", LottieAnimationView.class);
    target.mRelCreate = Utils.findRequiredViewAsType(source, R.id.mRelCreate, "field 'mRelCreate'", MaterialButton.class);
    target.mLLOptions = Utils.findRequiredViewAsType(source, R.id.mLLOptions, "field 'mLLOptions'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewScrollActivity target = this.target;
    // Throws on a second call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgback = null;
    target.mTxtTitle = null;
    target.mIvThumb = null;
    target.mVideoView = null;
    target.mIvLike = null;
    target.mIvSend = null;
    target.mIvComment = null;
    target.mTxtLike = null;
    target.mTxtComment = null;
    target.mTxtSend = null;
    target.mLottieLike = null;
    target.mRelCreate = null;
    target.mLLOptions = null;
  }
}
