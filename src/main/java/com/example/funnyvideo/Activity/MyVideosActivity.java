/*
 * Lists the video files in the folder that Global.getMyVideoList returns, newest first, in a
 * two-column grid, and runs a small native ad slot under it. BaseActivity calls getLayoutId and
 * initView, and the generated MyVideosActivity_ViewBinding fills the two @BindView fields.
 * setVideosAdapter rebuilds the list and adapter from disk on each call; it runs once from
 * initView and again on every onResume. The ad slot is hidden unless there are at least three
 * videos. In onResume the network code in AdsID picks which helper fills the slot, or hides it.
 */
package com.example.funnyvideo.Activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.funnyvideo.Adapters.MyVideosAdapter;
import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.AppLovinadshelper.Applovin_SmallNativeAdUtils;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;
import com.example.gfc_adshelper_funnyvideo.ad.smallnative.AlternateSmallNative;
import com.example.gfc_adshelper_funnyvideo.ad.smallnative.CustomLinkSmallNativeHelper;
import com.example.gfc_adshelper_funnyvideo.ad.smallnative.FbSmallNativeUtils;
import com.example.gfc_adshelper_funnyvideo.ad.smallnative.SmallNativeHelper;
import com.example.ikmvideo.beat_video.BaseActivity;
import com.example.ikmvideo.utility.Global;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Its only state is the folder listing in files and the path list in videoList built from it; both
 * are replaced on each refresh.
 */
public class MyVideosActivity extends BaseActivity {

    @BindView(R.id.mToolbar)
    Toolbar toolbar;

    @BindView(R.id.recycleMyVideos)
    RecyclerView recycleMyVideos;

    Context mContext;
    File[] files;
    MyVideosAdapter myVideosAdapter;
    /**
     * Holds absolute paths in newest-first order. It is the same list handed to MyVideosAdapter
     * and is recreated by getVideoFiles on each refresh.
     */
    public ArrayList<String> videoList;
    /**
     * Container the ad helpers draw into; its visibility is set both by the video count and by the
     * network choice in onResume.
     */
    FrameLayout mFlSmallNative;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myvideos;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = MyVideosActivity.this;
        System.gc();
        // The toolbar must be the support action bar before getSupportActionBar() is used below,
        // or those calls get null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        // The back arrow closes the screen directly instead of going through the up-navigation
        // parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFlSmallNative = findViewById(R.id.mFlSmallNative);
        setVideosAdapter();
    }

    /**
     * Drops the list reference before finishing; System.gc() is only a request to the runtime.
     */
    @Override
    public void onBackPressed() {
        if(videoList!=null)
            videoList = null;
        finish();
        System.gc();
    }

    /**
     * Rebuilds the grid from disk. getVideoFiles must run first because it creates a fresh
     * videoList; without it the adds below would go into the old list.
     */
    private void setVideosAdapter() {
        getVideoFiles();
        // listFiles() returns null when the path is not a readable directory, so null and empty
        // both take the hidden-grid branch.
        if(files!=null && files.length>0) {

            Arrays.sort(files, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    // Sorts newest first: for f1 modified at 100 and f2 at 200, Long.compare(200,
                    // 100) is positive, so f2 comes before f1.
                    return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });
            recycleMyVideos.setVisibility(View.VISIBLE);
            Global.printLog("Files", "Size: " + files.length);
            for (int i = 0; i < files.length; i++) {
                videoList.add(files[i].getAbsolutePath());
                Global.printLog("Files", "FileName:" + files[i].getAbsolutePath());
            }
        }
        else {
            recycleMyVideos.setVisibility(View.GONE);
        }

        // Uses the list, not files, so an empty or missing folder still reaches this check with
        // size 0. With 2 videos the slot is hidden; with 3 it is shown.
        if(videoList.size()>=3){
            mFlSmallNative.setVisibility(View.VISIBLE);
        }else {
            mFlSmallNative.setVisibility(View.GONE);
        }

        // A new layout manager and adapter are made on every refresh, so the grid always shows the
        // list just built.
        recycleMyVideos.setLayoutManager(new GridLayoutManager(this, 2));
        recycleMyVideos.setHasFixedSize(true);

        myVideosAdapter = new MyVideosAdapter(this, videoList);
        recycleMyVideos.setAdapter(myVideosAdapter);
        myVideosAdapter.notifyDataSetChanged();
    }

    /**
     * Resets videoList before listing, which is why callers must read files only after this
     * returns.
     */
    public void getVideoFiles() {
        videoList = new ArrayList<>();
        String path = Global.getMyVideoList(mContext);
        Global.printLog("pathvideo11", path + "");
        File videoFolder = new File(path);
        files = videoFolder.listFiles();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Applovin_SmallNativeAdUtils.destroyApplovinsmallNtvAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs only when the return follows a link-ad click; both flags are static and are cleared
        // here so the same click is handled once.
        if (AdsID.isFromLinkAdClick) {
            AdsID.isFromLinkAdClick = false;
            AppOpenManager.isFromApp = true;

            if(AdsID.isFromAdpAdClick){
                AdsID.isFromAdpAdClick = false;
                // Guarded because onRestart can run before any adapter exists.
                if(myVideosAdapter!=null)
                    myVideosAdapter.getNextActivity();
            }
        }
    }

    @Override
    protected void onResume() {
        // Refreshes the list before the ad choice, so the visibility set by the count can be
        // overridden below.
        setVideosAdapter();
        Global.printLog("onResume", "onResume");
        super.onResume();
        if (AdsID.Google_NativeAds_Enable) {
            if (!AdsHelper.isEmptyStr(AdsID.Network_SmallNative)) {
                // Each of the four one-letter codes picks one helper; an unknown or empty code
                // hides the slot.
                if (AdsID.Network_SmallNative.equalsIgnoreCase("a")){
                    AlternateSmallNative.checkAdsStatus(AdsID.adsValueSmallNative,MyVideosActivity.this,mFlSmallNative);
                } else if (AdsID.Network_SmallNative.equalsIgnoreCase("g")){
                    SmallNativeHelper.showSmallNativeAd(this, mFlSmallNative);
                } else if(AdsID.Network_SmallNative.equalsIgnoreCase("f")){
                    FbSmallNativeUtils.showFBSmallNativeOther(this, mFlSmallNative);
                }
                else if(AdsID.Network_SmallNative.equalsIgnoreCase("c")) {
                    CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(this, mFlSmallNative);
                }
                else {
                    mFlSmallNative.setVisibility(View.GONE);
                }
            } else {
                mFlSmallNative.setVisibility(View.GONE);
            }
        } else {
            // When AdsID.Google_NativeAds_Enable is false, the Applovin helper fills the slot
            // whatever the network code says.
            Applovin_SmallNativeAdUtils.showApplovinSmallNative(this, mFlSmallNative);
        }
    }
}
