/*
 * Shows video file paths as rows with a file-name label and a thumbnail. On each tap it decides
 * whether an interstitial or link ad runs before VideoViewerActivity opens. A tap stores its row
 * index in clickedPosition, and getNextActivity reads that field later, either at once or from an
 * ad listener callback. The ad choice depends on static AdsID fields that this code both reads and
 * writes: the click counter, the Network_Full selector, the full_ads toggle and the adsValue
 * rotation. The ad sequence therefore carries over between taps. Each ad path ends either in
 * getNextActivity or in opening AdsID.mLinkads in a custom tab.
 */
package com.example.funnyvideo.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.funnyvideo.Activity.VideoViewerActivity;
import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.ad.middle.FBMiddleHelper;
import com.example.gfc_adshelper_funnyvideo.ad.middle.MiddleHelper;
import com.example.ikmvideo.utility.Constants;
import com.example.ikmvideo.utility.Global;

import java.io.File;
import java.util.ArrayList;

/**
 * Binds one row per path in videoList, and each row's tap may lead to the viewer for that path.
 */
public class MyVideosAdapter extends RecyclerView.Adapter<MyVideosAdapter.VideoItemViewHolder> {
    /**
     * The activity is used for inflating, for Glide, for starting VideoViewerActivity and for
     * opening custom tabs, and it is kept for the adapter's lifetime.
     */
    private Activity context;
    ArrayList<String> videoList;

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids move with the rows when the list changes.
        return i;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public MyVideosAdapter(Activity context, ArrayList<String> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    /**
     * Index of the last accepted tap. It is a field rather than a local because ad listener
     * callbacks call getNextActivity after the click handler has returned.
     */
    int clickedPosition;

    /**
     * Opens the viewer with the full path list and clickedPosition, so it can start at the tapped
     * video. It is called directly on taps that skip the ad, and from the onAdclosed,
     * onNoNeedToShow and some onAdFailedToLoad callbacks.
     */
    public void getNextActivity() {
        Intent intent = new Intent(context, VideoViewerActivity.class);
        intent.putStringArrayListExtra(Constants.VIDEOLIST, videoList);
        intent.putExtra(Constants.VIDEOPOSITION, clickedPosition);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(VideoItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        String filePath = videoList.get(position);
        Log.d("filepath >", filePath);
        // The label shows only the last path segment; for example,
        // /storage/emulated/0/Movies/clip.mp4 displays clip.mp4.
        String fileName = new File(filePath).getName();
        holder.mTxtFilename.setText(fileName);

        Uri videoUri = Uri.fromFile(new File(filePath));
        // Glide gets a file Uri of the video and decodes a frame of it as the thumbnail, with the
        // load tied to this activity.
        Glide.with(this.context).load(videoUri).into(holder.mIvThumb);

        // The listener is replaced on every bind and captures this bind's position, so a recycled
        // holder reports the row it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A repeated tap inside the debounce window returns before the stored position
                // changes, so it does not alter the index a pending ad callback will use.
                if (Global.isFastClick()) return;
                clickedPosition = position;
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.bounce);
                holder.itemView.startAnimation(animation);

                // Without a network the tap only shows a toast: the viewer does not open and the
                // click counter is left unchanged.
                if (AdsHelper.isNetworkAvailable(context)) {
                    // The ad path runs only when the shared counter equals
                    // intersttital_middle_clickcounter1; otherwise the counter rises and the
                    // viewer opens directly. With a threshold of 2, taps at counter 0 and 1 open
                    // the viewer and count up. The tap at 2 takes the ad path and resets the
                    // counter to 0, so every third tap goes through it.
                    if (AdsID.intersttital_middle_clickcounter == AdsID.intersttital_middle_clickcounter1) {
                        // Network_Full picks the provider case-insensitively: a alternates
                        // providers, g uses only MiddleHelper, f only FBMiddleHelper, c only the
                        // link ad, and any other value opens the viewer with no ad.
                        if (AdsID.Network_Full.equalsIgnoreCase("a")) {
                            // When any of the three ids is empty, the code falls back to two-way
                            // toggling below; only when all three are set does it use the
                            // three-step adsValue rotation.
                            if (AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle)
                                    || AdsHelper.isEmptyStr(AdsID.FB_Full)
                                    || AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                // This branch runs when the AdMob or Facebook id is empty. The
                                // following checks find out whether AdMob with custom, or Facebook
                                // with custom, is the pair still available. With neither pair, the
                                // viewer opens with no ad.
                                if (AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle)
                                        || AdsHelper.isEmptyStr(AdsID.FB_Full)) {
                                    if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle)
                                            && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                        // full_ads flips on each ad tap. With AdMob and custom
                                        // set, taps alternate between a MiddleHelper interstitial
                                        // and the link ad, or the plain viewer when isLinkAds is
                                        // false.
                                        if (AdsID.full_ads) {
                                            MiddleHelper.getSharedInstance().showQuickMiddleAd(context,
                                                    new MiddleHelper.MyMiddleAdsListner() {
                                                        @Override
                                                        public void onAdclosed() {
                                                            getNextActivity();
                                                        }

                                                        @Override
                                                        public void onNoNeedToShow() {
                                                            getNextActivity();
                                                        }

                                                        @Override
                                                        public void onAdFailedToLoad() {
                                                            // On a failed load, isbacklinkFail chooses between
                                                            // opening the link ad in a custom tab and going on
                                                            // to the viewer; in the link case the viewer is not
                                                            // started for this tap.
                                                            if (AdsID.isbacklinkFail) {
                                                                AdsID.isFromLinkAdClick = true;
                                                                AdsID.isFromAdpAdClick = true;
                                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                                builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                                                AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID.mLinkads));
                                                            } else {
                                                                getNextActivity();
                                                            }
                                                        }
                                                    });
                                            // The toggle flips as soon as the show call returns,
                                            // whatever the ad outcome, so the next ad tap takes
                                            // the other branch even if this ad failed to load.
                                            AdsID.full_ads = false;
                                        } else {
                                            // Link ad: both AdsID flags are set true before the
                                            // custom tab opens, and the viewer is not opened on
                                            // this path.
                                            if (AdsID.isLinkAds) {
                                                AdsID.isFromLinkAdClick = true;
                                                AdsID.isFromAdpAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID.mLinkads));
                                            } else {
                                                getNextActivity();
                                            }
                                            AdsID.full_ads = true;
                                        }
                                    } else if (!AdsHelper.isEmptyStr(AdsID.FB_Full)
                                            && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                        // Same alternation as the AdMob case above, with the
                                        // Facebook interstitial in place of MiddleHelper.
                                        if (AdsID.full_ads) {
                                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(context,
                                                    new FBMiddleHelper.MyMiddleAdsListner() {
                                                        @Override
                                                        public void onAdclosed() {
                                                            getNextActivity();
                                                        }

                                                        @Override
                                                        public void onNoNeedToShow() {
                                                            getNextActivity();
                                                        }

                                                        @Override
                                                        public void onAdFailedToLoad() {
                                                            if (AdsID.isbacklinkFail) {
                                                                AdsID.isFromLinkAdClick = true;
                                                                AdsID.isFromAdpAdClick = true;
                                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                                builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                                                AdsHelper.openCustomTab(context, builder.build(),
                                                                        Uri.parse(AdsID.mLinkads));
                                                            } else {
                                                                getNextActivity();
                                                            }
                                                        }
                                                    });
                                            AdsID.full_ads = false;
                                        } else {
                                            if (AdsID.isLinkAds) {
                                                AdsID.isFromLinkAdClick = true;
                                                AdsID.isFromAdpAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID.mLinkads));
                                            } else {
                                                getNextActivity();
                                            }
                                            AdsID.full_ads = true;
                                        }
                                    } else {
                                        // No usable pair of ids remains, so the tap opens the
                                        // viewer with no ad.
                                        getNextActivity();
                                    }
                                } else if (!AdsID.full_ads) {
                                    // Reached when both the AdMob and Facebook ids are set but the
                                    // custom id is empty. When full_ads is false it shows Facebook
                                    // and sets the flag true; when true it shows MiddleHelper and
                                    // sets it false, so the two networks alternate.
                                    FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(context,
                                            new FBMiddleHelper.MyMiddleAdsListner() {
                                                @Override
                                                public void onAdclosed() {
                                                    getNextActivity();
                                                }

                                                @Override
                                                public void onNoNeedToShow() {
                                                    getNextActivity();
                                                }

                                                @Override
                                                public void onAdFailedToLoad() {
                                                    if (AdsID.isbacklinkFail) {
                                                        AdsID.isFromLinkAdClick = true;
                                                        AdsID.isFromAdpAdClick = true;
                                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                        builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                                        AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID.mLinkads));
                                                    } else {
                                                        getNextActivity();
                                                    }
                                                }
                                            });
                                    // Flipped right after the Facebook request, so the next ad tap
                                    // in this mode goes to MiddleHelper.
                                    AdsID.full_ads = true;
                                } else {
                                    MiddleHelper.getSharedInstance().showQuickMiddleAd(context,
                                            new MiddleHelper.MyMiddleAdsListner() {
                                                @Override
                                                public void onAdclosed() {
                                                    getNextActivity();
                                                }

                                                @Override
                                                public void onNoNeedToShow() {
                                                    getNextActivity();
                                                }

                                                @Override
                                                public void onAdFailedToLoad() {
                                                    if (AdsID.isbacklinkFail) {
                                                        AdsID.isFromLinkAdClick = true;
                                                        AdsID.isFromAdpAdClick = true;
                                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                        builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                                        AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID.mLinkads));
                                                    } else {
                                                        getNextActivity();
                                                    }
                                                }
                                            });
                                    // Flipped back, so the following ad tap returns to Facebook.
                                    AdsID.full_ads = false;
                                }
                            } else {
                                // Rotate between AdMob, Facebook and link ads
                                if (AdsID.adsValue == 1) {
                                    // adsValue 1 shows the Facebook interstitial, 2 the link ad,
                                    // and any other value MiddleHelper.
                                    FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(context, new FBMiddleHelper.MyMiddleAdsListner() {
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                AdsID.isFromLinkAdClick = true;
                                                AdsID.isFromAdpAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID.mLinkads));
                                            } else {
                                                getNextActivity();
                                            }
                                        }

                                        public void onAdclosed() {
                                            getNextActivity();
                                        }

                                        public void onNoNeedToShow() {
                                            getNextActivity();
                                        }
                                    });
                                } else if (AdsID.adsValue == 2) {
                                    // Middle step of the rotation: the link ad opens only when
                                    // isLinkAds is set, otherwise the viewer opens.
                                    if (AdsID.isLinkAds) {
                                        AdsID.isFromLinkAdClick = true;
                                        AdsID.isFromAdpAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID.mLinkads));
                                    } else {
                                        getNextActivity();
                                    }
                                } else {
                                    MiddleHelper.getSharedInstance().showQuickMiddleAd(context, new MiddleHelper.MyMiddleAdsListner() {
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                AdsID.isFromLinkAdClick = true;
                                                AdsID.isFromAdpAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID.mLinkads));
                                            } else {
                                                getNextActivity();
                                            }
                                        }

                                        public void onAdclosed() {
                                            getNextActivity();
                                        }

                                        public void onNoNeedToShow() {
                                            getNextActivity();
                                        }
                                    });
                                }
                                // Advances the rotation after the ad is requested. Starting from
                                // 0, taps go MiddleHelper (0 to 1), Facebook (1 to 2), then link
                                // ad (2 back to 0).
                                if (AdsID.adsValue == 2) {
                                    AdsID.adsValue = 0;
                                } else {
                                    AdsID.adsValue++;
                                }
                            }
                        } else if (AdsID.Network_Full.equalsIgnoreCase("g")) {
                            // Single-network mode: every ad tap uses MiddleHelper and changes
                            // neither full_ads nor adsValue.
                            MiddleHelper.getSharedInstance().showQuickMiddleAd(context, new MiddleHelper.MyMiddleAdsListner() {
                                public void onAdFailedToLoad() {
                                    if (AdsID.isbacklinkFail) {
                                        AdsID.isFromLinkAdClick = true;
                                        AdsID.isFromAdpAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID.mLinkads));
                                    } else {
                                        getNextActivity();
                                    }
                                }

                                public void onAdclosed() {
                                    getNextActivity();
                                }

                                public void onNoNeedToShow() {
                                    getNextActivity();
                                }
                            });
                        } else if (AdsID.Network_Full.equalsIgnoreCase("f")) {
                            // Single-network mode using only the Facebook interstitial, again
                            // leaving full_ads and adsValue as they are.
                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(context, new FBMiddleHelper.MyMiddleAdsListner() {
                                public void onAdFailedToLoad() {
                                    if (AdsID.isbacklinkFail) {
                                        AdsID.isFromLinkAdClick = true;
                                        AdsID.isFromAdpAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID.mLinkads));
                                    } else {
                                        getNextActivity();
                                    }
                                }

                                public void onAdclosed() {
                                    getNextActivity();
                                }

                                public void onNoNeedToShow() {
                                    getNextActivity();
                                }
                            });
                        } else if (AdsID.Network_Full.equalsIgnoreCase("c")) {
                            // Link-only mode; when isLinkAds is false the tap opens the viewer
                            // instead.
                            if (AdsID.isLinkAds) {
                                AdsID.isFromLinkAdClick = true;
                                AdsID.isFromAdpAdClick = true;
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID.mLinkads));
                            } else {
                                getNextActivity();
                            }
                        } else {
                            getNextActivity();
                        }
                        // Reset after every ad-path tap, whichever network branch ran, so counting
                        // toward the next ad restarts from 0.
                        AdsID.intersttital_middle_clickcounter = 0;
                    } else {
                        // The counter is raised before the viewer opens, and the next tap compares
                        // the new value against the threshold.
                        AdsID.intersttital_middle_clickcounter++;
                        getNextActivity();
                    }

                } else {
                    Toast.makeText(context, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();

                }

            }
        });
    }

    @Override
    public VideoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_myvideos_item, parent, false);
        return new VideoItemViewHolder(view);
    }

    /**
     * Holds the two row views, looked up once per inflated row, so binding only sets the text and
     * the thumbnail.
     */
    public class VideoItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtFilename;
        ImageView mIvThumb;

        public VideoItemViewHolder(View itemView) {
            super(itemView);
            mTxtFilename = itemView.findViewById(R.id.mTxtFilename);
            // The thumbnail is the ImageView with the mLottieView id in row_myvideos_item.
            mIvThumb = itemView.findViewById(R.id.mLottieView);

        }
    }
}
