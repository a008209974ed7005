/*
 * Runs the app's home screen. A ViewPager holds four tab fragments, and a title follows the
 * selected tab. Two header buttons open MyVideosActivity and SettingActivity; on some clicks they
 * first show an interstitial or an external link, chosen from static AdsID settings. When an ad
 * opens a link in a custom tab, navigation waits: the click handler records clickFor and a static
 * flag is set, and onRestart reads both on return to finish the move. onCreate also requests
 * overlay permission, schedules MyJobWorkService once it is granted, and copies and unpacks the
 * stickerFont assets. onResume refills the small native ad slot each time the screen returns.
 */
package com.example.funnyvideo.Activity;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.example.funnyvideo.Adapters.MainPagerAdpter;
import com.example.funnyvideo.Fragments.Category_Fragment;
import com.example.funnyvideo.Fragments.Download_Fragment;
import com.example.funnyvideo.Fragments.IkmVideoFragment;
import com.example.funnyvideo.Fragments.Memes_Fragment;
import com.example.funnyvideo.R;
import com.example.funnyvideo.Utils.Global;
import com.example.funnyvideo.Utils.MyJobWorkService;
import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.AppLovinadshelper.Applovin_SmallNativeAdUtils;
import com.example.gfc_adshelper_funnyvideo.ad.middle.FBMiddleHelper;
import com.example.gfc_adshelper_funnyvideo.ad.middle.MiddleHelper;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;
import com.example.gfc_adshelper_funnyvideo.ad.smallnative.AlternateSmallNative;
import com.example.gfc_adshelper_funnyvideo.ad.smallnative.CustomLinkSmallNativeHelper;
import com.example.gfc_adshelper_funnyvideo.ad.smallnative.FbSmallNativeUtils;
import com.example.gfc_adshelper_funnyvideo.ad.smallnative.SmallNativeHelper;
import com.example.gfc_adshelper_memes.AdsID_mems;
import com.google.android.material.tabs.TabLayout;
import com.miretix.mireTix;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Home screen hosting four tabs (funny videos, memes, beat videos, downloads). Its header
 * buttons open my videos and settings, and may show an interstitial first.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Container that onResume hands to whichever small native ad helper is chosen, or hides when
     * none applies.
     */
    private FrameLayout mFlSmallNative;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView mImgSetting, mImgMyVideo;
    /**
     * Counts back presses over this instance's life. onBackPressed finishes the activity when the
     * count reaches 2, and nothing here lowers it again.
     */
    int backPressCount = 0;
    /**
     * Request code sent with the overlay-permission settings screen. onActivityResult matches on
     * it before deciding whether to schedule the job.
     */
    final int RC_OVERLAY = 111;
    /**
     * Icons for the first three tabs in pager order. init sets the fourth tab's icon directly, so
     * this array has no entry for it.
     */
    private int[] tabIcons = {
            R.drawable.ic_categories,
            R.drawable.ic_memes,
            R.drawable.ic_beat
    };
    TextView mTxtTitel;
    public static String useThis = "";
    public static int pn = 59, pg = 122, pe = 44, br = 128, bf = 58, bm = 117;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns the most recently created
     * live instance, or null once it has been destroyed.
     */
    public static MainActivity activity;

    public static MainActivity getInstance() {
        return activity;
    }

    /**
     * Values stored in clickFor, telling onRestart which screen to open after the user returns
     * from a link ad.
     */
    public static final int CLICK_FOR_MY_VIDEOS = 1;
    public static final int CLICK_FOR_SETTINGS = 2;
    /**
     * Holds the last header button pressed. The starting value -1 matches no case in onRestart, so
     * a return from a link ad before any button press opens nothing from that switch.
     */
    int clickFor = -1;

    /**
     * Builds the pager, the tabs, the icon tints and the title. It must run after onCreate has
     * found tabLayout, viewPager and mTxtTitel, because it dereferences all three.
     */
    private void init() {
        // The order of the addFrag calls fixes page positions 0 to 3. Both the title switch in
        // onTabSelected and the tabIcons indices depend on that order.
        MainPagerAdpter mAdapter = new MainPagerAdpter(getSupportFragmentManager());
        mAdapter.addFrag(new Category_Fragment(), getResources().getString(R.string.FunnyVideos));
        mAdapter.addFrag(new Memes_Fragment(), getResources().getString(R.string.Memes));
        mAdapter.addFrag(new IkmVideoFragment(), getResources().getString(R.string.BeatVideo));
        mAdapter.addFrag(new Download_Fragment(), getResources().getString(R.string.Downloads));
        // A limit of 3 keeps all four tab fragments alive, so switching tabs does not recreate
        // them.
        viewPager.setOffscreenPageLimit(3);
        // The adapter has to be attached before setupWithViewPager so that the tabs are built from
        // its pages.
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The tabs are created by setupWithViewPager from the four adapter pages, so indices 0 to
        // 3 exist only after that call.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        tabLayout.getTabAt(3).setIcon(R.drawable.ic_downloads);

        // Only tab 0 is tinted here, because it starts selected. The other icons keep their
        // drawable colour until they are first unselected, when onTabUnselected tints them with
        // surface.
        int color = ContextCompat.getColor(MainActivity.this, R.color.black);
        tabLayout.getTabAt(0).getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        mTxtTitel.setText(getResources().getString(R.string.FunnyVideos));
        // Extending ViewPagerOnTabSelectedListener and calling super in each override keeps the
        // pager's current page in step with the tapped tab. The overrides only add the tinting and
        // the title change.
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                int color = ContextCompat.getColor(MainActivity.this, R.color.black);
                tab.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                // Maps position to title in the same order the pages were added. A position
                // outside 0 to 3 leaves the title as it was.
                if (tab.getPosition() == 0) {
                    mTxtTitel.setText(getResources().getString(R.string.FunnyVideos));
                } else if (tab.getPosition() == 1) {
                    mTxtTitel.setText(getResources().getString(R.string.Memes));
                } else if (tab.getPosition() == 2) {
                    mTxtTitel.setText(getResources().getString(R.string.BeatVideo));
                } else if (tab.getPosition() == 3) {
                    mTxtTitel.setText(getResources().getString(R.string.Downloads));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                int color = ContextCompat.getColor(MainActivity.this, R.color.surface);
                tab.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        });
    }

    /**
     * Opens the system screen where the user lets this package draw over other apps. The result
     * returns to onActivityResult under RC_OVERLAY. If no activity handles the intent, the error
     * is only logged and nothing is scheduled from this path.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void openOverlaySettings() {
        Intent intent = new Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        try {
            startActivityForResult(intent, RC_OVERLAY);
            AppOpenManager.isFromApp = true;
        } catch (ActivityNotFoundException e) {
            Log.e("MainActivity", e.getMessage());
        }
        // Raised after the try as well, so the flag ends up true even when startActivityForResult
        // throws.
        AppOpenManager.isFromApp = true;
    }

    /**
     * Enqueues one work item for MyJobWorkService, delayed by at least minLatencyMs and forced to
     * run by deadlineMs. JobWorkItem and enqueue need API 26, so older devices schedule nothing.
     */
    private void setJobInfo() {
        // The intent names no component and carries only the extra Key1. It serves as the payload
        // of the JobWorkItem enqueued for MyJobWorkService.
        Intent jobServiceIntent = new Intent();
        jobServiceIntent.putExtra("Key1", "1");

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            JobWorkItem jobWorkItem = new JobWorkItem(jobServiceIntent);
            // The job id is fixed at 0, so every call targets the same job id in JobScheduler
            // rather than creating jobs under new ids.
            JobInfo.Builder builder = new JobInfo.Builder(0,
                    new ComponentName(MainActivity.this, MyJobWorkService.class))
                    .setMinimumLatency(MyJobWorkService.minLatencyMs)
                    .setOverrideDeadline(MyJobWorkService.deadlineMs);
            // getSystemService(Class) needs API 23, which the surrounding O check already
            // guarantees.
            JobScheduler scheduler = getSystemService(JobScheduler.class);
            scheduler.enqueue(builder.build(), jobWorkItem);
        }
    }

    /**
     * Runs when the overlay settings screen returns. The result code is ignored and the permission
     * is read directly with canDrawOverlays, so the job is scheduled only if the user actually
     * granted it. Backing out without granting schedules nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_OVERLAY) {
            if (Settings.canDrawOverlays(this)) {
                setJobInfo();
            }
        }
    }

    /**
     * Every press first jumps the pager back to tab 0. For example, a press while on Downloads
     * moves to tab 0, raises the count to 1 and shows the toast. A second press raises it to 2 and
     * lets super finish the activity.
     */
    @Override
    public void onBackPressed() {
        viewPager.setCurrentItem(0);
        backPressCount = backPressCount + 1;
        if (backPressCount == 2) {
            // Raised before finishing, as on the other exits from this screen.
            AppOpenManager.isFromApp = true;
            super.onBackPressed();
        } else
            Toast.makeText(this, "Please press Back again to exit", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Published before the views and fragments are set up, so getInstance already returns this
        // activity for code reached from them.
        activity = this;

        mireTix.enablePulse(this, false);

        mFlSmallNative = findViewById(R.id.mFlSmallNative);

        // Overlay permission exists as a runtime setting only from API 23, so below that this
        // block is skipped and setJobInfo is never called from here. On API 23 and up, the job is
        // scheduled at once when permission is already granted; otherwise it waits for
        // onActivityResult to see the grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(MainActivity.this)) {
                openOverlaySettings();
            } else {
                setJobInfo();
            }
        }

        // These views must be found before init runs, because init uses tabLayout, viewPager and
        // mTxtTitel.
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.pager);
        mImgSetting = findViewById(R.id.mImgSetting);
        mTxtTitel = findViewById(R.id.mTxtTitel);

        mImgMyVideo = findViewById(R.id.mImgMyVideo);
        init();
        // Opens MyVideosActivity, possibly after an interstitial or a link ad. With no network it
        // navigates at once and shows no ad.
        mImgMyVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded first so that onRestart can finish the navigation if a link ad takes
                // the user out to a custom tab.
                clickFor = CLICK_FOR_MY_VIDEOS;
                if (AdsHelper.isNetworkAvailable(MainActivity.this)) {
                    // The counter in AdsID is static and shared with the settings button, so
                    // clicks on both buttons count together. With
                    // intersttital_middle_clickcounter1 at 2: the first click navigates and the
                    // counter becomes 1, the second navigates and it becomes 2, and the third
                    // takes the ad path and resets it to 0.
                    if (AdsID.intersttital_middle_clickcounter == AdsID.intersttital_middle_clickcounter1) {

                        // An empty Network_Full shows no ad on this click. The counter is still
                        // reset below, because the reset sits after the whole branch.
                        if (!AdsHelper.isEmptyStr(AdsID.Network_Full)) {
                            if (AdsID.Network_Full.equalsIgnoreCase("a")) {
                                // Mode "a" rotates among three ad sources only when all three IDs
                                // are non-empty. Otherwise it falls through to the two-source
                                // alternation below. Any other set of IDs navigates with no ad.
                                if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.FB_Full) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                    // adsValue picks the source. A value of 1 uses FBMiddleHelper,
                                    // 2 opens the link ad when isLinkAds is set, and any other
                                    // value uses MiddleHelper.
                                    if (AdsID.adsValue == 1) {
                                        // Every listener ends in navigation. Closing the ad, or
                                        // being told no ad is needed, opens MyVideosActivity. A
                                        // load failure opens the fallback link in a custom tab
                                        // when isbacklinkFail is set, and otherwise navigates
                                        // directly.
                                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(MainActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                // Opening the fallback link sets isFromLinkAdClick.
                                                // onRestart then opens the screen recorded in
                                                // clickFor when the user returns from the custom
                                                // tab, instead of navigating from here.
                                                if (AdsID.isbacklinkFail) {
                                                    {
                                                        AdsID.isFromLinkAdClick = true;
                                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                        builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                                        AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                                    }
                                                } else {
                                                    getNextMyvideoActivity();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {
                                                getNextMyvideoActivity();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                getNextMyvideoActivity();
                                            }
                                        });
                                    } else if (AdsID.adsValue == 2) {
                                        // In link mode nothing navigates here; onRestart does it
                                        // later through isFromLinkAdClick and clickFor. With
                                        // isLinkAds false, this slot just navigates without an ad.
                                        if (AdsID.isLinkAds) {
                                            AdsID.isFromLinkAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                        } else {
                                            getNextMyvideoActivity();
                                        }
                                    } else {
                                        MiddleHelper.getSharedInstance().showQuickMiddleAd(MainActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if (AdsID.isbacklinkFail) {
                                                    {
                                                        AdsID.isFromLinkAdClick = true;
                                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                        builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                                        AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                                    }
                                                } else {
                                                    getNextMyvideoActivity();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {
                                                getNextMyvideoActivity();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                getNextMyvideoActivity();
                                            }
                                        });
                                    }
                                    // The rotation advances as soon as the ad is requested, not
                                    // when its callback arrives. Starting from 0: MiddleHelper,
                                    // then 1; FBMiddleHelper, then 2; link ad, then 0. adsValue is
                                    // static and shared with the settings button, so both buttons
                                    // move through one rotation.
                                    if (AdsID.adsValue == 2) {
                                        AdsID.adsValue = 0;
                                    } else {
                                        AdsID.adsValue++;
                                    }
                                } else {
                                    // With two sources, AdsID.full_ads flips after each ad-path
                                    // click so that the two sources take turns. For this pair,
                                    // false picks FBMiddleHelper and true picks MiddleHelper.
                                    if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.FB_Full)) {
                                        if (!AdsID.full_ads) {
                                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(MainActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                                @Override
                                                public void onAdFailedToLoad() {
                                                    if (AdsID.isbacklinkFail) {
                                                        {
                                                            AdsID.isFromLinkAdClick = true;
                                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                            builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                                            AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                                        }
                                                    } else {
                                                        getNextMyvideoActivity();
                                                    }
                                                }

                                                @Override
                                                public void onAdclosed() {
                                                    getNextMyvideoActivity();
                                                }

                                                @Override
                                                public void onNoNeedToShow() {
                                                    getNextMyvideoActivity();
                                                }
                                            });
                                            // Flipped right after the request, before any
                                            // callback, so the next ad-path click takes the other
                                            // source even if this one fails to load.
                                            AdsID.full_ads = true;
                                        } else {
                                            MiddleHelper.getSharedInstance().showQuickMiddleAd(MainActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                                @Override
                                                public void onAdFailedToLoad() {
                                                    if (AdsID.isbacklinkFail) {
                                                        {
                                                            AdsID.isFromLinkAdClick = true;
                                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                            builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                                            AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                                        }
                                                    } else {
                                                        getNextMyvideoActivity();
                                                    }
                                                }

                                                @Override
                                                public void onAdclosed() {
                                                    getNextMyvideoActivity();
                                                }

                                                @Override
                                                public void onNoNeedToShow() {
                                                    getNextMyvideoActivity();
                                                }
                                            });
                                            AdsID.full_ads = false;
                                        }
                                    } else if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                        if (AdsID.full_ads) {
                                            MiddleHelper.getSharedInstance().showQuickMiddleAd(MainActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                                @Override
                                                public void onAdFailedToLoad() {
                                                    if (AdsID.isbacklinkFail) {
                                                        {
                                                            AdsID.isFromLinkAdClick = true;
                                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                            builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                                            AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                                        }
                                                    } else {
                                                        getNextMyvideoActivity();
                                                    }
                                                }

                                                @Override
                                                public void onAdclosed() {
                                                    getNextMyvideoActivity();
                                                }

                                                @Override
                                                public void onNoNeedToShow() {
                                                    getNextMyvideoActivity();
                                                }
                                            });
                                            AdsID.full_ads = false;
                                        } else {
                                            // Without isLinkAds this turn passes with no ad.
                                            // full_ads still flips to true, so the next ad-path
                                            // click uses MiddleHelper.
                                            if (!AdsID.isLinkAds) {
                                                getNextMyvideoActivity();
                                            } else {
                                                AdsID.isFromLinkAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                            }
                                            AdsID.full_ads = true;
                                        }
                                    } else if (!AdsHelper.isEmptyStr(AdsID.FB_Full) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                        // Same turn-taking, with FBMiddleHelper on true and the
                                        // link ad or plain navigation on false.
                                        if (AdsID.full_ads) {
                                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(MainActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                                @Override
                                                public void onAdFailedToLoad() {
                                                    if (AdsID.isbacklinkFail) {
                                                        {
                                                            AdsID.isFromLinkAdClick = true;
                                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                            builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                                            AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                                        }
                                                    } else {
                                                        getNextMyvideoActivity();
                                                    }
                                                }

                                                @Override
                                                public void onAdclosed() {
                                                    getNextMyvideoActivity();
                                                }

                                                @Override
                                                public void onNoNeedToShow() {
                                                    getNextMyvideoActivity();
                                                }
                                            });
                                            AdsID.full_ads = false;
                                        } else {
                                            if (!AdsID.isLinkAds) {
                                                getNextMyvideoActivity();
                                            } else {
                                                AdsID.isFromLinkAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                            }
                                            AdsID.full_ads = true;
                                        }
                                    } else {
                                        // Mode a with fewer than two usable IDs shows nothing and
                                        // navigates.
                                        getNextMyvideoActivity();
                                    }
                                }
                            } else if (AdsID.Network_Full.equalsIgnoreCase("g")) {
                                MiddleHelper.getSharedInstance().showQuickMiddleAd(MainActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        if (AdsID.isbacklinkFail) {
                                            {
                                                AdsID.isFromLinkAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                            }
                                        } else {
                                            getNextMyvideoActivity();
                                        }
                                    }

                                    @Override
                                    public void onAdclosed() {
                                        getNextMyvideoActivity();
                                    }

                                    @Override
                                    public void onNoNeedToShow() {
                                        getNextMyvideoActivity();
                                    }
                                });
                            } else if (AdsID.Network_Full.equalsIgnoreCase("f")) {
                                FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(MainActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        if (AdsID.isbacklinkFail) {
                                            {
                                                AdsID.isFromLinkAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                            }
                                        } else {
                                            getNextMyvideoActivity();
                                        }
                                    }

                                    @Override
                                    public void onAdclosed() {
                                        getNextMyvideoActivity();
                                    }

                                    @Override
                                    public void onNoNeedToShow() {
                                        getNextMyvideoActivity();
                                    }
                                });
                            } else if (AdsID.Network_Full.equalsIgnoreCase("c")) {
                                if (AdsID.isLinkAds) {
                                    AdsID.isFromLinkAdClick = true;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                    AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                } else {
                                    getNextMyvideoActivity();
                                }
                            } else {
                                getNextMyvideoActivity();
                            }
                        } else {
                            getNextMyvideoActivity();
                        }
                        // Reset after every ad-path outcome, including the branches that navigated
                        // with no ad, so counting restarts for the next cycle.
                        AdsID.intersttital_middle_clickcounter = 0;
                    } else {
                        // Clicks off the ad path count up and navigate at once.
                        AdsID.intersttital_middle_clickcounter++;
                        getNextMyvideoActivity();
                    }
                } else
                    getNextMyvideoActivity();
            }
        });
        // Runs the same ad flow as the my-videos button but ends in SettingActivity. There is no
        // separate branch for an empty Network_Full, since an empty value matches none of a, g, f
        // or c and navigates with no ad. With no network it shows a toast instead of navigating.
        mImgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded first so that onRestart opens SettingActivity if a link ad takes the
                // user out to a custom tab.
                clickFor = CLICK_FOR_SETTINGS;
                if (AdsHelper.isNetworkAvailable(MainActivity.this)) {
                    // Uses the same static counter as the my-videos button, so a click here can be
                    // the one that reaches the ad path after earlier clicks there.
                    if (AdsID.intersttital_middle_clickcounter == AdsID.intersttital_middle_clickcounter1) {

                        if (AdsID.Network_Full.equalsIgnoreCase("a")) {
                            if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.FB_Full) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                // The same three-way rotation on the shared adsValue: 1 uses
                                // FBMiddleHelper, 2 uses the link ad, and anything else uses
                                // MiddleHelper.
                                if (AdsID.adsValue == 1) {
                                    FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(MainActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                {
                                                    AdsID.isFromLinkAdClick = true;
                                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                    builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                                    AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                                }
                                            } else {
                                                getNextSettingActivity();
                                            }
                                        }

                                        @Override
                                        public void onAdclosed() {
                                            getNextSettingActivity();
                                        }

                                        @Override
                                        public void onNoNeedToShow() {
                                            getNextSettingActivity();
                                        }
                                    });
                                } else if (AdsID.adsValue == 2) {
                                    if (AdsID.isLinkAds) {
                                        AdsID.isFromLinkAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                    } else {
                                        getNextSettingActivity();
                                    }
                                } else {
                                    MiddleHelper.getSharedInstance().showQuickMiddleAd(MainActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                {
                                                    AdsID.isFromLinkAdClick = true;
                                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                    builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                                    AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                                }
                                            } else {
                                                getNextSettingActivity();
                                            }
                                        }

                                        @Override
                                        public void onAdclosed() {
                                            getNextSettingActivity();
                                        }

                                        @Override
                                        public void onNoNeedToShow() {
                                            getNextSettingActivity();
                                        }
                                    });
                                }
                                // Advanced immediately, as in the my-videos handler, so the two
                                // buttons continue a single rotation. For example, if a my-videos
                                // ad click used 0, the next settings ad click uses 1.
                                if (AdsID.adsValue == 2) {
                                    AdsID.adsValue = 0;
                                } else {
                                    AdsID.adsValue++;
                                }
                            } else {
                                // Two-source turn-taking on the shared full_ads flag, with the
                                // same pairs and flip order as the my-videos button.
                                if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.FB_Full)) {
                                    if (!AdsID.full_ads) {
                                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(MainActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if (AdsID.isbacklinkFail) {
                                                    {
                                                        AdsID.isFromLinkAdClick = true;
                                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                        builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                                        AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                                    }
                                                } else {
                                                    getNextSettingActivity();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {
                                                getNextSettingActivity();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                getNextSettingActivity();
                                            }
                                        });
                                        AdsID.full_ads = true;
                                    } else {
                                        MiddleHelper.getSharedInstance().showQuickMiddleAd(MainActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if (AdsID.isbacklinkFail) {
                                                    {
                                                        AdsID.isFromLinkAdClick = true;
                                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                        builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                                        AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                                    }
                                                } else {
                                                    getNextSettingActivity();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {
                                                getNextSettingActivity();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                getNextSettingActivity();
                                            }
                                        });
                                        AdsID.full_ads = false;
                                    }
                                } else if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                    if (AdsID.full_ads) {
                                        MiddleHelper.getSharedInstance().showQuickMiddleAd(MainActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if (AdsID.isbacklinkFail) {
                                                    {
                                                        AdsID.isFromLinkAdClick = true;
                                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                        builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                                        AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                                    }
                                                } else {
                                                    getNextSettingActivity();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {
                                                getNextSettingActivity();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                getNextSettingActivity();
                                            }
                                        });
                                        AdsID.full_ads = false;
                                    } else {
                                        // Plain navigation when isLinkAds is off, otherwise the
                                        // link ad with navigation left to onRestart. In both cases
                                        // full_ads flips to true afterwards.
                                        if (!AdsID.isLinkAds) {
                                            getNextSettingActivity();
                                        } else {
                                            AdsID.isFromLinkAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                        }
                                        AdsID.full_ads = true;
                                    }
                                } else if (!AdsHelper.isEmptyStr(AdsID.FB_Full) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                    if (AdsID.full_ads) {
                                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(MainActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if (AdsID.isbacklinkFail) {
                                                    {
                                                        AdsID.isFromLinkAdClick = true;
                                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                        builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                                        AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                                    }
                                                } else {
                                                    getNextSettingActivity();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {
                                                getNextSettingActivity();

                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                getNextSettingActivity();
                                            }
                                        });
                                        AdsID.full_ads = false;
                                    } else {
                                        if (!AdsID.isLinkAds) {
                                            getNextSettingActivity();
                                        } else {
                                            AdsID.isFromLinkAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                        }
                                        AdsID.full_ads = true;

                                    }
                                } else {
                                    getNextSettingActivity();
                                }
                            }
                        } else if (AdsID.Network_Full.equalsIgnoreCase("g")) {
                            MiddleHelper.getSharedInstance().showQuickMiddleAd(MainActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {
                                    if (AdsID.isbacklinkFail) {
                                        {
                                            AdsID.isFromLinkAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                        }
                                    } else {
                                        getNextSettingActivity();
                                    }
                                }

                                @Override
                                public void onAdclosed() {
                                    getNextSettingActivity();
                                }

                                @Override
                                public void onNoNeedToShow() {
                                    getNextSettingActivity();
                                }
                            });
                        } else if (AdsID.Network_Full.equalsIgnoreCase("f")) {
                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(MainActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {
                                    if (AdsID.isbacklinkFail) {
                                        {
                                            AdsID.isFromLinkAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                        }
                                    } else {
                                        getNextSettingActivity();
                                    }
                                }

                                @Override
                                public void onAdclosed() {
                                    getNextSettingActivity();
                                }

                                @Override
                                public void onNoNeedToShow() {
                                    getNextSettingActivity();
                                }
                            });
                        } else if (AdsID.Network_Full.equalsIgnoreCase("c")) {
                            if (AdsID.isLinkAds) {
                                AdsID.isFromLinkAdClick = true;
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                                AdsHelper.openCustomTab(MainActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                            } else {
                                getNextSettingActivity();
                            }
                        } else {
                            getNextSettingActivity();
                        }

                        // Reset after any ad-path outcome, shared with the my-videos button's
                        // cycle.
                        AdsID.intersttital_middle_clickcounter = 0;
                    } else {
                        AdsID.intersttital_middle_clickcounter++;
                        getNextSettingActivity();
                    }
                } else {
                    // With no network the settings screen is not opened at all, unlike the
                    // my-videos button, which still navigates.
                    Toast.makeText(MainActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Copies the stickerFont asset folder into the sticker fonts folder on every creation,
        // overwriting files that have the same names. copyAssetFolder also unpacks
        // sticker_Fonts.zip there. The work runs on the calling thread, and the boolean result is
        // ignored.
        copyAssetFolder(this, "stickerFont", Global.getStickerFontsFolderPath(MainActivity.this).getAbsolutePath(), true);
    }

    /**
     * Extracts each entry of the zip at path + zipname into path, then deletes the zip. The two
     * strings are joined directly, so path must end with a separator, for example "dir/" +
     * "sticker_Fonts.zip". Any IOException, including a missing zip, returns false and leaves the
     * zip in place.
     */
    private boolean unpackZip(String path, String zipname) {
        InputStream is;
        ZipInputStream zis;
        try {

            String filename;
            is = new FileInputStream(path + zipname);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            // Entry names are appended to path unchanged, so an entry named a/b.ttf lands at path
            // + "a/b.ttf".
            while ((ze = zis.getNextEntry()) != null) {
                filename = ze.getName();

                // Need to create directories if not exists, or
                // it will generate an Exception...
                File file = new File(path + filename);
                if (ze.isDirectory()) {
                    if (!file.exists())
                        file.mkdirs();
                    continue;
                } else {
                    // Only names containing a slash can need a parent directory. A name without
                    // one is written straight into path, which must already exist.
                    if (filename.contains("/")) {
                        File file1 = file.getParentFile();
                        if (file1 != null) {
                            if (!file1.isDirectory()) {
                                file1.mkdirs();
                            }
                        }
                    }
                }
                // Opening the output truncates any file already at that path, so a repeated
                // extraction overwrites earlier copies.
                FileOutputStream fout = new FileOutputStream(path + filename);
                Global.printLog("fout", "" + fout);

                // Copies the current entry in 1024-byte chunks. read returns -1 at the end of this
                // entry rather than the end of the archive, so getNextEntry can move on to the
                // next one.
                while ((count = zis.read(buffer)) != -1) {
                    fout.write(buffer, 0, count);
                }

                fout.close();
                zis.closeEntry();
            }

            zis.close();
            // The zip is deleted only after every entry has been written. On later calls
            // FileInputStream throws for the missing file, so the method returns false and leaves
            // the extracted files alone.
            new File(path + zipname).delete();
        } catch (IOException e) {
            Global.printLog("unzip", "" + e);
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Copies one asset to targetPath in 1024-byte chunks, replacing any existing file. The parent
     * directory must already exist. Any exception, such as a missing asset or parent, is printed
     * and the method returns false.
     */
    public boolean copyAssetFile(Context context, String assetPath, String targetPath) {
        try {
            InputStream in = context.getAssets().open(assetPath);
            File outFile = new File(targetPath);
            OutputStream out = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies an asset path recursively. AssetManager.list returns an empty array for a plain file,
     * so that case is copied as a file. A non-empty list creates the directory and recurses into
     * each child. For example, stickerFont containing a.ttf becomes target/a.ttf. The
     * deleteExistingFiles argument is only passed along to the recursive calls.
     */
    public boolean copyAssetFolder(Context context, String assetPath, String targetPath, boolean deleteExistingFiles) {
        try {
            boolean result;
            String[] files = context.getAssets().list(assetPath);
            // A null listing returns false before any directory is created or any unpacking is
            // tried.
            if (files == null) return false;
            if (files.length == 0) {
                result = copyAssetFile(context, assetPath, targetPath);
            } else {
                // mkdirs returns false when the directory already exists, so result starts false
                // whenever the folder was made on an earlier launch. The &= below can only keep it
                // false or lower it.
                result = new File(targetPath).mkdirs();

                for (String file : files)
                    result &= copyAssetFolder(context, assetPath + File.separator + file, targetPath + File.separator + file, deleteExistingFiles);
            }
            // Runs in every invocation, including each recursive one for every file. The first
            // call after the zip has been copied unpacks and deletes it, so the remaining calls
            // find no zip and get false, which is ignored. The path comes from this activity, not
            // from the context argument.
            unpackZip(Global.getStickerFontsFolderPath(this).getAbsolutePath() + "/", "sticker_Fonts.zip");
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts MyVideosActivity with no extras. It is reached from ad callbacks, from clicks that
     * skip the ad path and from onRestart.
     */
    public void getNextMyvideoActivity() {
        Intent i = new Intent(MainActivity.this, MyVideosActivity.class);
        startActivity(i);
    }

    /**
     * Starts SettingActivity with no extras, from the same three kinds of caller as
     * getNextMyvideoActivity.
     */
    public void getNextSettingActivity() {
        Intent i = new Intent(MainActivity.this, SettingActivity.class);
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super so that getInstance stops returning this instance. The Applovin
        // small native ad shown by onResume is then destroyed.
        activity = null;
        super.onDestroy();
        Applovin_SmallNativeAdUtils.destroyApplovinsmallNtvAd();
    }

    /**
     * Runs when the activity comes back from a stopped state, such as after a custom tab. It
     * handles the link-ad flags of both AdsID and AdsID_mems, clearing each flag before acting so
     * that a later restart does not repeat the navigation.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        if (AdsID.isFromLinkAdClick) {
            AdsID.isFromLinkAdClick = false;
            AppOpenManager.isFromApp = true;
            // A link ad started by Category_Fragment, marked by isFromAdpAdClick, takes
            // precedence, and that fragment performs its own next step. Otherwise clickFor picks
            // the header destination.
            if (Category_Fragment.getInstance() != null && AdsID.isFromAdpAdClick) {
                AdsID.isFromAdpAdClick = false;
                Category_Fragment.getInstance().getNextActivity();
            } else {
                // clickFor is not reset here, so it keeps naming the last header button pressed.
                // The default -1 opens nothing.
                switch (clickFor) {
                    case CLICK_FOR_MY_VIDEOS:
                        getNextMyvideoActivity();
                        break;
                    case CLICK_FOR_SETTINGS:
                        getNextSettingActivity();
                        break;
                    default:
                        break;
                }
            }
        }

        // The memes-side flags are handled separately from the block above, so one restart can act
        // on both when both flags are set. Memes_Fragment is checked before IkmVideoFragment. If
        // neither matches, the flag is still cleared and nothing opens.
        if (AdsID_mems.isFromLinkAdClick) {
            AdsID_mems.isFromLinkAdClick = false;
            AppOpenManager.isFromApp = true;
            if (Memes_Fragment.getInstance() != null && AdsID_mems.isFromMemesFragmentAdClick) {
                AdsID_mems.isFromMemesFragmentAdClick = false;
                Memes_Fragment.getInstance().getNextActivity();
            } else if (IkmVideoFragment.getInstance() != null && AdsID_mems.isFromIkmVideoFragmentAdClick) {
                AdsID_mems.isFromIkmVideoFragmentAdClick = false;
                IkmVideoFragment.getInstance().getNextActivity();
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the small native slot is refilled after returning from any
        // screen. When Google_NativeAds_Enable is false, the Applovin helper is used regardless of
        // Network_SmallNative.
        super.onResume();

        if (AdsID.Google_NativeAds_Enable) {
            if (!AdsHelper.isEmptyStr(AdsID.Network_SmallNative)) {
                // Network_SmallNative uses the same letters as Network_Full. a hands the choice to
                // AlternateSmallNative along with adsValueSmallNative, while g, f and c each call
                // one helper. Any other value, or an empty one, hides the container.
                if (AdsID.Network_SmallNative.equalsIgnoreCase("a")) {
                    AlternateSmallNative.checkAdsStatus(AdsID.adsValueSmallNative, this, mFlSmallNative);
                } else if (AdsID.Network_SmallNative.equalsIgnoreCase("g")) {
                    SmallNativeHelper.showSmallNativeAd(this, mFlSmallNative);
                } else if (AdsID.Network_SmallNative.equalsIgnoreCase("f")) {
                    FbSmallNativeUtils.showFBSmallNativeOther(this, mFlSmallNative);
                } else if (AdsID.Network_SmallNative.equalsIgnoreCase("c")) {
                    CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(this, mFlSmallNative);
                } else {
                    mFlSmallNative.setVisibility(View.GONE);
                }
            } else
                mFlSmallNative.setVisibility(View.GONE);
        } else {
            Applovin_SmallNativeAdUtils.showApplovinSmallNative(this, mFlSmallNative);
        }
    }
}
