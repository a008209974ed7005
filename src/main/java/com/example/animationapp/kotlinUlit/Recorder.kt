package com.example.animationapp.kotlinUlit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import org.jcodec.api.SequenceEncoder
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Picture
import java.io.File
import java.util.concurrent.CountDownLatch

/**
 * Writes an H.264 MP4 of width x height at frameRate frames a second: each nextFrame draws the
 * view (on the UI thread, after the frame change posted before it) into a bitmap and encodes it
 * with JCodec; end finishes the file. Only "video/avc" is written, whatever mime says.
 */
open class Recorder(
    private val mime: String,
    private val bitRate: Int,
    private val iFrameInterval: Int,
    private val frameRate: Int,
    private val width: Int,
    private val height: Int,
    private val out: File
) {

    // H.264 4:2:0 needs even sizes
    private val encWidth = width and 1.inv()
    private val encHeight = height and 1.inv()
    private val bitmap: Bitmap = Bitmap.createBitmap(encWidth, encHeight, Bitmap.Config.ARGB_8888)
    private val argb = IntArray(encWidth * encHeight)
    private val encoder: SequenceEncoder

    init {
        out.parentFile?.mkdirs()
        encoder = SequenceEncoder.createSequenceEncoder(out, frameRate)
    }

    fun nextFrame(view: View) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            draw(view)
        } else {
            val done = CountDownLatch(1)
            Handler(Looper.getMainLooper()).post {
                try {
                    draw(view)
                } finally {
                    done.countDown()
                }
            }
            done.await()
        }
        val picture = Picture.create(encWidth, encHeight, ColorSpace.RGB)
        val rgb = picture.getPlaneData(0)
        var i = 0
        for (p in argb) {
            rgb[i++] = ((p shr 16 and 0xff) - 128).toByte()
            rgb[i++] = ((p shr 8 and 0xff) - 128).toByte()
            rgb[i++] = ((p and 0xff) - 128).toByte()
        }
        encoder.encodeNativeFrame(picture)
    }

    private fun draw(view: View) {
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        if (view.width > 0 && view.height > 0) {
            canvas.scale(encWidth.toFloat() / view.width, encHeight.toFloat() / view.height)
        }
        view.draw(canvas)
        bitmap.getPixels(argb, 0, encWidth, 0, 0, encWidth, encHeight)
    }

    fun end() {
        encoder.finish()
    }
}
