/*
 * Shows a finished video whose path arrives in the launching intent, and offers ways to share or
 * preview it. initView runs init, which places a small native ad, reads the path, fills a
 * horizontal strip from Constants.beatVideos and, half a second later, loads the file into the
 * inline VideoView. Taps arrive through onViewClicked. It sends the file to a general chooser, to
 * one specific installed app, or to a dialog that plays it. outputVideoPath and context are set in
 * init and read by the later handlers.
 */
package com.example.ikmvideo.beat_video;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bumptech.glide.Glide;
import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;
import com.example.gfc_adshelper_memes.AdsHelper;
import com.example.gfc_adshelper_memes.AdsID_mems;
import com.example.gfc_adshelper_memes.ad.smallnative.AlternateSmallNative;
import com.example.gfc_adshelper_memes.ad.smallnative.CustomLinkSmallNativeHelper;
import com.example.gfc_adshelper_memes.ad.smallnative.FbSmallNativeUtils;
import com.example.gfc_adshelper_memes.ad.smallnative.SmallNativeHelper;
import com.example.gifun.utility.LegacyCompatFileProvider;
import com.example.ikmvideo.adapter.TempThumbAdapter;
import com.example.ikmvideo.model.BeatVideo;
import com.example.ikmvideo.utility.Constants;
import com.example.ikmvideo.utility.Global;
import com.github.ybq.android.spinkit.SpinKitView;

import java.io.File;
import java.util.ArrayList;

public class ShareVideoActivity extends BaseActivity {
    @BindView(R.id.mImgback)
    ImageView mImgback;
    @BindView(R.id.mImgHome)
    ImageView mImgHome;
    @BindView(R.id.mImgBtPlay)
    ImageView mImgPlay;
    @BindView(R.id.imgWup)
    ImageView imgWup;
    @BindView(R.id.imgInsta)
    ImageView imgInsta;
    @BindView(R.id.imgFb)
    ImageView imgFb;
    @BindView(R.id.mVideoView)
    VideoView mVideoView;
    @BindView(R.id.progress)
    SpinKitView progress;

    /**
     * Read from the Constants.OUTPUT_VIDEO extra. If the extra is absent it stays null, and both
     * the delayed inline load and the dialog preview then skip the file.
     */
    String outputVideoPath;
    @BindView(R.id.RecycleTemplates)
    RecyclerView recycleTemplates;
    @BindView(R.id.mTxtTitle)
    TextView mTxtTitle;
    /**
     * Set to this activity at the start of init; the share helpers and the click handler pass it
     * on, so they rely on init having run.
     */
    Context context;
    private int seekTo;
    /**
     * Stays null when Constants.beatVideos was null or empty, which is why onRestart checks it
     * before use.
     */
    private TempThumbAdapter tempAdapter;
    boolean autoPlay = true;

    /**
     * Looked up by hand in init rather than bound as a field, and given an image of the video path
     * by Glide.
     */
    ImageView imgPlayView;

    /**
     * Host for the small native ad. It is hidden when the ad network code is empty or matches none
     * of the handled letters.
     */
    FrameLayout smallNativeContainer;


    private void init() {
        this.context = this;

        // The spinner stays up until either the thumbnail strip or the delayed video load hides
        // it. If there are no templates and no file on disk, neither runs and it keeps showing.
        progress.setVisibility(View.VISIBLE);

        smallNativeContainer = findViewById(R.id.mFlSmallNative);
        // The letter code in AdsID_mems.Network_SmallNative_mems picks one of four helpers to fill
        // the container. When AdsHelper.isEmptyStr reports the code empty, or it matches none of
        // a, g, f or c (case ignored), the container is hidden instead.
        if (!AdsHelper.isEmptyStr(AdsID_mems.Network_SmallNative_mems)) {
            if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("a")) {
                AlternateSmallNative.checkAdsStatus(AdsID_mems.adsValueSmallNative, ShareVideoActivity.this, smallNativeContainer);
            } else if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("g")) {
                SmallNativeHelper.showSmallNativeAd(ShareVideoActivity.this, smallNativeContainer);
            } else if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("f")) {
                FbSmallNativeUtils.showFBSmallNativeOther(ShareVideoActivity.this, smallNativeContainer);
            } else if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("c")) {
                CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(ShareVideoActivity.this, smallNativeContainer);
            }
            else {
                smallNativeContainer.setVisibility(View.GONE);
            }

        }
        else {
            smallNativeContainer.setVisibility(View.GONE);
        }


        // Must come before the Glide load and the file check below, since both read
        // outputVideoPath.
        getIntentData();

        // For example, with two entries in Constants.beatVideos the strip is built and the spinner
        // is hidden here, before the video itself is ready.
        if (Constants.beatVideos != null && Constants.beatVideos.size() > 0) {
            setImageThumbAdapter(Constants.beatVideos);
        }

        imgPlayView = findViewById(R.id.mImgPlayView);
        Glide.with(context).load(outputVideoPath).into(imgPlayView);

        // Checks that the file exists on disk. Then, 500 ms later on this thread's looper, it
        // hides the spinner, shows the play button and hands the path to the inline VideoView as a
        // parsed Uri, without starting playback.
        if (outputVideoPath != null && (new File(outputVideoPath)).exists()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progress.setVisibility(View.GONE);
                    mImgPlay.setVisibility(View.VISIBLE);
                    Uri uri = Uri.parse(outputVideoPath);
                    mVideoView.setVideoURI(uri);
                }
            }, 500);
        }


    }


    private void getIntentData() {
        if (getIntent() != null) {

            outputVideoPath = getIntent().getStringExtra(Constants.OUTPUT_VIDEO);

        }
    }

    /**
     * Builds a send intent limited to one package and wraps it in a chooser, so only that app's
     * matching targets are offered. The stream is the URI LegacyCompatFileProvider.getUri returns
     * for the file. instaShare and whatsAppShare repeat this with their own package.
     */
    private void facebookShare(String videoPath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.setPackage("com.facebook.katana");
        shareIntent.putExtra(Intent.EXTRA_STREAM, LegacyCompatFileProvider.getUri(context, new File(videoPath)));
        startActivity(Intent.createChooser(shareIntent, "Share to"));
        // Each external launch in this activity, shareVideo included, sets this static flag right
        // after starting the chooser.
        AppOpenManager.isFromApp = true;
    }

    private void instaShare(String videoPath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");

        shareIntent.setPackage("com.instagram.android");
        shareIntent.putExtra(Intent.EXTRA_STREAM, LegacyCompatFileProvider.getUri(context, new File(videoPath)));
        startActivity(Intent.createChooser(shareIntent, "Share to"));
        AppOpenManager.isFromApp = true;
    }

    /**
     * Hides the spinner, reveals the title and strip, then lays the list out horizontally from
     * left to right. The activity is passed both as context and as the adapter's third argument.
     */
    private void setImageThumbAdapter(final ArrayList<BeatVideo> videosList) {
        progress.setVisibility(View.GONE);
        mTxtTitle.setVisibility(View.VISIBLE);
        recycleTemplates.setVisibility(View.VISIBLE);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                this, RecyclerView.HORIZONTAL, false);
        recycleTemplates.setLayoutManager(linearLayoutManager);
        recycleTemplates.setHasFixedSize(true);
        tempAdapter = new TempThumbAdapter(ShareVideoActivity.this, videosList, this);
        recycleTemplates.setAdapter(tempAdapter);
        tempAdapter.notifyDataSetChanged();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_video;
    }

    /**
     * init must run first: it assigns context, which removeUnusedData then receives.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        init();
        System.gc();
        Global.removeUnusedData(context);
    }

    @Override
    protected void onStop() {
        // The field is dropped only when the view is still playing at stop time; a paused or idle
        // view keeps its reference.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView = null;
        }
        super.onStop();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // When AdsID_mems.isFromLinkAdClick was left set, it is consumed once here and the
        // app-open flag is raised. If the strip was built, the adapter is then asked for
        // getNextActivity.
        if (AdsID_mems.isFromLinkAdClick) {
            AdsID_mems.isFromLinkAdClick = false;
            AppOpenManager.isFromApp = true;
            if(tempAdapter != null) {
                tempAdapter.getNextActivity();
            }

        }
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Global.printLog("videoPath onPause", outputVideoPath);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Global.printLog("videoPath onResume", outputVideoPath);

    }

    /**
     * Finishes directly without calling super.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Receives taps from the views listed here through ShareVideoActivity_ViewBinding. Each share,
     * back and home branch returns early when Global.isFastClick() reports true. The two play
     * views skip that check and always open the preview dialog.
     */
    @OnClick({R.id.imgWup, R.id.imgInsta, R.id.imgFb,R.id.mImgback,R.id.mImgHome,R.id.mImgBtPlay,R.id.mImgPlayView,R.id.mRelShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.mRelShare:
                if (Global.isFastClick()) {
                    return;
                }
                // The event name is Constants.SHARE_EVENT followed by the file name that
                // Global.getOnlyFileName takes from the path.
                Global.addThisEvent(context, Constants.SHARE_EVENT +Global.getOnlyFileName(outputVideoPath));
                shareVideo(outputVideoPath);
                break;
            case R.id.mImgback:
            case R.id.mImgHome:
                if (Global.isFastClick()) {
                    return;
                }
                finish();

                break;
            case R.id.mImgPlayView:
            case R.id.mImgBtPlay:
                showInspirationDlg();

                break;
            case R.id.imgWup:
                if (Global.isFastClick()) {
                    return;
                }
                // Each app branch first checks that its package is installed, and otherwise shows
                // a short toast instead of launching anything.
                if (Global.isPackageInstalled(context, "com.whatsapp")) {
                    whatsAppShare(outputVideoPath);
                } else {
                    Toast.makeText(context, "Whatsapp not Installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgInsta:
                if (Global.isFastClick()) {
                    return;
                }
                if (Global.isPackageInstalled(context, "com.instagram.android")) {
                    instaShare(outputVideoPath);
                } else {
                    Toast.makeText(context, "Instagram not Installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgFb:
                if (Global.isFastClick()) {
                    return;
                }
                if (Global.isPackageInstalled(context, "com.facebook.katana")) {
                    facebookShare(outputVideoPath);
                } else {
                    Toast.makeText(context, "Facebook not Installed", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void whatsAppShare(String videoPath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");

        shareIntent.setPackage("com.whatsapp");
        shareIntent.putExtra(Intent.EXTRA_STREAM, LegacyCompatFileProvider.getUri(context, new File(videoPath)));
        startActivity(Intent.createChooser(shareIntent, "Share to"));
        AppOpenManager.isFromApp = true;
    }


    /**
     * Unlike the app-specific helpers, this sets no package, so the chooser lists every app that
     * accepts a video stream. An exception from building the File or URI, or from starting the
     * chooser, is caught and nothing further happens.
     */
    public void shareVideo(String shareVideoPath) {
        try {
            File f = new File(shareVideoPath);
            Uri bmpUri = LegacyCompatFileProvider.getUri(context, f);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            startActivity(Intent.createChooser(shareIntent, "Share the image "));
            AppOpenManager.isFromApp = true;
        } catch (Exception e) {
        }

    }

    /**
     * Returning true consumes every touch on the inline VideoView, so its own touch handling does
     * not run.
     */
    @OnTouch({R.id.mVideoView})
    public boolean onViewTouch(View view) {
        view.getId();
        return true;

    }


    /**
     * Builds a dialog from dialog_inspiration, inflated against the content view only for layout
     * parameters and not attached to it. Playback of the file is set up 500 ms after the dialog is
     * shown and starts once the player reports it is prepared.
     */
    public void showInspirationDlg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog1);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_inspiration, viewGroup, false);
        ImageView mIvClose = dialogView.findViewById(R.id.mIvClose);

        final VideoView previewVideo = dialogView.findViewById(R.id.mVideoView22);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();


        if (outputVideoPath != null && (new File(outputVideoPath)).exists()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Uri uri = Uri.parse(outputVideoPath);
                    previewVideo.setVideoURI(uri);
                    previewVideo.requestFocus();
                    previewVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            previewVideo.start();
                        }
                    });
                }
            }, 500);
        }

        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and does not call the completion listener for that error.
        previewVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Global.printLog("videooo", "setOnErrorListener ");
                return true;
            }
        });

        // Completion only logs; the clip is not restarted.
        previewVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Global.printLog("onCompletion ", "mVideoView");
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


}
