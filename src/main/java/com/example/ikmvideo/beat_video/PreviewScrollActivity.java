package com.example.ikmvideo.beat_video;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;
import com.example.gfc_adshelper_memes.AdsHelper;
import com.example.gfc_adshelper_memes.AdsID_mems;
import com.example.gfc_adshelper_memes.ad.middle.FBMiddleHelper;
import com.example.gfc_adshelper_memes.ad.middle.MiddleHelper;
import com.example.gfc_adshelper_memes.ad.smallnative.AlternateSmallNative;
import com.example.gfc_adshelper_memes.ad.smallnative.CustomLinkSmallNativeHelper;
import com.example.gfc_adshelper_memes.ad.smallnative.FbSmallNativeUtils;
import com.example.gfc_adshelper_memes.ad.smallnative.SmallNativeHelper;
import com.example.ikmvideo.model.BeatVideo;
import com.example.ikmvideo.model.JSONAssert;
import com.example.ikmvideo.model.JSONFontData;
import com.example.ikmvideo.utility.Constants;
import com.example.ikmvideo.utility.DoubleClickListener;
import com.example.ikmvideo.utility.Global;
import com.example.ikmvideo.utility.SharePreferenceUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies its layout through getLayoutId and its setup through initView, both overrides of
 * BaseFullScreenActivity, and keeps the playback position and the asset pack state between
 * lifecycle callbacks.
 */
public class PreviewScrollActivity extends BaseFullScreenActivity{

    @BindView(R.id.mImgback)
    ImageView mImgback;
    @BindView(R.id.mIvThumb)
    ImageView mIvThumb;
    @BindView(R.id.mIvLike)
    ImageView mIvLike;
    @BindView(R.id.mIvSend)
    ImageView mIvSend;
    @BindView(R.id.mIvComment)
    ImageView mIvComment;
    @BindView(R.id.mRelCreate)
    MaterialButton mRelCreate;
    @BindView(R.id.mVideoView)
    VideoView mVideoView;
    @BindView(R.id.mTxtTitle)
    TextView mTxtTitle;
    @BindView(R.id.mTxtLike)
    TextView mTxtLike;
    @BindView(R.id.mTxtSend)
    TextView mTxtSend;
    @BindView(R.id.mTxtComment)
    TextView mTxtComment;
    @BindView(R.id.mLottieLike)
    LottieAnimationView mLottieLike;
    /**
     * Set at the start of initView and used afterwards for resources, Glide loads, preference
     * access and server URL lookups.
     */
    private Context mContext;
    /**
     * Points at data.json inside the extracted template folder; prepareTemplate assigns it from
     * Constants.UNZIP_FOLDER each time it runs.
     */
    File dataFile;
    /**
     * Filled from the intent's Constants.ALL_CAT extra by getIntentData and also published as
     * Constants.beatVideos; it stays null when either required extra is absent.
     */
    ArrayList<BeatVideo> beatVideos;
    /**
     * Static, so it holds the last value set by any instance; it stays -1, or keeps an earlier
     * value, when no video id matches the intent, and every like, double-click and Create handler
     * indexes beatVideos with it.
     */
    public static int CURRENT_INDEX=-1;
    /**
     * Loaded once in initView and replayed on the like icon by both the like button and the
     * double-tap handler.
     */
    Animation likeAnimation;
    FrameLayout smallNativeFrame;
    /**
     * Read from the Constants.POSITION extra and used only in the statusData log line; the video
     * is chosen by intentIdPosition instead.
     */
    int intentPosition=0;
    /**
     * The id of the video to show, compared with each BeatVideo.getId() in getIntentData.
     */
    String intentIdPosition="0";
    private static final String TAG="PreviewScrollActivity";
    /**
     * Playback position in milliseconds from VideoView.getCurrentPosition, saved by onPause and
     * passed to seekTo by onResume.
     */
    private int stopPosition = 0;
    // Set when onPause pauses a playing video, so onResume starts it again.
    private boolean pausedPlaying = false;
    @BindView(R.id.mLLOptions)
    LinearLayout mLLOptions;
    /**
     * Non-cancelable "Loading ..." dialog that stays up while a template zip downloads;
     * dismissProgressDialogZip closes it on completion, on error and in onDestroy.
     */
    ProgressDialog zipProgressDialog;
    // asset pack download dialog
    private AlertDialog dialog;
    /**
     * Text view inside the asset pack dialog, created by initAssetPackManager and updated by the
     * state listener with "0%" or the current percentage.
     */
    TextView downloadProgressText;
    /**
     * Static, so it holds the template parsed last by any instance; mReadJsonFile replaces it with
     * a new list of the JSON assets whose "p" value contains "user".
     */
    public static ArrayList<JSONAssert> imageAssets ;
    /**
     * Static list of text layers from the last parsed data.json; its size is copied into
     * Constants.TOTALTEXT.
     */
    public static ArrayList<JSONFontData> textDataList ;
    /**
     * Progress bar in the asset pack dialog; the DOWNLOADING case sets it to the whole-number
     * percentage.
     */
    ProgressBar downloadProgressBar;

    /**
     * Created lazily in initAssetPackManager and only when online; getAbsoluteAssetPath,
     * getPackStates and showWifiConfirmationDialog all call through it, so they need that branch
     * to have run first.
     */
    private AssetPackManager assetPackManager;

    /**
     * Name of the on-demand asset pack, used for the fetch request, the location lookup and the
     * state query.
     */
    private final String onDemandAssetPack = "on_demand_asset_pack";
    /**
     * Byte size taken from a WAITING_FOR_WIFI pack state; getPackStates converts it to whole
     * megabytes to choose between the cellular prompt and a new fetch.
     */
    private long totalSizeToDownloadInBytes = 0;
    /**
     * Set to true in initView just before the asset pack flow starts, when the library file is
     * missing and a network is present.
     */
    private boolean isOnDemand=false;

    /**
     * Becomes true after the first cellular-data confirmation request, so later WAITING_FOR_WIFI
     * updates in the same instance do not open the prompt again.
     */
    private boolean waitForWifiConfirmationShown = false;
    /**
     * Last state returned for the on-demand pack by getPackStates; it is null when the result map
     * has no entry for that name.
     */
    private AssetPackState assetPackState;


    @Override
    protected int getLayoutId() {
        // Layout that must contain every view id bound above, plus mFlSmallNative, which initView
        // looks up by hand.
        return R.layout.activity_scroll_preview;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // Must be set before anything else here, because the library check, the intent handling
        // and setupVideo all use it.
        mContext=PreviewScrollActivity.this;
        System.gc();

       // The small native ad goes into this frame; the network letter picks one helper, and an
       // empty value or any letter other than a, g, f or c hides the frame.
       smallNativeFrame=findViewById(R.id.mFlSmallNative);
        if (!AdsHelper.isEmptyStr(AdsID_mems.Network_SmallNative_mems)) {
            if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("a")) {
                AlternateSmallNative.checkAdsStatus(AdsID_mems.adsValueSmallNative, this, smallNativeFrame);
            } else if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("g")) {
                SmallNativeHelper.showSmallNativeAd(this, smallNativeFrame);
            } else if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("f")) {

                FbSmallNativeUtils.showFBSmallNativeOther(this, smallNativeFrame);

            } else if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("c")) {
                CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(this, smallNativeFrame);
            } else {
                smallNativeFrame.setVisibility(View.GONE);
            }
        } else {

            smallNativeFrame.setVisibility(View.GONE);
        }

        // The asset pack flow starts only when this library file is missing and a network is
        // present; offline, nothing is fetched and no dialog appears here.
        File libsFile = Global.getFfmpegLibraryFile(this);

        if(!libsFile.exists()){
            if (Global.isNetworkConnected(this)) {
                isOnDemand = true;
                //first time
                initAssetPackManager();
            }

        }else{
            Global.printLog("file. exists",libsFile+"==");
        }
            // Loaded before any click listener is attached, so the first like tap already has an
            // animation to play.
            likeAnimation = AnimationUtils.loadAnimation(mContext, R.anim.like_anim);
        // Must run before the loops below, which iterate beatVideos as getIntentData assigns it.
        getIntentData();
        mImgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Create works on the video at CURRENT_INDEX, so it relies on getIntentData having found a
        // matching id.
        mRelCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    mUnZipAndSetJson(beatVideos.get(CURRENT_INDEX));
            }
        });

        // Clears every like flag that came with the serialized intent list, so only the saved
        // preference list decides which videos count as liked.
        for (int i=0;i<beatVideos.size();i++) {
            beatVideos.get(i).setIsLike(false);
        }

        // Each video is compared with every stored id; for example, stored ids ["4","9"] and
        // videos with ids 9, 2 and 4 end with the first and third marked liked. Duplicate stored
        // ids only set the same flag twice.
        ArrayList<String> posArray= SharePreferenceUtils.getArrayList(this,"likePosition");
        if(posArray!=null) {
            Global.printLog("posArray", posArray.size() + "");

            for (int i = 0; i < beatVideos.size(); i++) {
                for (int j = 0; j < posArray.size(); j++) {
                    if (posArray.get(j).equals(beatVideos.get(i).getId())) {
                        beatVideos.get(i).setIsLike(true);
                    }
                }
            }
        }else {
            Global.printLog("posArray else", "null");
        }
        // Hides the heart overlay when its animation ends, so it shows only while it plays; both
        // like paths make it visible first.
        mLottieLike.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mLottieLike.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Toggles the like of the current video: a liked video has its id removed from the stored
        // list, its flag cleared and the icon tinted white; otherwise the overlay plays, the id is
        // added and saved, a like event is logged and the icon is tinted red.
        mIvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.printLog("Click_getIsLike",beatVideos.get(CURRENT_INDEX).getIsLike()+"");
                if(beatVideos.get(CURRENT_INDEX).getIsLike()) {

                    ArrayList<String> getArray= SharePreferenceUtils.getArrayList(PreviewScrollActivity.this,"likePosition");
                    // Only ids equal to the current video's id are removed, and the shortened list
                    // is saved right after each removal.
                    if(getArray.size()>0){
                        for (int i=0;i<getArray.size();i++){
                        if(getArray.get(i).equals(beatVideos.get(CURRENT_INDEX).getId())){
                            getArray.remove(i);
                            beatVideos.get(CURRENT_INDEX).setIsLike(false);
                            SharePreferenceUtils.saveArrayList(PreviewScrollActivity.this,getArray,"likePosition");
                            try {
                                mIvLike.startAnimation(likeAnimation);
                                mIvLike.setColorFilter(mContext.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        }
                    }
                } else {
                    mLottieLike.setVisibility(View.VISIBLE);
                    mLottieLike.playAnimation();
                    // The id is appended without checking for duplicates; the isLike flag tested
                    // above keeps an already liked video out of this branch.
                    ArrayList<String> array= SharePreferenceUtils.getArrayList(PreviewScrollActivity.this,"likePosition");
                    array.add(beatVideos.get(CURRENT_INDEX).getId());

                    beatVideos.get(CURRENT_INDEX).setIsLike(true);
                    SharePreferenceUtils.saveArrayList(PreviewScrollActivity.this,array,"likePosition");
                    try {
                        mIvLike.startAnimation(likeAnimation);
                        Global.addThisEvent(mContext, Constants.LIKE_EVENT+beatVideos.get(CURRENT_INDEX).getVname());
                        mIvLike.setColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        mIvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Global.isFastClick debounces the share button, so a quick second tap does not
                // open a second chooser.
                if (Global.isFastClick()) {
                    return;
                }
                try {
                    // Shares a plain-text message with the app's store page built from
                    // getPackageName(), under the app name as subject, through the system chooser.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String shareMessage = "\nLet me recommend you this application\n\n";

                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                    // AppOpenManager.isFromApp is set to true after leaving for the chooser, as
                    // the rate button and onRestart also do.
                    AppOpenManager.isFromApp = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mIvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app's own store listing with a market: URI; the intent starts only
                // when some activity resolves it, but the AppOpenManager flag is set either way.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                AppOpenManager.isFromApp=true;
            }
        });
    }

    /**
     * Needs both the Constants.ALL_CAT and Constants.POSITION extras and otherwise leaves
     * beatVideos null. The video is picked by id, not by position: with ids ["7","9","12"] and
     * Constants.ID_POSITION "9", CURRENT_INDEX becomes 1 and setupVideo runs for that item.
     */
    private void getIntentData() {
        if (getIntent()!=null && getIntent().hasExtra(Constants.ALL_CAT) && getIntent().hasExtra(Constants.POSITION)){
            beatVideos = (ArrayList<BeatVideo>) getIntent().getSerializableExtra(Constants.ALL_CAT);
            Constants.beatVideos = beatVideos;
            intentPosition= getIntent().getIntExtra(Constants.POSITION,0);
            intentIdPosition=getIntent().getStringExtra(Constants.ID_POSITION);
            String statusData = "null";
            if (beatVideos!=null){
                // The loop does not stop at a match, so with duplicate ids setupVideo runs once
                // for each and the last match wins CURRENT_INDEX.
                for (int i=0;i<beatVideos.size();i++){
                    if (beatVideos.get(i).getId().equals(intentIdPosition)){
                        CURRENT_INDEX=i;
                        setupVideo(beatVideos.get(i));

                    }
                }

                // Logged as size and position, for example "3-1" for three videos opened from
                // position 1.
                statusData = beatVideos.size() + "-" + intentPosition;
            }
            Global.printLog("statusData", statusData);
        }
    }
    /**
     * Loads the thumbnail, video and counters for one video. It does nothing when the preview path
     * is empty or there is no network, so views keep their layout defaults in those cases.
     */
    private void setupVideo(BeatVideo beatVideo) {
        if (!Global.isEmptyStr(beatVideo.getPreview())) {

            Global.printLog("videoPath method", "" + beatVideo.getPreview());
            if (Global.isNetworkConnected(mContext)) {
                // Thumbnail and preview paths are relative and are prefixed with
                // Global.getServerUrl before loading.
                String thumnailPath=Global.getServerUrl(mContext)+beatVideo.getThumb();
                Glide.with(mContext).load(thumnailPath).into(mIvThumb);

                Uri uri=Uri.parse(Global.getServerUrl(mContext)+beatVideo.getPreview());
                Global.printLog("videoPath uri",""+uri);
                mVideoView.setVideoURI(uri);
                mVideoView.requestFocus();
                // When the video is ready it starts, loops and is scaled to fill the view with the
                // overflow cropped. For a 1080x1920 video (0.5625) in a 1080x2160 view (0.5),
                // scaleValue is 1.125, so scaleX grows; for the same video in a 1080x1800 view
                // (0.6), scaleValue is 0.9375 and scaleY becomes about 1.067.
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mVideoView.start();
                        mp.setLooping(true);
                        float mWidth=mp.getVideoWidth();
                        float mHeight= mp.getVideoHeight();
                        final float videoProportion = mWidth / mHeight;
                        final float screenProportion = mVideoView.getWidth() / (float) mVideoView.getHeight();
                        float scaleValue = videoProportion / screenProportion;
                        if(scaleValue >= 1.0f){
                            mVideoView.setScaleX(scaleValue);
                        } else {
                            mVideoView.setScaleY(1.0f / scaleValue);
                        }
                        // The thumbnail covers the view until the first prepared frame, then is
                        // hidden here; onPause shows it again.
                        mIvThumb.setVisibility(View.INVISIBLE);
                    }
                });
                // A double tap can only like, never unlike: the overlay, icon animation and like
                // event fire on every double tap, but the id is stored and the icon tinted only
                // when the video is not already liked.
                mVideoView.setOnClickListener(new DoubleClickListener() {
                    @Override
                    public void onDoubleClick(View v) {
                        Global.printLog("Scroll_DoubleClick",CURRENT_INDEX+" : "+beatVideos.get(CURRENT_INDEX).getVname());
                        mLottieLike.setVisibility(View.VISIBLE);
                        mLottieLike.playAnimation();
                        mIvLike.startAnimation(likeAnimation);
                        Global.addThisEvent(mContext, Constants.LIKE_EVENT+beatVideos.get(CURRENT_INDEX).getVname());

                        if (!beatVideos.get(CURRENT_INDEX).getIsLike()) {
                            ArrayList<String> array = SharePreferenceUtils.getArrayList(PreviewScrollActivity.this, "likePosition");
                            array.add(beatVideos.get(CURRENT_INDEX).getId());
                            beatVideos.get(CURRENT_INDEX).setIsLike(true);

                            SharePreferenceUtils.saveArrayList(PreviewScrollActivity.this, array, "likePosition");
                            try {
                                mIvLike.setColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onSingleClick(View v) {

                        Global.printLog("onSelectVideoClick mImgPlay","");
                    }
                });
                mTxtLike.setText(beatVideo.getLikeCount());
                mTxtComment.setText(beatVideo.getCommentCount());
                mTxtSend.setText(beatVideo.getSendCount());
                mTxtTitle.setText(beatVideo.getDs());
                // A TextView marquee scrolls only while the view is selected, so this starts the
                // title scrolling.
                mTxtTitle.setSelected(true);
                // The icon tint follows the isLike flag at this moment, red for liked and white
                // otherwise.
                boolean isLike=beatVideo.getIsLike();
                try {
                    if (isLike) {
                        mIvLike.setColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                    } else {
                        mIvLike.setColorFilter(mContext.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }
    /**
     * Prepares a downloaded template and leaves for the selector. It parses data.json into the
     * static fields, deletes the files in the working folder, copies data.json there and stores
     * the video in Constants.passBData; the ad logic below then decides how getNextActivity is
     * reached.
     */
    private void prepareTemplate() {
        dataFile= new File(Global.getTemplateFolderPath(mContext)+ File.separator+ Constants.UNZIP_FOLDER+File.separator+Constants.DATAFILE);
        Global.printLog("mSetJsonMethod","  "+dataFile);
        if (dataFile.exists()) {
            mReadJsonFile(dataFile.getAbsolutePath());
        }
        // Only direct children are deleted, and File.delete removes a directory only when it is
        // empty.
        File folder = Global.getWorkingFolder(mContext);
        if (folder.isDirectory()) {
            String[] children = folder.list();

            Global.printLog("length", String.valueOf(children.length));
            for (int i = 0; i < children.length; i++) {
                new File(folder, children[i]).delete();
            }

        }
        // Runs after the clean-up above, so the fresh data.json copy is not removed with the old
        // working files.
        dataJsonFileBackup();

        Constants.passBData=beatVideos.get(CURRENT_INDEX);
        // An interstitial is tried only when the click counter equals the configured threshold;
        // otherwise the counter goes up and the selector opens at once. With a threshold of 2,
        // counters 0 and 1 go straight through and counter 2 takes the ad branch and resets to 0.
        if (AdsID_mems.intersttital_middle_clickcounter_mems == AdsID_mems.intersttital_middle_clickcounter1_mems) {
            // Network "a" alternates between ad sources, rotating through three when all three ids
            // are set and through two otherwise.
            if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("a")) {
                // With all three ids present, adsValue 1 picks FBMiddleHelper, 2 picks the link
                // ad, and 0 or any other value falls to the MiddleHelper default.
                if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) && !AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {

                    // rotate between the Admob, Facebook and link ads
                    switch (AdsID_mems.adsValue) {
                        default:
                            // Navigation waits for the ad: a closed ad or one not needed goes to
                            // getNextActivity, and a failed load opens the link ad when
                            // AdsID.isbacklinkFail is set, otherwise it goes on directly.
                            MiddleHelper.getSharedInstance().showQuickMiddleAd(this, new MiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {
                                    if (AdsID.isbacklinkFail) {
                                        // The flag is set before the custom tab opens so that
                                        // onRestart sees it on return and continues to the
                                        // selector.
                                        AdsID_mems.isFromLinkAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(PreviewScrollActivity.this, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(PreviewScrollActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                    } else {
                                        getNextActivity();
                                    }
                                }

                                @Override
                                public void onAdclosed() {
                                    getNextActivity();
                                }

                                @Override
                                public void onNoNeedToShow() {
                                    getNextActivity();

                                }
                            });
                            break;
                        case 1:
                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(this, new FBMiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {
                                    if (AdsID.isbacklinkFail) {
                                        AdsID_mems.isFromLinkAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(PreviewScrollActivity.this, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(PreviewScrollActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                    } else {
                                        getNextActivity();
                                    }
                                }

                                @Override
                                public void onAdclosed() {
                                    getNextActivity();
                                }

                                @Override
                                public void onNoNeedToShow() {
                                    getNextActivity();
                                }
                            });
                            break;
                        case 2:
                            // The link ad opens only when AdsID_mems.isLinkAds_mems is true;
                            // otherwise the selector opens at once.
                            if (AdsID_mems.isLinkAds_mems) {
                                AdsID_mems.isFromLinkAdClick = true;
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                                AdsHelper.openCustomTab(this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                            } else {
                                getNextActivity();
                            }
                            break;
                    }
                    // Advances the rotation after each use, so a run starting at 0 goes 0, 1, 2,
                    // 0; a value above 2 keeps growing and keeps landing on the default branch.
                    if (AdsID_mems.adsValue == 2) {
                        AdsID_mems.adsValue = 0;
                    } else {
                        AdsID_mems.adsValue++;
                    }
                } else {
                    // With exactly the MiddleHelper and FBMiddleHelper ids set, full_ads
                    // alternates between them: true shows the MiddleHelper ad and flips to false,
                    // and false shows the FBMiddleHelper ad and flips back.
                    if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) && !AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems)) {

                        if (AdsID_mems.full_ads) {
                            MiddleHelper.getSharedInstance().showQuickMiddleAd(this, new MiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {
                                    if (AdsID.isbacklinkFail) {
                                        AdsID_mems.isFromLinkAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(PreviewScrollActivity.this, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(PreviewScrollActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                    } else {
                                        getNextActivity();
                                    }
                                }

                                @Override
                                public void onAdclosed() {
                                    getNextActivity();
                                }

                                @Override
                                public void onNoNeedToShow() {
                                    getNextActivity();
                                }
                            });
                            AdsID_mems.full_ads = false;
                        } else {
                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(this, new FBMiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {
                                    if (AdsID.isbacklinkFail) {
                                        AdsID_mems.isFromLinkAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(PreviewScrollActivity.this, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(PreviewScrollActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                    } else {
                                        getNextActivity();
                                    }
                                }

                                @Override
                                public void onAdclosed() {
                                    getNextActivity();
                                }

                                @Override
                                public void onNoNeedToShow() {
                                    getNextActivity();
                                }
                            });
                            AdsID_mems.full_ads = true;
                        }

                    } else if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {

                        if (AdsID_mems.full_ads) {
                            MiddleHelper.getSharedInstance().showQuickMiddleAd(this, new MiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {
                                    if (AdsID.isbacklinkFail) {
                                        AdsID_mems.isFromLinkAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(PreviewScrollActivity.this, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(PreviewScrollActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                    } else {
                                        getNextActivity();
                                    }
                                }

                                @Override
                                public void onAdclosed() {
                                    getNextActivity();
                                }

                                @Override
                                public void onNoNeedToShow() {
                                    getNextActivity();

                                }
                            });
                            AdsID_mems.full_ads = false;
                        } else {
                            if (AdsID_mems.isLinkAds_mems) {
                                AdsID_mems.isFromLinkAdClick = true;
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                                AdsHelper.openCustomTab(this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                            } else {
                                getNextActivity();
                            }
                            AdsID_mems.full_ads = true;
                        }
                    } else if (!AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {

                        if (AdsID_mems.full_ads) {
                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(this, new FBMiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {
                                    if (AdsID.isbacklinkFail) {
                                        AdsID_mems.isFromLinkAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(PreviewScrollActivity.this, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(PreviewScrollActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                    } else {
                                        getNextActivity();
                                    }
                                }

                                @Override
                                public void onAdclosed() {
                                    getNextActivity();
                                }

                                @Override
                                public void onNoNeedToShow() {
                                    getNextActivity();

                                }
                            });
                            AdsID_mems.full_ads = false;
                        } else {
                            if (AdsID_mems.isLinkAds_mems) {
                                AdsID_mems.isFromLinkAdClick = true;
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                                AdsHelper.openCustomTab(this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                            } else {
                                getNextActivity();
                            }
                            AdsID_mems.full_ads = true;
                        }
                    }
                }
            } else if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("g")) {
                // Networks "g", "f" and "c" each use a single source, and any other letter skips
                // ads and opens the selector.
                MiddleHelper.getSharedInstance().showQuickMiddleAd(this, new MiddleHelper.MyMiddleAdsListner() {
                    @Override
                    public void onAdFailedToLoad() {
                        if (AdsID.isbacklinkFail) {
                            AdsID_mems.isFromLinkAdClick = true;
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(PreviewScrollActivity.this, R.color.colorPrimary));
                            AdsHelper.openCustomTab(PreviewScrollActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                        } else {
                            getNextActivity();
                        }
                    }

                    @Override
                    public void onAdclosed() {
                        getNextActivity();
                    }

                    @Override
                    public void onNoNeedToShow() {
                        getNextActivity();

                    }
                });
            } else if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("f")) {
                FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(this, new FBMiddleHelper.MyMiddleAdsListner() {
                    @Override
                    public void onAdFailedToLoad() {
                        if (AdsID.isbacklinkFail) {
                            AdsID_mems.isFromLinkAdClick = true;
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(PreviewScrollActivity.this, R.color.colorPrimary));
                            AdsHelper.openCustomTab(PreviewScrollActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                        } else {
                            getNextActivity();
                        }
                    }

                    @Override
                    public void onAdclosed() {
                        getNextActivity();
                    }

                    @Override
                    public void onNoNeedToShow() {
                        getNextActivity();

                    }
                });
            } else if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("c")) {
                if (AdsID_mems.isLinkAds_mems) {
                    AdsID_mems.isFromLinkAdClick = true;
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                    AdsHelper.openCustomTab(this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                } else {
                    getNextActivity();
                }
            } else {
                getNextActivity();
            }

            // Resets the counter after any ad branch, so the next threshold-sized run of Create
            // clicks goes straight through.
            AdsID_mems.intersttital_middle_clickcounter_mems = 0;
        } else {

            AdsID_mems.intersttital_middle_clickcounter_mems++;
            getNextActivity();
        }

    }

    /**
     * Uses the video name as the template folder: a missing folder triggers a download, and an
     * existing one goes to prepareTemplate after a debounce check.
     */
    private void mUnZipAndSetJson(BeatVideo beatVideo) {
        Global.printLog("catagotyDatagetVname",""+beatVideo.getVname());
        // Sets the shared folder name first, because the existence check and prepareTemplate both
        // build paths from it.
        Constants. UNZIP_FOLDER =beatVideo.getVname();
        File checkFolder= new File(Global.getTemplateFolderPath(mContext), Constants.UNZIP_FOLDER);
        if (! checkFolder.exists()) {
            String zipPath = Global.getServerUrl(mContext) + beatVideo.getZip();
            downloadTemplate(beatVideo,zipPath);
            Global.printLog("zipPath", "" + zipPath);
        }else{
            // Global.isVeryFastClick drops a repeated tap on an already downloaded template, so
            // prepareTemplate and its ad step do not run twice.
            if (Global.isVeryFastClick()) {
                return;
            } else {
                prepareTemplate();
            }
        }
    }
    /**
     * Downloads only when online and shows the no-internet message otherwise. The file name is the
     * text after the last '/', so ".../zips/party.zip" becomes "party.zip", and a path without '/'
     * is used whole.
     */
    private void downloadTemplate(BeatVideo beatVideo, String zipPath) {
        if (Global.isNetworkConnected(mContext)) {
            String fileName=zipPath.substring(zipPath.lastIndexOf('/') + 1, zipPath.length());

            String foldername = String.valueOf(Global.getTemplateFolderPath(mContext ));
            downloadTemplateZip(beatVideo,mContext,zipPath, foldername, fileName);
        } else {
            Global.showNoInternet(this, false);
        }
    }
    /**
     * Shows a non-cancelable dialog and downloads the zip into the template folder with
     * PRDownloader. On completion the dialog closes, the zip is unpacked and prepareTemplate runs;
     * on error the dialog only closes, with no message shown.
     */
    public void downloadTemplateZip(BeatVideo beatVideo, final Context context, String url, final String folder, final String fileName) {
        zipProgressDialog = new ProgressDialog(context, R.style.MyDialogStyle);
        zipProgressDialog.setMessage("Loading ...");
        zipProgressDialog.setCancelable(false);
        zipProgressDialog.show();
        PRDownloader.download(url,folder,fileName)
                .build()
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                    }
                })
                .start(new OnDownloadListener() {
                    // Unzipping must finish before the JSON is read, because prepareTemplate reads
                    // data.json from the extracted folder.
                    @Override
                    public void onDownloadComplete() {
                        dismissProgressDialogZip();
                        String fullPath=folder+ File.separator+fileName;
                        Global.unpackZip(context,fullPath);
                        prepareTemplate();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        dismissProgressDialogZip();
                    }
                });
    }
    public void dismissProgressDialogZip() {
        // Null-safe and safe to call more than once, so both the download callbacks and onDestroy
        // use it.
        if (zipProgressDialog != null && zipProgressDialog.isShowing()) {
            zipProgressDialog.dismiss();
        }
    }
    /**
     * Parses data.json into static fields: frame rate "fr", size "w" and "h", one JSONFontData per
     * layer whose "nm" contains "text" or "Text", and one JSONAssert per asset whose "p" contains
     * "user". A JSONException anywhere stops parsing and leaves the lists filled only up to that
     * point.
     */
    public void mReadJsonFile(String pathData) {
        JSONObject jObject = null;
        try {
            try {
                jObject = new JSONObject(Global.readFileAsString(pathData));
            } catch (IOException e) {
                Global.printLog("file2String",e+"");
            }
            imageAssets = new ArrayList<>();
            imageAssets.clear();
            Constants.TOTALTEXT=0;
            textDataList = new ArrayList<>();
            textDataList.clear();
            // The template's frame rate and its canvas width and height go into shared fields in
            // Constants.
            Constants.JSON_FR_G=jObject.getDouble("fr");
            Constants.JSON_WIDTH= jObject.getInt("w");
            Constants.JSON_HEIGHT= jObject.getInt("h");

            Global.printLog("JSON_WIDTH W", Constants.JSON_WIDTH+"H   ==>"+Constants.JSON_HEIGHT+"   FR :"+Constants.JSON_FR_G);
            JSONArray layers = jObject.getJSONArray("layers");
            for (int i = 0; i < layers.length(); i++) {

                JSONObject layersObj = layers.getJSONObject(i);
                Global.printLog("layersObj ",""+layersObj.length());
                Global.printLog("layersObj =i ",""+layers.getJSONObject(i));
                Global.printLog("nm => "+i,layersObj.getString("nm"));
                // The match is case-sensitive on those two spellings: "Text 1" and "my text"
                // match, while "TEXT" does not.
                if(layersObj.getString("nm").contains("text")||layersObj.getString("nm").contains("Text")){


                    JSONObject t = layersObj.getJSONObject("t");
                    JSONObject d = t.getJSONObject("d");
                    JSONArray k = d.getJSONArray("k");
                    Global.printLog("t d k => "+i,k.toString());
                    // Only the first keyframe is read, giving the layer's initial text from "s.t"
                    // and its font name from "s.f".
                    JSONObject firstKeyframe = k.getJSONObject(0);
                    JSONObject s = firstKeyframe.getJSONObject("s");
                    String textValue = s.getString("t");
                    String fontName = s.getString("f");
                    Global.printLog("t => "+i,textValue);

                    String textId=layersObj.getString("nm");
                    JSONFontData jsonFontData=new JSONFontData();
                    jsonFontData.setTextId(textId);
                    jsonFontData.setTextValue(textValue);
                    jsonFontData.setFontName(fontName);

                    textDataList.add(jsonFontData);

                }
            }
            // Set after the loop, so it always equals the number of text layers found in this
            // parse.
            Constants.TOTALTEXT=textDataList.size();
            for (int i = 0; i < textDataList.size(); i++) {
                Global.printLog("TextId => "+i,textDataList.get(i).getTextId());
                Global.printLog("TextValue => "+i,textDataList.get(i).getTextValue());
            }


            JSONArray assetArry = jObject.getJSONArray("assets");
            int imageAssetCount=0;
            for (int i = 0; i < assetArry.length(); i++) {
                JSONObject assetsObj = assetArry.getJSONObject(i);
                // Only assets whose path contains "user" become replaceable image slots;
                // Constants.TOTALIMAGE is written only inside this branch, so a template with no
                // such asset leaves the earlier value in place.
                if (assetsObj.getString("p").contains("user")) {
                    imageAssetCount = imageAssetCount + 1;
                    int assetWidth = assetsObj.getInt("w");
                    int assetHeight = assetsObj.getInt("h");
                    String id = assetsObj.getString("id");
                    String imageName = assetsObj.getString("p");
                    JSONAssert jsonAssert = new JSONAssert();
                    jsonAssert.setId(id);
                    jsonAssert.setHeight(assetHeight);
                    jsonAssert.setWidth(assetWidth);
                    jsonAssert.setImageName(imageName);

                    imageAssets.add(jsonAssert);
                    Global.printLog("imageName assertSize", "" + imageAssetCount);
                    // Updated on each match, so after the loop it equals imageAssets.size(), as
                    // does imageAssetCount.
                    Constants.TOTALIMAGE=imageAssets.size();
                    Global.printLog("imageName assertHWList", "" + imageAssets.size());

                }
            }
            for (int i = 0; i < imageAssets.size(); i++) {
                JSONAssert jsonAssert=imageAssets.get(i);
                Global.printLog("assertHWList Id "+i, jsonAssert.getId());
                Global.printLog("assertHWList Name "+i, jsonAssert.getImageName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Opens ImagesSelectorActivity allowing up to Constants.TOTALIMAGE images, with minimum size
     * 10000, multi-pick mode and an empty preselected list, then finishes this screen so Back does
     * not return to the preview.
     */
    private void getNextActivity() {

        ArrayList<String> selectedImagePathList = new ArrayList<>();

        Intent editorIntent = new Intent(mContext, ImagesSelectorActivity.class);
        editorIntent.putExtra("selector_max_image_number", Constants.TOTALIMAGE);
        editorIntent.putExtra("selector_min_image_size", 10000);
        editorIntent.putExtra("pick", Constants.MULTI);
        editorIntent.putStringArrayListExtra("selector_initial_selected_list", selectedImagePathList);
        startActivity(editorIntent);
        finish();
    }
    /**
     * Copies the template's data.json into the working folder, skipping the copy when the source
     * is missing; an IOException is only printed.
     */
    private void dataJsonFileBackup(){
        final File SrcFilePathLegacyApp = new File(Global.getTemplateFolderPath(mContext)+ File.separator+ Constants.UNZIP_FOLDER +File.separator+Constants.DATAFILE);
        final File DestinationFilePathNewApp = new File(Global.getWorkingFolder(mContext)+ File.separator+Constants.DATAFILE);
        try {
            if (SrcFilePathLegacyApp.exists()) {
                Global.copyFile(SrcFilePathLegacyApp, DestinationFilePathNewApp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        // Both dialogs are closed before the activity is destroyed, because a dialog still showing
        // on a destroyed activity leaks its window.
        dismissProgressDialog();
        dismissProgressDialogZip();
        super.onDestroy();
    }

    /**
     * Returns a Glide RequestManager for this activity that shows create_bg as both placeholder
     * and error image.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable. create_bg)
                .error(R.drawable. create_bg);

        return Glide.with( this).setDefaultRequestOptions(options);
    }
    /**
     * Builds the download dialog once, reusing it on later calls. When online it creates the
     * AssetPackManager if needed and calls registerListener, which shows the dialog; offline it
     * only shows a toast, and the dialog stays hidden.
     */
    private void initAssetPackManager() {

        if(dialog==null){
            final AlertDialog.Builder builder = new AlertDialog.Builder(PreviewScrollActivity.this);
            builder.setCancelable(false);
            builder.setInverseBackgroundForced(true);
            final View dialogView = PreviewScrollActivity.this.getLayoutInflater().inflate(R.layout.dialog_download, null);
            downloadProgressBar = dialogView.findViewById(R.id.mProcessBar);
            TextView mTv = dialogView.findViewById(R.id.tv_title);
            TextView msg = dialogView.findViewById(R.id.tv_msg);
            downloadProgressText = dialogView.findViewById(R.id.tv_progress);
            mTv.setText("Donwload Setup File");
            msg.setText("Application needs to download this file before you can use it. This is only one time installation setup. ");
            downloadProgressText.setVisibility(View.VISIBLE);
            builder.setView(dialogView);
            dialog = builder.create();
            // A transparent window background lets the dialog_download layout draw its own shape.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
        }


        Log.e("MainActivity", "initAssetPackManager ");
        if(Global.isNetworkConnected(this)){

            if(assetPackManager==null)
            assetPackManager = AssetPackManagerFactory.getInstance(this);
            registerListener();
        }else{
            Global.sToast(this,"Please Connect to Internet");
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();

        // After a link ad, the return to this activity continues to the selector; the flag is
        // cleared first so this happens only once per link ad.
        if (AdsID_mems.isFromLinkAdClick) {
            AdsID_mems.isFromLinkAdClick = false;
            AppOpenManager.isFromApp = true;
            getNextActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only a video that onPause paused, seeking to the saved position, so a video
        // that was not playing is not started.
        if (mVideoView != null && pausedPlaying) {
            pausedPlaying = false;
            mVideoView.seekTo(stopPosition);
            mVideoView.start();
            mIvThumb.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position and shows the thumbnail only when the video is playing, and marks
        // pausedPlaying for onResume.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mIvThumb.setVisibility(View.VISIBLE);
            stopPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
            pausedPlaying = true;

        }
    }
    // on-demand asset pack download
    AssetPackStateUpdateListener assetPackStateListener =
            new AssetPackStateUpdateListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onStateUpdate(AssetPackState assetPackState) {

                    // PENDING shows "0%", DOWNLOADING updates bar and text, COMPLETED moves on to
                    // initClickedAssetPack and WAITING_FOR_WIFI asks for cellular confirmation;
                    // the other states are only logged.
                    switch (assetPackState.status()) {
                        case AssetPackStatus.PENDING:
                            Log.e(TAG, "Pending");
                            downloadProgressText.setText("0%");
                            break;

                        case AssetPackStatus.DOWNLOADING:
                            Log.e(TAG, "DOWNLOADING");

                            // The fraction is computed in double before the cast; 30 MB of 120 MB
                            // gives 25.0 and shows "25%". A total of zero bytes gives NaN, which
                            // the int cast turns into 0.
                            double percent = 100.0 * (assetPackState.bytesDownloaded() / (double) assetPackState.totalBytesToDownload());
                            Global.printLog("Dpercent",(int)percent+"");
                            downloadProgressBar.setProgress((int) percent);
                            downloadProgressText.setText((int) percent+"" + "%");

                            Log.e(TAG, "PercentDone=" + String.format("%.2f", percent));
                            break;

                        case AssetPackStatus.TRANSFERRING:
                            // 100% downloaded and assets are being transferred.
                            Log.e(TAG, "TRANSFERRING");
                            break;

                        case AssetPackStatus.COMPLETED:
                            Log.e(TAG, "COMPLETED");
                            // Called for every COMPLETED update; initOnDemand then finds the pack
                            // path, closes the dialog and unpacks the library.
                            initClickedAssetPack();
                            break;

                        case AssetPackStatus.FAILED:
                            Log.e(TAG, "FAILED");
                            Log.e(TAG, String.valueOf(assetPackState.errorCode()));
                            break;

                        case AssetPackStatus.CANCELED:
                            Log.e(TAG, "CANCELED");
                            break;

                        case AssetPackStatus.WAITING_FOR_WIFI:
                            Log.e(TAG, "WAITING_FOR_WIFI");
                            showWifiConfirmationDialog();
                            break;

                        case AssetPackStatus.NOT_INSTALLED:
                            // Asset pack is not downloaded yet.
                            Log.e(TAG, "NOT_INSTALLED");
                            break;

                        case AssetPackStatus.UNKNOWN:
                            Log.e(TAG, "UNKNOWN");
                            break;
                    }
                }
            };

    private void registerListener() {
        Log.e("MainActivity", "registerListener ");
        // Shows the progress dialog even when the pack is already present; initOnDemand closes it
        // once the path is found.
        dialog.show();
        String onDemandAssetPackPath = getAbsoluteAssetPath(onDemandAssetPack, "");
        Log.e("MainActivity", "onDemandAssetPackPath " + onDemandAssetPackPath);
        // A null location means the pack is not on the device yet, so the listener is registered
        // and a fetch requested; otherwise the installed pack is used at once. This method runs
        // again after a cellular confirmation or from getPackStates.
        if (onDemandAssetPackPath == null) {
            assetPackManager.registerListener(assetPackStateListener);
            List<String> assetPackList = new ArrayList<>();
            assetPackList.add(onDemandAssetPack);
            assetPackManager.fetch(assetPackList);
        }else{
            initClickedAssetPack();
        }
    }

    private String getAbsoluteAssetPath(final String packName, final String assetName) {
        // getPackLocation returns null for a pack that is not installed, and this method passes
        // that null on to its callers.
        AssetPackLocation assetPackLocation = assetPackManager.getPackLocation(packName);
        if (assetPackLocation == null) {
            return null;
        }

        // Joins the pack's assets directory with assetName using commons-io FilenameUtils.concat.
        return FilenameUtils.concat(assetPackLocation.assetsPath(), assetName);
    }
    private void showWifiConfirmationDialog() {
        Log.e("MainActivity", "showWifiConfirmationDialog ");
        // Closes the progress dialog before the system confirmation, and registerListener shows it
        // again after acceptance.
        dismissProgressDialog();
        if(!waitForWifiConfirmationShown){
            // The system dialog asks to allow the download over mobile data: acceptance calls
            // registerListener again, denial shows a toast, and any other result code is ignored.
            assetPackManager.showCellularDataConfirmation(this)
                    .addOnSuccessListener(new OnSuccessListener<Integer>() {
                        @Override
                        public void onSuccess(Integer resultCode) {
                            if (resultCode == RESULT_OK) {
                                Log.e(TAG, "Confirmation dialog has been accepted.");
                                registerListener();
                            } else if (resultCode == RESULT_CANCELED) {
                                Log.e(TAG, "Confirmation dialog has been denied by the user.");
                                Global.sToast(PreviewScrollActivity.this, "Please Connect to Wifi to begin app files to download");
                            }
                        }
                    });
            waitForWifiConfirmationShown = true;
        }

    }

    private void initClickedAssetPack() {
        Log.e("MainActivity", "initClickedAssetPack ");
        // Delegates to initOnDemand.
        initOnDemand();
    }

    /**
     * Without a pack path it asks for the pack state; with one it closes the dialog and looks for
     * libvideokit.so under the folder for Build.CPU_ABI, such as "arm64-v8a". A missing .so is
     * unpacked from libvideokit.zip in the same folder; the outcome is only logged.
     */
    private void initOnDemand() {
        Log.e("MainActivity", "initOnDemand ");
        String assetsPath =getAbsoluteAssetPath(onDemandAssetPack,"");
        Log.e("MainActivity", "assetsPath "+assetsPath);

        if(assetsPath==null)
            getPackStates(onDemandAssetPack);

        if(assetsPath!=null){
            dismissProgressDialog();

            // Both files are looked up in the pack's per-ABI subfolder, so the extracted .so lands
            // next to its zip.
            final File SrcZipFilePath = new File(assetsPath + File.separator + Build.CPU_ABI + "/"+"libvideokit.zip");
            final File LibSoPath = new File(assetsPath + File.separator + Build.CPU_ABI + "/"+"libvideokit.so");

            Log.e("MainActivity", "zipfile "+SrcZipFilePath);
            Log.e("MainActivity", "sofile "+LibSoPath);

            // An existing .so skips extraction, so the zip is unpacked at most until the library
            // file appears.
            if (!LibSoPath.exists()) {
                if (!SrcZipFilePath.exists()) {
                    Log.e("MainActivity", "zipfile_exists :: FALSE " );
                }else{
                    Log.e("MainActivity", "zipfile_exists :: TRUE " );
                    boolean isUnzipped = unpackLibraryZip(SrcZipFilePath.getAbsolutePath());
                    Log.e("MainActivity", "unpackZip :: success ?? " +isUnzipped);
                    Log.e("MainActivity", "sofile "+LibSoPath);
                    if (!LibSoPath.exists()) {
                        Log.e("MainActivity", "sofile_exists :: FALSE " );
                    }else{
                        Log.e("MainActivity", "sofile_exists :: TRUE " );
                    }
                }
            }else{
                Log.e("MainActivity", "sofile_exists :: TRUE " );
            }
        }
    }

    private void getPackStates(String assetPackName) {
        Log.e("MainActivity", "getPackStates assetPackName " + assetPackName);
        // Queries the pack state asynchronously; the result arrives on a completion listener, and
        // a failed task throws from getResult into the catch below, which closes the dialog.
        assetPackManager
                .getPackStates(Collections.singletonList(assetPackName))
                .addOnCompleteListener(new OnCompleteListener<AssetPackStates>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onComplete(Task<AssetPackStates> task) {
                        Log.e("MainActivity", "getPackStates onComplete ");
                        try {
                            AssetPackStates packStates = task.getResult();
                            assetPackState = packStates.packStates().get(assetPackName);

                            if(assetPackState!=null){
                            // Only WAITING_FOR_WIFI with a positive size is acted on: 150 MB or
                            // more opens the cellular confirmation and less calls registerListener
                            // to fetch again. The division is on longs, so 157,286,399 bytes gives
                            // 149 and goes to registerListener.
                            if(assetPackState.status() == AssetPackStatus.WAITING_FOR_WIFI){
                                totalSizeToDownloadInBytes = assetPackState.totalBytesToDownload();

                                if(totalSizeToDownloadInBytes>0){
                                    double mb = totalSizeToDownloadInBytes / (1024 * 1024);
                                    if(mb>=150){
                                        showWifiConfirmationDialog();
                                    }else{
                                        registerListener();
                                    }
                                }
                            }

                            // Logs the full state, including error code and transfer percentage,
                            // whatever the status.
                            Log.e(TAG, "status: " + assetPackState.status() +
                                    ", name: " + assetPackState.name() +
                                    ", errorCode: " + assetPackState.errorCode() +
                                    ", bytesDownloaded: " + assetPackState.bytesDownloaded() +
                                    ", totalBytesToDownload: " + assetPackState.totalBytesToDownload() +
                                    ", transferProgressPercentage: " + assetPackState.transferProgressPercentage());

                        }

                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                            Log.e("MainActivity", e.getMessage());
                        }
                    }
                });
    }

    private void dismissProgressDialog() {
        // Closes only the asset pack dialog; zipProgressDialog has its own dismiss method.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    /**
     * Runs chmod 700 on the path and waits for it to end. It returns true whenever the command
     * starts and finishes without an exception, since the exit status of chmod is not checked; the
     * process is destroyed in finally either way.
     */
    public static boolean setPermission(String nativeLibraryDirectory) {
        File f = new File(nativeLibraryDirectory);
        Log.e("MainActivity", "setPermission :: f " + f);
        Process p = null;
        try {
            String[] cmd = {"chmod", "700", f.toString()};
            p = Runtime.getRuntime().exec(cmd);
            p.waitFor();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (p != null) {
                    p.destroy();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

    }
    /**
     * Extracts every zip entry into the zip file's own folder through a 1 KB buffer, creating
     * directory entries with mkdirs and writing file entries before running setPermission on each.
     * It returns true after the last entry, or false on an IOException, leaving already extracted
     * entries on disk.
     */
    private boolean unpackLibraryZip(String zipPath) {

        Log.e("MainActivity", "unpackZip :: filePath " + zipPath);

        FileInputStream is;
        ZipInputStream zis;
        try {
            // The parent folder of the zip is the extraction root that resolveZipEntry checks
            // every entry against.
            String _location = new File(zipPath).getParentFile().getPath();

            String filename;
            is = new FileInputStream(zipPath);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            while ((ze = zis.getNextEntry()) != null) {
                filename = ze.getName();


                // Need to create directories if not exists, or
                // it will generate an Exception...
                if (ze.isDirectory()) {
                    File fmd = resolveZipEntry(_location, filename);
                    Log.e("tag", "===fmd === "+fmd);


                    // The mkdirs result is not checked, and it is false for an existing folder.
                    boolean sMakeDirectories=fmd.mkdirs();

                } else {

                    // resolveZipEntry runs before the output file opens, so an entry outside the
                    // root throws before anything is written.
                    FileOutputStream fout = new FileOutputStream(resolveZipEntry(_location, filename));

                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }

                    // Runs after every file entry and makes the entry just written executable.
                    boolean isnative =  setPermission(_location +"/"+filename);

                    fout.close();
                    zis.closeEntry();

                }

            }

            zis.close();
            Log.e("tag","=============completed==========");

            return true;

        } catch (IOException e) {
            Log.e("------>>>",e.toString());
            e.printStackTrace();
            return false;

        }


    }

    /**
     * Resolves an entry name under location and compares canonical paths. With base /data/x, the
     * entry "../y.so" resolves to /data/y.so and throws an IOException; the separator in the
     * prefix test also keeps a sibling such as /data/xy from passing. The base folder itself is
     * accepted.
     */
    private static File resolveZipEntry(String location, String entryName) throws IOException {
        File baseDir = new File(location);
        File dest = new File(baseDir, entryName);
        String basePath = baseDir.getCanonicalPath();
        String destPath = dest.getCanonicalPath();
        if (!destPath.equals(basePath) && !destPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside target directory: " + entryName);
        }
        return dest;
    }




}
