package com.example.animationapp.kotlinUlit

import android.app.Activity
import com.airbnb.lottie.LottieAnimationView
import kotlin.math.min

/**
 * Pixel width of each generated video frame, kept as a Float so frame layout math can divide by it
 * directly.
 */
private const val VIDEO_WIDTH_PX = 720f

/** Frames per second of the sticker recording. */
private const val FRAME_RATE = 30

/**
 * Steps the sticker animation for the recorder: frame n shows the animation at n / 30 s, frames
 * 0..durationInFrames. The animation is paused first so its own clock does not move the frames.
 */
class FrameCreator(private val lottieDrawable: LottieAnimationView, mActivity: Activity) {

    init {
        mActivity.runOnUiThread { lottieDrawable.pauseAnimation() }
    }

    var durationInFrames = (lottieDrawable.duration * FRAME_RATE / 1000).toInt()
    var currentFrame = 0

    fun generateFrame(mContext: Activity): LottieAnimationView {
        val frame = currentFrame++
        val progress = if (durationInFrames > 0) min(1f, frame.toFloat() / durationInFrames) else 0f
        mContext.runOnUiThread {
            lottieDrawable.progress = progress
        }
        return lottieDrawable
    }

    fun hasEnded(): Boolean {
        return currentFrame > durationInFrames
    }
}
