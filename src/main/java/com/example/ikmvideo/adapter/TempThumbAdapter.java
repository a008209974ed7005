/*
 * Binds a list of BeatVideo items to thumbnail rows loaded with Glide and, when a row is tapped,
 * decides whether to show a full-screen ad, open a link page in a custom tab, or go straight to
 * PreviewScrollActivity for that item. onBindViewHolder attaches a click listener that calls
 * showAdAndOpen. That method stores the tapped index in the position field, then reads and updates
 * static counters and flags in AdsID_mems to pick a route. Each route either opens the custom tab
 * or reaches getNextActivity, directly or from an ad listener callback. getNextActivity reads the
 * stored position to build the intent, so position must be set before any route can run.
 */
package com.example.ikmvideo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_memes.AdsHelper;
import com.example.gfc_adshelper_memes.AdsID_mems;
import com.example.gfc_adshelper_memes.ad.middle.FBMiddleHelper;
import com.example.gfc_adshelper_memes.ad.middle.MiddleHelper;
import com.example.ikmvideo.beat_video.PreviewScrollActivity;
import com.example.ikmvideo.model.BeatVideo;
import com.example.ikmvideo.utility.Constants;
import com.example.ikmvideo.utility.Global;

import java.util.ArrayList;

public class TempThumbAdapter extends RecyclerView.Adapter<TempThumbAdapter.MyViewHolder> {
    /**
     * activity is used to inflate rows, scope Glide loads, and build and start the preview intent,
     * and it is finished once that intent starts; fallbackActivity is only stored by the
     * constructor.
     */
    Activity activity, fallbackActivity;
    /**
     * The adapter holds the list reference it was given: getItemCount reads its size, and
     * getNextActivity sends the whole list and indexes it by position.
     */
    ArrayList<BeatVideo> videos;
    /**
     * Reset to 0 on every tap that passes the fast-click check.
     */
    public int counter = 0;
    /**
     * Index of the last tapped item, written by showAdAndOpen and read later by getNextActivity,
     * possibly only after an ad closes; it is separate from the position parameter of
     * onBindViewHolder.
     */
    int position;

    public TempThumbAdapter(Activity activity, ArrayList<BeatVideo> videos, Activity fallbackActivity) {
        this.activity = activity;
        this.videos = videos;
        this.fallbackActivity = fallbackActivity;
    }

    /**
     * Returning the layout resource id as the view type lets onCreateViewHolder inflate viewType
     * directly; every row shares this single type.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.row_template_thumb_item;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Caches the root view, which receives the click listener, plus the thumbnail and progress bar
     * lookups, so binding does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View parent;
        ImageView thumb;
        ProgressBar progressBar;

        public MyViewHolder(View parent) {
            super(parent);
            this.parent = parent;
            thumb = parent.findViewById(R.id.mIvThumb);
            progressBar = this.parent.findViewById(R.id.progressbar);
        }
    }

    /**
     * Taps that Global.isFastClick reports as too quick are dropped, so a double tap cannot start
     * two routes. The shared middle click counter gates the ads: an ad route is taken only when it
     * equals intersttital_middle_clickcounter1_mems, and otherwise the counter goes up by one and
     * the preview opens directly. Example with a threshold of 2 and a counter at 0: taps one and
     * two raise it to 1 and 2 and open directly, and tap three finds 2 equal to 2, takes the ad
     * route and resets it to 0.
     */
    void showAdAndOpen(final Activity hostActivity, final BeatVideo beatVideo, final int pos) {
        if (Global.isFastClick()) {
            return;
        }
        // Stored before any branch runs, because getNextActivity reads this field, including from
        // ad callbacks that fire after this method has returned.
        position = pos;
        counter = 0;
        if (AdsID_mems.intersttital_middle_clickcounter_mems == AdsID_mems.intersttital_middle_clickcounter1_mems) {

            // With the network setting "a" (compared ignoring case), the network is chosen from
            // which of the three IDs are configured, either by alternating pairs or by the
            // adsValue cycle.
            if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("a")) {
                // Taken when at least one of the three ad IDs is empty. The inner branches then
                // alternate between the two networks that remain configured, and open the preview
                // with no ad if fewer than two are set.
                if (AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems)
                        || AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems)
                        || AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {
                    // When both Admob_Full_Middle_mems and FB_Full_mems are set, full_ads
                    // alternates the two. When it is true, the MiddleHelper ad is shown and the
                    // flag is set false; when it is false, FBMiddleHelper is used and the flag is
                    // set true. The flag flips as soon as the show call is made, not when its
                    // callback fires.
                    if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) && !AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems)) {
                        if (AdsID_mems.full_ads) {
                            // On load failure, the link page opens in a custom tab when
                            // AdsID.isbacklinkFail is true, and the preview opens otherwise;
                            // closing the ad or no ad being needed both open the preview.
                            MiddleHelper.getSharedInstance().showQuickMiddleAd(hostActivity, new MiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {

                                    if (AdsID.isbacklinkFail) {
                                        // The shared flag is raised before the tab opens; on this
                                        // path the preview is not started by this adapter.
                                        AdsID_mems.isFromLinkAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        // The tab toolbar takes the app's primary colour, and the
                                        // target is parsed from AdsID_mems.mLinkads_mems.
                                        builder.setToolbarColor(ContextCompat.getColor(hostActivity, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(hostActivity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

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
                            // Same callback handling as the MiddleHelper branch, routed through
                            // FBMiddleHelper.
                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(hostActivity, new FBMiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {

                                    if (AdsID.isbacklinkFail) {
                                        AdsID_mems.isFromLinkAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(hostActivity, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(hostActivity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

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
                            MiddleHelper.getSharedInstance().showQuickMiddleAd(hostActivity, new MiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {

                                    if (AdsID.isbacklinkFail) {
                                        AdsID_mems.isFromLinkAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(hostActivity, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(hostActivity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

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
                            // On the custom turn, the link opens only when isLinkAds_mems is true;
                            // otherwise the preview opens with no ad, but full_ads still flips
                            // below.
                            if (AdsID_mems.isLinkAds_mems) {
                                AdsID_mems.isFromLinkAdClick = true;
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                builder.setToolbarColor(ContextCompat.getColor(hostActivity, R.color.colorPrimary));
                                AdsHelper.openCustomTab(hostActivity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

                            } else {
                                getNextActivity();
                            }

                            AdsID_mems.full_ads = true;
                        }
                    } else if (!AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {
                        if (AdsID_mems.full_ads) {
                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(hostActivity, new FBMiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {

                                    if (AdsID.isbacklinkFail) {
                                        AdsID_mems.isFromLinkAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(hostActivity, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(hostActivity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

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
                                builder.setToolbarColor(ContextCompat.getColor(hostActivity, R.color.colorPrimary));
                                AdsHelper.openCustomTab(hostActivity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

                            } else {
                                getNextActivity();
                            }

                            AdsID_mems.full_ads = true;
                        }
                    } else {
                        getNextActivity();
                    }
                } else {
                    //for middle cycle: 1 shows fb, 2 shows custom, any other value shows admob
                    if (AdsID_mems.adsValue == 1) {//for fb middle
                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(hostActivity, new FBMiddleHelper.MyMiddleAdsListner() {
                            @Override
                            public void onAdFailedToLoad() {

                                if (AdsID.isbacklinkFail) {
                                    AdsID_mems.isFromLinkAdClick = true;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(hostActivity, R.color.colorPrimary));
                                    AdsHelper.openCustomTab(hostActivity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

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
                    } else if (AdsID_mems.adsValue == 2) {//for custom middle

                        // The custom turn in the cycle depends on isLinkAds_mems; when it is false
                        // this turn opens the preview directly.
                        if (AdsID_mems.isLinkAds_mems) {
                            AdsID_mems.isFromLinkAdClick = true;
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(hostActivity, R.color.colorPrimary));
                            AdsHelper.openCustomTab(hostActivity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

                        } else {
                            getNextActivity();
                        }
                    } else {//for admob middle
                        MiddleHelper.getSharedInstance().showQuickMiddleAd(hostActivity, new MiddleHelper.MyMiddleAdsListner() {
                            @Override
                            public void onAdFailedToLoad() {

                                if (AdsID.isbacklinkFail) {
                                    AdsID_mems.isFromLinkAdClick = true;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(hostActivity, R.color.colorPrimary));
                                    AdsHelper.openCustomTab(hostActivity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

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

                    // adsValue advances after every choice, 0 to 1 to 2 and back to 0. Starting
                    // from 0, successive ad turns therefore show MiddleHelper, then
                    // FBMiddleHelper, then the custom link, and then repeat.
                    if (AdsID_mems.adsValue == 2) {//for manage cycle
                        AdsID_mems.adsValue = 0;
                    } else {
                        AdsID_mems.adsValue = AdsID_mems.adsValue + 1;
                    }
                }
            } else if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("g")) {
                // With the network setting "g" (compared ignoring case), only MiddleHelper is
                // used, with the same callback routing as above.
                MiddleHelper.getSharedInstance().showQuickMiddleAd(hostActivity, new MiddleHelper.MyMiddleAdsListner() {
                    @Override
                    public void onAdFailedToLoad() {

                        if (AdsID.isbacklinkFail) {
                            AdsID_mems.isFromLinkAdClick = true;
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(hostActivity, R.color.colorPrimary));
                            AdsHelper.openCustomTab(hostActivity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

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
                // With the network setting "f", only FBMiddleHelper is used; on load failure, the
                // link or the preview opens depending on AdsID.isbacklinkFail.
                FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(hostActivity, new FBMiddleHelper.MyMiddleAdsListner() {
                    @Override
                    public void onAdFailedToLoad() {
                        if (AdsID.isbacklinkFail) {
                            AdsID_mems.isFromLinkAdClick = true;
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(hostActivity, R.color.colorPrimary));
                            AdsHelper.openCustomTab(hostActivity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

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
            } else if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("c") && AdsID_mems.isLinkAds_mems) {
                // The setting "c" opens the link page only when isLinkAds_mems is also true. With
                // the link flag off, or any other network value, control falls to the plain
                // preview below.
                AdsID_mems.isFromLinkAdClick = true;
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(hostActivity, R.color.colorPrimary));
                AdsHelper.openCustomTab(hostActivity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

            } else {
                getNextActivity();
            }
            // The counter is reset after every ad-turn decision, even when no ad was shown, so
            // reaching the threshold again takes another full count from 0.
            AdsID_mems.intersttital_middle_clickcounter_mems = 0;
        } else {
            // Below the threshold the tap still opens the preview immediately, with no ad work.
            AdsID_mems.intersttital_middle_clickcounter_mems = AdsID_mems.intersttital_middle_clickcounter_mems + 1;
            getNextActivity();
        }
    }

    /**
     * Builds the preview intent from the stored position, not from a parameter, so it gives the
     * right item only after showAdAndOpen has set that field. If position is out of range for the
     * list, videos.get throws, and the catch logs the message under the "VideoPath" tag without
     * opening anything.
     */
    public void getNextActivity() {
        try {
            Intent intent = new Intent(activity, PreviewScrollActivity.class);
            // The whole list is sent as the ALL_CAT extra so the receiving screen can scroll
            // beyond the tapped item; the position and the item's id go alongside it.
            intent.putExtra(Constants.ALL_CAT, videos);
            intent.putExtra(Constants.POSITION, position);
            intent.putExtra(Constants.ID_POSITION, videos.get(position).getId());
            activity.startActivity(intent);
            // Finishing the host activity right after the launch removes it from the back stack,
            // so going back from the preview does not return to this grid.
            activity.finish();

        } catch (Exception e) {
            e.printStackTrace();
            Global.printLog("VideoPath", e.getMessage());
        }

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The URL is the server base from Global.getServerUrl followed directly by the item's
        // thumb path, with no separator added, so the two parts must already join correctly.
        String thumbUrl = Global.getServerUrl(activity) + videos.get(position).getThumb();

        // Glide ties the load to the activity's lifecycle, and loading into holder.thumb replaces
        // any earlier request on a recycled row.
        Glide.with(activity).load(thumbUrl).into(holder.thumb);

        // The listener captures the position given at bind time, which is why the lint warning on
        // that parameter is suppressed. The index stays correct only while the list changes are
        // followed by a rebind.
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdAndOpen(activity, videos.get(position), position);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(viewType, parent, false);
        return new MyViewHolder(view);
    }
}
