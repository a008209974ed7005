package com.android.record_utility

import android.app.Activity

import com.airbnb.lottie.LottieAnimationView
import com.example.ikmvideo.beat_video.EditActivity
import com.example.ikmvideo.utility.Global

import kotlin.math.roundToInt

private const val VIDEO_WIDTH_PX: Float = 720.0F

class FrameCreator(private val lottieDrawable: LottieAnimationView, mActivity: Activity) {

    init {
        // Scale is set on the UI thread, so the log lines below may still show the old scale.
        mActivity.runOnUiThread {
            lottieDrawable.scale = VIDEO_WIDTH_PX / lottieDrawable.width
        }
        Global.printLog(" info ", "${lottieDrawable.width} px : $VIDEO_WIDTH_PX scale : ${lottieDrawable.scale}")
        Global.printLog(" lottieDrawable.duration ", "${lottieDrawable.duration.toInt()} ")
    }

    // Duration of one frame in milliseconds for the project's frame rate
    fun frameDurationMs(): Int {
        // Frame length is 33 ms at 30 fps and 40 ms at 25 fps, the rate the Recorder is given.
        return (1000 / EditActivity.getInstance().JSON_FR).roundToInt()
    }

    /**
     * Evaluated once at construction; for example, a 3000 ms animation at 30 fps gives 3000 / 33 =
     * 90 frames.
     */
    var durationInFrames = lottieDrawable.duration.toInt() / frameDurationMs()
    var currentFrame = 0
    var fRate = 0

    fun generateFrame(mContext: Activity): LottieAnimationView {
        // The counter advances here, on the calling thread, so the recording loop sees each frame
        // counted as soon as it is asked for; only the view change is posted to the UI thread.
        val frame = currentFrame++
        mContext.runOnUiThread {
            lottieDrawable.frame = frame
        }
        return lottieDrawable
    }

    fun hasEnded(): Boolean {
        // Strictly greater, so frame durationInFrames itself is still generated.
        return currentFrame > durationInFrames
    }
}
