/*
 * Shows one saved video and lets the user play or pause it, share it or delete it. onCreateView
 * calls init, which caches the context, looks up the views and wires the click, touch and
 * completion listeners. Each onResume calls setupVideo, which loads the path given earlier through
 * setVideoPath. onPause records the position of a playing video in seekTo and stops it, and the
 * next onPrepared seeks back to that position. isPlay is shared by the touch listener, the play
 * button, the completion listener and onPrepared, and it decides whether the next tap pauses or
 * starts. Confirming a delete removes the file and tells the host through PageDeleteListener.
 */
package com.example.funnyvideo.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;
import com.example.gifun.utility.LegacyCompatFileProvider;
import com.example.ikmvideo.utility.Constants;
import com.example.ikmvideo.utility.Global;
import com.example.ikmvideo.utility.PageDeleteListener;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;

import java.io.File;

/**
 * Plays one saved video file and offers share and delete. The host activity is expected to
 * implement PageDeleteListener, and the path must be set through setVideoPath before onResume.
 */
public class MyVideosFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach only when the hosting context implements PageDeleteListener. The confirm
     * button of the delete dialog calls it after removing the file.
     */
    PageDeleteListener pageDeleteListener;
    /**
     * Assigned in init from getContext, so it is null until onCreateView has run.
     */
    Context mContext;

    ImageView mImgback;
    SpinKitView mProcessBar;
    VideoView mVideoView;
    ImageView mImgBtPlay;
    Button mBtDelete,mBtShare;
    String videoPath;
    /**
     * True means the video is treated as playing. It starts true, so the first tap after
     * preparation pauses.
     */
    boolean isPlay=true;
    /**
     * Position in milliseconds, captured in onPause only while the video is playing and used by
     * onPrepared as the start point. It stays 0 until the first such pause, so the first load
     * starts at the beginning.
     */
    private int seekTo;


    /**
     * Turns the file into a content URI through LegacyCompatFileProvider and sends it as an
     * ACTION_SEND with a video MIME type through a chooser. Any exception is caught and dropped,
     * so a failure shows nothing to the user.
     */
    private void shareVideo(String path) {
        try {

            File file = new File(path);
            Uri uri = LegacyCompatFileProvider.getUri(mContext,file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, "Share the image "));
            // Set only after the chooser has been started, because an exception from startActivity
            // jumps past this line.
            AppOpenManager.isFromApp=true;

        } catch (Exception e) {
        }
    }

    /**
     * Shows a yes/no dialog built from a custom layout. "No" only dismisses it. "Yes" deletes the
     * file, rescans its path, dismisses the dialog and then calls the host listener.
     */
    private void deleteCurrentPage(final File file) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete1, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(mContext, R.style.Theme_Dialog).create();
        deleteDialog.setView(view);
        MaterialButton btn_yes = view.findViewById(R.id.btn_yes);
        MaterialButton btn_no = view.findViewById(R.id.btn_no);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                file.delete();
                // The scan is asked for the deleted path so the media index can catch up with the
                // removal. The completion callback does nothing.
                MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String str, Uri uri) {
                    }
                });
                deleteDialog.dismiss();
                pageDeleteListener.deletePage(true);
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });

        deleteDialog.show();
    }
    @SuppressLint("ClickableViewAccessibility")
    private void init(View view) {
        mContext=getContext();
        mImgback = view.findViewById(R.id.mImgback);
        mProcessBar = view.findViewById(R.id.mProcessBar);
        mVideoView = view.findViewById(R.id.mVideoView);
        mImgBtPlay = view.findViewById(R.id.mImgBtPlay);
        mBtDelete = view.findViewById(R.id.mBtDelete);
        mBtShare = view.findViewById(R.id.mBtShare);
        mImgback.setOnClickListener(this);
        mVideoView.setOnClickListener(this);
        mImgBtPlay.setOnClickListener(this);
        mBtDelete.setOnClickListener(this);
        mBtShare.setOnClickListener(this);

        // Consumes the touch by returning true whenever it toggles playback. It flips the same
        // state as the play button, so both stay in step through isPlay.
        mVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When Global.isFastClick returns true, the touch is not handled here, and
                // returning false lets the view process the event further.
                if (Global.isFastClick())
                    return false;
                if (isPlay){
                    mImgBtPlay.setVisibility(View.VISIBLE);
                    mVideoView.pause();
                    isPlay=false;
                }else {
                    mImgBtPlay.setVisibility(View.GONE);
                    mVideoView.start();
                    isPlay=true;
                }
                return true;
            }
        });

        // Playback that reaches the end shows the play button and clears isPlay, so the next tap
        // or button press calls start again.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Global.printLog("onCompletion ","mVideoView");
                mImgBtPlay.setVisibility(View.VISIBLE);
                isPlay=false;

            }
        });
    }

    /**
     * Takes no arguments. The path has to be supplied separately through setVideoPath before the
     * fragment resumes.
     */
    public static MyVideosFragment newInstance() {
        return new MyVideosFragment();
    }
    /**
     * Plays only when a non-empty path was given and the file exists on disk. Otherwise the view
     * stays as it is. Once the player reports that it is prepared, playback resumes from the
     * position saved in onPause, isPlay is set and the progress bar hides.
     */
    private void setupVideo(){
        // A path that is empty or points at a missing file is skipped. The progress bar and play
        // button then keep their current state.
        if (!Global.isEmptyStr(videoPath)){
            Global.printLog("videoPath method",""+videoPath);
            if (new File(videoPath).exists()) {
                Uri mVideoUri = Uri.parse(videoPath);
                mVideoView.setVideoURI(mVideoUri);
                mVideoView.requestFocus();
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mVideoView.seekTo(seekTo);
                        mVideoView.start();
                        isPlay=true;
                        mProcessBar.setVisibility(View.GONE);
                        mImgBtPlay.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
    /**
     * Only stores the path. Playback is set up in onResume, so a path set after resuming takes
     * effect on the next resume.
     */
    public void setVideoPath(String videoPath){
            this.videoPath = videoPath;
        Log.d("ddffsss","story" );


    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof PageDeleteListener)
            pageDeleteListener = (PageDeleteListener)context;
    }
    @Override
    public void onClick(View view) {
        // mVideoView is registered here too but has no case, so its clicks fall through. Toggling
        // on the video surface is done by its touch listener.
        switch (view.getId()) {

            case R.id.mImgback:
                getActivity().onBackPressed();
                break;

            case R.id.mBtShare:
                if (Global.isFastClick())
                    return;

                // The share event is logged with the file name before the share intent is built.
                Global.addThisEvent(mContext, Constants.SHARE_EVENT + Global.getOnlyFileName(videoPath));
                shareVideo(videoPath);
                break;


            case R.id.mImgBtPlay:
                if (Global.isFastClick())
                    return;

                // Same toggle as the touch listener. A change to one should be mirrored in the
                // other.
                if (isPlay){
                    mImgBtPlay.setVisibility(View.VISIBLE);
                    mVideoView.pause();
                    isPlay=false;
                }else {
                    mImgBtPlay.setVisibility(View.GONE);
                    mVideoView.start();
                    isPlay=true;
                }
                break;
            case R.id.mBtDelete:

                if (Global.isFastClick())
                    return;

                deleteCurrentPage(new File(videoPath));


                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_creation, container, false);
        init(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Only a request to the runtime, which is free to ignore it.
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        Global.printLog("videoPath onPause",videoPath);

        // Example: if the video is playing at 12500 ms, seekTo becomes 12500 and stopPlayback
        // releases the player. setupVideo then sets the URI again on resume, and onPrepared seeks
        // to 12500. A video the user had already paused leaves seekTo at its last saved value.
        if(mVideoView!=null&&mVideoView.isPlaying()){
            seekTo=mVideoView.getCurrentPosition();
            mVideoView.stopPlayback();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Global.printLog("videoPath onResume",videoPath);
        // Runs on every resume, including the first, because onPause stopped the player and it has
        // to be prepared again.
        setupVideo();

    }

    @Override
    public void onStop() {
        // onPause runs first and stops a playing video, so isPlaying is normally false here and
        // the field is kept.
        if(mVideoView!=null&&mVideoView.isPlaying()){
            mVideoView=null;
        }
        super.onStop();
    }

}
