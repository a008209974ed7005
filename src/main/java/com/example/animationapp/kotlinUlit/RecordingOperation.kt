/*
 * Runs the recording loop: while the frame creator has frames left, it reports progress, steps the
 * animation and hands it to the recorder, then ends the recorder once.
 */
package com.example.animationapp.kotlinUlit

import android.app.Activity
import com.example.funnyvideo.Utils.Global
import com.example.gifun.activity.StickerEditorActivity

class RecordingOperation(private val recorder: Recorder,
                         private val frameCreator: FrameCreator
) {

    val isRecording: Boolean
        get() = !frameCreator.hasEnded()

    fun start(mContext: Activity) {
        // Each generateFrame call advances currentFrame, so a 2000 ms animation gives
        // durationInFrames 60 and 61 passes, for frames 0 to 60.
        while (isRecording) {
            Global.printLog("start__ currentFrame ", " :::: " + frameCreator.currentFrame + " durationInFrames : " + frameCreator.durationInFrames)
            StickerEditorActivity.getInstance()?.updateProgress(frameCreator.currentFrame, true)
            recorder.nextFrame(frameCreator.generateFrame(mContext))
        }
        recorder.end()
    }

}
