/*
 * Wraps one MediaPlayer whose frames are drawn into this view's SurfaceTexture. The player is made
 * in the constructor and the Surface is attached whenever the texture becomes ready, so either can
 * come first. The prepared flag gates the control calls: until onPrepared fires, start, pause and
 * seekTo do nothing and getCurrentPosition returns 0. Detaching from the window releases the
 * player, and a later setVideoFromUri builds a new one.
 */
package com.example.ikmvideo.utility;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays the template's overlay video over the animation. It is a TextureView, so the layer paint
 * (setLayerPaint) sets how much of the animation shows through. The video starts once prepared.
 */
public class AlphaMovieView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * True only between onPrepared and the next stop, reset, release or new source.
     */
    private boolean prepared;
    private boolean looping;

    public AlphaMovieView(Context context) {
        this(context, null);
    }

    public AlphaMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A non-opaque texture lets transparent video pixels show the views beneath.
        setOpaque(false);
        setSurfaceTextureListener(this);
        initMediaPlayer();
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // Looping chosen before preparation is applied here.
                mp.setLooping(looping);
                mp.start();
            }
        });
        // Matters when the player is rebuilt after release while the texture is still alive.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /** Prepares the video at uri and plays it when ready. */
    public void setVideoFromUri(Context context, Uri uri) throws IOException {
        if (mediaPlayer == null) {
            initMediaPlayer();
        }
        prepared = false;
        // A player that already has a source must be reset() first, because MediaPlayer accepts a
        // data source only in its idle state.
        mediaPlayer.setDataSource(context, uri);
        // Preparing asynchronously keeps the calling thread free; playback begins in onPrepared.
        mediaPlayer.prepareAsync();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.stop();
        }
        // A stopped MediaPlayer must be prepared again before it can start, so stop leaves the
        // view unprepared.
        prepared = false;
    }

    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        prepared = false;
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(msec);
        }
    }

    public int getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Dropping the reference lets setVideoFromUri create a fresh player later.
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            // The player is detached before the Surface is released, so it never draws into a
            // released Surface.
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
