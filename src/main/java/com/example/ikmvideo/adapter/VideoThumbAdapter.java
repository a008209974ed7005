/*
 * Shows a list of BeatVideo items as rows with a thumbnail image and a title, and opens
 * PreviewScrollActivity when a row is tapped. onBindViewHolder fills each row and routes taps to
 * goToNext. goToNext reads and updates static counters and flags in AdsID_mems to decide, for each
 * tap, whether to open the preview at once, show an interstitial through one of two helpers, or
 * open a link in a Custom Tab. The tapped index is stored in the position field, and
 * getNextActivity reads it later, often from inside an ad callback. So goToNext must set position
 * before any path can reach getNextActivity.
 */
package com.example.ikmvideo.adapter;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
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
import java.util.Random;

/**
 * Each row uses one layout, and the tapped row decides which item the preview starts at.
 */
public class VideoThumbAdapter extends RecyclerView.Adapter<VideoThumbAdapter.MyViewHolder> {
    Activity activity;
    Activity hostActivity;
    /**
     * videos drives the rows and the index passed to the preview, while allVideos is sent whole as
     * the preview's list.
     */
    ArrayList<BeatVideo> videos;
    ArrayList<BeatVideo> allVideos;
    /**
     * Holds six values, each drawn from 1 to videos.size() inclusive.
     */
    int[] randomValues;
    ActivityOptionsCompat activityOptions;

    /**
     * goToNext resets this to 0 on every accepted tap; nothing in this class increments it.
     */
    public int counter=0;

    /**
     * Finds each row's child views once, when the holder is created, so binding does not search
     * the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View parent;
        TextView titleView;
        ProgressBar progressBar;
        LottieAnimationView lottieView;
        LottieAnimationView thumbnailView;
        RelativeLayout processLayout;

        /**
         * The ids must exist in row_videothumb_item, or these fields stay null and binding fails
         * when it uses them.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            parent = itemView;
            titleView = parent.findViewById(R.id.mTxtName);
            lottieView = parent.findViewById(R.id.mLottieView);
            thumbnailView = parent.findViewById(R.id.mLottieView_thumb);
            processLayout = parent.findViewById(R.id.mRelProcess);
            progressBar = parent.findViewById(R.id.progressbar);

        }
    }

    /**
     * videos must be non-empty when this constructor runs, because Random.nextInt throws
     * IllegalArgumentException for a bound of 0.
     */
    public VideoThumbAdapter(Activity activity, ArrayList<BeatVideo> allVideos,
                             ArrayList<BeatVideo> videos, Activity hostActivity) {
        this.activity = activity;
        this.videos = videos;
        this.allVideos = allVideos;
        this.hostActivity = hostActivity;


        randomValues = new int[6];
        for (int i = 0; i < randomValues.length; i++) {
            Random r = new Random();
            // nextInt(size) gives 0 to size-1, and the +1 shifts this to 1 to size. For example,
            // with 10 videos each slot holds a value from 1 to 10.
            randomValues[i] = r.nextInt(this.videos.size()) + 1;
        }
    }


    @Override
    public VideoThumbAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id returned by getItemViewType. Passing the parent with
        // attachToRoot false gives the row its layout params, and RecyclerView still attaches it.
        View view = LayoutInflater.from(activity).inflate(viewType, parent, false);
        return new VideoThumbAdapter.MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Returning a layout id as the view type lets onCreateViewHolder inflate it directly. Every
     * row gets the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.row_videothumb_item;
    }

    /**
     * The click listener captures the position from bind time, so any change to videos needs a
     * notify call, which rebinds the rows before the next tap.
     */
    @Override
    public void onBindViewHolder(final VideoThumbAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        AnimationUtils.loadAnimation(activity, R.anim.bounce);

        Global.getFileSizeGBInt(Global.getMemorySizeInBytes(activity));

        // The thumb value is appended to the server URL from Global. The same URL is loaded into
        // lottieView below, so both views receive the same image through Glide.
        String thumbUrl = Global.getServerUrl(activity) + videos.get(position).getThumb();
        Glide.with(activity).load(thumbUrl).into(holder.thumbnailView);

        holder.titleView.setText(videos.get(position).getDs());

        // A TextView runs a marquee only while it is selected, so this lets a long title scroll if
        // the layout sets marquee ellipsizing.
        holder.titleView.setSelected(true);

        String imageurl = Global.getServerUrl(activity) + videos.get(position).getThumb();

        Glide.with(activity).load(imageurl).into(holder.lottieView);
        // The progress bar is hidden as soon as the loads are started. Nothing in this class shows
        // it again.
        holder.progressBar.setVisibility(View.GONE);

        // A new listener is added on every bind of this holder. When an animation on lottieView
        // finishes, that view is made invisible.
        holder.lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                holder.lottieView.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Moves processLayout to the top of its parent's drawing order, so it draws over the image
        // views that share that parent.
        holder.processLayout.bringToFront();

        // goToNext receives the adapter's activity and lottieView, which is used as the
        // shared-element view for the transition.
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNext(activity, videos.get(position), position, holder.lottieView);
            }
        });
    }

    /**
     * Shared between goToNext and getNextActivity. Ad callbacks call getNextActivity later, so
     * they read whatever index the most recent accepted tap stored here.
     */
    int position;

    /**
     * Control goes through at most one of these paths on each tap: open the preview directly, show
     * an interstitial whose callbacks later open the preview or a link, or open a link in a Custom
     * Tab. Which path runs depends on the static state in AdsID_mems, and several branches change
     * that state for the next tap.
     */
    public void goToNext(final Activity activity, final BeatVideo video, final int currentPOS, LottieAnimationView v) {

        // A tap rejected by Global.isFastClick() returns here, before position or any counter is
        // changed.
        if (Global.isFastClick())
            return;

        // Must run before any call that can reach getNextActivity, because that method reads this
        // field and not a parameter.
        position = currentPOS;

        counter = 0;

        // The transition name is set on the tapped view, and the same name is paired with it to
        // build the scene-transition options kept in activityOptions.
        v.setTransitionName("thumbnailTransition");
        Pair pair = Pair.create(v, v.getTransitionName());

        activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, (View) pair.first,
                (String) pair.second);

        // With no network, only the Toast at the end runs. The click counters stay as they are and
        // nothing opens.
        if (AdsHelper.isNetworkAvailable(activity)) {
            // Taps are counted until intersttital_middle_clickcounter_mems equals
            // intersttital_middle_clickcounter1_mems. For example, with that target set to 2, the
            // first two taps increment 0 to 1 and 1 to 2 and open the preview directly. The third
            // tap sees 2 == 2, takes this ad branch and resets the counter to 0.
            if (AdsID_mems.intersttital_middle_clickcounter_mems == AdsID_mems.intersttital_middle_clickcounter1_mems) {
                // Network_Full_mems selects the ad source. The codes "a", "g", "f" and "c" are
                // compared ignoring case, and any other value opens the preview directly.
                if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("a")) {
                    // The three-way rotation is used only when all three ids are non-empty.
                    // Otherwise the pairwise branches below apply, and with fewer than two ids set
                    // the preview opens with no ad.
                    if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) && !AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {
                        // adsValue cycles 0, 1, 2, 0, and so on. Value 1 uses FBMiddleHelper,
                        // value 2 uses the link or direct path, and 0 or any other value uses
                        // MiddleHelper.
                        if (AdsID_mems.adsValue == 1) {
                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(activity, new FBMiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {
                                    // With AdsID.isbacklinkFail set, a failed load opens the link
                                    // ad instead of the preview. On that path the preview is not
                                    // opened from this adapter at all.
                                    if (AdsID.isbacklinkFail) {
                                        // Both flags are set before the tab opens. Nothing in this
                                        // class reads them.
                                        AdsID_mems.isFromLinkAdClick = true;
                                        AdsID_mems.isFromIkmVideoFragmentAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(activity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

                                    } else {
                                        getNextActivity();
                                    }
                                }

                                @Override
                                public void onAdclosed() {
                                    // Closing the ad and not needing to show one both continue to
                                    // the preview, so the user reaches it on every path except the
                                    // link ones.
                                    getNextActivity();
                                }

                                @Override
                                public void onNoNeedToShow() {
                                    getNextActivity();
                                }
                            });
                        } else if (AdsID_mems.adsValue == 2) {
                            // isLinkAds_mems decides whether this turn opens mLinkads_mems in a
                            // Custom Tab or goes straight to the preview.
                            if (AdsID_mems.isLinkAds_mems) {
                                AdsID_mems.isFromLinkAdClick = true;
                                AdsID_mems.isFromIkmVideoFragmentAdClick = true;
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                AdsHelper.openCustomTab(activity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                            } else {
                                getNextActivity();
                            }

                        } else {
                            // Reached when adsValue is 0, or any value other than 1 or 2.
                            MiddleHelper.getSharedInstance().showQuickMiddleAd(activity, new MiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {
                                    if (AdsID.isbacklinkFail) {
                                        AdsID_mems.isFromLinkAdClick=true;
                                        AdsID_mems.isFromIkmVideoFragmentAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(activity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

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
                        // The rotation moves forward as soon as the ad call starts, not when its
                        // callback fires. For example, 2 becomes 0 and 0 becomes 1.
                        if (AdsID_mems.adsValue == 2) {
                            AdsID_mems.adsValue = 0;
                        } else {
                            AdsID_mems.adsValue = AdsID_mems.adsValue + 1;
                        }
                    } else if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) && !AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems)) {
                        // With only the two interstitial ids set, full_ads alternates the helpers.
                        // When it is false, FBMiddleHelper runs and the flag flips to true. When
                        // it is true, MiddleHelper runs and the flag flips back.
                        if (!AdsID_mems.full_ads) {
                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(activity, new FBMiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {
                                    if (AdsID.isbacklinkFail) {
                                        AdsID_mems.isFromLinkAdClick=true;
                                        AdsID_mems.isFromIkmVideoFragmentAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(activity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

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
                            // Set right after the request starts, so the next counted tap takes
                            // the other helper even if this ad has not finished yet.
                            AdsID_mems.full_ads = true;
                        } else {
                            MiddleHelper.getSharedInstance().showQuickMiddleAd(activity, new MiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {

                                    if (AdsID.isbacklinkFail) {
                                        AdsID_mems.isFromLinkAdClick=true;
                                        AdsID_mems.isFromIkmVideoFragmentAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(activity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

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

                        // full_ads is shared with the other two-id branches, so the helper a tap
                        // gets here depends on the flag left by earlier taps in any branch. When
                        // the flag is true, MiddleHelper runs, then the flag is cleared.
                        if (AdsID_mems.full_ads) {
                            MiddleHelper.getSharedInstance().showQuickMiddleAd(activity, new MiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {
                                    if (AdsID.isbacklinkFail) {
                                        AdsID_mems.isFromLinkAdClick=true;
                                        AdsID_mems.isFromIkmVideoFragmentAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(activity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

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
                            // When full_ads is false, the link is opened if isLinkAds_mems is set,
                            // or else the preview opens directly. The flag is then set, so the
                            // next counted tap uses MiddleHelper.
                            if (AdsID_mems.isLinkAds_mems) {
                                AdsID_mems.isFromLinkAdClick = true;
                                AdsID_mems.isFromIkmVideoFragmentAdClick = true;
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                AdsHelper.openCustomTab(activity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                            } else {
                                getNextActivity();
                            }
                            AdsID_mems.full_ads = true;
                        }
                    } else if (!AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {
                        // Same alternation as the branch above, with FBMiddleHelper in place of
                        // MiddleHelper when full_ads is true.
                        if (AdsID_mems.full_ads) {
                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(activity, new FBMiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {
                                    if (AdsID.isbacklinkFail) {
                                        AdsID_mems.isFromLinkAdClick=true;
                                        AdsID_mems.isFromIkmVideoFragmentAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(activity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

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
                                AdsID_mems.isFromIkmVideoFragmentAdClick = true;
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                AdsHelper.openCustomTab(activity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                            } else {
                                getNextActivity();
                            }
                            AdsID_mems.full_ads = true;
                        }
                    } else {
                        // Reached when fewer than two of the three ids are non-empty, so no ad is
                        // attempted.
                        getNextActivity();
                    }
                } else if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("g")) {
                    // Code "g" always uses MiddleHelper. adsValue and full_ads are left unchanged.
                    MiddleHelper.getSharedInstance().showQuickMiddleAd(activity, new MiddleHelper.MyMiddleAdsListner() {
                        @Override
                        public void onAdFailedToLoad() {

                            if (AdsID.isbacklinkFail) {
                                AdsID_mems.isFromLinkAdClick=true;
                                AdsID_mems.isFromIkmVideoFragmentAdClick = true;
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                AdsHelper.openCustomTab(activity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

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
                    // Code "f" always uses FBMiddleHelper, with the same fallback rules as the
                    // other interstitial calls.
                    FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(activity, new FBMiddleHelper.MyMiddleAdsListner() {
                        @Override
                        public void onAdFailedToLoad() {
                            if (AdsID.isbacklinkFail) {
                                AdsID_mems.isFromLinkAdClick=true;
                                AdsID_mems.isFromIkmVideoFragmentAdClick = true;
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                AdsHelper.openCustomTab(activity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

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
                    // Code "c" opens the link only when isLinkAds_mems is set, and otherwise goes
                    // straight to the preview.
                    if (AdsID_mems.isLinkAds_mems) {
                        AdsID_mems.isFromLinkAdClick = true;
                        AdsID_mems.isFromIkmVideoFragmentAdClick = true;
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                        AdsHelper.openCustomTab(activity, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                    } else {
                        getNextActivity();
                    }
                } else {
                    // An unrecognised network code still counts as an ad turn, so the counter
                    // below is reset anyway.
                    getNextActivity();
                }
                // The reset runs on every ad-turn path, including ones where no ad was shown, so
                // counting starts again on the next tap.
                AdsID_mems.intersttital_middle_clickcounter_mems = 0;
            } else {
                // The counter is incremented before navigating. The comparison above needs an
                // exact match, so a counter that has already passed the target keeps growing and
                // never triggers an ad again.
                AdsID_mems.intersttital_middle_clickcounter_mems = AdsID_mems.intersttital_middle_clickcounter_mems + 1;
                getNextActivity();
            }
        } else {
            // The message is shown for LENGTH_LONG. No navigation happens on this path.
            Toast.makeText(activity, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the adapter's activity field, not goToNext's parameter, and the index from the position
     * field. It can run directly from goToNext or later from an ad callback.
     */
    public void getNextActivity() {
        try {
            Intent intent = new Intent(activity, PreviewScrollActivity.class);
            // Sends allVideos, not the possibly shorter videos list. Passing an ArrayList this way
            // stores it as a Serializable extra.
            intent.putExtra(Constants.ALL_CAT, allVideos);
            // POSITION is an index into videos. The preview receives it alongside allVideos, so
            // the two lists must line up for this index to point at the same item.
            intent.putExtra(Constants.POSITION, position);
            // The tapped item's id is sent as well, which lets the preview find the item by id
            // instead of relying only on the index.
            intent.putExtra(Constants.ID_POSITION, videos.get(position).getId());
            activity.startActivity(intent);

        } catch (Exception e) {
            // Any exception while building the intent or starting the activity is printed and
            // logged under "VideoPath", and the preview does not open.
            e.printStackTrace();
                Global.printLog("VideoPath",e.getMessage());
            }

    }
}
