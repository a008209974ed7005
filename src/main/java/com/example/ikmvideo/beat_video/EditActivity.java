/*
 * Previews a template animation filled with the user's pictures, kept in step with a music track
 * and an optional overlay video, and exports the result as a video file. LoadAnimation decodes the
 * picked images off the main thread, writes one file per image slot, builds the thumbnail strip
 * and loads the animation; the animation's image delegate reads those slot files back. Slot edits
 * come back in onActivityResult, which rewrites the file at selectedPos and updates the animation
 * bitmap. Export records the resized view's frames on a worker thread. An ffmpeg run then adds the
 * music while another thread polls its log for progress, and the handler opens the share screen.
 */
package com.example.ikmvideo.beat_video;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.airbnb.lottie.RenderMode;
import com.airbnb.lottie.TextDelegate;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.android.record_utility.FrameCreator;
import com.android.record_utility.Recorder;
import com.android.record_utility.RecordingOperation;
import com.bumptech.glide.Glide;
import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.AppLovinadshelper.Applovin_SmallNativeAdUtils;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;
import com.example.gfc_adshelper_memes.AdsHelper;
import com.example.gfc_adshelper_memes.AdsID_mems;
import com.example.gfc_adshelper_memes.ad.middle.FBMiddleHelper;
import com.example.gfc_adshelper_memes.ad.middle.MiddleHelper;
import com.example.gfc_adshelper_memes.ad.smallnative.AlternateSmallNative;
import com.example.gfc_adshelper_memes.ad.smallnative.CustomLinkSmallNativeHelper;
import com.example.gfc_adshelper_memes.ad.smallnative.FbSmallNativeUtils;
import com.example.gfc_adshelper_memes.ad.smallnative.SmallNativeHelper;
import com.example.gifun.utility.AlphanumComparator;
import com.example.gifun.utility.RecyclerItemClickListener;
import com.example.ikmvideo.adapter.CustomImageAdapter;
import com.example.ikmvideo.model.BeatVideo;
import com.example.ikmvideo.model.JSONAssert;
import com.example.ikmvideo.model.JSONTextColor;
import com.example.ikmvideo.multiple_images_selector.models.ImageListContent;
import com.example.ikmvideo.utility.AlphaMovieView;
import com.example.ikmvideo.utility.AnimatedRecyclerView;
import com.example.ikmvideo.utility.Constants;
import com.example.ikmvideo.utility.DownloadFFmpeg;
import com.example.ikmvideo.utility.FileThumbUtils;
import com.example.ikmvideo.utility.Global;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.netcompss.ffmpeg4android.CommandValidationException;
import com.netcompss.ffmpeg4android.GeneralUtils;
import com.netcompss.ffmpeg4android.ProgressCalculator;
import com.netcompss.loader.LoadJNI;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Editor screen that previews a template animation with the user's images and exports it as a video.
 */

public class EditActivity extends BaseFullScreenActivity implements DownloadFFmpeg.DownloadCompletionInterface {

    /**
     * Overlay video player. mSetAnimationLottie gives it a translucent layer paint and a looping
     * overlay file only when the template's isNew flag is "1". For any other non-null flag it is
     * hidden, and every play, pause and seek on it is guarded by overlayPath being non-null.
     */
    @BindView(R.id.video_player)
    AlphaMovieView alphaMovieView;
    /**
     * Preview progress bar, separate from the export bar in the dialog. The animator update
     * listener sets it from the current frame, and mManageVideoMusic resets it to 0 each time the
     * music restarts.
     */
    @BindView(R.id.mProcessBar)
    ProgressBar mProcessBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mIvEdit)
    ImageView mIvEdit;
    @BindView(R.id.mIvText)
    ImageView mIvText;
    @BindView(R.id.mIvVolume)
    ImageView mIvVolume;
    /**
     * The view that is both previewed and recorded. FrameCreator draws from it during export, and
     * its laid-out width and height at that moment become the video size.
     */
    @BindView(R.id.mLottieView)
    LottieAnimationView mLottieView;
    /**
     * Horizontal strip of slot thumbnails. A tapped position is used directly as the slot index
     * into PreviewScrollActivity.imageAssets, so the strip's order has to match that list.
     */
    @BindView(R.id.mRecycleImage)
    AnimatedRecyclerView mRecycleImage;
    @BindView(R.id.mBtnChangeM)
    RelativeLayout mBtnChangeM;
    /**
     * Template thumbnail loaded by Glide in initView. It stays hidden while editing and is shown
     * during export, covering the screen while the animation view is resized and made invisible;
     * cancelling the export hides it again.
     */
    @BindView(R.id.mIvFullThumb)
    ImageView mIvFullThumb;
    @BindView(R.id.mBtnExport)
    RelativeLayout mBtnExport;
    @BindView(R.id.mLLImgRecyl)
    LinearLayout mLLImgRecyl;
    @BindView(R.id.mCardView)
    CardView mCardView;
    @BindView(R.id.mConstraintLayout)
    ConstraintLayout mConstraintLayout;
    @BindView(R.id.mMainLL)
    RelativeLayout mMainLL;

    /**
     * Watermark badge. Tapping it, or mImgRemove, opens the remove-watermark dialog, whose watch
     * button hides this view.
     */
    @BindView(R.id.mRelWaterMark)
    RelativeLayout mRelWaterMark;

    @BindView(R.id.mImgRemove)
    ImageView mImgRemove;

    @BindView(R.id.mImgback)
    ImageView mImgback;
    @BindView(R.id.mImgExport)
    ImageView mImgExport;
    /**
     * Play icon. It is visible while the preview is paused and hidden when playback resumes or a
     * new music track is chosen.
     */
    @BindView(R.id.mImgPlay)
    ImageView mImgPlay;
    /**
     * ui contents for edit
     */
    private ProgressBar mProgressBar;
    /**
     * Values kept in nextAction. After the user returns from a link ad opened in a custom tab,
     * onRestart uses them to decide whether to continue to the music picker or to the share
     * screen.
     */
    public static final int NEXT_SELECT_AUDIO = 1;
    public static final int NEXT_SHARE_SCREEN = 2;
    /**
     * Images folder inside the unzipped template. placeRemainImages copies its contents into the
     * working folder when the folder exists.
     */
    private File dirImages;
    /**
     * mResults holds the picked file paths from the "selector_results" extra. mImagePath holds the
     * sorted working-folder paths shown in the thumbnail strip.
     */
    private ArrayList<String> mImagePath,mResults;
    /**
     * Maximum of the export progress bar: the recorder's frame count plus 100. It is also the
     * divisor for the percentage text in updateProgress.
     */
    private long totalDuration;
    /**
     * Template frame rate copied from Constants.JSON_FR_G in init and rounded to a whole number
     * for the recorder.
     */
    public double JSON_FR;
    /**
     * Next screen to open after an ad step. It is -1 until the first ad-gated navigation sets it.
     */
    int nextAction=-1;
    /**
     * Export dialog built by showCommonProcessDialog and closed either by a confirmed cancel or by
     * openShareActivity.
     */
    private AlertDialog pDialog;
    Context context;

    private AlertDialog alertDialog;
    /**
     * Screen size rounded down to even numbers by mGetDeviceHW.
     */
    private int height, width;
    Animation slideDownAnim,slideUpAnim;

    /**
     * Index of the last tapped thumbnail. onActivityResult uses it to pick which slot file to
     * overwrite and which animation bitmap to replace, so it must not change between opening the
     * edit sheet and receiving the result.
     */
    private int selectedPos;
    private TextDelegate text;
    /**
     * Mute state. It is applied again in onPrepared, so a new player created after a loop, a
     * cancel or a track change keeps the same volume.
     */
    boolean muted = false;

    /**
     * One decoded, rotated bitmap per slot, padded to Constants.TOTALIMAGE by repeating the picks.
     * The i-th bitmap is saved under the i-th asset's image name.
     */
    ArrayList<Bitmap> bitmaps;
    /**
     * Blocking "Loading..." dialog. LoadAnimation.onPreExecute shows it, and it is dismissed once
     * the composition has loaded or the activity is destroyed.
     */
    ProgressDialog loadingDialog;
    /**
     * musicPath is the track used by both the preview player and the ffmpeg command. JSON_FILE is
     * the animation data file in the working folder, which watermark removal rewrites.
     */
    private  File musicPath,JSON_FILE;
    /**
     * counter counts export taps so that only the first one starts an export, and it returns to 0
     * when an export is cancelled. frameRate is read from the recorded file by getFrameRate and
     * handed to the progress calculator.
     */
    private int counter=0,frameRate;
    private LinearLayout mLLExpCan;
    CustomImageAdapter imageAdapter;
    /**
     * Preview play state, toggled by the play icon and by touching the animation. onResume
     * restarts playback only while it is true.
     */
    boolean playing = true;

    /**
     * Views of the export dialog. openShareActivity hides the progress layout and process
     * animation and shows the done animation.
     */
    RelativeLayout progressLayout;
    LottieAnimationView processAnimation,doneAnimation;
    TextView percentText;
    /**
     * Silent recording written by the Recorder. It is input 0 of the ffmpeg command and the file
     * getFrameRate inspects.
     */
    private File videoFile;
    private RelativeLayout mRelExport;
    /**
     * beat video passed from the previous screen
     */
    BeatVideo beatVideo;
    /**
     * Created fresh for each export from the animation view. showCommonProcessDialog reads its
     * frame count to size the progress bar, so it must exist before that dialog is built.
     */
    FrameCreator frameCreator = null;
    /**
     * Path of the overlay video, set only when the template's isNew is "1". When it is null, no
     * overlay plays and the ffmpeg command has no blend filter.
     */
    String overlayPath = null;
    /**
     * Written on the main thread by the cancel button and read on the recording thread, hence
     * volatile. True means the export was cancelled, so the recording thread must not start the
     * ffmpeg step.
     */
    volatile boolean exportFinished=false;
    /**
     * Set once the user has picked a track in the music picker.
     */
    boolean hasAudio=false;
    /**
     * audio preference values
     */
    private String audioPath;
    /**
     * startPos is the music start in milliseconds, as MediaPlayer.seekTo expects. Both values come
     * from the music picker and fall back to 1 when the extra is missing.
     */
    int startPos=0,endPos;
    /**
     * Start offset passed to ffmpeg's -ss, in the hh:mm:ss form of the default. It is updated from
     * the music picker.
     */
    String startTime = "00:00:00",endTime;
    /**
     * Final exported file path. onRecordingFinished sets it, ffmpeg writes to it and
     * goToShareScreen passes it on.
     */
    private String outputVideoFile;
    /**
     * Working folder path read by the image delegate. When the working folder is missing, init
     * returns early and leaves this null; the delegate is not installed in that case.
     */
    private String  absolutePath;
    /**
     * bitmap and recoding parameters
     */
    RecordingOperation recordingOperation;
    /**
     * Created anew for each ffmpeg run. The handler calls fExit on it when a stop message arrives.
     */
    LoadJNI ffmpegLoader;
    /**
     * Folder holding the downloaded video library. onDownloadComplete changes the permissions of
     * the .so file there and deletes the zip.
     */
    String libraryDir;

    /**
     * True when the last run threw CommandValidationException. The run's status then comes from
     * this flag instead of from the log.
     */
    private boolean commandValidationFailedFlag = false;
    /**
     * Container for the small native ad, filled in onResume according to the configured network
     * code.
     */
    FrameLayout smallNativeContainer;
    /**
     * Activity instance.
     */
    static EditActivity instance;
    /**
     * Returns the static instance, which initView sets and onDestroy clears, so it is null before
     * initView and after destroy. EditBottomDlgFrag, being a static class, reaches the activity's
     * context this way.
     */
    public static EditActivity getInstance() {
        return instance;
    }
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            Log.i("ffmpeg4android", "Handler got message");
            switch (msg.what) {
                case Constants.STOP_TRANSCODING_MSG:
                {
                    Log.i("ffmpeg4android", "Got cancel message, calling exit");
                    ffmpegLoader.fExit(getApplicationContext());
                    openShareActivity(outputVideoFile);
                    break;
                }
                case Constants.FINISHED_TRANSCODING_MSG:
                {
                    try {
                        openShareActivity(outputVideoFile);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    };
    /**
     * get Json from asset.
     * @param fileName json name.
     * @param context  activity context.
     * @return json string
     * @throws IOException
     */
    public static String readAssetAsString(String fileName,Context context) throws IOException {
        // Sizes a buffer with available(), fills it with one read call and decodes it with the
        // platform's default charset. A missing asset makes open throw IOException, which callers
        // must handle.
        AssetManager manager = context.getAssets();
        InputStream file = manager.open(fileName);
        byte[] formArray = new byte[file.available()];
        file.read(formArray);
        file.close();
        return new String(formArray);
    }

    String logPath = null;
    String filesDirPath = null;
    /**
     * Runs the ffmpeg command on a worker thread and tracks its progress from the log.
     * @param cmd ffmpeg arguments.
     */
    private void StartExecution(final String[] cmd) {
        // Starts two threads. The first runs the ffmpeg command and, when the command ends, posts
        // a status message to the handler. The second polls the ffmpeg log every 300 ms and moves
        // the export bar until the calculator reports exactly 100.
        try {
            // filesDirPath ends with a slash and is set by testFFMPEG, which initView calls, so
            // the log lands in the app files folder. Running an export before testFFMPEG would
            // leave the path starting with "null".
            logPath = filesDirPath + "vk.log";

            Thread ffmpegRunner = new Thread() {
                public void run() {
                    Global.printLog("ffmpeg4android", "Worker started");
                    try {
                        runTranscodingUsingLoader(cmd);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Global.printLog("threadmessage",e.getMessage());
                    }
                    return;
                }
            };
            ffmpegRunner.start();

            Thread statusThread = new Thread() {
                // Created together with the thread object, so it reads the logPath that was just
                // set above.
                ProgressCalculator progressCalculator = new ProgressCalculator(logPath);
                Float progressValue = -1f;
                public void run() {
                    Global.printLog("ffmpeg4android", "Progress update started");
                    try {
                        while (true) {
                            Thread.sleep(300);
                            // Turns the animation duration into whole seconds, not frames: 10,000
                            // ms gives 10. That value and frameRate go to the calculator.
                            int totalFramecount = (int) (mLottieView.getDuration()/1000);
                            progressValue = progressCalculator.calcProgress(totalFramecount,frameRate);
                            Global.printLog("progress==",""+"=="+progressValue);
                            // A value of 0, or of 100 or more, does not update the bar. Only
                            // exactly 100 ends the loop, after the new file is announced for media
                            // scanning and the calculator is reset.
                            if ((progressValue != 0) && (progressValue < 100)) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (mProgressBar != null) {
                                            // The ffmpeg percentage is added to curProcess, the
                                            // last value stored with saveAsCurrent. If curProcess
                                            // is 300 and ffmpeg reports 40, the bar is set to 340
                                            // out of totalDuration.
                                            updateProgress((int) (curProcess +progressValue), false);
                                        }
                                    }
                                });
                            } else {
                                if (progressValue == 100  ) {
                                    // Asks the media scanner to index the finished file so that it
                                    // appears in gallery apps.
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(outputVideoFile))));
                                    Global.printLog("ffmpeg4android", "==== progress is 100, exiting Progress update thread");
                                    progressCalculator.initCalcParamsForNextInter();
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Global.printLog("threadmessage",e.getMessage());
                    }
                    return;
                }
            };
            statusThread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit;
    }
    /**
     * Binds the template data and starts loading the editor.
     */
    @Override
    protected void initView() {
        // Order matters. The template images are copied into the working folder before init starts
        // loading them, and testFFMPEG sets filesDirPath, which a later export needs. Any
        // exception in this block is swallowed, which leaves the screen partly set up.
        instance = this;
        context = this;
        smallNativeContainer = findViewById(R.id.mFlSmallNative);
        try {
            dirImages = new File(Global.getTemplateFolderPath(context), Constants.UNZIP_FOLDER + "/images");
            // When no template was handed over, finish() is called, but the rest of this block
            // still runs with beatVideo null. Only the thumbnail load checks for that case.
            if (Constants.passBData != null) {
                beatVideo = Constants.passBData;
            } else
                finish();
            mIvFullThumb.setVisibility(View.GONE);
            if (beatVideo != null) {
                // The template's thumbnail path is relative, so the server base URL is put in
                // front of it.
                String thumbUrl = Global.getServerUrl(context) + beatVideo.getThumb();
                Log.e("thumbUrl--", "" + thumbUrl);
                if (!AdsHelper.isEmptyStr(thumbUrl))
                    Glide.with(context)
                            .load(thumbUrl)
                            .placeholder(R.drawable.ic_def)
                            .into(mIvFullThumb);
            }
            placeRemainImages();
            init();
            testFFMPEG();
        } catch (Exception e) {
        }
    }

    /**
     * Initialises UI Elements
     */
    private void init() {
        // Export stays hidden until the composition loads, so an export cannot start before the
        // animation exists.
        mImgExport.setVisibility(View.INVISIBLE);
        slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        slideDownAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
        System.gc();

        JSON_FR = Constants.JSON_FR_G;
        mGetDeviceHW();
        // Starts LoadAnimation. It shows the loading dialog, decodes and saves the images off the
        // main thread and then loads the animation.
        new LoadAnimation().execute();
        Global.printLog("TOTALTEXT", Constants.TOTALTEXT + "");
        File workingFolder = Global.getWorkingFolder(this);
        // Without a working folder, the listeners and the image delegate below are never
        // installed.
        if (!workingFolder.exists())
            return;
        absolutePath = workingFolder.getAbsolutePath();
        Global.printLog("setMax_Frame", "" + mLottieView.getDuration());
        // Maps the current animation frame to a percentage for the preview bar on every animation
        // update.
        mLottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Milliseconds per frame at the template frame rate. This local shadows the
                // JSON_FR field.
                double JSON_FR = 1000 / Constants.JSON_FR_G;
                // Duration is in milliseconds. At 30 fps, a 10,000 ms animation gives 300 here, so
                // frame 150 shows 50 percent.
                int totalFramecount = (int) Math.round(mLottieView.getDuration()/JSON_FR);
                float progress = 0.0f;
                // Until the first frame has advanced, the bar stays at 0.
                if (mLottieView.getFrame() > 0) {
                    progress = mLottieView.getFrame() * 100 / totalFramecount;
                }
                mProcessBar.setProgress((int) progress);
            }
        });
        // Only the repeat event is handled. Each loop of the animation restarts the music from
        // startPos, which keeps audio and picture aligned loop after loop.
        mLottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (mediaPlayer != null && mLottieView != null) {
                    // The player is stopped here; mManageVideoMusic then releases it and creates a
                    // replacement.
                    mediaPlayer.stop();
                    mManageVideoMusic(musicPath, startPos);
                }
            }
        });
        // Decodes the slot file named by the asset from the working folder, center-crops it to the
        // asset's size and installs it with updateBitmap. The method itself returns null, so the
        // bitmap reaches the view only through updateBitmap.
        mLottieView.setImageAssetDelegate(new ImageAssetDelegate() {
            @Override
            @Nullable
            public Bitmap fetchBitmap(LottieImageAsset asset) {
                String key = asset.getId();
                Bitmap assetBitmap = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = true;
                try {
                    Bitmap decodedBitmap = BitmapFactory.decodeFile(absolutePath + File.separator + asset.getFileName(), options);
                    Global.printLog(asset.getFileName() + "assetBitmap " + asset.getId(), asset.getHeight() + " " + asset.getWidth());
                    // scaleCenterCrop takes the height before the width, matching the asset's
                    // target size.
                    assetBitmap = Global.scaleCenterCrop(decodedBitmap, asset.getHeight(), asset.getWidth());
                    mLottieView.updateBitmap(key, assetBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    /**
     * Get Device display size
     */
    private void mGetDeviceHW() {
        // Integer division followed by doubling drops an odd last pixel: a width of 1081 becomes 2
        // * 540 = 1080.
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        width = 2 * (displaymetrics.widthPixels / 2);
        height = 2 * (displaymetrics.heightPixels / 2);
        Global.printLog("widthheight", "W " + width + " H " + height);
        Global.printLog("Lottie widthheight", "W " + mLottieView.getWidth() + " H " + mLottieView.getHeight());
    }

    /**
     * Get User Images and store as Bitmap arrays;
     *
     */
    private void mGetUserImages() {
        // Runs on LoadAnimation's background thread. It reads the picked paths, makes a rotated
        // thumbnail of each, pads the list up to the number of slots and writes every bitmap to
        // its slot file. Any exception, such as a missing extra, is only printed, and the slot
        // files are left unwritten.
        try {
            mResults = getIntent().getStringArrayListExtra("selector_results");
            Global.printLog("mResults",String.valueOf(mResults.size()));
            bitmaps = new ArrayList<>();
            bitmaps.clear();
            // Each pick is loaded through FileThumbUtils and then passed to Global.setOrientation
            // with its file path.
            for (int i = 0; i < mResults.size(); i++) {
                Uri uri=Uri.fromFile(new File(mResults.get(i)));
                Bitmap original = FileThumbUtils.getThumbnail(context,uri);
                Bitmap rotatedBitmap =  Global.setOrientation(mResults.get(i), original);
                bitmaps.add(rotatedBitmap);
            }
            // When there are fewer picks than slots, the list is padded by cycling through the
            // picks in order, each decoded fresh at half size. With 3 picks A, B, C and 7 slots,
            // dif is 4. The first pass adds A, B, C (6 bitmaps), the second adds A and reaches the
            // limit, and the remaining passes stop at once, giving A B C A B C A. With more picks
            // than slots, dif is negative and nothing is padded.
            if(mResults.size()!=Constants.TOTALIMAGE){
                int dif = Constants.TOTALIMAGE-mResults.size();
                for (int j = 0; j < dif ; j++) {
                    for (int i = 0; i < mResults.size(); i++) {

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(mResults.get(i), options);

                        // A sample size of 2 halves each side, so each padding copy uses a quarter
                        // of the pixels.
                        options.inSampleSize = 2;
                        options.inJustDecodeBounds = false;
                        Bitmap original = BitmapFactory.decodeFile(mResults.get(i), options);
                        Bitmap rotatedBitmap =  Global.setOrientation(mResults.get(i), original);
                        // The limit is checked after decoding but before adding, so the final
                        // decode of a pass may be discarded.
                        if(bitmaps.size() >= Constants.TOTALIMAGE)
                            break;
                        bitmaps.add(rotatedBitmap);
                    }
                }
            }
            // Writes bitmap i under the i-th imageAssets name; the image delegate reads these
            // files later.
            saveImageToInternalStorage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Play background Music
     * **/
    MediaPlayer mediaPlayer;
    /**
     * Releases any existing player and prepares a new one for the given file asynchronously. Music
     * and animation restart only once preparation completes, so both start together, and the
     * player seeks to startPos so the chosen music segment lines up with the first frame.
     */
    private void mManageVideoMusic(File musicPath, int startPos) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            Global.printLog("seekTo", "" + startPos);
            // The preview bar returns to 0 because the animation restarts from the beginning when
            // the music is ready.
            mProcessBar.setProgress(0);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(getApplicationContext(), Uri.fromFile(musicPath));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mLottieView.playAnimation();
                    // The order is start, playAnimation, seekTo and a second start; the seek moves
                    // the already started track to the chosen offset.
                    mp.seekTo(startPos);
                    Global.printLog("seekTo mediaPlayer ", String.valueOf(startPos));
                    mp.start();
                    // Carries the current mute state over to the new player.
                    float volume = muted ? 0.0f : 1.0f;
                    mp.setVolume(volume, volume);
                }
            });
        } catch (IOException e) {
            // A missing or unreadable file makes setDataSource throw. The exception is only
            // printed, and the unprepared player stays in mediaPlayer.
            e.printStackTrace();
        }
    }

    /**
     * Records the Lottie animation frames into a video file
     * **/
    private void mRecordAsVideo(int videoW, int videoH) {
        // Called from the layout listener once the view has its export size. It sets up the frame
        // source and the progress dialog on the main thread, then records on a new thread. When
        // recording ends without a cancel, onRecordingFinished starts the ffmpeg step.
        Global.addThisEvent(context, Constants.EXPORT_EVENT+ beatVideo.getVname());
        // Must be created before showCommonProcessDialog, which reads its frame count to size the
        // progress bar.
        frameCreator = new FrameCreator(mLottieView,this);
        // Cleared so that an earlier cancelled export does not suppress the ffmpeg step of this
        // one.
        exportFinished = false;
        showCommonProcessDialog();
        videoFile = Global.getRecodeVideoPath(context);
        try {
            mLottieView.setAdjustViewBounds(false);
            Global.printLog("mLottieViewHW ", videoW + " H " + videoH);
            new Thread(){
                public void run() {
                    // The recorder needs a whole frame rate: 29.97 rounds to 30, and 24 stays 24.
                    int recordFrameRate = (int) Math.round(JSON_FR);
                    Global.printLog("FrameRate_123 : ", recordFrameRate +" W : " + videoW +" H : " + videoH );
                    // The Recorder is given the AVC video MIME type, the view's measured width and
                    // height, and videoFile as its output; frameCreator supplies the frames.
                    recordingOperation = new RecordingOperation(new Recorder(MediaFormat.MIMETYPE_VIDEO_AVC, 4000000, 5, recordFrameRate, videoW, videoH, videoFile), frameCreator);
                    // Recording runs on this worker thread. Once start returns and the operation
                    // no longer reports recording, the mux with music starts, unless the export
                    // was cancelled.
                    recordingOperation.start(EditActivity.this,exportFinished);
                    // If the operation still reports recording after start returns, this thread
                    // does nothing further.
                    if(recordingOperation.isRecording()){
                        Global.printLog("if Recording ", String.valueOf(recordingOperation.isRecording()));
                    }else if (!exportFinished) {
                        onRecordingFinished();
                    }
                };
            }.start();
        } catch (Exception e) {
            Global.printLog("Exception",e.toString());
        }
    }
    /**
     * go to next area after recoding completed
     * **/
    private void onRecordingFinished(){
        // Moves to the main thread and builds the output path from the digits in the template
        // name; for "Beat 12 Love" only "12" remains. It then reads the recorded file's frame rate
        // and starts the ffmpeg step.
        runOnUiThread(new Runnable() {
            public void run() {
                String nameDigits = beatVideo.getVname().replaceAll("[\\D]", "");
                outputVideoFile = String.valueOf(Global.getOutputVideoPath(context,nameDigits));
                // Must run before saveVideo, because the status thread started there passes
                // frameRate to the progress calculator.
                getFrameRate();
                saveVideo(outputVideoFile);
            }
        });
    }
    /**
     * configures Lottie Animation contents
     * **/

    private void mSetAnimationLottie(boolean isUI) {
        // Opens the animation data file in the working folder, points musicPath at the template's
        // music and prepares the overlay when the template asks for one. It then loads the
        // composition asynchronously. When loading finishes, animation, music and overlay start,
        // the export and volume controls appear and the loading dialog closes.
        try {
            JSON_FILE = new File(Global.getWorkingFolder(this) + File.separator + Constants.DATAFILE);
            FileInputStream animationJson = null;
            if (JSON_FILE.exists()) {
                try {
                    animationJson = new FileInputStream(JSON_FILE);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Constants.MUSICFILE is appended straight to the unzip folder name; no separator is
            // added here.
            musicPath = new File(Global.getTemplateFolderPath(context) + File.separator + Constants.UNZIP_FOLDER + Constants.MUSICFILE);
            // A null isNew skips both branches, so overlayPath stays null while the overlay view
            // stays visible.
            if(beatVideo.getIsNew()!=null){
                Log.e("getIsNew","--> "+beatVideo.getIsNew());
                if(beatVideo.getIsNew().equals("1")){
                    overlayPath = Global.getTemplateFolderPath(context) +File.separator+ Constants.UNZIP_FOLDER + Constants.OVERLAYFILE ;
                    Paint p = new Paint();
                    // An alpha of 100 out of 255 draws the overlay at about 39 percent opacity in
                    // the preview.
                    p.setAlpha(100);
                    alphaMovieView.setLayerPaint(p);
                }else {
                    alphaMovieView.setVisibility(View.GONE);
                }
            }
            // Publishes the template track's path through a shared static so other screens can
            // read it.
            Constants.DEFAULTMUSIC = musicPath.getAbsolutePath();
            LottieComposition.Factory.fromInputStream(animationJson, new OnCompositionLoadedListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onCompositionLoaded(@Nullable LottieComposition composition) {
                    // Runs on the main thread once parsing finishes. The controls made visible
                    // here stay hidden until an animation exists to export.
                    mLottieView.setComposition(composition);
                    mLottieView.playAnimation();
                    // mManageVideoMusic calls playAnimation again once the music is prepared,
                    // which restarts the animation in step with the audio.
                    mManageVideoMusic(musicPath, startPos);
                    mImgExport.setVisibility(View.VISIBLE);
                    mIvVolume.setVisibility(View.VISIBLE);
                    mCardView.setVisibility(View.VISIBLE);
                    if(alphaMovieView!=null && overlayPath!=null) {
                        try {
                            alphaMovieView.stop();
                            // stop and reset clear any earlier overlay before the new file is
                            // loaded and set to loop.
                            alphaMovieView.reset();
                            alphaMovieView.setVideoFromUri(EditActivity.this, Uri.fromFile(new File(overlayPath)));
                            alphaMovieView.setLooping(true);
                        }catch (Exception e){
                            Global.printLog("alphaMovieViewException",""+e.toString());
                        }
                    }
                    dismissProgressDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the loading dialog was never created or is already closed, so both the
     * load callback and onDestroy can call it.
     */
    private void dismissProgressDialog() {
        if(loadingDialog!=null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * Collects the working-folder files whose path contains any asset's image name, sorts them
     * with AlphanumComparator and shows them in the horizontal strip. Tapping a thumbnail opens
     * the edit sheet. Because the strip position is used as the imageAssets index, this sort order
     * must match the order of that list.
     */
    private void mSetUserImgAdapter() {
        try {
            File mainImages = Global.getWorkingFolder(context);
            mImagePath = new ArrayList<>();
            // With no imageAssets the list stays empty and the strip shows nothing.
            if (PreviewScrollActivity.imageAssets != null) {
                File[] files = mainImages.listFiles();
                for (int i = 0; i < files.length; i++) {
                    for (int j = 0; j < PreviewScrollActivity.imageAssets.size(); j++) {
                        JSONAssert imageAsset = PreviewScrollActivity.imageAssets.get(j);
                        // This is a substring test. A file named img_10 also contains img_1, so a
                        // file is added once for each asset name its path contains.
                        if (files[i].getAbsolutePath().contains(imageAsset.getImageName())) {
                            mImagePath.add(files[i].getAbsolutePath());
                            Global.printLog("mImagePath", "FileName:" + files[i].getName());
                        }
                    }
                }
            }
            Collections.sort(mImagePath, new AlphanumComparator());
            for (int i = 0; i < mImagePath.size() ; i++) {
                Global.printLog("sorted_mImagePath",mImagePath.get(i));
            }
            imageAdapter = new CustomImageAdapter(context,mImagePath);
            mRecycleImage.setHasFixedSize(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            mRecycleImage.setLayoutManager(layoutManager);
            mRecycleImage.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
            mRecycleImage.addOnItemTouchListener(
                    new RecyclerItemClickListener(context, mRecycleImage, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Stored here, for onActivityResult, and also in the adapter's static
                            // selectedImagePos.
                            selectedPos = position;
                            CustomImageAdapter.selectedImagePos = position ;
                            Global.printLog("selectedImagePos", CustomImageAdapter.selectedImagePos+" :  "+selectedPos);
                            mRecycleImage.scrollToPosition(position);
                            try {
                                EditBottomDlgFrag mDialogFragment;
                                mDialogFragment = new EditBottomDlgFrag();
                                Bundle bundle = new Bundle();
                                // The tap position is used directly as an index into imageAssets,
                                // so the sorted order of mImagePath has to match the order of that
                                // list. The same index later picks the file that a replace or crop
                                // overwrites.
                                JSONAssert imageAsset = PreviewScrollActivity.imageAssets.get(selectedPos);
                                File mainImages = Global.getWorkingFolder(EditActivity.this);
                                File sampleImg = new File(mainImages, imageAsset.getImageName());
                                // Only the slot index is passed; the sheet looks up the asset
                                // itself.
                                bundle.putInt("pos",selectedPos);
                                mDialogFragment.setArguments(bundle);
                                mDialogFragment.show(getSupportFragmentManager(), mDialogFragment.getTag());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLongItemClick(View view, int position) {

                        }
                    })
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Bottom sheet for one image slot: it shows the slot's current file and offers crop, replace
     * and cancel. Being static, it reaches activity state through EditActivity.getInstance(), so
     * it needs a live activity. It starts the crop and picker screens itself. Their results still
     * reach EditActivity.onActivityResult, which branches on the result code and applies them to
     * selectedPos.
     */
    public static class EditBottomDlgFrag extends BottomSheetDialogFragment{
        TextView cropText,replaceText,cancelText;
        ImageView thumbView;
        int position;
        LayoutInflater layoutInflater;
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme2);
            // Takes the slot index from the arguments. getArguments must be non-null, so the sheet
            // has to be created with a bundle, as mSetUserImgAdapter does.
            position = getArguments().getInt("pos");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.bs_dialog_edit_images,container,false);
            try{
                layoutInflater = ((Activity)getContext()).getLayoutInflater();
                cropText = view.findViewById(R.id.mTxtCrop);
                replaceText = view.findViewById(R.id.mTxtReplce);
                cancelText = view.findViewById(R.id.mTxtCancel);
                thumbView = view.findViewById(R.id.mIvThumb);
                JSONAssert imageAsset = PreviewScrollActivity.imageAssets.get(position);
                File mainImages = Global.getWorkingFolder(EditActivity.getInstance().context);
                File sampleImg = new File(mainImages, imageAsset.getImageName());
                // Decodes the current slot file at full size for the preview thumbnail. A missing
                // file leaves the thumbnail empty.
                if(sampleImg.exists()){
                    Bitmap myBitmap = BitmapFactory.decodeFile(sampleImg.getAbsolutePath());
                    thumbView.setImageBitmap(myBitmap);
                }
                // Sends the slot file's path and the asset's target height and width to
                // CropActivity, then closes the sheet.
                cropText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONAssert imageAsset = PreviewScrollActivity.imageAssets.get(position);
                        File mainImages = Global.getWorkingFolder(EditActivity.getInstance().context);
                        File slotImage = new File(mainImages, imageAsset.getImageName());
                        Intent intent = new Intent(EditActivity.getInstance().context, CropActivity.class);
                        intent.putExtra("height", imageAsset.getHeight());
                        intent.putExtra("width", imageAsset.getWidth());
                        intent.putExtra("path", slotImage.toString());
                        startActivityForResult(intent, Constants.CROP_REQUEST_CODE);
                        dismiss();
                    }
                });
                // Opens the picker for exactly one image. The chosen path comes back as the
                // "selector_results" extra.
                replaceText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Global.printLog("Image position", String.valueOf(position));
                        Intent intent = new Intent(EditActivity.getInstance().context, ImagesSelectorActivity.class);
                        intent.putExtra("selector_max_image_number", 1);
                        intent.putExtra("selector_min_image_size", 10000);
                        intent.putExtra("pick", Constants.SINGLE);
                        startActivityForResult(intent, Constants.REQUEST_CODE);
                        dismiss();
                    }
                });
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
            catch (Exception e){
                e.printStackTrace();
            }
            return view;
        }
        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
        }
    }


    /**
     * Caps the new image at 1000 pixels on its longer side, then overwrites the slot's file in the
     * working folder as a quality-100 JPEG. The image delegate and the thumbnail strip then read
     * the new picture. Failures are only logged.
     */
    private void mUpdateImageToInternalStorage(final Bitmap bitmap,final int pos) {
        try {
            final File mainImages = Global.getWorkingFolder(this);
            Bitmap fittedBitmap = bitmap;
            // Only oversized images are scaled; scaleDown holds the arithmetic.
            if (bitmap.getHeight() > 1000 || bitmap.getWidth() > 1000) {
                fittedBitmap = scaleDown(bitmap, 1000.0f, true);
            }
            try {
                JSONAssert imageAsset = PreviewScrollActivity.imageAssets.get(pos);
                File internalStorage = new File(mainImages, imageAsset.getImageName());
                Global.printLog("crop_save_internal",internalStorage.getAbsolutePath());
                FileOutputStream fos = new FileOutputStream(internalStorage);
                fittedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                MediaScannerConnection.scanFile(this, new String[]{internalStorage.getAbsolutePath()}, new String[]{"image/png"}, null);
            } catch (Exception e) {
                Global.printLog("saveToInternalStorage()", e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * apply text colors from json to the animation.
     * **/
    private boolean isFontFamily=false;
    /**
     * Runs only when isColor is set. For every entry whose value is not "0", it registers a color
     * callback. KeyPath(textId, "**") matches the layer named by textId and everything beneath it,
     * and the value is parsed as an ARGB int on each frame: "-65536" gives 0xFFFF0000, opaque red.
     */
    private void setTextColorValues() {
        if(isColor){
            if (textColors != null) {
                for (int k = 0; k < textColors.size(); k++) {
                    final JSONTextColor textColor = textColors.get(k);
                    if(!textColor.getTextValue().equals("0")){
                        mLottieView.addValueCallback(new KeyPath(textColor.getTextId(), "**"),
                                LottieProperty.COLOR,
                                new SimpleLottieValueCallback<Integer>() {
                                    @Override
                                    public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
                                        return Integer.parseInt(textColor.getTextValue());
                                    }
                                });
                    }
                }
            }
        }
    }

    /*_________________________FRAME RATE + RECORDING __________*/
    /**
     * get frame rate form video
     * **/
    private void getFrameRate() {
        // Reads the frame rate of the recorded file into frameRate. Every video track is checked,
        // and the last one that has a rate wins. If no track has a rate key, or the file cannot be
        // opened, frameRate keeps its earlier value, which is 0 at first.
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(String.valueOf(videoFile));
            int trackCount = extractor.getTrackCount();
            for (int i = 0; i < trackCount; ++i) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                    if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                        Global.printLog("frameRate  ", frameRate+"");
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The extractor is released on every path, including failures.
            extractor.release();
        }
    }

    /**
     * Progress offset saved by updateProgress when saveAsCurrent is true. The ffmpeg status thread
     * adds its percentage on top of it.
     */
    private int curProcess = 0;
    /**
     * Show dialog while process
     * *
     */
    public void showCommonProcessDialog() {
        // Builds and shows the non-cancelable export dialog. mRelExport shows progress and
        // mLLExpCan shows the cancel confirmation, and the close icon switches to the confirmation
        // only while recording. It also stops the preview music and sets the bar maximum from
        // frameCreator, so mRecordAsVideo must create frameCreator first.
        View promptView = LayoutInflater.from(this).inflate(R.layout.dialog_recode1, null);
        pDialog = new AlertDialog.Builder(this,R.style.Theme_RenderDialog1).create();
        pDialog.setView(promptView);
        mProgressBar = promptView.findViewById(R.id.progress_bar);
        percentText = promptView.findViewById(R.id.mTxtPer);
        progressLayout = promptView.findViewById(R.id.mRelPro);
        processAnimation = promptView.findViewById(R.id.mLottieProcess);
        doneAnimation = promptView.findViewById(R.id.mLottieAnimationDone);
        mLLExpCan =  promptView.findViewById(R.id.mLLExpCan);
        TextView cancel = promptView.findViewById(R.id.mTxtNo);
        TextView yes = promptView.findViewById(R.id.mTxtYes);
        mRelExport = promptView.findViewById(R.id.mRelExport);
        progressLayout.setVisibility(View.VISIBLE);
        ImageView closeIcon = promptView.findViewById(R.id.mIvClose);
        mLLExpCan.setVisibility(View.GONE);
        mRelExport.setVisibility(View.VISIBLE);
        mProgressBar.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling works only while recording. exportFinished is set before stop so the
                // recording thread skips the ffmpeg step. The preview layout, music and views are
                // then restored, and counter is reset so export can be tapped again.
                if ((recordingOperation != null) && (recordingOperation.isRecording())) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            exportFinished = true;
                            recordingOperation.stop();
                            pDialog.dismiss();
                            mMainLL.setVisibility(View.VISIBLE);
                            toolbar.setVisibility(View.VISIBLE);
                            mIvVolume.setVisibility(View.VISIBLE);
                            mLottieView.setVisibility(View.VISIBLE);
                            mCardView.setVisibility(View.VISIBLE);
                            mConstraintLayout.setVisibility(View.VISIBLE);
                            mIvFullThumb.setVisibility(View.GONE);
                            mLottieView.playAnimation();
                            // Returns from the fixed template size to wrap_content, undoing the
                            // export layout.
                            mLottieView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                            mLottieView.requestFocus();
                            mLottieView.setAdjustViewBounds(true);
                            mManageVideoMusic(musicPath, startPos);
                            counter = 0;
                        }
                    });
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining the cancel returns to the progress pane, and the export keeps running.
                mLLExpCan.setVisibility(View.GONE);
                mRelExport.setVisibility(View.VISIBLE);
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(recordingOperation!=null&&recordingOperation.isRecording()) {
                    mLLExpCan.setVisibility(View.VISIBLE);
                    mRelExport.setVisibility(View.GONE);
                }else{
                    // Once recording has ended, the ffmpeg step cannot be cancelled from this
                    // dialog.
                    Toast.makeText(context,"Almost ready to play video..!!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The stopped player is dropped; any later mManageVideoMusic call creates a new one.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer = null;
            }
        }
        // The extra 100 leaves room for the ffmpeg percentage added after recording. With 300
        // frames the maximum is 400; if curProcess holds 300 and ffmpeg reports 50, the bar shows
        // 350, which is 87 percent.
        totalDuration = frameCreator.getDurationInFrames()+100;
        mProgressBar.setMax((int) totalDuration);
    }

    /**
     * Can be called from any thread, because the update is posted to the main thread. The
     * percentage uses integer division: progress 200 of a 400 maximum shows "50%". It does nothing
     * until the dialog has created mProgressBar.
     */
    public void updateProgress(final int progress, final boolean saveAsCurrent) {
        if (mProgressBar != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    mProgressBar.setProgress(progress);
                    if (saveAsCurrent) {
                        curProcess = progress;
                    }
                    int percent = (int) (mProgressBar.getProgress() * 100 / totalDuration);
                    percentText.setText(percent + "%");
                }
            });
        }
    }

    /*____________________SHARE_______________________*/
    /**
     * open SHARE activity after recording process completed
     * **/
    private void openShareActivity(String destPath) {
        // Shows the done state and dismisses the progress dialog before the ad path decides when
        // goToShareScreen runs.
        progressLayout.setVisibility(View.GONE);
        processAnimation.setVisibility(View.GONE);
        doneAnimation.setVisibility(View.VISIBLE);
        mRelExport.setVisibility(View.VISIBLE);
        mLLExpCan.setVisibility(View.GONE);
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
        // Recorded before any ad is shown. A link ad ends in onRestart, which reads this value to
        // continue to the share screen; every other ad callback calls goToShareScreen directly.
        nextAction = NEXT_SHARE_SCREEN;
        // The ad step runs only when the click counter has reached its threshold, and the counter
        // is then reset to 0. At any other time the counter is incremented and the share screen
        // opens at once.
        if (AdsID_mems.intersttital_middle_clickcounter_mems == AdsID_mems.intersttital_middle_clickcounter1_mems) {
            // Network code "a" alternates between helpers, depending on which full-screen ad IDs
            // are configured.
            if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("a")) {
                if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) && !AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {

                    // With all three IDs set, adsValue picks the helper: 1 uses FBMiddleHelper, 2
                    // uses a link ad when link ads are on, and any other value uses MiddleHelper.
                    switch (AdsID_mems.adsValue) {
                        case 1:
                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(this,
                                    new FBMiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            // On load failure with the back-link fallback enabled,
                                            // the link ad opens in a custom tab, and
                                            // isFromLinkAdClick makes onRestart continue to the
                                            // share screen. Otherwise the share screen opens
                                            // directly.
                                            if (AdsID.isbacklinkFail) {
                                                AdsID_mems.isFromLinkAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(EditActivity.this, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(EditActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                            } else {
                                                goToShareScreen();
                                            }
                                        }

                                        @Override
                                        public void onAdclosed() {

                                            goToShareScreen();


                                        }

                                        @Override
                                        public void onNoNeedToShow() {

                                            goToShareScreen();

                                        }
                                    });
                            break;
                        case 2:
                            // A link ad leaves the app for a custom tab. Navigation resumes in
                            // onRestart, which sees isFromLinkAdClick and reads nextAction.
                            if (AdsID_mems.isLinkAds_mems) {
                                AdsID_mems.isFromLinkAdClick = true;
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                                AdsHelper.openCustomTab(this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                            } else {
                                goToShareScreen();
                            }
                            break;
                        default:
                            MiddleHelper.getSharedInstance().showQuickMiddleAd(this,
                                    new MiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                AdsID_mems.isFromLinkAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(EditActivity.this, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(EditActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                            } else {
                                                goToShareScreen();
                                            }
                                        }

                                        @Override
                                        public void onAdclosed() {

                                            goToShareScreen();


                                        }

                                        @Override
                                        public void onNoNeedToShow() {

                                            goToShareScreen();

                                        }
                                    });

                            break;
                    }
                    // Advances adsValue through 0, 1, 2 and back to 0, so successive turns use
                    // different helpers.
                    if (AdsID_mems.adsValue == 2) {
                        AdsID_mems.adsValue = 0;
                    } else {
                        AdsID_mems.adsValue += 1;
                    }


                } else if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) && !AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems)) {
                    // With two IDs configured, full_ads flips on every turn, so the two helpers
                    // take turns.
                    if (AdsID_mems.full_ads) {
                        MiddleHelper.getSharedInstance().showQuickMiddleAd(this,
                                new MiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        if (AdsID.isbacklinkFail) {
                                            AdsID_mems.isFromLinkAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(EditActivity.this, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(EditActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                        } else {
                                            goToShareScreen();
                                        }
                                    }

                                    @Override
                                    public void onAdclosed() {

                                        goToShareScreen();


                                    }

                                    @Override
                                    public void onNoNeedToShow() {

                                        goToShareScreen();

                                    }
                                });
                        AdsID_mems.full_ads = false;
                    } else {
                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(this,
                                new FBMiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        if (AdsID.isbacklinkFail) {
                                            AdsID_mems.isFromLinkAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(EditActivity.this, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(EditActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                        } else {
                                            goToShareScreen();
                                        }
                                    }

                                    @Override
                                    public void onAdclosed() {

                                        goToShareScreen();


                                    }

                                    @Override
                                    public void onNoNeedToShow() {

                                        goToShareScreen();

                                    }
                                });
                        AdsID_mems.full_ads = true;
                    }


                } else if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {
                    if (AdsID_mems.full_ads) {
                        MiddleHelper.getSharedInstance().showQuickMiddleAd(this,
                                new MiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        if (AdsID.isbacklinkFail) {
                                            AdsID_mems.isFromLinkAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(EditActivity.this, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(EditActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                        } else {
                                            goToShareScreen();
                                        }
                                    }

                                    @Override
                                    public void onAdclosed() {

                                        goToShareScreen();


                                    }

                                    @Override
                                    public void onNoNeedToShow() {

                                        goToShareScreen();

                                    }
                                });
                        AdsID_mems.full_ads = false;
                    } else {
                        if (AdsID_mems.isLinkAds_mems) {
                            AdsID_mems.isFromLinkAdClick = true;
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(EditActivity.this, R.color.colorPrimary));
                            AdsHelper.openCustomTab(EditActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                        } else {
                            goToShareScreen();
                        }
                        AdsID_mems.full_ads = true;
                    }


                } else if (!AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {
                    if (AdsID_mems.full_ads) {
                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(this,
                                new FBMiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        if (AdsID.isbacklinkFail) {
                                            AdsID_mems.isFromLinkAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(EditActivity.this, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(EditActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                        } else {
                                            goToShareScreen();
                                        }
                                    }

                                    @Override
                                    public void onAdclosed() {

                                        goToShareScreen();


                                    }

                                    @Override
                                    public void onNoNeedToShow() {

                                        goToShareScreen();

                                    }
                                });
                        AdsID_mems.full_ads = false;
                    } else {
                        if (AdsID_mems.isLinkAds_mems) {
                            AdsID_mems.isFromLinkAdClick = true;
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(EditActivity.this, R.color.colorPrimary));
                            AdsHelper.openCustomTab(EditActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                        } else {
                            goToShareScreen();
                        }
                        AdsID_mems.full_ads = true;
                    }


                }

            } else if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("g")) {

                // The single-helper codes: "g" always uses MiddleHelper, "f" uses FBMiddleHelper,
                // "c" uses a link ad, and any other code skips the ad.
                MiddleHelper.getSharedInstance().showQuickMiddleAd(this,
                        new MiddleHelper.MyMiddleAdsListner() {
                            @Override
                            public void onAdFailedToLoad() {
                                if (AdsID.isbacklinkFail) {
                                    AdsID_mems.isFromLinkAdClick = true;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(EditActivity.this, R.color.colorPrimary));
                                    AdsHelper.openCustomTab(EditActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                } else {
                                    goToShareScreen();
                                }
                            }

                            @Override
                            public void onAdclosed() {

                                goToShareScreen();


                            }

                            @Override
                            public void onNoNeedToShow() {

                                goToShareScreen();

                            }
                        });


            } else if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("f")) {
                FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(this,
                        new FBMiddleHelper.MyMiddleAdsListner() {
                            @Override
                            public void onAdFailedToLoad() {
                                if (AdsID.isbacklinkFail) {
                                    AdsID_mems.isFromLinkAdClick = true;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(EditActivity.this, R.color.colorPrimary));
                                    AdsHelper.openCustomTab(EditActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                } else {
                                    goToShareScreen();
                                }
                            }

                            @Override
                            public void onAdclosed() {

                                goToShareScreen();


                            }

                            @Override
                            public void onNoNeedToShow() {

                                goToShareScreen();

                            }
                        });

            } else if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("c")) {
                if (AdsID_mems.isLinkAds_mems) {
                    AdsID_mems.isFromLinkAdClick = true;
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                    AdsHelper.openCustomTab(this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                } else {
                    goToShareScreen();
                }
            } else {
                goToShareScreen();

            }
            // This ad turn has been used, so counting toward the next one starts again.
            AdsID_mems.intersttital_middle_clickcounter_mems = 0;

        } else {

            // Not this ad turn; the click is counted and navigation continues without an ad.
            AdsID_mems.intersttital_middle_clickcounter_mems++;
            goToShareScreen();

        }
    }

    /**
     * Passes the output path to the share screen and finishes this activity, so going back from
     * sharing does not return to the editor.
     */
    public void goToShareScreen() {
        mIvFullThumb.setVisibility(View.GONE);
        Intent i = new Intent(EditActivity.this, ShareVideoActivity.class);
        i.putExtra(Constants.OUTPUT_VIDEO, outputVideoFile);
        startActivity(i);
        finish();

    }

    /**
     * Branches on the result code, not the request code, so the picker, music and crop screens
     * must return REQUEST_CODE, REQUEST_CODE_AUDIO or CROP_REQUEST_CODE as their result. A null
     * intent, such as after a plain back press, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Global.printLog("onActivityResult",""+data);
        if (data != null) {
            JSONAssert imageAsset = null;
            // Replacement image: restarts the preview and music, takes a thumbnail of the picked
            // file and rotates it, and overwrites the slot file at selectedPos. It then
            // center-crops the image to the asset's size and swaps it into the animation under the
            // asset id.
            if (resultCode == Constants.REQUEST_CODE) {
                Uri uri;
                String imagePath = data.getStringExtra("selector_results");
                Global.printLog("imagPath",imagePath);
                mLottieView.playAnimation();
                mManageVideoMusic(musicPath, startPos);
                uri=Uri.fromFile(new File(imagePath));
                Bitmap original = FileThumbUtils.getThumbnail(context,uri);
                Bitmap rotatedBitmap =  Global.setOrientation(imagePath, original);
                mUpdateImageToInternalStorage(rotatedBitmap, selectedPos);
                imageAsset = PreviewScrollActivity.imageAssets.get(selectedPos);
                Global.printLog("assertID",imageAsset.getId());
                Bitmap assetBitmap = Global.scaleCenterCrop(rotatedBitmap, imageAsset.getHeight(), imageAsset.getWidth());
                mLottieView.updateBitmap(imageAsset.getId(), assetBitmap);
                imageAdapter.notifyDataSetChanged();
            } else {
                // New music: takes the file, the segment times and the offsets from the picker and
                // restarts the preview player at the new startPos. musicPath also becomes the
                // ffmpeg audio input for the next export.
                if (resultCode == Constants.REQUEST_CODE_AUDIO) {
                    audioPath = data.getStringExtra(Constants.AUDIOPATH);
                    startTime = data.getStringExtra(Constants.START_TIME);
                    endTime = data.getStringExtra(Constants.END_TIME);
                    startPos = data.getIntExtra(Constants.STARTPOS, 1);
                    endPos = data.getIntExtra(Constants.ENDPOS, 1);
                    Global.printLog("audioPath", audioPath +" "+ startPos + "  " + endPos);
                    hasAudio = true;
                    musicPath = new File(audioPath);
                    mImgPlay.setVisibility(View.GONE);
                    mManageVideoMusic(musicPath, startPos);
                }else if(resultCode == Constants.CROP_REQUEST_CODE){
                    if (data == null){
                        return;}
                    // Cropped image: used without rotation and stretched to exactly the asset's
                    // width and height with createScaledBitmap, unlike the center crop used for
                    // replacements. An empty path or an undecodable file returns without changing
                    // the slot.
                    String croppedPath = data.getStringExtra("path");
                    if(Global.isEmptyStr(croppedPath))
                        return;
                    Global.printLog("cropped ",""+croppedPath);
                    Bitmap rotatedBitmap = null;
                    Uri uri=Uri.fromFile(new File(croppedPath));
                    Bitmap original = FileThumbUtils.getThumbnail(context,uri);
                    mLottieView.playAnimation();
                    mManageVideoMusic(musicPath, startPos);
                    if (original == null){
                        return;}
                    rotatedBitmap = original ;
                    mUpdateImageToInternalStorage(rotatedBitmap, selectedPos);
                    imageAsset = PreviewScrollActivity.imageAssets.get(selectedPos);
                    Global.printLog("assertID",imageAsset.getId());
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(rotatedBitmap, imageAsset.getWidth(), imageAsset.getHeight(), false);
                    mLottieView.updateBitmap(imageAsset.getId(), scaledBitmap);
                    imageAdapter.notifyDataSetChanged();
                }else {
                    Global.printLog("onActivityResult","else");
                }
            }
        }
    }


    /**
     * Back opens the discard confirmation instead of leaving straight away.
     */
    @Override
    public void onBackPressed() {
        showDiscardDialog();
    }

    /**
     * Cleared by the remove-watermark dialog.
     */
    boolean showWatermark = true;

    /**
     * One handler for the toolbar and control clicks. The play, export and music taps ignore rapid
     * repeats through Global.isFastClick.
     */
    @OnClick({R.id.mImgback, R.id.mImgRemove, R.id.mRelWaterMark,R.id.mImgExport, R.id.mIvEdit, R.id.mImgMusic, R.id.mIvText,R.id.mImgPlay, R.id.mIvVolume})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvVolume:
                // The mute choice is also kept in muted, which mManageVideoMusic applies to each
                // new player.
                if(!muted) {
                    mIvVolume.setImageResource(R.drawable.ic_mute);
                    mediaPlayer.setVolume(0,0);
                    muted = true;
                }else{
                    mIvVolume.setImageResource(R.drawable.ic_unmute);
                    mediaPlayer.setVolume(1,1);
                    muted = false;
                }
                break;
            case R.id.mImgback:
                onBackPressed();
                break;
            case R.id.mImgRemove:
            case R.id.mRelWaterMark:
                showRemoveWMDialog();
                break;
            case R.id.mIvEdit:
                finish();
                break;
            case R.id.mIvText:
                // Swaps the back icon and hides the text button.
                mImgback.setImageDrawable(getDrawable(R.drawable.ic_back));
                mIvText.setVisibility(View.GONE);
                break;

            // Pausing saves the music and overlay positions in currentPos and currentPosV.
            // Resuming seeks both back to those positions before starting, while the animation
            // resumes from its own frame.
            case R.id.mImgPlay:
                if(Global.isFastClick()){
                    return;
                }
                if (playing) {
                    mImgPlay.setVisibility(View.VISIBLE);
                    mLottieView.pauseAnimation();
                    if (mediaPlayer!=null && mediaPlayer.isPlaying()){
                        mediaPlayer.pause();
                        currentPos = mediaPlayer.getCurrentPosition();
                    }
                    if(alphaMovieView.isPlaying()&& overlayPath!=null){
                        alphaMovieView.pause();
                        currentPosV = alphaMovieView.getCurrentPosition();
                    }
                    playing = false;
                } else {
                    mImgPlay.setVisibility(View.GONE);
                    mLottieView.resumeAnimation();
                    if (mediaPlayer!=null){
                        mediaPlayer.seekTo(currentPos);
                        Global.printLog("Resume currentPos ", String.valueOf(currentPos));
                        mediaPlayer.start();
                    }
                    if(alphaMovieView!=null&& overlayPath!=null){
                        alphaMovieView.seekTo(currentPosV);
                        alphaMovieView.start();
                    }
                    playing = true;
                }
                break;
            case R.id.mImgExport:
                if(Global.isFastClick()){
                    return;
                }
                // Hardware rendering is switched on before the export layout is applied.
                mLottieView.setRenderMode(RenderMode.HARDWARE);
                // Only the first tap starts an export. Later taps only increase counter, until a
                // cancel resets it to 0.
                if(counter==0){
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    mMainLL.setVisibility(View.GONE);
                                    toolbar.setVisibility(View.GONE);
                                    mIvVolume.setVisibility(View.GONE);
                                    mIvFullThumb.setVisibility(View.VISIBLE);
                                    // The template's own width and height become the view's layout
                                    // size, so the recording is made at template resolution. The
                                    // view is made invisible, and the thumbnail covers the screen
                                    // while recording runs.
                                    int constWidth = Constants.JSON_WIDTH;
                                    int constHeight = Constants.JSON_HEIGHT;
                                    Global.printLog("Constants","H :" +constHeight+"  W :"+constWidth);
                                    mLottieView.setLayoutParams(new FrameLayout.LayoutParams(constWidth, constHeight));
                                    mLottieView.requestFocus();
                                    mLottieView.setVisibility(View.INVISIBLE);
                                    mConstraintLayout.setVisibility(View.INVISIBLE);
                                    mCardView.setVisibility(View.INVISIBLE);
                                    ViewTreeObserver observer = mLottieView.getViewTreeObserver();
                                    // getWidth and getHeight report the new size only after the
                                    // next layout pass, so recording starts from this listener.
                                    // Removing the listener first keeps a later layout pass from
                                    // starting a second recording.
                                    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            mLottieView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                            int widthHW = mLottieView.getWidth();
                                            int heightHW = mLottieView.getHeight();
                                            Global.printLog("onGlobalLayout","H :" +heightHW+"  W :"+widthHW);
                                            mRecordAsVideo(widthHW, heightHW);
                                        }
                                    });
                                }
                            },300
                    );

                }
                counter++;
                Global.printLog("export counter", " ===="+counter);
                break;
            case R.id.mImgMusic:
                if(Global.isFastClick()){
                    return;
                }
                // Recorded before any ad, so that a link ad's return through onRestart still opens
                // the music picker.
                nextAction= NEXT_SELECT_AUDIO;
                // Same ad gating as in openShareActivity, but it ends in goToSelectAudio and
                // records NEXT_SELECT_AUDIO for onRestart.
                if (AdsID_mems.intersttital_middle_clickcounter_mems == AdsID_mems.intersttital_middle_clickcounter1_mems) {
                    if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("a")) {
                        if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) && !AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {

                            switch (AdsID_mems.adsValue) {
                                case 1:
                                    FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(this,
                                            new FBMiddleHelper.MyMiddleAdsListner() {
                                                @Override
                                                public void onAdFailedToLoad() {
                                                    if (AdsID.isbacklinkFail) {
                                                        AdsID_mems.isFromLinkAdClick = true;
                                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                        builder.setToolbarColor(ContextCompat.getColor(EditActivity.this, R.color.colorPrimary));
                                                        AdsHelper.openCustomTab(EditActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                                    } else {
                                                        goToSelectAudio();
                                                    }
                                                }

                                                @Override
                                                public void onAdclosed() {

                                                    goToSelectAudio();


                                                }

                                                @Override
                                                public void onNoNeedToShow() {

                                                    goToSelectAudio();

                                                }
                                            });
                                    break;
                                case 2:
                                    if (AdsID_mems.isLinkAds_mems) {
                                        AdsID_mems.isFromLinkAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                    } else {
                                        goToSelectAudio();
                                    }
                                    break;
                                default:
                                    MiddleHelper.getSharedInstance().showQuickMiddleAd(this,
                                            new MiddleHelper.MyMiddleAdsListner() {
                                                @Override
                                                public void onAdFailedToLoad() {
                                                    if (AdsID.isbacklinkFail) {
                                                        AdsID_mems.isFromLinkAdClick = true;
                                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                        builder.setToolbarColor(ContextCompat.getColor(EditActivity.this, R.color.colorPrimary));
                                                        AdsHelper.openCustomTab(EditActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                                    } else {
                                                        goToSelectAudio();
                                                    }
                                                }

                                                @Override
                                                public void onAdclosed() {

                                                    goToSelectAudio();


                                                }

                                                @Override
                                                public void onNoNeedToShow() {

                                                    goToSelectAudio();

                                                }
                                            });

                                    break;
                            }
                            // Same 0, 1, 2 rotation as in openShareActivity, shared through the
                            // static adsValue.
                            if (AdsID_mems.adsValue == 2) {
                                AdsID_mems.adsValue = 0;
                            } else {
                                AdsID_mems.adsValue += 1;
                            }


                        } else if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) && !AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems)) {
                            if (AdsID_mems.full_ads) {
                                MiddleHelper.getSharedInstance().showQuickMiddleAd(this,
                                        new MiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if (AdsID.isbacklinkFail) {
                                                    AdsID_mems.isFromLinkAdClick = true;
                                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                    builder.setToolbarColor(ContextCompat.getColor(EditActivity.this, R.color.colorPrimary));
                                                    AdsHelper.openCustomTab(EditActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                                } else {
                                                    goToSelectAudio();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {

                                                goToSelectAudio();


                                            }

                                            @Override
                                            public void onNoNeedToShow() {

                                                goToSelectAudio();

                                            }
                                        });
                                AdsID_mems.full_ads = false;
                            } else {
                                FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(this,
                                        new FBMiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if (AdsID.isbacklinkFail) {
                                                    AdsID_mems.isFromLinkAdClick = true;
                                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                    builder.setToolbarColor(ContextCompat.getColor(EditActivity.this, R.color.colorPrimary));
                                                    AdsHelper.openCustomTab(EditActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                                } else {
                                                    goToSelectAudio();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {

                                                goToSelectAudio();


                                            }

                                            @Override
                                            public void onNoNeedToShow() {

                                                goToSelectAudio();

                                            }
                                        });
                                AdsID_mems.full_ads = true;
                            }


                        } else if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {
                            if (AdsID_mems.full_ads) {
                                MiddleHelper.getSharedInstance().showQuickMiddleAd(this,
                                        new MiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if (AdsID.isbacklinkFail) {
                                                    AdsID_mems.isFromLinkAdClick = true;
                                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                    builder.setToolbarColor(ContextCompat.getColor(EditActivity.this, R.color.colorPrimary));
                                                    AdsHelper.openCustomTab(EditActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                                } else {
                                                    goToSelectAudio();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {

                                                goToSelectAudio();


                                            }

                                            @Override
                                            public void onNoNeedToShow() {

                                                goToSelectAudio();

                                            }
                                        });
                                AdsID_mems.full_ads = false;
                            } else {
                                if (AdsID_mems.isLinkAds_mems) {
                                    AdsID_mems.isFromLinkAdClick = true;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(EditActivity.this, R.color.colorPrimary));
                                    AdsHelper.openCustomTab(EditActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                } else {
                                    goToSelectAudio();
                                }
                                AdsID_mems.full_ads = true;
                            }


                        } else if (!AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {
                            if (AdsID_mems.full_ads) {
                                FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(this,
                                        new FBMiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if (AdsID.isbacklinkFail) {
                                                    AdsID_mems.isFromLinkAdClick = true;
                                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                    builder.setToolbarColor(ContextCompat.getColor(EditActivity.this, R.color.colorPrimary));
                                                    AdsHelper.openCustomTab(EditActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                                } else {
                                                    goToSelectAudio();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {

                                                goToSelectAudio();


                                            }

                                            @Override
                                            public void onNoNeedToShow() {

                                                goToSelectAudio();

                                            }
                                        });
                                AdsID_mems.full_ads = false;
                            } else {
                                if (AdsID_mems.isLinkAds_mems) {
                                    AdsID_mems.isFromLinkAdClick = true;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(EditActivity.this, R.color.colorPrimary));
                                    AdsHelper.openCustomTab(EditActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                } else {
                                    goToSelectAudio();
                                }
                                AdsID_mems.full_ads = true;
                            }


                        }

                    } else if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("g")) {

                        MiddleHelper.getSharedInstance().showQuickMiddleAd(this,
                                new MiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        if (AdsID.isbacklinkFail) {
                                            AdsID_mems.isFromLinkAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(EditActivity.this, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(EditActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                        } else {
                                            goToSelectAudio();
                                        }
                                    }

                                    @Override
                                    public void onAdclosed() {

                                        goToSelectAudio();


                                    }

                                    @Override
                                    public void onNoNeedToShow() {

                                        goToSelectAudio();

                                    }
                                });


                    } else if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("f")) {
                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(this,
                                new FBMiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        if (AdsID.isbacklinkFail) {
                                            AdsID_mems.isFromLinkAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(EditActivity.this, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(EditActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                        } else {
                                            goToSelectAudio();
                                        }
                                    }

                                    @Override
                                    public void onAdclosed() {

                                        goToSelectAudio();


                                    }

                                    @Override
                                    public void onNoNeedToShow() {

                                        goToSelectAudio();

                                    }
                                });

                    } else if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("c")) {
                        if (AdsID_mems.isLinkAds_mems) {
                            AdsID_mems.isFromLinkAdClick = true;
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                            AdsHelper.openCustomTab(this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                        } else {
                            goToSelectAudio();
                        }
                    } else {
                        goToSelectAudio();

                    }
                    // This ad turn has been used, so the click counter starts again.
                    AdsID_mems.intersttital_middle_clickcounter_mems = 0;

                } else {

                    AdsID_mems.intersttital_middle_clickcounter_mems++;
                    goToSelectAudio();

                }
                break;
        }
    }

    /**
     * The watch button hides the badge, clears showWatermark and closes the dialog. The close
     * icon, or a touch outside, only dismisses it.
     */
    private void showRemoveWMDialog() {
        View promptView = LayoutInflater.from(this).inflate(R.layout.dialog_remove_wm, null);
        AlertDialog dialog = new AlertDialog.Builder(this,R.style.Theme_Dialog_center).create();
        dialog.setView(promptView);
        dialog.setCanceledOnTouchOutside(true);
        ImageView close = promptView.findViewById(R.id.mImgClose);
        MaterialButton btWatch = promptView.findViewById(R.id.mBtWatch);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,"remove Watermark",Toast.LENGTH_SHORT).show();
                mRelWaterMark.setVisibility(View.GONE);
                showWatermark = false;
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the animation length in whole seconds, rounded up by one second for exact values:
     * (10,000 + 1,000) / 1,000 = 11, and (10,500 + 1,000) / 1,000 = 11. The picker's answer
     * arrives in onActivityResult under REQUEST_CODE_AUDIO.
     */
    public void goToSelectAudio() {
        Intent i = new Intent(context, SelectAudioActivity.class);
        int trackTimeInMills = (int) (mLottieView.getDuration() + 1000) / 1000;
        i.putExtra(Constants.DURATION, trackTimeInMills);
        startActivityForResult(i, Constants.REQUEST_CODE_AUDIO);

    }

    /**
     * Touching the animation toggles playback like the play icon does. The listener receives every
     * touch event of a gesture, not just taps. When Global.isFastClick returns true, it returns
     * false and toggles nothing; otherwise it consumes the event.
     */
    @OnTouch(R.id.mLottieView)
    public boolean onViewTouch(View view) {
        switch (view.getId()) {
            case R.id.mLottieView:
                if(Global.isFastClick()){
                    return false;
                }
                if (playing) {
                    mImgPlay.setVisibility(View.VISIBLE);
                    mLottieView.pauseAnimation();
                    if (mediaPlayer!=null && mediaPlayer.isPlaying()){
                        mediaPlayer.pause();
                        currentPos = mediaPlayer.getCurrentPosition();
                    }
                    if(alphaMovieView!=null&& overlayPath!=null){
                        alphaMovieView.pause();
                        currentPosV = alphaMovieView.getCurrentPosition();
                    }
                    playing = false;
                } else {
                    mImgPlay.setVisibility(View.GONE);
                    mLottieView.resumeAnimation();
                    if (mediaPlayer!=null){
                        mediaPlayer.seekTo(currentPos);
                        Global.printLog("Resume currentPos ", String.valueOf(currentPos));
                        mediaPlayer.start();
                    }
                    if(alphaMovieView!=null&& overlayPath!=null){
                        alphaMovieView.seekTo(currentPosV);
                        alphaMovieView.start();
                    }
                    playing = true;
                }
                break;
        }
        return true;
    }
    /**
     * Playback positions in milliseconds, saved when pausing and used to seek back on resume.
     */
    private int currentPos,currentPosV;
    /**
     * Restarts music and overlay from their saved positions only while playing is true, and the
     * animation resumes here only if a player exists. It then fills the small native ad slot
     * according to the network code; an empty or unknown code hides the slot.
     */
    @Override
    protected void onResume() {
        if(playing) {
            if (mediaPlayer != null) {
                // Seeks to the position saved in onPause, so music continues where it stopped
                // rather than from startPos.
                mediaPlayer.seekTo(currentPos);
                Global.printLog("Resume currentPos ", String.valueOf(currentPos));
                mediaPlayer.start();
                mLottieView.resumeAnimation();
            }
            if (alphaMovieView != null && overlayPath != null) {
                alphaMovieView.seekTo(currentPosV);
                Global.printLog("Resume currentPos video", String.valueOf(currentPosV));
                alphaMovieView.start();
            }
        }

        super.onResume();
        if (AdsID.Google_NativeAds_Enable) {
            if (!AdsHelper.isEmptyStr(AdsID_mems.Network_SmallNative_mems)) {

                if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("a")) {

                    AlternateSmallNative.checkAdsStatus(AdsID_mems.adsValueSmallNative, this, smallNativeContainer);
                } else if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("g")) {

                    SmallNativeHelper.showSmallNativeAd(this, smallNativeContainer);
                } else if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("f")) {
                    FbSmallNativeUtils.showFBSmallNativeOther(this, smallNativeContainer);
                } else if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("c")) {
                    CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(this, smallNativeContainer);
                } else {

                    // An unknown network code leaves no ad, so the container is hidden instead of
                    // showing empty space.
                    smallNativeContainer.setVisibility(View.GONE);
                }


            } else {

                smallNativeContainer.setVisibility(View.GONE);
            }

        } else {
            Applovin_SmallNativeAdUtils.showApplovinSmallNative(this,
                    smallNativeContainer);
        }
    }

    /**
     * Saves the playback positions. The animation is paused only when the music was playing.
     */
    @Override
    protected void onPause() {
        if (mediaPlayer!=null && mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            currentPos = mediaPlayer.getCurrentPosition();
            mLottieView.pauseAnimation();
        }
        if(alphaMovieView!=null &&alphaMovieView.isPlaying()) {
            alphaMovieView.pause();
            currentPosV = alphaMovieView.getCurrentPosition();
        }
        super.onPause();
    }

    /**
     * After the user returns from a link ad, continues the navigation recorded in nextAction. The
     * flag is cleared first, so this happens once per link ad.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (AdsID_mems.isFromLinkAdClick) {
            AdsID_mems.isFromLinkAdClick = false;
            AppOpenManager.isFromApp = true;
            if (nextAction==NEXT_SELECT_AUDIO) {
                goToSelectAudio();
            }else if (nextAction == NEXT_SHARE_SCREEN){
                goToShareScreen();
            }
        }
    }

    /**
     * Confirmation shown before leaving the editor; it also hosts a small native ad chosen the
     * same way as in onResume.
     */
    private void showDiscardDialog() {
        View promptView = LayoutInflater.from(this).inflate(R.layout.dialog_discard1, null);
        AlertDialog dialog = new AlertDialog.Builder(this,R.style.Theme_Dialog).create();
        dialog.setView(promptView);
        dialog.setCanceledOnTouchOutside(false);
        FrameLayout mFlSmallNative = promptView.findViewById(R.id.mFlSmallNative);

        if (AdsID.Google_NativeAds_Enable) {
            if (!AdsHelper.isEmptyStr(AdsID_mems.Network_SmallNative_mems)) {

                if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("a")) {

                    AlternateSmallNative.checkAdsStatus(AdsID_mems.adsValueSmallNative, this, mFlSmallNative);
                } else if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("g")) {

                    SmallNativeHelper.showSmallNativeAd(this, mFlSmallNative);
                } else if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("f")) {
                    FbSmallNativeUtils.showFBSmallNativeOther(this, mFlSmallNative);
                } else if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("c")) {
                    CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(this, mFlSmallNative);
                } else {

                    mFlSmallNative.setVisibility(View.GONE);
                }


            } else {

                mFlSmallNative.setVisibility(View.GONE);
            }

        } else {
            Applovin_SmallNativeAdUtils.showApplovinSmallNative(this,
                    mFlSmallNative);
        }
        MaterialButton btCancle = promptView.findViewById(R.id.mBtCancle);
        MaterialButton btDiscard = promptView.findViewById(R.id.mBtDiscard);
        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btDiscard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discarding clears the shared image selection and the static color and font
                // picks, removes working data with Global.removeUnusedData and finishes the
                // activity.
                ImageListContent.SELECTED_IMAGES.clear();
                selectedColorPos = -1;
                selectedFontPos = -1;
                dialog.dismiss();
                Global.removeUnusedData(context);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Stops the music when the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        if (mediaPlayer!=null && mediaPlayer.isPlaying())
            mediaPlayer.stop();
        super.onStop();
    }

    /**
     * Releases the player only if it is still playing. It clears the static instance, so
     * getInstance returns null from then on, and closes the loading dialog.
     */
    @Override
    protected void onDestroy() {
        if (mediaPlayer!=null && mediaPlayer.isPlaying() ) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
        instance = null;
        System.gc();
        dismissProgressDialog();
        super.onDestroy();
        Applovin_SmallNativeAdUtils.destroyApplovinsmallNtvAd();
    }

    /**
     * Rewrites the animation data file without its first layer, reloads the animation from that
     * file and plays it. It then applies the text colors again to the new composition.
     */
    private void removeWMFromAnimation() {
        try{
            // mRemoveWMLayer drops index 0, the position where jsonWithWatermark places the
            // watermark layer.
            String data = mRemoveWMLayer(String.valueOf(JSON_FILE));
            writeDataJson(context,String.valueOf(JSON_FILE),data);
        }catch (Exception e){
            Global.printLog("removeWMFromAnimation",""+e);
            e.printStackTrace();
        }
        try {
            File file = new File(String.valueOf(JSON_FILE));
            FileInputStream animationJson = new FileInputStream(file);
            mLottieView.setAnimation(animationJson,null);
            mLottieView.playAnimation();
            setTextColorValues();
        }catch (Exception e){
            e.printStackTrace();
            Global.printLog("removeWMFromAnimation",e.toString());
            Log.v("removeWMFromAnimation",e.toString());
        }
    }

    /**
     * writes the JSON data to the given file
     * **/
    private boolean writeDataJson(Context context, String dataFile, String cDataJSON) {
        // Overwrites the file with the given text. It returns true even when writing failed,
        // because exceptions are only printed.
        try{
            FileWriter fw = new FileWriter(new File(dataFile));
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(cDataJSON);
            bw.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Puts watermarkLayer at index 0 and shifts every existing layer up by one, so [A, B] becomes [W,
     * A, B]. The layers are copied first because put(0, ...) overwrites index 0. Returns "{}" when
     * the file cannot be read or parsed.
     */
    public String jsonWithWatermark(String mAssetJsonFile, JSONObject watermarkLayer) {
        JSONObject obj = new JSONObject();
        try {
            obj = new JSONObject(Global.readFileAsString(mAssetJsonFile));
                Global.printLog("obj", obj + "");
                // A file without a "layers" array throws here, and the parsed object is returned
                // unchanged.
                JSONArray layers = obj.getJSONArray("layers");
                JSONArray layerStore = new JSONArray();
                for (int i = 0; i < layers.length(); i++) {
                    layerStore.put(layers.get(i));
                }
                for (int i = 0; i < layerStore.length(); i++) {
                    Global.printLog("layerStore :" + i + " =>", "" + layerStore.get(i));
                }
                Global.printLog("layerStore", layerStore.length() + "");
                layers.put(0, watermarkLayer);
                for (int i = 0; i < layerStore.length(); i++) {
                    // getJSONObject throws when an original layer is not an object; the partly
                    // shifted array is then returned inside obj.
                    layers.put(i + 1, layerStore.getJSONObject(i));
                }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }


    /**
     * Reads the file, removes the first entry of "layers" and returns the JSON text without
     * writing it back. An unreadable file returns "{}", a missing "layers" array returns the
     * content unchanged, and an empty array stays empty.
     */
    public String mRemoveWMLayer(String mAssetJsonFile) {
        JSONObject obj = new JSONObject();
        try {
            obj = new JSONObject(Global.readFileAsString(mAssetJsonFile));
            Global.printLog("obj", obj + "");
            JSONArray layers = obj.getJSONArray("layers");
            layers.remove(0);
            Global.printLog("layerStore", layers.length() + "");
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Closes the download dialog held in alertDialog.
     */
    @Override
    public void onDownloadFailed() {
        alertDialog.dismiss();
    }

    /**
     * Makes the downloaded library executable for the app's own user and deletes the zip. exec
     * returns without waiting for chmod to finish, and the exit status is not read.
     */
    @Override
    public void onDownloadComplete() {
        alertDialog.dismiss();
        // Gives the app's own user alone read, write and execute rights on the library; the
        // downloaded zip is then removed.
        String[] chmodCommand = {"chmod", "700", libraryDir + "/libvideokit.so"};

        try {
            Runtime.getRuntime().exec(chmodCommand);
            File libraryZip = new File(libraryDir, "libvideokit.zip");
            Global.printLog("file_path",""+libraryZip);
            if (libraryZip.exists())
                libraryZip.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the template's images folder into the working folder. initView runs this before
     * LoadAnimation, so slot files written later overwrite any copied file with the same name.
     */
    private void placeRemainImages() {
        File mainImages = Global.getWorkingFolder(context);
        if (dirImages.exists()){
            try {
                Global.copyDirectoryImpl(dirImages,mainImages);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scales to fit a square of maxImageSize while keeping the aspect ratio, using the smaller of
     * the two ratios. For 4000 × 3000 with a limit of 1000, min(0.25, 0.333) = 0.25 gives 1000 ×
     * 750. Images smaller than the limit would be enlarged, so the caller checks the size first.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());
        return Bitmap.createScaledBitmap(realImage, width, height,filter);
    }

    /**
     * Loads the editor in three steps: the loading dialog on the main thread, image decoding and
     * slot files in the background, then the strip, font delegate and composition back on the main
     * thread. The slot files are therefore written before the animation asks for bitmaps.
     */
    public  class LoadAnimation extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            mGetUserImages();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try{
                mSetUserImgAdapter();
                final FontAssetDelegate delegate = new FontAssetDelegate() {
                    @Override
                    public Typeface fetchFont(String fontFamily) {
                        // Returns null when the unzip folder is missing or no font file is found.
                        // With isFontFamily false it scans the folder, and the last path
                        // containing "font" wins.
                        Global.printLog("FontAssetDelegate",""+fontFamily);
                        StringBuilder builder = new StringBuilder();
                        builder.append(Global.getTemplateFolderPath(context));
                        builder.append(File.separator);
                        builder.append(Constants.UNZIP_FOLDER);
                        final File file = new File(String.valueOf(builder));
                        Typeface typeface = null;
                        if (file.exists()) {
                            Global.printLog("Font fontFamily", fontFamily + " fontPath " + builder);
                           if(isFontFamily) {
                               final File fontFile = new File(Global.getWorkingFolder(EditActivity.this), Constants.FONTFILE);
                               if (fontFile.exists()) {
                                   Global.printLog("Files", "fontFile font:" + fontFile);
                                   typeface = Typeface.createFromFile(fontFile);
                               }
                           }else {
                               File[] files = file.listFiles();
                               for (int i = 0; i < files.length; i++) {
                                   if (files[i].getAbsolutePath().contains("font")) {
                                       Global.printLog("Files","fontFile gefualt:"+files[i].getAbsolutePath());
                                       typeface = Typeface.createFromFile(files[i].getAbsolutePath());
                                   }
                               }
                           }
                        }
                        return typeface;
                    }
                };
                mLottieView.setFontAssetDelegate(delegate);
                mSetAnimationLottie(false);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new ProgressDialog(context, R.style.MyDialogStyle);
            loadingDialog.setMessage("Loading...");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    ArrayList<JSONTextColor> textColors;

    public static int selectedColorPos = -1,selectedFontPos = -1;

    /**
     * copies the ffmpeg license into the files folder and checks it
     *
     */

    private void testFFMPEG() {
        filesDirPath = getApplicationContext().getFilesDir().getAbsolutePath() + "/";
        GeneralUtils.copyLicenseFromAssetsToSDIfNeeded(this, filesDirPath);
        GeneralUtils.isLicenseValid(getApplicationContext(), filesDirPath);
    }

    /**
     * Loads the JNI.
     *
     */
    private void runTranscodingUsingLoader(String[] complexCommand) {
        // Runs on the ffmpeg thread and blocks until the command ends. A validation exception sets
        // the flag; any other throwable is logged, and the status is then read from the log.
        // Exactly one message then reaches the handler on the main thread.
        String workFolder = filesDirPath;
        String cmd[] = complexCommand;
        ffmpegLoader = new LoadJNI();
        try {
            // complex command
            ffmpegLoader.run(cmd, workFolder, getApplicationContext());
            commandValidationFailedFlag = false;

        } catch (CommandValidationException e) {
            e.printStackTrace();
            Log.e("ffmpeg4android", "vk run exeption.", e);
            commandValidationFailedFlag = true;
        }catch (Throwable e) {
            e.printStackTrace();
            Log.e("ffmpeg4android", "vk run exeption.", e);
        }

        // handle  the status after finishing ffmpeg
        final String status;
        // A status matching none of the three strings below, including the validation failure
        // text, is handled as a failure.
        if (commandValidationFailedFlag){
            status = "Command Validation Failed";
        }
        else{
            // The status line comes from the same log file that the status thread polls.
            status = GeneralUtils.getReturnCodeFromLog(logPath);
        }
        runOnUiThread(new Runnable() {
            public void run(){
                // Failed and Stopped send a stop message, Finished OK sends a finish message, and
                // any other status, including "Command Validation Failed", sends a stop message.
                // Each status sends exactly one.
                if (status.equals("Transcoding Status: Failed")){
                    try {
                        handler.sendEmptyMessage(Constants.STOP_TRANSCODING_MSG);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if (status.equals("Transcoding Status: Stopped")){
                    try {
                        handler.sendEmptyMessage(Constants.STOP_TRANSCODING_MSG);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if (status.equals("Transcoding Status: Finished OK")){
                    try {
                        handler.sendEmptyMessage(Constants.FINISHED_TRANSCODING_MSG);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else if (!status.equals("Transcoding Status: Failed") && !status.equals("Transcoding Status: Stopped")) {
                    handler.sendEmptyMessage(Constants.STOP_TRANSCODING_MSG);
                }
            }
        });
    }
    /**
     * Save Bitmap to Internal storage
     *
     */
    private void saveImageToInternalStorage() {
        // Saves bitmap i as the file named by the i-th asset. The first failure, such as more
        // bitmaps than assets, ends the loop with a log entry and keeps the files already written.
        File mainImages = Global.getWorkingFolder(EditActivity.this);
        try {
            for (int i = 0; i < bitmaps.size(); i++) {
                JSONAssert imageAsset = PreviewScrollActivity.imageAssets.get(i);
                File internalStorage = new File(mainImages, imageAsset.getImageName());
                FileOutputStream fos = new FileOutputStream(internalStorage);
                bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                MediaScannerConnection.scanFile(EditActivity.this, new String[]{internalStorage.getAbsolutePath()},
                        new String[]{"image/png"}, null);
            }
        } catch (Exception e) {
            Global.printLog("saveToInternalStorage()", e.getMessage());
        }
    }
    /**
     * Combines the recorded video with the music (and overlay, if any) through ffmpeg
     *
     */
    private void saveVideo(String destPath){
        // Builds the ffmpeg arguments. The recording is input 0. -ss and -t come before the music
        // input, so they trim the music to start at startTime and last the animation length in
        // whole seconds: (9,400 + 1,000) / 1,000 = 10. Audio comes from input 1. With an overlay,
        // input 2 is blended over the recording at half opacity. When isNew is null, no command
        // runs.
        try {
            Global.printLog("startTime", startTime + " ==> "+ mLottieView.getDuration());
            String[] complexCommand = null;
            if(beatVideo.getIsNew()!=null){
                Log.e("getIsNew","----> "+beatVideo.getIsNew());

                if(beatVideo.getIsNew().equals("1")){
                    // The blend output has no label, and ffmpeg adds unlabeled filter outputs to
                    // the output file by itself, so only the audio needs -map. -shortest ends the
                    // file at the shortest stream.
                    complexCommand = new String[]{"-y","-i", String.valueOf(videoFile),"-ss", startTime,"-t",String.valueOf((mLottieView.getDuration()+1000)/1000),"-i",String.valueOf(musicPath), "-i", String.valueOf(overlayPath) ,"-filter_complex","[0:v][2:v]blend=all_mode='normal':all_opacity=0.5" , "-map", "1:a","-preset","ultrafast","-shortest", destPath};
                }else {
                    complexCommand = new String[]{"-y","-i", String.valueOf(videoFile),"-ss", startTime,"-t",String.valueOf((mLottieView.getDuration()+1000)/1000),"-i",String.valueOf(musicPath),"-map", "1:a","-map", "0:v","-preset","ultrafast", destPath};
                }
                Global.printLog("command",""+Arrays.toString(complexCommand));
                StartExecution(complexCommand);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Gates setTextColorValues; while it is false, no text colors are applied.
     */
    private boolean isColor=false;
}
