/*
 * Shows a list of CategoryDataModel entries as grid cells with a thumbnail, name and formatted
 * duration, and turns a tap on a thumbnail into opening NextVideoPlayActivity with the whole list
 * and the tapped index. Before navigating, the tap handler reads static settings and counters in
 * AdsID to choose one path: go straight to the player, show an interstitial through FBMiddleHelper
 * or MiddleHelper, or open a link in a custom tab. Every ad callback that ends in navigation calls
 * getNextActivity, which reads the clickedPosition field, so the tap stores the position before
 * any ad is requested. The counters and toggles it writes in AdsID are read again on later taps,
 * so each choice depends on earlier clicks.
 */
package com.example.funnyvideo.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.funnyvideo.Activity.MainActivity;
import com.example.funnyvideo.Activity.NextVideoPlayActivity;
import com.example.funnyvideo.Model.CategoryDataModel;
import com.example.funnyvideo.R;
import com.example.funnyvideo.Utils.Global;
import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.ad.middle.FBMiddleHelper;
import com.example.gfc_adshelper_funnyvideo.ad.middle.MiddleHelper;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.MyViewHolder> {
    /**
     * Built once from mContext in the constructor and reused for every cell inflated in
     * onCreateViewHolder.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * The constructor replaces this empty list with the caller's list reference, so the caller and
     * this adapter share one list. getItemCount, binding and the intent extra all read that same
     * object.
     */
    private List<CategoryDataModel> categoryList = new ArrayList<>();
    /**
     * Serves as the context for inflation, ad helpers, custom tabs, toasts and starting the player
     * activity.
     */
    private Activity mContext;
    /**
     * Holds the row of the last tap that got past the fast-click and network checks. It starts at
     * 0 and is overwritten by each such tap.
     */
    int clickedPosition;
    private Activity activity;

    /**
     * Caches the three child views of a cell once per inflation, so binding does not search the
     * view tree again for each item.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {



        ImageView videoThumb;
        TextView videoName, duration;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The videos_recycler_item layout must contain these three ids. Otherwise the field is
            // null, and binding fails on it.
            videoThumb=itemView.findViewById(R.id.preview);
            videoName=itemView.findViewById(R.id.video_name);
            duration=itemView.findViewById(R.id.duration);

        }
    }

    /**
     * The inflater comes from mContext. The separate activity argument is only stored.
     */
    public VideosAdapter(Activity mContext, List<CategoryDataModel> categoryList,Activity activity) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.categoryList = categoryList;
        this.activity = activity;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        View view = mLayoutInflater.inflate(R.layout.videos_recycler_item,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        // Half of the parent's measured width becomes both minimum sizes, so cells are at least
        // square. For example, a parent measured at 1080 px gives 540 by 540. If the parent has
        // not been measured yet, the width is 0 and no minimum applies.
        int width = parent.getMeasuredWidth()/2;

        view.setMinimumHeight(width);
        view.setMinimumWidth(width);
        return myViewHolder;
    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list directly, so the list must not be null.
        return categoryList.size();
    }

    /**
     * Opens the player for the row stored in clickedPosition rather than taking a parameter. Ad
     * callbacks can therefore call it later with no arguments.
     */
    public void getNextActivity() {
        // The link-ad paths set this flag to true. It is cleared here just before the player
        // opens.
        AdsID.isFromAdpAdClick = false;
        Intent intent = new Intent(mContext, NextVideoPlayActivity.class);
        // The cast compiles for any List, but a list whose runtime class is not Serializable
        // throws ClassCastException here. Each element must also be serializable when the intent
        // is written out.
        intent.putExtra("arraylist", (Serializable) categoryList);
        intent.putExtra("position", clickedPosition);
        mContext.startActivity(intent); }

    @Override
    public void onBindViewHolder( @NonNull final MyViewHolder holder, final int i) {
        // Logs at error level on every bind and includes the model's toString output.
        Log.e("VideoPosition", "-V-->" + i + "..." + categoryList.get(i));
        String duration;



        // The entry at i is read a second time after the log line. A null entry skips text and
        // image binding, and a recycled cell then keeps the values from its previous item.
        CategoryDataModel categoryDataModel = categoryList.get(i);
        if(categoryDataModel != null) {
            // Any exception in these steps is printed and ends the remaining steps for this row.
            // The click listener below is outside the try, so it is still attached.
            try {
                holder.videoName.setText(categoryDataModel.getVideoName());
                // The duration is stored as a count of seconds in text, so it is multiplied by
                // 1000 before formatting. For example, "75" becomes 75000 ms. Non-numeric or null
                // text throws here, which leaves the name set but the duration and thumbnail
                // unchanged.
                duration = Global.formatMilliseconds(Long.parseLong(categoryDataModel.getDuration()) * 1000);
                holder.duration.setText(duration);
                // The URL is the MainActivity.useThis base with each space replaced by %20,
                // followed by the model's thumb value, which is appended unchanged. A base "a b/"
                // becomes "a%20b/".
                Picasso.get().load(MainActivity.useThis.replaceAll(" ", "%20") + categoryDataModel.getVideoThumb()).into(holder.videoThumb);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // A new listener is set on every bind and replaces the previous one. It captures i as it
        // was at bind time.
        holder.videoThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isFastClick returns true, the tap is dropped with no position change,
                // counter change or navigation.
                if (!Global.isFastClick()) {
                    // The clicked row is copied into a single field that getNextActivity reads
                    // later, often from an ad callback. It is shared by all rows, so the most
                    // recent click that is not ignored decides which video opens.
                    clickedPosition = i;

                    // Offline taps show a toast and leave the counter unchanged. The position has
                    // already been stored.
                    if (AdsHelper.isNetworkAvailable(mContext)) {
                        // A middle ad is attempted only when the click counter equals the
                        // threshold, and the reset below then sets it back to 0. Every other click
                        // increments the counter and navigates directly. With the counter at 0 and
                        // the threshold at 2, clicks one and two navigate and click three tries an
                        // ad.
                        if (AdsID.intersttital_middle_clickcounter == AdsID.intersttital_middle_clickcounter1) {
                            // The letter in Network_Full, compared ignoring case, picks the
                            // source. "a" mixes sources, "g" uses MiddleHelper only, "f" uses
                            // FBMiddleHelper only, "c" uses the link only, and any other value
                            // navigates directly.
                            if (AdsID.Network_Full.equalsIgnoreCase("a")) {
                                // When all three ids are non-empty, adsValue rotates between three
                                // sources. Otherwise the two branches below handle the cases where
                                // one or more ids are empty.
                                if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.FB_Full) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                    // rotate through Facebook, link and AdMob ads
                                    int ad = AdsID.adsValue;
                                    // An adsValue of 1 selects FBMiddleHelper and 2 selects the
                                    // link. Any other value, including 0, falls to MiddleHelper.
                                    if (ad == 1) {
                                        // Closing the ad or not needing one leads to the player.
                                        // Only a load failure takes the link branch, and only when
                                        // isbacklinkFail is set.
                                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(mContext, new FBMiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                // On failure with isbacklinkFail set, the link opens
                                                // in place of the player and getNextActivity is not
                                                // called. Both link flags are left true until a
                                                // later getNextActivity call clears
                                                // isFromAdpAdClick.
                                                if (AdsID.isbacklinkFail) {
                                                    AdsID.isFromLinkAdClick = true;
                                                    AdsID.isFromAdpAdClick = true;
                                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                    // The custom tab toolbar uses the app's
                                                    // colorPrimary.
                                                    builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                                                    AdsHelper.openCustomTab(mContext, builder.build(), Uri.parse(AdsID.mLinkads));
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
                                    } else if (ad == 2) {
                                        // When isLinkAds is false, the link turn of the rotation
                                        // goes straight to the player.
                                        if (AdsID.isLinkAds) {
                                            AdsID.isFromLinkAdClick = true;
                                            AdsID.isFromAdpAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(mContext, builder.build(), Uri.parse(AdsID.mLinkads));
                                        } else {
                                            getNextActivity();
                                        }
                                    } else {
                                        // Same callback rules as the FBMiddleHelper request above.
                                        MiddleHelper.getSharedInstance().showQuickMiddleAd(mContext, new MiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if (AdsID.isbacklinkFail) {
                                                    AdsID.isFromLinkAdClick = true;
                                                    AdsID.isFromAdpAdClick = true;
                                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                    builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                                                    AdsHelper.openCustomTab(mContext, builder.build(), Uri.parse(AdsID.mLinkads));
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

                                    // The rotation advances right after the request is made, not
                                    // in a callback. It cycles 0 to 1 to 2 to 0. A value above 2
                                    // keeps growing by one, so every later tap falls to
                                    // MiddleHelper.
                                    ad = AdsID.adsValue;
                                    if (ad == 2) {
                                        AdsID.adsValue = 0;
                                    } else {
                                        AdsID.adsValue = ad + 1;
                                    }
                                } else if (AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) || AdsHelper.isEmptyStr(AdsID.FB_Full)) {
                                    // The Facebook id is empty here, so AdMob pairs with the link.
                                    if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                        // alternate between AdMob and link ads
                                        if (AdsID.full_ads) {
                                            MiddleHelper.getSharedInstance().showQuickMiddleAd(mContext, new MiddleHelper.MyMiddleAdsListner() {
                                                @Override
                                                public void onAdFailedToLoad() {
                                                    if (AdsID.isbacklinkFail) {
                                                        AdsID.isFromLinkAdClick = true;
                                                        AdsID.isFromAdpAdClick = true;
                                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                        builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                                                        AdsHelper.openCustomTab(mContext, builder.build(), Uri.parse(AdsID.mLinkads));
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
                                            // The flag flips as soon as the request is made,
                                            // whatever the ad outcome.
                                            AdsID.full_ads = false;
                                        } else {
                                            if (AdsID.isLinkAds) {
                                                AdsID.isFromLinkAdClick = true;
                                                AdsID.isFromAdpAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(mContext, builder.build(), Uri.parse(AdsID.mLinkads));
                                            } else {
                                                getNextActivity();
                                            }
                                            AdsID.full_ads = true;
                                        }
                                    } else if (!AdsHelper.isEmptyStr(AdsID.FB_Full) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                        // alternate between Facebook and link ads
                                        if (AdsID.full_ads) {
                                            // The AdMob id is empty here, so Facebook alternates
                                            // with the link using the same full_ads flag.
                                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(mContext, new FBMiddleHelper.MyMiddleAdsListner() {
                                                @Override
                                                public void onAdFailedToLoad() {
                                                    if (AdsID.isbacklinkFail) {
                                                        AdsID.isFromLinkAdClick = true;
                                                        AdsID.isFromAdpAdClick = true;
                                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                        builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                                                        AdsHelper.openCustomTab(mContext, builder.build(), Uri.parse(AdsID.mLinkads));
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
                                            AdsID.full_ads = false;
                                        } else {
                                            if (AdsID.isLinkAds) {
                                                AdsID.isFromLinkAdClick = true;
                                                AdsID.isFromAdpAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(mContext, builder.build(), Uri.parse(AdsID.mLinkads));
                                            } else {
                                                getNextActivity();
                                            }
                                            AdsID.full_ads = true;
                                        }
                                    } else {
                                        // Neither pair is configured, so the player opens with no
                                        // ad.
                                        getNextActivity();
                                    }
                                } else if (!AdsID.full_ads) {
                                    FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(mContext, new FBMiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                AdsID.isFromLinkAdClick = true;
                                                AdsID.isFromAdpAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(mContext, builder.build(), Uri.parse(AdsID.mLinkads));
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
                                    AdsID.full_ads = true;
                                } else {
                                    MiddleHelper.getSharedInstance().showQuickMiddleAd(mContext, new MiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                AdsID.isFromLinkAdClick = true;
                                                AdsID.isFromAdpAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(mContext, builder.build(), Uri.parse(AdsID.mLinkads));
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
                                    AdsID.full_ads = false;
                                }

                            } else if (AdsID.Network_Full.equalsIgnoreCase("g")) {
                                // The "g" setting always requests a MiddleHelper ad, with the same
                                // failure fallback to the link.
                                MiddleHelper.getSharedInstance().showQuickMiddleAd(mContext, new MiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        if (AdsID.isbacklinkFail) {
                                            AdsID.isFromLinkAdClick = true;
                                            AdsID.isFromAdpAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(mContext, builder.build(), Uri.parse(AdsID.mLinkads));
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
                            } else if (AdsID.Network_Full.equalsIgnoreCase("f")) {
                                // The "f" setting always requests a FBMiddleHelper ad.
                                FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(mContext, new FBMiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        if (AdsID.isbacklinkFail) {
                                            AdsID.isFromLinkAdClick = true;
                                            AdsID.isFromAdpAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(mContext, builder.build(), Uri.parse(AdsID.mLinkads));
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
                            } else if (AdsID.Network_Full.equalsIgnoreCase("c")) {
                                // The "c" setting opens the link when isLinkAds is set and
                                // otherwise opens the player.
                                if (AdsID.isLinkAds) {
                                    AdsID.isFromLinkAdClick = true;
                                    AdsID.isFromAdpAdClick = true;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                                    AdsHelper.openCustomTab(mContext, builder.build(), Uri.parse(AdsID.mLinkads));
                                } else {
                                    getNextActivity();
                                }
                            } else {
                                // An unrecognised Network_Full value still resets the counter
                                // below, even though no ad was attempted.
                                getNextActivity();
                            }


                            // The reset runs synchronously in every branch of the threshold case,
                            // before any ad callback arrives.
                            AdsID.intersttital_middle_clickcounter = 0;
                        } else {
                            // The threshold check uses equality, so a counter already above the
                            // threshold keeps rising and never matches again. For example, with
                            // the counter at 3 and the threshold at 2, no later tap attempts an
                            // ad.
                            AdsID.intersttital_middle_clickcounter++;
                            getNextActivity();
                        }
                    } else {
                        // No navigation follows. The user must tap again once connected.
                        Toast.makeText(mContext, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }
}
