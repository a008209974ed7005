/*
 * Shows a swipeable, full-screen pager of videos built from the path list and start position
 * passed in the intent, together with a small native ad slot and a back button. initView chooses
 * the ad helper, lets content draw under a transparent status bar, reads the intent and builds the
 * pager. Page selection updates currentPos, and deletePage removes the current page and closes the
 * screen once the pager has no page views left.
 */
package com.example.funnyvideo.Activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.funnyvideo.Adapters.VideoViewPagerAdapter;
import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.ad.smallnative.AlternateSmallNative;
import com.example.gfc_adshelper_funnyvideo.ad.smallnative.CustomLinkSmallNativeHelper;
import com.example.gfc_adshelper_funnyvideo.ad.smallnative.FbSmallNativeUtils;
import com.example.gfc_adshelper_funnyvideo.ad.smallnative.SmallNativeHelper;
import com.example.ikmvideo.beat_video.BaseActivity;
import com.example.ikmvideo.utility.Constants;
import com.example.ikmvideo.utility.Global;
import com.example.ikmvideo.utility.PageDeleteListener;

import java.util.ArrayList;

public class VideoViewerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PageDeleteListener {
    /**
     * Filled by VideoViewerActivity_ViewBinding; both views must be bound before initView uses
     * them.
     */
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @BindView(R.id.mImgback)
    ImageView mImgback;

    Context mContext;
    ArrayList<String> videoList;


    private VideoViewPagerAdapter adapter;
    int currentPos = 0;
    FrameLayout mFlSmallNative;

    private void getIntentData() {
        if (getIntent() != null) {
            // A missing position defaults to 0, the first video; videoList stays null if the list
            // extra is absent.
            currentPos = getIntent().getIntExtra(Constants.VIDEOPOSITION, 0);
            videoList = getIntent().getStringArrayListExtra(Constants.VIDEOLIST);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_viewer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mFlSmallNative = findViewById(R.id.mFlSmallNative);


        // Same one-letter network dispatch as the settings screen, but it runs once here rather
        // than on every resume.
        if (AdsHelper.isEmptyStr(AdsID.Network_SmallNative)) {
            mFlSmallNative.setVisibility(View.GONE);
        } else {
            if (AdsID.Network_SmallNative.equalsIgnoreCase("a")) {
                AlternateSmallNative.checkAdsStatus(AdsID.adsValueSmallNative, this,mFlSmallNative);
            } else if (AdsID.Network_SmallNative.equalsIgnoreCase("g")) {
                SmallNativeHelper.showSmallNativeAd(this, mFlSmallNative);
            } else if (AdsID.Network_SmallNative.equalsIgnoreCase("f")) {
                FbSmallNativeUtils.showFBSmallNativeOther(this, mFlSmallNative);
            } else if(AdsID.Network_SmallNative.equalsIgnoreCase("c")){
                CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(this,mFlSmallNative);
            }else {
                mFlSmallNative.setVisibility(View.GONE);
            }
        }


        mContext = this.getApplicationContext();
        // LAYOUT_FULLSCREEN, a cleared translucent flag and a transparent status bar color
        // together let the content draw behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        Global.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        getIntentData();
        setPagerView();

        mImgback.setOnClickListener(view -> onBackPressed());


    }

    private void setPagerView() {
        adapter = new VideoViewPagerAdapter(getSupportFragmentManager(), videoList);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        // Keeps two pages alive on each side, so at position 3 pages 1 through 5 are held;
        // setCurrentItem comes after setAdapter so the start position has pages to select.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(currentPos);
    }



    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        currentPos = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void deletePage(Boolean isDelete) {
        if (isDelete) {
            // Deletes by the pager's current item rather than by currentPos.
            adapter.deletePage(mViewPager.getCurrentItem());
        }
        // getChildCount counts the page views currently attached to the pager; when it is zero,
        // the screen finishes.
        if(mViewPager.getChildCount()==0){
            finish();
        }
    }
}
