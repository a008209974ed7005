/*
 * Shows stickers passed in through the launching Intent as a two-column grid, with a small native
 * ad above it chosen by a network code. onCreate reads the sticker list, sets up the ad, binds the
 * views and calls setStickerAdapter. setStickerAdapter loads the font file paths with getFontFiles
 * and hands a reversed copy of the stickers, together with those paths, to StickerAnimAdapter.
 * After a link-ad click has set a static flag, onRestart consumes that flag and calls the
 * adapter's getNextActivity.
 */
package com.example.gifun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.example.funnyvideo.R;
import com.example.funnyvideo.Utils.Global;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;
import com.example.gfc_adshelper_memes.AdsHelper;
import com.example.gfc_adshelper_memes.AdsID_mems;
import com.example.gfc_adshelper_memes.ad.smallnative.AlternateSmallNative;
import com.example.gfc_adshelper_memes.ad.smallnative.CustomLinkSmallNativeHelper;
import com.example.gfc_adshelper_memes.ad.smallnative.FbSmallNativeUtils;
import com.example.gfc_adshelper_memes.ad.smallnative.SmallNativeHelper;
import com.example.gifun.adapter.StickerAnimAdapter;
import com.example.gifun.retrofit.DatumEmoji;
import com.example.gifun.utility.AlphanumComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class StickerMainActivity extends AppCompatActivity {

    /**
     * Absolute paths of the sticker font files, sorted. It stays null until getFontFiles runs, and
     * after that it is a list, possibly empty.
     */
    public ArrayList<String> sfontList = null;
    StickerAnimAdapter stickerListAdapter;
    RecyclerView RecycleStickers;
    LottieAnimationView mLottieProcess;
    TextView mTxtCatname;
    FrameLayout mFlSmallNative;
    ArrayList<DatumEmoji> stickers = new ArrayList<>();
    /**
     * Holds the most recent listing of the font folder. It is overwritten on each call to
     * getFontFiles.
     */
    File[] files;
    ImageView mImgBack;

    /**
     * Each call replaces sfontList with a new list. If the folder does not exist, the list stays
     * empty rather than null.
     */
    public void getFontFiles() {
        try {

            sfontList = new ArrayList<>();
            File fontFolder = Global.getStickerFontsFolderPath(StickerMainActivity.this);
            if (fontFolder.exists()) {
                // listFiles returns null when the path is not a directory or cannot be read. The
                // loop then throws, the catch below handles it, and sfontList is left empty.
                files = fontFolder.listFiles();
                for (final File file : files) {
                    sfontList.add(file.getAbsolutePath());
                    Global.printLog("sfontList", "" + file.getName());
                }
                // Full paths are sorted, but they all share the folder prefix, so the order
                // depends only on the file names.
                Collections.sort(sfontList, new AlphanumComparator());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A back press flagged as too fast is dropped entirely. Accepted presses finish the
        // activity directly without calling super.
        if (Global.isFastClick()) {
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or the lookups return null.
        setContentView(R.layout.activity_sticker_main);

        try {
            stickers = new ArrayList<>();
            Intent intent = getIntent();
            // With no "BUNDLE" extra, or no list under "ARRAYLIST" in it, the list stays empty
            // instead of null, and an empty grid is shown.
            Bundle args = intent.getBundleExtra("BUNDLE");
            if (args != null && args.getSerializable("ARRAYLIST") != null) {
                // The cast is unchecked. If something other than an ArrayList is stored under this
                // key, the ClassCastException is caught below and the rest of onCreate is skipped,
                // so no views or adapter are set up.
                stickers = (ArrayList<DatumEmoji>) args.getSerializable("ARRAYLIST");
                Global.printLog("categoriest", "size" + stickers.size());
            }

            mFlSmallNative = findViewById(R.id.mFlSmallNative);

            // The codes "a", "g", "f" and "c", matched without regard to case, each pick one ad
            // helper for the same container. An empty code or any other value hides the container.
            if (!AdsHelper.isEmptyStr(AdsID_mems.Network_SmallNative_mems)) {
                if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("a")) {
                    AlternateSmallNative.checkAdsStatus(AdsID_mems.adsValueSmallNative, StickerMainActivity.this, mFlSmallNative);
                } else if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("g")) {
                    SmallNativeHelper.showSmallNativeAd(StickerMainActivity.this, mFlSmallNative);
                } else if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("f")) {
                    FbSmallNativeUtils.showFBSmallNativeOther(StickerMainActivity.this, mFlSmallNative);
                } else if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("c")) {
                    CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(StickerMainActivity.this, mFlSmallNative);
                } else {
                    mFlSmallNative.setVisibility(View.GONE);
                }
            } else {
                mFlSmallNative.setVisibility(View.GONE);
            }


            mLottieProcess = findViewById(R.id.mLottieProcess);
            // If an ad helper above throws, these lookups never run and the grid stays unset.
            RecycleStickers = findViewById(R.id.RecycleStickers);
            mTxtCatname = findViewById(R.id.mTxtCatname);

            mImgBack = findViewById(R.id.mImgBack);
            mImgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Global.isFastClick()) {
                        return;
                    }
                    finish();
                }
            });

            // stickers is never null here, so the adapter is always set, empty when no list
            // arrived.
            if (stickers != null) {
                setStickerAdapter(stickers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (AdsID_mems.isFromLinkAdClick) {
            // The flag is static and is reset before use, so one link-ad click triggers
            // getNextActivity at most once.
            AdsID_mems.isFromLinkAdClick = false;
            AppOpenManager.isFromApp = true;
            // The adapter is null if setup failed. Then the flag is still consumed.
            if (stickerListAdapter != null) {
                stickerListAdapter.getNextActivity();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setStickerAdapter(ArrayList<DatumEmoji> stickers) {

        try {
            Global.printLog("categoriest1", "size" + stickers.size());

            // Fonts are loaded before the adapter is built because the adapter receives sfontList.
            // Loading them here also refreshes the list each time this method is called.
            getFontFiles();
            mLottieProcess.setVisibility(View.GONE);
            // A span of 2 lays the stickers out two per row.
            RecycleStickers.setLayoutManager(new GridLayoutManager(StickerMainActivity.this, 2));
            RecycleStickers.setHasFixedSize(true);
            // Reversal works on a copy, so the caller's list keeps its order. For example,
            // stickers [A, B, C] appear in the grid as C, B, A.
            ArrayList<DatumEmoji> reversedStickers = new ArrayList<>(stickers);
            Collections.reverse(reversedStickers);
            stickerListAdapter = new StickerAnimAdapter(StickerMainActivity.this, reversedStickers, sfontList);
            RecycleStickers.setAdapter(stickerListAdapter);
            stickerListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
