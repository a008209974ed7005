/*
 * Runs a frame-by-frame recording: each loop step reports progress, advances the frame creator and
 * hands its view to the recorder. Once the frames run out, the recorder is finalized.
 */
package com.android.record_utility

import android.app.Activity

import com.example.ikmvideo.beat_video.EditActivity

class RecordingOperation(private val recorder: Recorder, private val frameCreator: FrameCreator) {

    fun isRecording(): Boolean {
        return !frameCreator.hasEnded()
    }

    fun start(mContext: Activity, isStop: Boolean) {
        // Blocks the calling thread until currentFrame passes durationInFrames; with 90 frames it
        // handles frames 0 through 90.
        while (isRecording()) {
            if (EditActivity.getInstance() != null) {
                EditActivity.getInstance().updateProgress(frameCreator.currentFrame, true)
            }
            val image = frameCreator.generateFrame(mContext)
            recorder.nextFrame(image)
        }
        recorder.end()
    }

    fun stop() {
        // A limit of -1 makes hasEnded true when the loop in start next checks it, so recording
        // stops and recorder.end() still runs.
        frameCreator.durationInFrames = -1
    }
}
