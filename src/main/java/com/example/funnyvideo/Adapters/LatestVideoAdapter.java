/*
 * Binds a list of CategoryDataModel entries to RecyclerView rows that show a thumbnail and a name,
 * and on each row tap decides whether to show an interstitial ad, a link ad in a Custom Tab, or no
 * ad before the video opens in LocalVideoActivity. A tap records its adapter position in
 * clickedPosition and then reads static AdsID settings. These are a click counter checked against
 * a threshold, the network letter in Network_Full, which ad IDs are set, and the full_ads and
 * adsValue toggles that switch sources across counted taps. Each ad path ends through listener
 * callbacks in either getNextActivity, which builds the video path from MainActivity.useThis and
 * the row URL, or the link ad. Because AdsID fields are static, the counter and toggles carry over
 * between taps and rows.
 */
package com.example.funnyvideo.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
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

import com.example.funnyvideo.Activity.LocalVideoActivity;
import com.example.funnyvideo.Activity.MainActivity;
import com.example.funnyvideo.Model.CategoryDataModel;
import com.example.funnyvideo.R;
import com.example.funnyvideo.Utils.Global;
import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.ad.middle.FBMiddleHelper;
import com.example.gfc_adshelper_funnyvideo.ad.middle.MiddleHelper;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows come straight from videoList by position, and every row reaches the same ad-then-open flow
 * through MyViewHolder's click listener and getNextActivity.
 */
public class LatestVideoAdapter extends RecyclerView.Adapter<LatestVideoAdapter.MyViewHolder> {

    /**
     * Typed as Activity and used for the inflater, every ad helper call, the toast, the Custom Tab
     * and startActivity, so the adapter must not outlive that Activity.
     */
    private Activity mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The empty list is replaced in the constructor by the caller's list reference, so the adapter
     * reads the caller's list directly and any change to it must be followed by the matching
     * notify call.
     */
    private List<CategoryDataModel> videoList = new ArrayList<>();

    Activity activity;

    /**
     * One field for the whole adapter, not per holder: the last accepted tap overwrites it, and
     * getNextActivity reads it later, possibly from an ad callback that fires after the ad closes.
     */
    int clickedPosition;

    /**
     * A null videoList is stored as is, and getItemCount would then throw on first layout.
     */
    public LatestVideoAdapter(Activity context, List<CategoryDataModel> videoList, Activity activity) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.videoList = videoList;
        this.activity = activity;
    }

    /**
     * Stores the bitmap in the device's shared image collection through MediaStore.insertImage
     * under the title "Title" with no description, and parses the returned string into a Uri. The
     * bytes compressed at JPEG quality 100 go into a local stream that is not part of the returned
     * value.
     */
    public Uri getImageUri(Context context, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


    @Override
    public int getItemCount() {
        // Follows the shared list's current size, so rows appear or vanish as the caller changes
        // that list.
        return videoList.size();
    }


    /**
     * The click listener is attached once when the holder is created, not on each bind, so it must
     * ask for the adapter position at tap time rather than capture a bound position.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView videoThumb;
        TextView video_name;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            videoThumb = itemView.findViewById(R.id.preview);
            video_name = itemView.findViewById(R.id.video_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clickedPosition is recorded after the fast-click check, so an ignored tap
                    // does not replace the row that a pending ad callback will open.
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the list
                    // is changing, and that value reaches videoList.get in getNextActivity.
                    if (Global.isFastClick()) {
                        return;
                    } else {
                        clickedPosition = getAdapterPosition();
                        // Offline taps skip all ad logic and leave the click counter untouched, so
                        // the next online tap is judged by the same counter value.
                        if (AdsHelper.isNetworkAvailable(mContext)) {
                            // An ad is considered only when the counter equals the threshold
                            // exactly; otherwise the else branch counts the tap and opens the
                            // video. Example with a threshold of 3 and a counter at 0: taps one to
                            // three open the video and raise the counter to 3, and tap four takes
                            // this branch and resets it to 0.
                            if (AdsID.intersttital_middle_clickcounter == AdsID.intersttital_middle_clickcounter1) {
                                // equalsIgnoreCase also accepts upper-case letters, and
                                // Network_Full must be non-null here since the method is called on
                                // it.
                                if (AdsID.Network_Full.equalsIgnoreCase("a")) {
                                    // True unless all three ad IDs are set; when all three are set
                                    // the else branch rotates through the sources with adsValue.
                                    if (AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) || AdsHelper.isEmptyStr(AdsID.FB_Full) || AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                        // At least one ID is empty here; this test is true when
                                        // the Admob or FB ID is empty, leaving the else branch for
                                        // the case where only Custom_FullAds is empty.
                                        if (AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) || AdsHelper.isEmptyStr(AdsID.FB_Full)) {
                                            // Admob and Custom IDs set means the FB ID is the
                                            // empty one, so counted taps alternate between the
                                            // MiddleHelper ad and the link ad.
                                            if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                                // Example: with full_ads true the MiddleHelper ad is
                                                // shown and full_ads becomes false, so the next
                                                // counted tap takes the link-ad branch and sets it
                                                // back to true.
                                                if (AdsID.full_ads) {
                                                    // The listener decides what follows the ad: closing
                                                    // it or being told no ad is needed opens the video,
                                                    // while a load failure opens the link ad instead
                                                    // when isbacklinkFail is set, and otherwise opens
                                                    // the video.
                                                    MiddleHelper.getSharedInstance().showQuickMiddleAd(mContext, new MiddleHelper.MyMiddleAdsListner() {
                                                        @Override
                                                        public void onAdFailedToLoad() {
                                                            if (AdsID.isbacklinkFail) {
                                                                // On the link-ad path the video is not opened, and
                                                                // getNextActivity is not called, so
                                                                // isFromLatestVideoAdClick stays true until
                                                                // getNextActivity next runs.
                                                                AdsID.isFromLinkAdClick = true;
                                                                AdsID.isFromLatestVideoAdClick = true;
                                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                                builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                                                                // The tab's toolbar takes the app's colorPrimary and
                                                                // loads the URL held in AdsID.mLinkads.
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

                                                    // The toggle flips as soon as the ad request starts,
                                                    // not in a callback, so the next counted tap uses
                                                    // the other source even if this ad failed to load.
                                                    AdsID.full_ads = false;

                                                } else {
                                                    // isLinkAds gates the link ad; when it is off, this
                                                    // turn of the alternation opens the video with no ad
                                                    // at all.
                                                    if (AdsID.isLinkAds) {
                                                        AdsID.isFromLinkAdClick = true;
                                                        AdsID.isFromLatestVideoAdClick = true;
                                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                        builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                                                        AdsHelper.openCustomTab(mContext, builder.build(), Uri.parse(AdsID.mLinkads));
                                                    } else {
                                                        getNextActivity();
                                                    }

                                                    AdsID.full_ads = true;
                                                }
                                            } else {
                                                // When FB_Full and Custom_FullAds are set (and
                                                // Admob_Full_Middle is empty), counted taps alternate
                                                // between the FBMiddleHelper interstitial and the
                                                // link ad. With neither pair set, the video opens
                                                // with no ad.
                                                if (!AdsHelper.isEmptyStr(AdsID.FB_Full) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                                    if (AdsID.full_ads) {
                                                        // Same callback rules as the MiddleHelper listener:
                                                        // a failed load falls back to the link ad only when
                                                        // isbacklinkFail is set.
                                                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(mContext, new FBMiddleHelper.MyMiddleAdsListner() {
                                                            @Override
                                                            public void onAdFailedToLoad() {
                                                                if (AdsID.isbacklinkFail) {
                                                                    AdsID.isFromLinkAdClick = true;
                                                                    AdsID.isFromLatestVideoAdClick = true;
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
                                                            AdsID.isFromLatestVideoAdClick = true;
                                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                            builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                                                            AdsHelper.openCustomTab(mContext, builder.build(), Uri.parse(AdsID.mLinkads));

                                                        } else {
                                                            getNextActivity();
                                                        }

                                                        AdsID.full_ads = true;
                                                    }
                                                } else {
                                                    getNextActivity();
                                                }
                                            }
                                        } else {
                                            // Reached when only Custom_FullAds is empty, so the
                                            // two interstitial networks alternate, with full_ads
                                            // read in the opposite sense from the Admob-and-Custom
                                            // branch. Example: full_ads false shows the FB ad and
                                            // sets true; the next counted tap shows the
                                            // MiddleHelper ad and sets false.
                                            if (!AdsID.full_ads) {
                                                FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(mContext, new FBMiddleHelper.MyMiddleAdsListner() {
                                                    @Override
                                                    public void onAdFailedToLoad() {
                                                        if (AdsID.isbacklinkFail) {
                                                            AdsID.isFromLinkAdClick = true;
                                                            AdsID.isFromLatestVideoAdClick = true;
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
                                                            AdsID.isFromLatestVideoAdClick = true;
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
                                        }
                                    } else {
                                        // All three IDs are set, so adsValue picks the source: 1
                                        // picks the FB ad, 2 picks the link ad, and any other
                                        // value picks the MiddleHelper ad.
                                        if (AdsID.adsValue != 1 && AdsID.adsValue != 2) {
                                            MiddleHelper.getSharedInstance().showQuickMiddleAd(mContext, new MiddleHelper.MyMiddleAdsListner() {
                                                @Override
                                                public void onAdFailedToLoad() {
                                                    if (AdsID.isbacklinkFail) {
                                                        AdsID.isFromLinkAdClick = true;
                                                        AdsID.isFromLatestVideoAdClick = true;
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
                                        } else if (AdsID.adsValue == 1) {
                                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(mContext, new FBMiddleHelper.MyMiddleAdsListner() {
                                                @Override
                                                public void onAdFailedToLoad() {
                                                    if (AdsID.isbacklinkFail) {
                                                        AdsID.isFromLinkAdClick = true;
                                                        AdsID.isFromLatestVideoAdClick = true;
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

                                        } else if (AdsID.adsValue == 2) {
                                            // Even in the full rotation the link ad can be
                                            // switched off by isLinkAds, in which case this turn
                                            // opens the video with no ad.
                                            if (AdsID.isLinkAds) {
                                                AdsID.isFromLinkAdClick = true;
                                                AdsID.isFromLatestVideoAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(mContext, builder.build(), Uri.parse(AdsID.mLinkads));

                                            } else {
                                                getNextActivity();
                                            }
                                        }

                                        // rotate through the three ad sources on each counted click
                                        if (AdsID.adsValue == 2) {
                                            // Example starting from 0: the MiddleHelper ad is
                                            // shown and adsValue becomes 1, then the FB ad and 2,
                                            // then the link ad and back to 0. The update runs
                                            // right after the request starts, whatever the ad's
                                            // outcome.
                                            AdsID.adsValue = 0;
                                        } else {
                                            AdsID.adsValue++;
                                        }
                                    }
                                } else if (AdsID.Network_Full.equalsIgnoreCase("g")) {
                                    // Network letter "g" always uses the MiddleHelper ad, ignoring
                                    // which IDs are set and the full_ads toggle.
                                    MiddleHelper.getSharedInstance().showQuickMiddleAd(mContext, new MiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                AdsID.isFromLinkAdClick = true;
                                                AdsID.isFromLatestVideoAdClick = true;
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
                                    // Network letter "f" always uses the FB interstitial helper,
                                    // with the same link-ad fallback on failure as the other
                                    // branches.
                                    FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(mContext, new FBMiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                AdsID.isFromLinkAdClick = true;
                                                AdsID.isFromLatestVideoAdClick = true;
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
                                    // Network letter "c" shows only the link ad, or opens the
                                    // video directly when isLinkAds is off.
                                    if (AdsID.isLinkAds) {
                                        AdsID.isFromLinkAdClick = true;
                                        AdsID.isFromLatestVideoAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(mContext, builder.build(), Uri.parse(AdsID.mLinkads));

                                    } else {
                                        getNextActivity();
                                    }
                                } else {
                                    // Any other Network_Full value opens the video with no ad, but
                                    // still resets the counter below.
                                    getNextActivity();
                                }
                                // Reset for every Network_Full branch right after the ad or link
                                // flow has started, so the following taps begin counting again
                                // from zero.
                                AdsID.intersttital_middle_clickcounter = 0;
                            } else {
                                AdsID.intersttital_middle_clickcounter++;
                                // Below the threshold the video opens at once, with no ad and no
                                // change to full_ads or adsValue.
                                getNextActivity();
                            }
                        } else {
                            // The row does not open offline; only this long toast is shown.
                            Toast.makeText(mContext, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    }

    public void getNextActivity() {
        // Cleared before the try block, so it is false even if building or starting the intent
        // fails.
        AdsID.isFromLatestVideoAdClick = false;
        // Any exception, such as the index error from a clickedPosition of -1 or one past the end
        // of the list, is only printed. The tap then opens nothing and the user sees no message.
        try {
            Intent intent = new Intent(mContext, LocalVideoActivity.class);
            // Prefixes the row URL with MainActivity.useThis and replaces every space in the whole
            // result with %20. Example: a URL of "funny clip.mp4" ends with "funny%20clip.mp4";
            // other characters are left as they are.
            intent.putExtra("path", String.valueOf(MainActivity.useThis + videoList.get(clickedPosition).getVideoUrl()).replaceAll(" ", "%20"));
            // Started from the Activity held in mContext, so it joins that Activity's task and
            // needs no new-task flag.
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Logs every bind at error level with the position and the model's string form, which
        // reads "null" for a null entry.
        Log.e("VideoPosition", "-L-->" + position + "..." + videoList.get(position));

        CategoryDataModel model = videoList.get(position);
        // A null entry returns before any view is set, so a recycled holder keeps the thumbnail
        // and name of the row it showed before.
        if (model == null) return;

        // The thumbnail URL is built with the same MainActivity.useThis prefix as the video path,
        // but without the space replacement.
        Picasso.get().load(MainActivity.useThis + model.getVideoThumb()).into(holder.videoThumb);
        holder.video_name.setText(model.getVideoName());

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only so the layout's size attributes apply.
        View itemView = mLayoutInflater.inflate(R.layout.latest_video_recycler_item, parent, false);
        return new MyViewHolder(itemView);

    }


}
