/*
 * Loads one animated sticker description in Lottie JSON format, keeps an editable working copy on
 * disk, shows it in a LottieAnimationView and lets the user change its text, font, text and stroke
 * colour, sizes, background colour and emoji position before recording it to a video. Most edits
 * take one path: parse the working file into a JSONObject, change one field, write it back with
 * writeJsonFile, reload the view from that file, then re-attach chosen text colours with
 * setTextColorValues. Text content and fill colour go through a TextDelegate and value callbacks
 * instead of the file. The sticker's size, font size, text and stroke width live in static
 * Constants fields filled by mReadJsonFile, and adapter selections live in static adapter fields.
 * Export resizes the view to the JSON size, records it on a background thread, and the finish step
 * passes through interstitial rotation before the activity closes.
 */
package com.example.gifun.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.airbnb.lottie.RenderMode;
import com.airbnb.lottie.TextDelegate;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.example.animationapp.kotlinUlit.FrameCreator;
import com.example.animationapp.kotlinUlit.Recorder;
import com.example.animationapp.kotlinUlit.RecordingOperation;
import com.example.funnyvideo.Fragments.Memes_Fragment;
import com.example.funnyvideo.R;
import com.example.funnyvideo.Utils.Global;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.AppLovinadshelper.ApplovinAdUtils;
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
import com.example.gifun.adapter.BgColorAdapter;
import com.example.gifun.adapter.BorderColorAdapter;
import com.example.gifun.adapter.FontAdapter;
import com.example.gifun.adapter.StickerTagAdapter;
import com.example.gifun.adapter.TextColorAdapter;
import com.example.gifun.model.JSONTextColor;
import com.example.gifun.retrofit.DatumEmoji;
import com.example.gifun.utility.AlphanumComparator;
import com.example.gifun.utility.Constants;
import com.example.gifun.utility.RecyclerItemClickListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One live instance is published through the static activity field; it is set in onCreate and
 * cleared in onDestroy, so getInstance returns null outside that span.
 */
public class StickerEditorActivity extends AppCompatActivity {

    @BindView(R.id.mImgback)
    ImageView mImgback;
    @BindView(R.id.mLottieView)
    LottieAnimationView mLottieView;
    @BindView(R.id.mMainLL)
    RelativeLayout mMainLL;
    @BindView(R.id.mTabEditingOptions)
    TabLayout mTabEditingOptions;
    @BindView(R.id.mViewFlipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.mFontFlipper)
    ViewFlipper mFontFlipper;
    @BindView(R.id.mTabSizeEdit)
    TabLayout mTabSizeEdit;
    @BindView(R.id.mTabColorEdit)
    TabLayout mTabColorEdit;
    @BindView(R.id.mTabFontEdit)
    TabLayout mTabFontEdit;
    @BindView(R.id.mRecycleFont)
    RecyclerView mRecycleFont;
    @BindView(R.id.mSlideTextSize)
    Slider mSlideTextSize;
    @BindView(R.id.mSlideBorderSize)
    Slider mSlideBorderSize;
    @BindView(R.id.mRecycleTextColor)
    RecyclerView mRecycleTextColor;
    @BindView(R.id.mRecycleBorderColor)
    RecyclerView mRecycleBorderColor;
    @BindView(R.id.mRecyclerTags)
    RecyclerView mRecyclerTags;
    @BindView(R.id.mTextFlipper)
    ViewFlipper mTextFlipper;
    @BindView(R.id.mEditTags)
    EditText mEditTags;
    @BindView(R.id.mTextSwitch)
    SwitchMaterial mTextSwitch;
    @BindView(R.id.mRecycleBGColor)
    RecyclerView mRecycleBGColor;
    @BindView(R.id.mRelBottomTabs)
    RelativeLayout mRelBottomTabs;
    @BindView(R.id.mImgPlay)
    ImageView mImgPlay;

    @BindView(R.id.mCardView)
    CardView mCardView;
    @BindView(R.id.mRelEditingOptions)
    RelativeLayout mRelEditingOptions;
    @BindView(R.id.mRelFontOptions)
    RelativeLayout mRelFontOptions;
    @BindView(R.id.mIvClose)
    ImageView mIvClose;
    @BindView(R.id.mIvText)
    ImageView mIvText;
    @BindView(R.id.mIvExport)
    ImageView mIvExport;
    @BindView(R.id.mIvApply)
    ImageView mIvApply;
    /**
     * Looked up by hand in onCreate instead of through ButterKnife; it holds the banner and is
     * hidden when recording starts so only the sticker remains on screen.
     */
    FrameLayout mFlBanner;
    BgColorAdapter bgColorAdapter;

    /**
     * Last path segment of the download URL; it names the cached JSON, tags the save event, and
     * names the video and GIF outputs.
     */
    String fileName;
    String file_path;
    /**
     * Created and shown only when the intent carries a sticker; loadJsonInit dismisses it once the
     * working file is ready.
     */
    ProgressDialog progressDialog;
    /**
     * Font name from the sticker data; while no font has been picked, the font delegate uses the
     * font file whose path contains this text.
     */
    private String stickerFontName;
    TextColorAdapter textColorAdapter;
    BorderColorAdapter borderColorAdapter;
    FontAdapter fontAdapter;
    StickerTagAdapter tagAdapter;
    private Context mContext;
    /**
     * Pairs of layer id and colour text; init seeds one entry for Constants.JSON_TEXT with "0",
     * and "0" means no colour was chosen, so reloads skip it.
     */
    ArrayList<JSONTextColor> textColors;
    Animation upAnim, downAnim;
    /**
     * Stays false until the user taps a font; from then on the font delegate ignores stickerFontName and
     * loads the font at FontAdapter.selectedFontPos.
     */
    private boolean isFontPicked = false;
    /**
     * True while the text panel opened from tab 1 is shown; onBackPressed and mIvText use it to
     * close that panel instead of leaving.
     */
    private boolean isTextmode = false;
    private TextDelegate textDelegate;
    private int counter = 0;
    /**
     * Mirrors whether the animation is running; the play/pause click flips it together with the
     * overlay icon.
     */
    boolean isPlay = true;
    /**
     * Filled by mSetTextColorAdapter; adapter position p maps to entry p - 1 because position 0 is
     * the colour picker slot.
     */
    String[] strResourceArray;
    /**
     * Absolute font file paths sorted by AlphanumComparator; positions match FontAdapter rows and
     * FontAdapter.selectedFontPos, and it stays null when the font folder is empty.
     */
    private ArrayList<String> fontsPath;
    /**
     * The working copy (Constants.DATAFILE in getStickerWorkFolder) that every edit overwrites and every
     * reload reads; it is set in mSetAnimationLottie.
     */
    private File workingJsonFile;
    /**
     * Last non-empty sticker text, kept so turning the text switch back on can restore it after
     * the text was blanked.
     */
    private String savedText;
    private AlertDialog alertDialog;
    private int curProcess = 0;

    /**
     * Starting colour of the colour picker dialog.
     */
    public static int currentBackgroundColor = Color.WHITE;
    static StickerEditorActivity activity;

    public static StickerEditorActivity getInstance() {
        return activity;
    }

    /**
     * Reads the DatumEmoji extra; without it nothing is loaded. The same getEmojiJsondata value
     * gives both the local file name and the URL suffix after the getStickerUrlPrefix value.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            DatumEmoji datumEmoji = (DatumEmoji) getIntent().getSerializableExtra(Constants.STICKER_JSON);
            if (datumEmoji != null) {
                progressDialog = new ProgressDialog(mContext, R.style.MyDialogStyle);
                progressDialog.setMessage(getResources().getString(R.string.loading));
                progressDialog.setCancelable(false);
                progressDialog.show();
                File jsonFolder = Global.getGIFJsonPath(mContext);
                String jsonURL = Global.getStickerUrlPrefix(mContext) + datumEmoji.getEmojiJsondata();
                File jsonFile = new File(jsonFolder, jsonURL.substring(jsonURL.lastIndexOf('/') + 1));
                stickerFontName = datumEmoji.getEmojiFontName();
                // Takes everything after the last slash, e.g. ".../packs/smile.json" gives
                // "smile.json"; with no slash lastIndexOf returns -1 and the whole string is kept.
                fileName = jsonURL.substring(jsonURL.lastIndexOf('/') + 1);
                // A file already on disk is loaded at once with no network; otherwise a connection
                // is required before downloading.
                if (jsonFile.exists()) {
                    loadJsonInit(String.valueOf(jsonFolder), fileName);
                    Global.printLog("jsonURL exist", "" + jsonFile);
                } else {
                    // Without a connection the no-internet notice is shown and no download starts.
                    if (!Global.isNetworkConnected(mContext)) {
                        Global.showNoInternet(this, true);
                        return;
                    }
                    downloadJson(jsonURL, String.valueOf(jsonFolder), fileName);
                    Global.printLog("jsonURL not exist", "" + jsonFile);
                }
            }
        }
    }

    /**
     * Downloads the sticker JSON with PRDownloader into destinationPath under newName; loading
     * continues from onDownloadComplete, progress and start callbacks only log, and an error closes
     * the loading dialog and the editor with a notice.
     */
    private void downloadJson(String jsonURLPath, String destinationPath, String newName) {
        if (Global.isNetworkConnected(mContext)) {
            PRDownloader.download(jsonURLPath, destinationPath, newName
            ).build()
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            Global.printLog("PRDownloader", "onProgress");
                        }
                    })
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            Global.printLog("PRDownloader", "onStartOrResume");

                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // Runs only after the file is fully written, so loadJsonInit never
                            // reads a partial download.
                            loadJsonInit(destinationPath, newName);
                            Global.printLog("PRDownloader", "onDownloadComplete");
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            Global.printLog("PRDownloader", "onError   " + error.getServerErrorMessage());
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(mContext, "Sticker could not be downloaded", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
        }
    }

    /**
     * Copies the downloaded or cached JSON to the working file so edits change only that copy,
     * then builds the editor through init. A failed copy is only printed and init reads whatever
     * working file exists.
     */
    private void loadJsonInit(String destinationPath, String newName) {
        String jsonPath = destinationPath + File.separator + newName;
        File source = new File(jsonPath);
        File dest = new File(Global.getStickerWorkFolder(mContext), Constants.DATAFILE);
        try {
            Global.copyFile(source, dest);
        } catch (IOException e) {
            e.printStackTrace();
        }
        init();
        // Skips the dismiss once the activity is finishing, since the dialog's window would no
        // longer be attached.
        if (!isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Prepares the editor for a loaded sticker; it must run after the copy because
     * mSetAnimationLottie sets workingJsonFile from the working file, and mReadJsonFile and all later
     * edits use that field.
     */
    private void init() {
        System.gc();
        upAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        downAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
        // All three flippers share the slide-up and slide-down animations for switching panels.
        mViewFlipper.setInAnimation(upAnim);
        mViewFlipper.setOutAnimation(downAnim);

        mFontFlipper.setInAnimation(upAnim);
        mFontFlipper.setOutAnimation(downAnim);

        mTextFlipper.setInAnimation(upAnim);
        mTextFlipper.setOutAnimation(downAnim);
        textColors = new ArrayList<>();
        // Seeds the single colour slot for the text layer with "0", which setTextColorValues reads
        // as no colour chosen yet.
        JSONTextColor jsonTextColor = new JSONTextColor();
        jsonTextColor.setTextId(Constants.JSON_TEXT);
        jsonTextColor.setTextValue("" + 0);
        textColors.add(jsonTextColor);
        mSetAnimationLottie();
        // Reads the sticker size and text metadata into Constants and sets the size sliders from
        // it.
        mReadJsonFile(String.valueOf(workingJsonFile));

        // Lottie asks this delegate for each font family it draws. With a picked font it returns
        // that file whatever family is requested; otherwise it scans every path and keeps the last
        // whose path contains stickerFontName, returning the default typeface when none matches, when the
        // font folder is empty or when the sticker names no font (a null would send Lottie to a
        // fonts/ asset this app does not have).
        FontAssetDelegate assetDelegate = new FontAssetDelegate() {
            @Override
            public Typeface fetchFont(String fontFamily) {
                Typeface typeface = Typeface.DEFAULT;
                if (isFontPicked) {
                    typeface = Typeface.createFromFile(fontsPath.get(FontAdapter.selectedFontPos));
                    Global.printLog("FontAssetDelegate_font", "" + isFontPicked + "  : " + fontFamily);
                } else if (fontsPath != null && stickerFontName != null) {
                    for (int i = 0; i < fontsPath.size(); i++) {
                        if (fontsPath.get(i).contains(stickerFontName)) {
                            typeface = Typeface.createFromFile(fontsPath.get(i));
                            Global.printLog("FontAssetDelegate_font", fontFamily + " value" + stickerFontName);
                        }
                    }
                }
                return typeface;
            }
        };
        mLottieView.setFontAssetDelegate(assetDelegate);
    }

    /**
     * One handler for the toolbar icons, dispatched by view id.
     */
    @OnClick({R.id.mImgPlay, R.id.mIvText, R.id.mIvExport, R.id.mImgback, R.id.mIvApply, R.id.mIvClose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mImgback: {
                onBackPressed();
            }
            break;
            case R.id.mIvClose: {
                mTextFlipper.setDisplayedChild(0);
            }
            break;
            // Leaves text mode the same way the back button does, restoring the export icon and
            // the bottom tabs.
            case R.id.mIvText: {
                if (Global.isFastClick()) return;
                mImgback.setImageDrawable(getDrawable(R.drawable.ic_back));
                mIvText.setVisibility(View.GONE);
                mIvExport.setVisibility(View.VISIBLE);
                mRelFontOptions.setVisibility(View.GONE);
                mRelBottomTabs.setVisibility(View.VISIBLE);
                mRelEditingOptions.setVisibility(View.VISIBLE);
                isTextmode = false;
            }
            break;
            // Records the save event with the file name minus its extension, hides the keyboard
            // and asks for a quality; recording starts only after a choice in that dialog.
            case R.id.mIvExport: {
                if (Global.isFastClick()) return;
                Global.addThisEvent(this, "EmojiSave_" + Global.removeExt(fileName));
                Global.hideKeyboard(this);
                showSaveQualityDialog();
            }
            break;
            // When playing, pauses and shows the play overlay; when paused, resumes and makes it
            // transparent (it stays tappable), so isPlay always matches the view's state.
            case R.id.mImgPlay: {
                if (Global.isFastClick()) return;
                if (isPlay) {
                    mImgPlay.setAlpha(1f);
                    mLottieView.pauseAnimation();
                    isPlay = false;
                } else {
                    mImgPlay.setAlpha(0f);
                    mLottieView.resumeAnimation();
                    isPlay = true;
                }
            }
            break;
            // Replaces the sticker's original text, kept in Constants.STICKERTEXT, with the typed
            // text through the TextDelegate created in setEditTagLayout.
            case R.id.mIvApply: {
                textDelegate.setText(Constants.STICKERTEXT, mEditTags.getText().toString());
                mLottieView.setTextDelegate(textDelegate);
            }
            break;
        }
    }

    /**
     * Opens the working file and loads the composition asynchronously; the view starts playing
     * only in the callback. If the file is missing, the stream passed is null.
     */
    private void mSetAnimationLottie() {
        String workingFilePath = Global.getStickerWorkFolder(this) + File.separator + Constants.DATAFILE;
        FileInputStream stickerJsonStream = null;
        workingJsonFile = new File(workingFilePath);
        if (workingJsonFile.exists()) {
            try {
                stickerJsonStream = new FileInputStream(workingJsonFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
        LottieComposition.Factory.fromInputStream(stickerJsonStream, new OnCompositionLoadedListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                mLottieView.setComposition(composition);
                mLottieView.playAnimation();
                Global.printLog("mLottieViewDuratio", "" + mLottieView.getDuration());
            }
        });
    }

    /**
     * Reads the root "w" and "h" into Constants.JSON_WIDTH and JSON_HEIGHT, which later give the
     * recording size and the centred emoji spot. For each layer whose "nm" contains "text" or
     * "Text" it reads the first keyframe's "s" object; with several such layers the last one wins.
     * The position (ks.p.k) of a layer whose "nm" contains "emoji" goes into Constants.EMOJI_X and
     * EMOJI_Y, where turning the text back on puts the emoji.
     */
    public void mReadJsonFile(String jsonPath) {
        JSONObject jObj = null;
        JSONArray layer = null;
        try {
            try {
                jObj = new JSONObject(Global.readFileAsString(jsonPath));
            } catch (IOException e) {
            }
            Constants.JSON_WIDTH = jObj.getInt("w");
            Constants.JSON_HEIGHT = jObj.getInt("h");
            Global.printLog("JSON_WIDTH W", Constants.JSON_WIDTH + "H   ==>" + Constants.JSON_HEIGHT);
            layer = jObj.getJSONArray("layers");
            for (int i = 0; i < layer.length(); i++) {
                JSONObject c = layer.getJSONObject(i);
                Global.printLog("nm => " + i, c.getString("nm"));
                if (c.getString("nm").contains("text") || c.getString("nm").contains("Text")) {
                    JSONObject t = c.getJSONObject("t");
                    JSONObject d = t.getJSONObject("d");
                    JSONArray k = d.getJSONArray("k");
                    Global.printLog("t d k => " + i, k.toString());
                    JSONObject kObj = k.getJSONObject(0);
                    // The original text is the lookup key that every later TextDelegate.setText
                    // call replaces.
                    Constants.STICKERTEXT = kObj.getJSONObject("s").getString("t");
                    Constants.FONTSIZE = kObj.getJSONObject("s").getInt("s");
                    Global.printLog("JSON_fontsize " + i, "FONT :" + Constants.FONTSIZE);
                    // The slider spans 30 either side of the stored size, e.g. a font size of 40
                    // gives a range of 10 to 70.
                    mSlideTextSize.setValue(Constants.FONTSIZE);
                    mSlideTextSize.setValueTo(Constants.FONTSIZE + 30);
                    mSlideTextSize.setValueFrom(Constants.FONTSIZE - 30);
                    // A missing "sw" stroke width is only printed and leaves FONTSTROKESIZE and
                    // the border slider as they were.
                    try {
                        Constants.FONTSTROKESIZE = kObj.getJSONObject("s").getInt("sw");
                        Global.printLog("JSON_fontsize " + i, "FONT :" + Constants.FONTSIZE + " STROCK :" + Constants.FONTSTROKESIZE);
                        mSlideBorderSize.setValue(Constants.FONTSTROKESIZE);
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                }
                if (c.getString("nm").contains("emoji")) {
                    // An animated position holds keyframe objects instead of numbers; it is left as it is.
                    JSONArray p = c.getJSONObject("ks").getJSONObject("p").optJSONArray("k");
                    if (p != null && p.opt(0) instanceof Number) {
                        Constants.EMOJI_X = p.getInt(0);
                        Constants.EMOJI_Y = p.getInt(1);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    /**
     * Background swatches come straight from R.array.sticker_colors with no picker slot, so
     * adapter position p uses entry p.
     */
    private void mSetBGColorAdapter() {
        mRecycleBGColor.setHasFixedSize(true);
        final String[] strBGArray = getResources().getStringArray(R.array.sticker_colors);
        mRecycleBGColor.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        bgColorAdapter = new BgColorAdapter(mContext, strBGArray);
        mRecycleBGColor.setAdapter(bgColorAdapter);
        mRecycleBGColor.addOnItemTouchListener(new RecyclerItemClickListener(mContext, mRecycleBGColor, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int selectedBGCol) {
                // A tap on the swatch that is already selected does nothing, avoiding a needless
                // file rewrite and reload.
                if (BgColorAdapter.selectedBGCol == selectedBGCol && selectedBGCol > -1) {
                    return;
                }
                BgColorAdapter.selectedBGCol = selectedBGCol;
                bgColorAdapter.notifyDataSetChanged();
                if (selectedBGCol > -1) {
                    Global.printLog("BgColorAdapter else", "" + strBGArray[selectedBGCol]);
                    setBgColor(strBGArray[selectedBGCol]);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }


        }));

    }

    /**
     * Writes the colour into the "bg" layer of the working file, reloads the view from that file
     * and then attaches the chosen text colour again to the freshly loaded animation.
     */
    private void setBgColor(String colorValue) {
        try {
            writeJsonFile(mContext, String.valueOf(workingJsonFile), jsonWithBackgroundColor(workingJsonFile.getAbsolutePath(), colorValue));
        } catch (Exception e) {
            Global.printLog("mEditJsonForFonts", "" + e);
            e.printStackTrace();
        }
        try {
            File stickerJsonFile = new File(String.valueOf(workingJsonFile));
            InputStream is = new FileInputStream(stickerJsonFile);
            mLottieView.setAnimation(is, null);
            mLottieView.playAnimation();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        setTextColorValues();
    }

    /**
     * Position 0 opens the colour picker in stroke mode; any other position p uses colour p - 1,
     * e.g. position 3 applies entry 2. A colour is applied only when the stroke width is at least
     * 1, otherwise a message is shown.
     */
    private void mSetBorderColorAdapter() {
        mRecycleBorderColor.setHasFixedSize(true);
        final String[] strResourceArray = getResources().getStringArray(R.array.sticker_colors);

        mRecycleBorderColor.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        borderColorAdapter = new BorderColorAdapter(mContext, strResourceArray);
        mRecycleBorderColor.setAdapter(borderColorAdapter);

        mRecycleBorderColor.addOnItemTouchListener(new RecyclerItemClickListener(mContext, mRecycleBorderColor, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int selectBorderCol) {
                if (BorderColorAdapter.selectBorderCol == selectBorderCol && selectBorderCol > -1) {
                    return;
                }
                BorderColorAdapter.selectBorderCol = selectBorderCol;
                borderColorAdapter.notifyDataSetChanged();
                if (selectBorderCol == 0) {
                    openColorPicker(mContext, 1);
                } else {
                    if (selectBorderCol > 0) {
                        int selectColor = Color.parseColor(strResourceArray[selectBorderCol - 1]);
                        if (Constants.FONTSTROKESIZE >= 1) {
                            applyTextStyle(selectColor, Constants.STROKE_COLOR);
                        } else {
                            Toast.makeText(mContext, "" + getString(R.string.border_msg), Toast.LENGTH_SHORT).show();
                        }
                        Global.printLog("BgColorAdapter else", "" + strResourceArray[selectBorderCol - 1]);
                    }
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }


        }));

    }

    /**
     * Shared edit path for stroke width, font size and stroke colour: key chooses the field, the
     * file is rewritten and reloaded, and stored text colours are attached again.
     */
    public void applyTextStyle(int borderColor, String key) {
        try {
            writeJsonFile(mContext, String.valueOf(workingJsonFile), jsonWithTextStyle(workingJsonFile.getAbsolutePath(), borderColor, key));
        } catch (Exception e) {
            Global.printLog("mEditJsonForFonts", "" + e);
            e.printStackTrace();
        }
        try {
            File stickerJsonFile = new File(String.valueOf(workingJsonFile));
            InputStream is = new FileInputStream(stickerJsonFile);
            mLottieView.setAnimation(is, null);
            mLottieView.playAnimation();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        setTextColorValues();
    }

    /**
     * Edits the first keyframe's "s" object of every layer whose name contains "text" or "Text".
     * Key "sw" sets stroke width and FONTSTROKESIZE, "s" sets font size, and "sc" replaces the
     * first three stroke colour entries with Global.getColorValues results; any other key changes
     * nothing. Callers' Constants keys only take effect when they equal one of these strings.
     */
    public String jsonWithTextStyle(String filePath, int value, String key) {
        JSONObject jObj = new JSONObject();
        JSONArray layer = null;
        try {
            jObj = new JSONObject(Global.readFileAsString(filePath));
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            // When the file cannot be read or parsed, the text of an empty JSONObject is returned.
            return jObj.toString();
        }
        try {

            layer = jObj.getJSONArray("layers");
            for (int i = 0; i < layer.length(); i++) {
                JSONObject c = layer.getJSONObject(i);
                Global.printLog("nm => " + i, c.getString("nm"));
                if (c.getString("nm").contains("text") || c.getString("nm").contains("Text")) {
                    JSONObject t = c.getJSONObject("t");
                    JSONObject d = t.getJSONObject("d");
                    JSONArray k = d.getJSONArray("k");
                    Global.printLog("t d k => " + i, k.toString());
                    JSONObject kObj = k.getJSONObject(0);
                    JSONObject sObj = kObj.getJSONObject("s");
                    kObj.getJSONObject("s").getInt("s");
                    // Reading "lh" requires that field; if it is missing the JSONException ends
                    // the loop, and layers after that one keep their old values.
                    int lh = kObj.getJSONObject("s").getInt("lh");
                    if (key.equals("sw")) {
                        int fontStrokeSize = kObj.getJSONObject("s").getInt("sw");
                        sObj.put("sw", value);

                        Constants.FONTSTROKESIZE = value;
                    } else if (key.equals("s")) {
                        sObj.put("s", value);
                    } else if (key.equals("sc")) {
                        double[] colorValues = Global.getColorValues(mContext, value);
                        JSONArray colorJson = kObj.getJSONObject("s").getJSONArray("sc");
                        colorJson.put(0, colorValues[0]);
                        colorJson.put(1, colorValues[1]);
                        colorJson.put(2, colorValues[2]);
                        Global.printLog("values sc=> " + i, "" + colorValues);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

        return jObj.toString();
    }

    /**
     * Forces software rendering, lists every file in the sticker fonts folder into fontsPath,
     * sorts it and binds FontAdapter. The touch listener is added even when no fonts were found.
     */
    private void mSetFontAdapter() {
        mLottieView.setRenderMode(RenderMode.SOFTWARE);
        File fontFiles = Global.getStickerFontsFolderPath(mContext);
        if (fontFiles.exists()) {
            File[] list = fontFiles.listFiles();
            if (list != null && list.length > 0) {

                Global.printLog("Files", "Size: " + list.length);
                fontsPath = new ArrayList<>();
                for (int i = 0; i < list.length; i++) {
                    fontsPath.add(list[i].getAbsolutePath());
                    Global.printLog("Files", "FileName:" + list[i].getName());
                }
                // Sorting by AlphanumComparator fixes the order, so a row position always maps to
                // the same file in fontsPath.
                Collections.sort(fontsPath, new AlphanumComparator());
                fontAdapter = new FontAdapter(mContext, fontsPath);
                mRecycleFont.setHasFixedSize(true);
                mRecycleFont.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                mRecycleFont.setAdapter(fontAdapter);
            }
        }
        mRecycleFont.addOnItemTouchListener(new RecyclerItemClickListener(mContext, mRecycleFont, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int selectedFontPos) {
                if (Global.isFastClick()) return;
                // Tapping the font already selected does nothing, which avoids rewriting and
                // reloading the file.
                if (FontAdapter.selectedFontPos == selectedFontPos && selectedFontPos > -1) {
                    return;
                }
                // Switches the font delegate to the picked position before the reload below asks
                // it for a typeface.
                isFontPicked = true;
                mImgPlay.setAlpha(0f);
                isPlay = true;
                FontAdapter.selectedFontPos = selectedFontPos;
                fontAdapter.notifyDataSetChanged();
                String fontFileName = Global.getFileName(fontsPath.get(selectedFontPos));
                String fontName = fontFileName;
                // Strips the extension, e.g. "MyFont.ttf" becomes "MyFont"; indexOf(".") > 0
                // leaves names that start with a dot, such as ".font", unchanged.
                if (fontFileName.indexOf(".") > 0)
                    fontName = fontFileName.substring(0, fontFileName.lastIndexOf("."));

                Global.printLog("fontName", fontName);
                try {
                    // Puts the name into every font entry and reloads; during the reload Lottie
                    // calls fetchFont, which now returns the picked file.
                    writeJsonFile(mContext, String.valueOf(workingJsonFile), jsonWithFontFamily(workingJsonFile.getAbsolutePath(), fontName));
                } catch (Exception e) {
                    Global.printLog("mEditJsonForFonts", "" + e);
                    e.printStackTrace();
                }
                try {
                    File stickerJsonFile = new File(String.valueOf(workingJsonFile));
                    InputStream is = new FileInputStream(stickerJsonFile);
                    mLottieView.setAnimation(is, null);
                    mLottieView.playAnimation();

                    setTextColorValues();
                } catch (Exception e) {

                    e.printStackTrace();
                    Global.printLog("FontException", e.toString());
                    Log.v("FontException", e.toString());
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }


        }));

    }

    /**
     * Sets "fFamily" to the given name in every entry of fonts.list. The outer loop runs once per
     * key of "fonts" but each pass edits the same "list" array, so the result equals a single
     * pass.
     */
    public String jsonWithFontFamily(String filePath, String fontName) {
        JSONObject jObj = new JSONObject();
        JSONObject fonts = null;
        try {
            jObj = new JSONObject(Global.readFileAsString(filePath));
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            return jObj.toString();
        }
        try {

            fonts = jObj.getJSONObject("fonts");
            for (int i = 0; i < fonts.length(); i++) {
                JSONArray c = fonts.getJSONArray("list");
                for (int j = 0; j < c.length(); j++) {
                    c.getJSONObject(j).put("fFamily", fontName);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();

        }


        return jObj.toString();
    }

    /**
     * Shows captions from Memes_Fragment.shortCaptions; position 0 is a custom text entry that
     * flips to the edit box, while position p applies caption p - 1. The adapter is bound only
     * when the caption list exists.
     */
    private void mSetStickerTagsAdapter() {
        mRecyclerTags.setHasFixedSize(true);
        mRecyclerTags.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        if (Memes_Fragment.shortCaptions != null) {
            tagAdapter = new StickerTagAdapter(mContext, Memes_Fragment.shortCaptions);
            mRecyclerTags.setAdapter(tagAdapter);
        }
        mRecyclerTags.addOnItemTouchListener(new RecyclerItemClickListener(mContext, mRecyclerTags, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int selectedTagPos) {
                if (Global.isFastClick()) return;
                if (selectedTagPos == 0) {
                    // Child 1 of mTextFlipper holds the edit box; the selection is cleared because
                    // no caption applies to typed text.
                    mTextFlipper.setDisplayedChild(1);
                    StickerTagAdapter.selectedTagPos = -1;
                } else {
                    // Clearing the box notifies the TextWatcher from setEditTagLayout, which
                    // blanks the sticker text and resets selectedTagPos to -1 before the caption
                    // is applied.
                    mEditTags.setText("");
                    if (StickerTagAdapter.selectedTagPos == selectedTagPos) return;
                    StickerTagAdapter.selectedTagPos = selectedTagPos;

                    // Caption list index is one less than the row, e.g. row 1 applies caption 0.
                    textDelegate.setText(Constants.STICKERTEXT,
                            Memes_Fragment.shortCaptions.get(selectedTagPos - 1).getShortCap());
                    mLottieView.setTextDelegate(textDelegate);
                    if (tagAdapter != null) tagAdapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onLongItemClick(View view, int position) {
            }


        }));

    }

    /**
     * Position 0 opens the colour picker in text mode; position p applies colour p - 1. There is
     * no same-swatch guard, so a repeated tap applies the colour or opens the picker again.
     */
    private void mSetTextColorAdapter() {
        mRecycleTextColor.setHasFixedSize(true);
        strResourceArray = getResources().getStringArray(R.array.sticker_colors);
        mRecycleTextColor.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        textColorAdapter = new TextColorAdapter(mContext, strResourceArray);
        mRecycleTextColor.setAdapter(textColorAdapter);

        mRecycleTextColor.addOnItemTouchListener(new RecyclerItemClickListener(mContext, mRecycleTextColor, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int selectedTextCol) {
                TextColorAdapter.selectedTextCol = selectedTextCol;
                textColorAdapter.notifyDataSetChanged();
                if (selectedTextCol == 0) {
                    openColorPicker(mContext, 0);
                } else {
                    if (selectedTextCol > 0) {
                        int selectedColor = Color.parseColor(strResourceArray[selectedTextCol - 1]);
                        setLottieTextColor(selectedColor);
                        Global.printLog("selectedColor else", "" + selectedColor);
                    }
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }


        }));
    }

    /**
     * Tab 0 is selected and tinted before the listener is attached, so that first selection does
     * not call setFontTab; later tab positions index mFontFlipper children directly.
     */
    private void setFontTabLayout() {
        TabLayout.Tab tab = mTabFontEdit.getTabAt(0);
        tab.select();
        Global.setSelectedTabIconTint(mContext, tab);
        try {
            mTabFontEdit.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        if (Global.isFastClick()) return;
                        Global.setSelectedTabIconTint(mContext, tab);
                        setFontTab(tab.getPosition());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    try {
                        Global.setUnSelectedTabIconTint(mContext, tab);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    try {
                        Global.setSelectedTabIconTint(mContext, tab);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab 0 shows the text size slider and any other tab shows the border slider. Each slider
     * writes to the file only when the finger lifts, so one drag costs one rewrite and reload
     * instead of one per step.
     */
    private void setSizeTabLayout() {
        try {
            mTabSizeEdit.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        Global.setSelectedTabIconTint(mContext, tab);
                        if (tab.getPosition() == 0) {
                            mSlideTextSize.setVisibility(View.VISIBLE);
                            mSlideBorderSize.setVisibility(View.GONE);
                        } else {
                            mSlideTextSize.setVisibility(View.GONE);
                            mSlideBorderSize.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    try {
                        Global.setUnSelectedTabIconTint(mContext, tab);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSlideTextSize.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(@NonNull Slider slider) {

            }

            @Override
            public void onStopTrackingTouch(@NonNull Slider slider) {
                // The float value is truncated, e.g. 42.7 becomes 42, because the JSON fields are
                // written as integers.
                int textSize = (int) slider.getValue();
                applyTextStyle(textSize, Constants.TEXT_SIZE);
            }
        });
        mSlideBorderSize.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(@NonNull Slider slider) {

            }

            @Override
            public void onStopTrackingTouch(@NonNull Slider slider) {
                int strokeSize = (int) slider.getValue();
                applyTextStyle(strokeSize, Constants.STROKE_SIZE);
            }
        });
    }

    /**
     * Tab 0 shows the text colour row and any other tab shows the border colour row; both rows
     * stay bound, only visibility changes.
     */
    private void setColorTabLayout() {

        try {
            mTabColorEdit.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        Global.setSelectedTabIconTint(mContext, tab);
                        if (tab.getPosition() == 0) {
                            mRecycleTextColor.setVisibility(View.VISIBLE);
                            mRecycleBorderColor.setVisibility(View.GONE);
                        } else {
                            mRecycleTextColor.setVisibility(View.GONE);
                            mRecycleBorderColor.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    try {
                        Global.setUnSelectedTabIconTint(mContext, tab);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a colour callback on KeyPath(JSON_TEXT, "**"), which matches the text layer and
     * everything under it. The colour is stored in the list entry and isTextColorApplied is set only when
     * Lottie first asks the callback during drawing, so a colour that was never drawn is not
     * re-applied after reloads.
     */
    private void setLottieTextColor(int selectedColor) {
        if (textColors == null) return;
        for (int i = 0; i < textColors.size(); i++) {
            JSONTextColor tc = textColors.get(i);
            if (tc.getTextId().equals(Constants.JSON_TEXT)) {
                Global.printLog("rBId_iffff", "text : " + tc.getTextId());
                mLottieView.addValueCallback(new KeyPath(Constants.JSON_TEXT, "**"), LottieProperty.COLOR, new SimpleLottieValueCallback<Integer>() {
                    @Override
                    public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
                        Global.printLog("RadioColor custom", selectedColor + "....");
                        tc.setTextValue(selectedColor + "");
                        isTextColorApplied = true;
                        return selectedColor;
                    }
                });
            }
        }
    }

    /**
     * Stays false until a text colour callback has run; until then setTextColorValues and
     * mChangeEmojiPos attach no colour callbacks.
     */
    private boolean isTextColorApplied = false;

    /**
     * Attaches a colour callback for each entry that holds a chosen colour; entries still "0" are
     * skipped. The stored text is a decimal colour int, e.g. opaque red is stored as "-65536".
     */
    private void setTextColorValues() {
        if (!isTextColorApplied || textColors == null) return;
        for (int i = 0; i < textColors.size(); i++) {
            JSONTextColor tc = textColors.get(i);
            if (tc.getTextValue().equals("0")) continue;

            mLottieView.addValueCallback(new KeyPath(tc.getTextId(), "**"), LottieProperty.COLOR, new SimpleLottieValueCallback<Integer>() {
                @Override
                public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
                    return Integer.parseInt(tc.getTextValue());
                }
            });
        }


    }

    /**
     * Position selects the matching mFontFlipper child.
     */
    private void setFontTab(int position) {
        try {
            mFontFlipper.setDisplayedChild(position);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The switch shows or hides the sticker text by swapping the TextDelegate text between the
     * remembered text and an empty string. Before changing it, any non-empty current text is saved
     * in savedText so it can be restored, and then the emoji is moved to suit the new state.
     */
    private void setSwitchLayout() {
        mTextSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Global.printLog("mTextSwitch", "" + isChecked);
                textDelegate.setCacheText(true);
                if (!textDelegate.getTextInternal(Constants.STICKERTEXT).equals("")) {
                    savedText = textDelegate.getTextInternal(Constants.STICKERTEXT);
                }
                if (isChecked) {
                    textDelegate.setText(Constants.STICKERTEXT, savedText);
                    mLottieView.setTextDelegate(textDelegate);
                    mChangeEmojiPos();
                    Global.printLog("mTextSwitch", isChecked + " - " + textDelegate.getTextInternal(Constants.STICKERTEXT));
                } else {
                    textDelegate.setText(Constants.STICKERTEXT, "");
                    Global.printLog("mTextSwitch", isChecked + " - " + textDelegate.getTextInternal(Constants.STICKERTEXT));
                    mLottieView.setTextDelegate(textDelegate);
                    mChangeEmojiPos();
                }
            }
        });
    }

    /**
     * Rewrites the emoji position in the working file, reloads the view and attaches stored text
     * colours again, repeating the setTextColorValues steps inline. Any failure in these steps is
     * only logged.
     */
    public void mChangeEmojiPos() {
        try {
            writeJsonFile(mContext, String.valueOf(workingJsonFile), jsonWithEmojiPosition(workingJsonFile.getAbsolutePath()));
            File stickerJsonFile = new File(String.valueOf(workingJsonFile));
            InputStream is = new FileInputStream(stickerJsonFile);
            mLottieView.setAnimation(is, null);
            mLottieView.playAnimation();

            if (isTextColorApplied && textColors != null) {
                for (int i = 0; i < textColors.size(); i++) {
                    JSONTextColor tc = textColors.get(i);
                    if (tc.getTextValue().equals("0")) continue;
                    mLottieView.addValueCallback(new KeyPath(tc.getTextId(), "**"),
                            LottieProperty.COLOR,
                            new SimpleLottieValueCallback<Integer>() {
                                @Override
                                public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
                                    return Integer.parseInt(tc.getTextValue());
                                }
                            });
                }
            }

        } catch (Exception e) {
            Global.printLog("mEditJsonForFonts", "" + e);
            e.printStackTrace();
        }
    }

    /**
     * For each layer whose "nm" contains "emoji", overwrites the first two entries of ks.p.k, its
     * x and y position. With the switch on they become Constants.EMOJI_X and EMOJI_Y; with it off,
     * the centre of the sticker.
     */
    public String jsonWithEmojiPosition(String filePath) {
        JSONObject jObj = new JSONObject();
        try {
            jObj = new JSONObject(Global.readFileAsString(filePath));
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            Global.printLog("Exception layer ", "" + e);
            return jObj.toString();
        }
        try {
            JSONArray layer = jObj.getJSONArray("layers");
            for (int i = 0; i < layer.length(); i++) {
                JSONObject c = layer.getJSONObject(i);
                Global.printLog("nm => " + i, c.getString("nm"));
                if (c.getString("nm").contains("emoji")) {

                    JSONObject ksObj = c.getJSONObject("ks");
                    JSONObject pObj = ksObj.getJSONObject("p");
                    JSONArray k = pObj.getJSONArray("k");
                    Global.printLog("layers_k ", "" + k + "==>lenth" + k.length());
                    Global.printLog("layers_k  ==>x :  ", "" + k.get(0) + "==> y : " + k.get(1));
                    // The switch already holds its new state when its listener calls here, so the
                    // position matches what the user just chose.
                    if (mTextSwitch.isChecked()) {
                        k.put(0, Constants.EMOJI_X);
                        k.put(1, Constants.EMOJI_Y);
                    } else {
                        // Integer division, e.g. a 512 by 301 sticker gives 256 and 150.
                        k.put(0, Constants.JSON_WIDTH / 2);
                        k.put(1, Constants.JSON_HEIGHT / 2);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Global.printLog("Exception layer ", "" + e);
        }
        return jObj.toString();
    }

    /**
     * Tab 0 is selected and tinted before the listener is attached so setTab is not called for it.
     * Reselecting tab 1 runs setTab again, which reopens the text panel after it was closed with
     * back or mIvText while that tab stayed selected.
     */
    private void setTabLayout() {
        TabLayout.Tab tab = mTabEditingOptions.getTabAt(0);
        tab.select();
        Global.setSelectedTabIconTint(mContext, tab);
        try {
            mTabEditingOptions.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        if (Global.isFastClick()) return;
                        Global.setSelectedTabIconTint(mContext, tab);
                        setTab(tab.getPosition());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    try {
                        Global.setUnSelectedTabIconTint(mContext, tab);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    try {
                        if (tab.getPosition() == 1) {
                            Global.setSelectedTabIconTint(mContext, tab);

                            setTab(tab.getPosition());
                        }

                    } catch (Exception ex) {
                        try {
                            ex.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position selects the mViewFlipper child. Tab 0 resets the text flipper to the caption list;
     * tab 1 enters text mode, swapping export for the text icon and the bottom tabs for the font
     * options; tab 2 only restores the back icon.
     */
    private void setTab(int position) {
        try {
            mViewFlipper.setDisplayedChild(position);
            Global.printLog("mViewFlipper", "" + position);

            if (position == 0) {
                mTextFlipper.setDisplayedChild(0);
                mImgback.setImageDrawable(getDrawable(R.drawable.ic_back));
            } else if (position == 1) {
                mImgback.setImageDrawable(getDrawable(R.drawable.ic_close));
                mIvText.setVisibility(View.VISIBLE);
                mIvExport.setVisibility(View.GONE);
                mRelBottomTabs.setVisibility(View.GONE);
                mRelFontOptions.setVisibility(View.VISIBLE);
                isTextmode = true;
            } else if (position == 2) {
                mImgback.setImageDrawable(getDrawable(R.drawable.ic_back));

            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the caption list, then creates the TextDelegate that every text change uses, so this
     * must run before any caption, apply or switch action. Each keystroke replaces the sticker
     * text at once and clears the caption selection.
     */
    private void setEditTagLayout() {
        mSetStickerTagsAdapter();
        textDelegate = new TextDelegate(mLottieView);
        mEditTags.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                textDelegate.setText(Constants.STICKERTEXT, mEditTags.getText().toString());
                mLottieView.setTextDelegate(textDelegate);
                StickerTagAdapter.selectedTagPos = -1;
                if (tagAdapter != null) tagAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Opens a colour wheel without alpha starting at currentBackgroundColor. The live selection is
     * only logged; the colour applies on OK, to the text fill when colorTarget is 0 and otherwise to the
     * stroke, with the same stroke width check as the border row.
     */
    void openColorPicker(Context context, int colorTarget) {
        ColorPickerDialogBuilder
                .with(context, R.style.AlertDialogTheme)
                .setTitle("Choose color")
                .initialColor(currentBackgroundColor)
                .showAlphaSlider(false)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        Global.printLog("selectedColor listner ", "" + selectedColor);
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        Global.printLog("selectedColor ok ", "" + selectedColor);
                        if (colorTarget == 0) {
                            setLottieTextColor(selectedColor);
                        } else {
                            if (Constants.FONTSTROKESIZE >= 1) {

                                applyTextStyle(selectedColor, Constants.STROKE_COLOR);
                            } else {
                                Toast.makeText(context, "" + getString(R.string.border_msg), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    /**
     * Reads the watermark JSON from the app assets, parses it into one layer, inserts it into the
     * working file through jsonWithWatermark, then reloads the view and attaches the text colours
     * again.
     */
    void addWaterMarkAnimation() {
        String jsonLocation = null;
        try {
            jsonLocation = Global.readAssetAsString("watermark.json", mContext);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (jsonLocation == null) {
            Global.printLog("jsonLocation ", "" + jsonLocation);
        }
        JSONObject wmLayer = null;
        try {
            wmLayer = new JSONObject(jsonLocation);
            Global.printLog("JSONObject WM ", "" + wmLayer);
        } catch (JSONException e) {
            e.printStackTrace();
            Global.printLog("JSONException WM ", "" + e);
        }
        try {
            writeJsonFile(mContext, String.valueOf(workingJsonFile), jsonWithWatermark(String.valueOf(workingJsonFile), wmLayer));
        } catch (Exception e) {
            Global.printLog("mEditJsonForFonts", "" + e);
            e.printStackTrace();
        }
        try {
            File stickerJsonFile = new File(String.valueOf(workingJsonFile));
            InputStream is = new FileInputStream(stickerJsonFile);
            mLottieView.setAnimation(is, null);
            mLottieView.playAnimation();
            setTextColorValues();
        } catch (Exception e) {
            e.printStackTrace();
            Global.printLog("FontException", e.toString());
            Log.v("FontException", e.toString());
        }
    }

    /**
     * Inserts wmLayer at the front of the layers array. The old layers are copied to layerStore
     * first because putting at index 0 overwrites the old first layer, e.g. [A, B] becomes [W, A,
     * B].
     */
    public String jsonWithWatermark(String filePath, JSONObject wmLayer) {
        JSONObject jObj = new JSONObject();
        try {
            jObj = new JSONObject(Global.readFileAsString(filePath));
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            return jObj.toString();
        }
        try {
            Global.printLog("obj", "" + jObj);
            JSONArray layer = jObj.getJSONArray("layers");
            JSONArray layerStore = new JSONArray();
            for (int i = 0; i < layer.length(); i++) {
                layerStore.put(layer.get(i));
            }
            for (int i = 0; i < layerStore.length(); i++) {
                Global.printLog("layerStore :" + i + " =>", "" + layerStore.get(i));
            }
            Global.printLog("layerStore", "" + layerStore.length());
            // the watermark goes first, the original layers shift one place down
            layer.put(0, wmLayer);
            for (int i = 0; i < layerStore.length(); i++) {
                layer.put(i + 1, layerStore.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObj.toString();
    }

    /**
     * Sets "sc" to the colour text as it appears in R.array.sticker_colors on the layer whose "nm"
     * equals "bg" exactly. Logging reads "sc" first, so a "bg" layer without it throws and stops
     * the loop.
     */
    public String jsonWithBackgroundColor(String filePath, String colorValue) {
        JSONObject jObj = new JSONObject();
        try {
            jObj = new JSONObject(Global.readFileAsString(filePath));
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            return jObj.toString();
        }
        try {
            JSONArray layer = jObj.getJSONArray("layers");
            for (int i = 0; i < layer.length(); i++) {
                JSONObject c = layer.getJSONObject(i);
                Global.printLog("nm => " + i, c.getString("nm"));
                if (c.getString("nm").equals("bg")) {
                    Global.printLog("bgcolor_sc", "" + c.getString("sc"));
                    c.put("sc", colorValue);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObj.toString();
    }

    /**
     * Asks before leaving the editor; the dialog cannot be dismissed by touching outside and its
     * ad slot is chosen by AdsID.Google_NativeAds_Enable and the Network_SmallNative_mems code.
     */
    private void showDiscardDialog() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_discard, null);
        final AlertDialog discardDialog = new AlertDialog.Builder(this, R.style.Theme_Dialog).create();
        discardDialog.setView(view);
        discardDialog.setCanceledOnTouchOutside(false);

        MaterialButton mBtCancle = view.findViewById(R.id.mBtCancle);
        MaterialButton mBtDiscard = view.findViewById(R.id.mBtDiscard);

        final FrameLayout mFlSmallNative = view.findViewById(R.id.mFlSmallNative);

        // The code letters "a", "g", "f" and "c" each pick a helper; any other value, or an empty
        // one, hides the slot.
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
            Applovin_SmallNativeAdUtils.showApplovinSmallNative(this, mFlSmallNative);
        }

        mBtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discardDialog.dismiss();
            }
        });
        mBtDiscard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelections();
                discardDialog.dismiss();
                Global.removeUnusedData(mContext);
                finish();
            }
        });
        discardDialog.show();
    }

    /**
     * A choice in the radio group starts the export at once; there is no confirm button. The tag
     * must be a String: "1" sets frameRate to 25, "2" to 10 and any other tag to 8.
     */
    private void showSaveQualityDialog() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_save_quality, null);
        final AlertDialog saveQlyDialog = new AlertDialog.Builder(this, R.style.Theme_Dialog).create();
        saveQlyDialog.setView(view);
        saveQlyDialog.setCanceledOnTouchOutside(false);
        RadioGroup mRgQly = view.findViewById(R.id.mRgQly);
        RadioButton mRbHigh = view.findViewById(R.id.mRbHigh);
        RadioButton mRbMedium = view.findViewById(R.id.mRbMedium);
        RadioButton mRbLow = view.findViewById(R.id.mRbLow);

        mRgQly.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedButton = group.findViewById(checkedId);
                String qualityTag = (String) checkedButton.getTag();
                Global.printLog("checkedId tag" + qualityTag, "");
                if (qualityTag.equals("1")) {
                    frameRate = 25;
                } else if (qualityTag.equals("2")) {
                    frameRate = 10;
                } else {
                    frameRate = 8;
                }
                // The 500 ms delay lets the dialog show the chosen button before the layout is
                // hidden and the view is resized to Constants.JSON_WIDTH by JSON_HEIGHT pixels for
                // recording.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMainLL.setVisibility(View.GONE);
                        mCardView.setVisibility(View.INVISIBLE);
                        mLottieView.setVisibility(View.INVISIBLE);
                        mImgback.setVisibility(View.GONE);
                        mIvExport.setVisibility(View.GONE);
                        mFlBanner.setVisibility(View.GONE);
                        int recordingWidth = Constants.JSON_WIDTH;
                        int recordingHeight = Constants.JSON_HEIGHT;
                        // Software rendering is forced again before the recorder draws the view.
                        mLottieView.setRenderMode(RenderMode.SOFTWARE);
                        mLottieView.setLayoutParams(new FrameLayout.LayoutParams(recordingWidth, recordingHeight));
                        mLottieView.requestFocus();
                        mRecordAsVideo(recordingWidth, recordingHeight);
                        saveQlyDialog.dismiss();

                    }
                }, 500);


            }
        });
        saveQlyDialog.show();
    }

    /**
     * Set by the quality dialog to 25, 10 or 8; the frame rate the sticker is recorded at.
     */
    int frameRate;

    /**
     * Overwrites the file at jsonPath with the given JSON text. It always returns true; write
     * errors are only printed.
     */
    private boolean writeJsonFile(Context mContext, String jsonPath, String jsonText) {
        try {
            File f = new File(jsonPath);
            Writer output = null;
            output = new BufferedWriter(new FileWriter(f));
            output.write(jsonText);
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private boolean commandValidationFailedFlag = false;
    String vkLogPath = null;
    String workFolder = null;
    private File videoFile;
    /**
     * Created in mRecordAsVideo before showCommonProcessDialog runs, because that dialog reads its
     * frame count.
     */
    FrameCreator frameCreator = null;

    /**
     * Wraps the view in a FrameCreator, opens the progress dialog, resolves the output file from
     * fileName. Recording runs on a new thread using a
     * Recorder with the "video/avc" MIME type, frameRate frames a second and the JSON width and height.
     */
    private void mRecordAsVideo(int recordingWidth, int recordingHeight) {
        frameCreator = new FrameCreator(mLottieView, this);
        // Steps the animation at the frame rate chosen in the quality dialog.
        frameCreator.setDurationInFrames((int) (mLottieView.getDuration() * frameRate / 1000));
        showCommonProcessDialog();
        videoFile = Global.getCreatedVideoFile(this, fileName);
        try {
            new Thread() {
                public void run() {
                    Global.printLog("mLottieViewWH 2   " + mLottieView.getDuration(), recordingWidth + " H " + recordingHeight);
                    RecordingOperation recording = new RecordingOperation(new Recorder(
                            "video/avc", 4000000, 5,
                            frameRate, recordingWidth, recordingHeight, videoFile), frameCreator);
                    recording.start(StickerEditorActivity.this);
                    // When start returns and isRecording reports false, the GIF output path is
                    // prepared through onRecordingFinished.
                    if (recording.isRecording()) {
                        Global.printLog("if Recording ", "" + recording.isRecording());
                    } else {
                        onRecordingFinished();
                    }
                }

            }.start();
        } catch (Exception ee) {
            Global.printLog("Exception", "" + ee.toString());
        }
    }


    /**
     * Builds the GIF output path from fileName without its extension on the UI thread and stores
     * it in outputGifFile; then tells of the saved video, has it scanned and shows done.
     */
    private void onRecordingFinished() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                outputGifFile = String.valueOf(Global.getOutputGifPath(mContext, Global.removeExt(fileName)));
                Toast.makeText(mContext, "Video downloaded successfully!", Toast.LENGTH_SHORT).show();
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(videoFile);
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);
                showSaveDone();
            }
        });
    }

    /**
     * Swaps the progress view for the done view; the null check skips this when the process dialog
     * was never built.
     */
    private void showSaveDone() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLLProcess != null) {
                    mLottieDone.playAnimation();
                    mLLDone.setVisibility(View.VISIBLE);
                    mLLProcess.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the non-cancelable process dialog, sets the progress maximum to the FrameCreator
     * frame count; showSaveDone switches to the done state when recording ends. Tapping done shows an interstitial
     * only when the click counter equals its threshold, and otherwise closes the editor; any
     * exception while building is swallowed.
     */
    public void showCommonProcessDialog() {
        try {
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_recode, null);
            pDialog = new AlertDialog.Builder(this, R.style.Theme_RenderDialog).create();
            pDialog.setView(view);
            mProgressBar = view.findViewById(R.id.progress_bar);
            mLottiePlaceHolder = view.findViewById(R.id.mLottiePlaceHolder);
            mLottieDone = view.findViewById(R.id.mLottieDone);
            mLLProcess = view.findViewById(R.id.mLLProcess);
            mLLDone = view.findViewById(R.id.mLLDone);
            mTxtPer = view.findViewById(R.id.mTxtPer);
            mProgressBar.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.setCanceledOnTouchOutside(false);
            mLLDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The counter counts done taps between ads, e.g. with a threshold of 2,
                    // counters 0 and 1 go straight on and the tap at 2 shows an ad and resets it
                    // to 0.
                    if (AdsID_mems.intersttital_middle_clickcounter_mems == AdsID_mems.intersttital_middle_clickcounter1_mems) {
                        if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("a")) {
                            // With all three ids present, adsValue rotates the source: 1 uses
                            // FBMiddleHelper, 2 opens the link ad or goes on, anything else uses
                            // MiddleHelper; it then advances 0 to 1 to 2 and back to 0.
                            if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) && !AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {
                                if (AdsID_mems.adsValue == 1) {
                                    FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(StickerEditorActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                // Flagging a link click makes onRestart close the
                                                // editor when the user comes back from the custom
                                                // tab.
                                                AdsID_mems.isFromLinkAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(StickerEditorActivity.this, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(StickerEditorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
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
                                } else if (AdsID_mems.adsValue == 2) {
                                    if (AdsID_mems.isLinkAds_mems) {
                                        AdsID_mems.isFromLinkAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(StickerEditorActivity.this, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(StickerEditorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                    } else {
                                        getNextActivity();
                                    }
                                } else {
                                    MiddleHelper.getSharedInstance().showQuickMiddleAd(StickerEditorActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                AdsID_mems.isFromLinkAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(StickerEditorActivity.this, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(StickerEditorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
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

                                }
                                if (AdsID_mems.adsValue == 2) {
                                    AdsID_mems.adsValue = 0;
                                } else {
                                    AdsID_mems.adsValue = AdsID_mems.adsValue + 1;
                                }
                            } else if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) && !AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems)) {
                                if (!AdsID_mems.full_ads) {
                                    FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(StickerEditorActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                AdsID_mems.isFromLinkAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(StickerEditorActivity.this, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(StickerEditorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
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
                                } else {
                                    MiddleHelper.getSharedInstance().showQuickMiddleAd(StickerEditorActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                AdsID_mems.isFromLinkAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(StickerEditorActivity.this, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(StickerEditorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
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
                                }
                            } else if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {
                                if (AdsID_mems.full_ads) {
                                    MiddleHelper.getSharedInstance().showQuickMiddleAd(StickerEditorActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                AdsID_mems.isFromLinkAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(StickerEditorActivity.this, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(StickerEditorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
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
                                        builder.setToolbarColor(ContextCompat.getColor(StickerEditorActivity.this, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(StickerEditorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                    } else {
                                        getNextActivity();
                                    }
                                    AdsID_mems.full_ads = true;
                                }
                            } else if (!AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {
                                if (AdsID_mems.full_ads) {
                                    FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(StickerEditorActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                AdsID_mems.isFromLinkAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(StickerEditorActivity.this, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(StickerEditorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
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
                                        builder.setToolbarColor(ContextCompat.getColor(StickerEditorActivity.this, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(StickerEditorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                    } else {
                                        getNextActivity();
                                    }
                                    AdsID_mems.full_ads = true;
                                }
                            }


                        } else if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("g")) {
                            MiddleHelper.getSharedInstance().showQuickMiddleAd(StickerEditorActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {
                                    if (AdsID.isbacklinkFail) {
                                        AdsID_mems.isFromLinkAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(StickerEditorActivity.this, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(StickerEditorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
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
                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(StickerEditorActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {
                                    if (AdsID.isbacklinkFail) {
                                        AdsID_mems.isFromLinkAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(StickerEditorActivity.this, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(StickerEditorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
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
                                builder.setToolbarColor(ContextCompat.getColor(StickerEditorActivity.this, R.color.colorPrimary));
                                AdsHelper.openCustomTab(StickerEditorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                            } else {
                                getNextActivity();
                            }
                        } else {
                            getNextActivity();
                        }
                        // Every ad path ends in getNextActivity, either directly, from an ad
                        // callback or through onRestart after a link tab.
                        AdsID_mems.intersttital_middle_clickcounter_mems = 0;
                    } else {
                        AdsID_mems.intersttital_middle_clickcounter_mems += 1;
                        getNextActivity();
                    }
                }
            });
            pDialog.show();
            totalDuration = frameCreator.getDurationInFrames();
            mProgressBar.setMax((int) (totalDuration));
            Global.printLog("", "totalDuration = " + totalDuration);
        } catch (Exception ex) {
        }
    }

    /**
     * Called by RecordingOperation from the recording thread with the frame about to be recorded.
     */
    public void updateProgress(final int progress, final boolean saveAsCurrent) {
        if (mProgressBar != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    mProgressBar.setProgress(progress);
                    if (mTxtPer != null && totalDuration > 0) {
                        mTxtPer.setText(Math.min(100, progress * 100 / totalDuration) + "%");
                    }
                }
            });
        }
    }


    /**
     * Filled by onRecordingFinished with the GIF path derived from fileName.
     */
    private String outputGifFile;

    /**
     * In text mode, back only closes the text panel; otherwise it opens the discard dialog, so
     * back never closes the editor directly.
     */
    @Override
    public void onBackPressed() {
        if (isTextmode == true) {
            mImgback.setImageDrawable(getDrawable(R.drawable.ic_back));
            mIvText.setVisibility(View.GONE);
            mIvExport.setVisibility(View.VISIBLE);
            mRelFontOptions.setVisibility(View.GONE);
            mRelBottomTabs.setVisibility(View.VISIBLE);
            mRelEditingOptions.setVisibility(View.VISIBLE);
            isTextmode = false;
        } else {
            showDiscardDialog();
        }
    }

    /**
     * Binds views and the banner, then loads the sticker. init runs inside getIntentData when the
     * file is cached or later after a download, while the set-up calls below always run at once,
     * so the font list, TextDelegate and colour rows exist before any user tap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_editor);
        // Sticky immersive mode hides the navigation bar while editing.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        mContext = this;
        activity = this;
        ButterKnife.bind(this);
        mFlBanner = findViewById(R.id.mFlBanner);
        ApplovinAdUtils.showApplovinBanner(this, mFlBanner);

        getIntentData();
        setTabLayout();
        setSwitchLayout();
        setEditTagLayout();
        setFontTabLayout();
        mSetFontAdapter();
        mSetBGColorAdapter();
        mSetTextColorAdapter();
        mSetBorderColorAdapter();
        setColorTabLayout();
        setSizeTabLayout();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }

    /**
     * Clears the static reference so getInstance stops returning a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    private String outputVideoFile1;
    /**
     * The process dialog and its views are built in showCommonProcessDialog and stay null until
     * the first export.
     */
    private AlertDialog pDialog;
    private ProgressBar mProgressBar;
    private long totalDuration;
    private TextView mTxtPer;
    private LinearLayout mLLProcess, mLLDone;
    private LottieAnimationView mLottiePlaceHolder, mLottieDone;


    /**
     * Coming back from a link ad tab clears the flag, sets AppOpenManager.isFromApp and closes the
     * editor.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (AdsID_mems.isFromLinkAdClick) {
            AdsID_mems.isFromLinkAdClick = false;
            AppOpenManager.isFromApp = true;
            getNextActivity();
        }
    }

    /**
     * Dismisses the process dialog if showing and finishes; when Global.isFastClick reports true,
     * the activity stays open.
     */
    private void getNextActivity() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        if (Global.isFastClick()) {
            return;
        }
        clearSelections();
        finish();
    }

    /**
     * The adapter selections are static, so they are reset to -1 to keep them from carrying into
     * the next editor session.
     */
    private static void clearSelections() {
        BorderColorAdapter.selectBorderCol = -1;
        TextColorAdapter.selectedTextCol = -1;
        BgColorAdapter.selectedBGCol = -1;
        FontAdapter.selectedFontPos = -1;
        StickerTagAdapter.selectedTagPos = -1;
    }
}
