/*
 * Shows each DatumEmoji as a row that plays a Lottie animation loaded from a remote URL, with text
 * drawn in a typeface picked from a list of local font file paths. A tap stores the row's position
 * in clickedPosition. If the network is up, the tap then either opens StickerEditorActivity at
 * once or first runs an interstitial, link-tab or rotation step, chosen from static flags and
 * counters in AdsID_mems and AdsID. Every ad callback that leads on ends in getNextActivity, which
 * reads clickedPosition, so that field must be written before any ad call starts. Without network,
 * only a toast is shown and nothing opens.
 */
package com.example.gifun.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.example.funnyvideo.R;
import com.example.funnyvideo.Utils.Global;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_memes.AdsHelper;
import com.example.gfc_adshelper_memes.AdsID_mems;
import com.example.gfc_adshelper_memes.ad.middle.FBMiddleHelper;
import com.example.gfc_adshelper_memes.ad.middle.MiddleHelper;
import com.example.gifun.activity.StickerEditorActivity;
import com.example.gifun.model.StickerFont;
import com.example.gifun.retrofit.DatumEmoji;
import com.example.gifun.utility.Constants;

import java.util.ArrayList;

/**
 * All ad state read and advanced on a tap lives in static fields of other classes, so it carries
 * over between adapter instances and screens; this adapter keeps only the last tapped position.
 */
public class StickerAnimAdapter extends RecyclerView.Adapter<StickerAnimAdapter.MyViewHolder> {

    /**
     * Activity used for the ad helpers, toasts and colors, and, through its application context,
     * to start the editor.
     */
    Activity context;
    /**
     * Held by reference; the row count and every bound position index straight into this list, so
     * the owner must keep it in step with what the RecyclerView was told.
     */
    ArrayList<DatumEmoji> stickerDataList;
    ArrayList<StickerFont> stickerFontArrayList;
    /**
     * Font file paths; fetchFont hands a matching entry to Typeface.createFromFile, so entries
     * must be readable file paths, not asset names.
     */
    ArrayList<String> sfontList;
    ArrayList<String> fontNameList;
    /**
     * Position of the most recent tap, one value for the whole adapter; a second tap before an ad
     * closes replaces it, so the editor opens for the later row.
     */
    int clickedPosition;

    /**
     * Keeps the given lists by reference and starts the two other lists empty.
     */
    public StickerAnimAdapter(Activity context, ArrayList<DatumEmoji> stickerDataList, ArrayList<String> fontList) {
        this.context = context;
        this.stickerDataList = stickerDataList;
        sfontList = fontList;
        fontNameList = new ArrayList<>();
        stickerFontArrayList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // Logs on every call, and RecyclerView calls this often during layout and scrolling.
        Global.printLog("categoriest2", "size" + stickerDataList.size());
        return stickerDataList.size();
    }

    /**
     * Opens the editor for the item at clickedPosition, so clickedPosition must be set before this runs.
     * Repeated calls inside the Global.isVeryFastClick window do nothing, which guards against a
     * double launch when two ad callbacks fire close together.
     */
    public void getNextActivity() {
        if (!Global.isVeryFastClick()) {
            // Reads clickedPosition, which the row click set earlier; the callback that reaches
            // here may run long after that tap.
            Global.printLog("stickerDataList", "" + stickerDataList.get(clickedPosition).getEmojiJsondata());
            // The application context is used, so FLAG_ACTIVITY_NEW_TASK on the next line is
            // required; starting an activity from a non-Activity context without it throws.
            Intent stickerEditor = new Intent(context.getApplicationContext(), StickerEditorActivity.class);
            stickerEditor.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The whole DatumEmoji goes under Constants.STICKER_JSON, not just its JSON path, so
            // the editor gets the same font name and path used to draw this row.
            stickerEditor.putExtra(Constants.STICKER_JSON, stickerDataList.get(clickedPosition));
            context.getApplicationContext().startActivity(stickerEditor);
        }
    }

    @Override
    public void onBindViewHolder(final StickerAnimAdapter.MyViewHolder holder, final int pos) {

        holder.mLottieItem.setRenderMode(RenderMode.SOFTWARE);

        // The animation URL is the prefix from Global.getStickerUrlPrefix followed by the item's emoji JSON
        // path; the path is appended as is, with no separator added.
        final String url = Global.getStickerUrlPrefix(context) + stickerDataList.get(pos).getEmojiJsondata();
        holder.mLottieItem.setAnimationFromUrl(url);
        holder.mLottieItem.playAnimation();
        // Lottie asks for each font family the animation uses. The family argument is ignored and
        // the item's emoji font name is matched as a substring of each path in sfontList. If
        // several paths match, the last one wins; if none match or the item names no font, the
        // default typeface is returned (a null would send Lottie to a fonts/ asset this app does
        // not have).
        holder.mLottieItem.setFontAssetDelegate(new FontAssetDelegate() {
            @Override
            public Typeface fetchFont(String fontFamily) {
                Typeface typeface = Typeface.DEFAULT;
                // For example, with font name "Roboto" and entries .../Roboto-Bold.ttf then
                // .../RobotoSlab.ttf, both contain the name, so RobotoSlab is returned; the match
                // is case-sensitive.
                for (int i=0;i<sfontList.size();i++){
                    if(stickerDataList.get(pos).getEmojiFontName() != null && sfontList.get(i).contains(stickerDataList.get(pos).getEmojiFontName())){
                        typeface = Typeface.createFromFile(sfontList.get(i));
                    }
                }
                return typeface;
            }
        });

        // A new listener is set on each bind and captures this bind's pos, so a recycled holder
        // reports the row it now shows.
        holder.mLottieItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored first because every path below may end in getNextActivity, either
                // directly or later from an ad callback.
                clickedPosition = pos;
                // Checked before any counter changes, so an offline tap neither advances the click
                // counter nor opens the editor.
                if (AdsHelper.isNetworkAvailable(context)) {
                    // The ad step runs only when the shared click counter equals its threshold;
                    // otherwise the counter goes up by one and the editor opens directly. With a
                    // threshold of 2, taps see counter values 0, 1 and 2, so the first two open
                    // the editor and the third runs the ad step and resets the counter to 0.
                    if (AdsID_mems.intersttital_middle_clickcounter_mems == AdsID_mems.intersttital_middle_clickcounter1_mems) {
                        // "a" rotates between the ad sources that have non-empty IDs, and opens
                        // the editor directly when fewer than two are set. "g", "f" and "c" select
                        // a single source, and any other value opens the editor directly.
                        if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("a")) {
                            // middle Full AD
                            if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) && !AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems)
                                    && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {
                                // adsValue picks the source for this tap: 1 uses FBMiddleHelper, 2
                                // uses the link tab when isLinkAds_mems is set, and any other
                                // value falls to default and uses MiddleHelper.
                                switch (AdsID_mems.adsValue) {
                                    default:
                                        // This listener sends all three outcomes to
                                        // getNextActivity, except a load failure while
                                        // AdsID.isbacklinkFail is set, which opens mLinkads_mems
                                        // in a Custom Tab instead and leaves the editor unopened;
                                        // the other listeners in this method route their outcomes
                                        // the same way.
                                        MiddleHelper.getSharedInstance().showQuickMiddleAd(context, new MiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if (AdsID.isbacklinkFail) {
                                                    // Set on every path that opens the link tab; the
                                                    // editor is not started from this adapter on that
                                                    // path.
                                                    AdsID_mems.isFromLinkAdClick = true;
                                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                    builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                                    AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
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
                                        break;

                                    case 1:
                                        // Same outcome routing as the default case, through the
                                        // listener type that FBMiddleHelper expects.
                                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(context, new FBMiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if (AdsID.isbacklinkFail) {
                                                    AdsID_mems.isFromLinkAdClick = true;
                                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                    builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                                    AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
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
                                        break;

                                    case 2:
                                        // Without isLinkAds_mems this step opens the editor
                                        // directly, so the tap still leads on.
                                        if (AdsID_mems.isLinkAds_mems){
                                            AdsID_mems.isFromLinkAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                        }else { getNextActivity(); }
                                        break;
                                }
                                // Advances the rotation as soon as the call is made, not when an
                                // ad closes: 0 to 1 to 2 and back to 0, so three ad-step taps in a
                                // row use MiddleHelper, FBMiddleHelper, then the link tab.
                                if (AdsID_mems.adsValue == 2) {
                                    AdsID_mems.adsValue = 0;
                                } else {
                                    AdsID_mems.adsValue = AdsID_mems.adsValue + 1;
                                }
                            } else if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {
                                // With only the Admob and custom IDs set, full_ads alternates:
                                // true shows the MiddleHelper ad and clears the flag, and false
                                // opens the link tab, or the editor when isLinkAds_mems is off,
                                // and sets it again.
                                if (AdsID_mems.full_ads) {
                                    MiddleHelper.getSharedInstance().showQuickMiddleAd(context, new MiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                AdsID_mems.isFromLinkAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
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
                                    // Flipped right after the call, before any callback, so the
                                    // next ad-step tap takes the other branch even if this ad
                                    // fails to load.
                                    AdsID_mems.full_ads = false;
                                } else if (AdsID_mems.isLinkAds_mems) {
                                    AdsID_mems.isFromLinkAdClick = true;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                    AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                    AdsID_mems.full_ads = true;
                                } else {
                                    getNextActivity();
                                    AdsID_mems.full_ads = true;
                                }
                            } else if (!AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {
                                // Same alternation as the Admob-and-custom branch, with
                                // FBMiddleHelper in place of MiddleHelper.
                                if (AdsID_mems.full_ads) {
                                    FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(context, new FBMiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                AdsID_mems.isFromLinkAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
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
                                } else if (AdsID_mems.isLinkAds_mems) {
                                    AdsID_mems.isFromLinkAdClick = true;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                    AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                    AdsID_mems.full_ads = true;
                                } else {
                                    getNextActivity();
                                    AdsID_mems.full_ads = true;
                                }
                            } else if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) && !AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems)) {
                                // With the Admob and FB IDs set but no custom ID there is no link
                                // step: full_ads alternates between MiddleHelper and
                                // FBMiddleHelper on each ad-step tap.
                                if (AdsID_mems.full_ads) {
                                    MiddleHelper.getSharedInstance().showQuickMiddleAd(context, new MiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                AdsID_mems.isFromLinkAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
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
                                    // Taken when full_ads is false; setting it back to true
                                    // afterwards makes the next ad-step tap use MiddleHelper.
                                    FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(context, new FBMiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                AdsID_mems.isFromLinkAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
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
                            } else {
                                getNextActivity();
                            }
                        } else if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("g")) { // Google

                            // Shows only the MiddleHelper ad on every ad-step tap, with no
                            // rotation or alternation state touched.
                            MiddleHelper.getSharedInstance().showQuickMiddleAd(context, new MiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {
                                    if (AdsID.isbacklinkFail) {
                                        AdsID_mems.isFromLinkAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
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
                            // Shows only the FBMiddleHelper ad on every ad-step tap.
                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(context, new FBMiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {
                                    if (AdsID.isbacklinkFail) {
                                        AdsID_mems.isFromLinkAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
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
                            // Only the link tab is used here, and the editor opens instead when
                            // isLinkAds_mems is off.
                            if (AdsID_mems.isLinkAds_mems){
                                AdsID_mems.isFromLinkAdClick = true;
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                AdsHelper.openCustomTab(context, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                            }else { getNextActivity(); }
                        } else {
                            // An unmatched Network_Full_mems value, including an empty one, skips
                            // ads and opens the editor.
                            getNextActivity();
                        }
                        // The reset runs synchronously once any ad step has been started, whatever
                        // network value was used, so the count restarts even if that ad later
                        // fails.
                        AdsID_mems.intersttital_middle_clickcounter_mems = 0;
                    } else {
                        // Incremented before the editor opens; the next tap compares the new value
                        // against the threshold.
                        AdsID_mems.intersttital_middle_clickcounter_mems = AdsID_mems.intersttital_middle_clickcounter_mems + 1;
                        getNextActivity();
                    }
                } else {
                    // Only clickedPosition has changed, so tapping again once online runs the full
                    // flow from the start.
                    Toast.makeText(context, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public StickerAnimAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        return new StickerAnimAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_json_sticker, parent, false));
    }


    /**
     * Looks up the Lottie view once per holder, so each bind reuses it without another
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View parent;
        LottieAnimationView mLottieItem;


        public MyViewHolder(View view) {
            super(view);
            parent = view;
            mLottieItem = parent.findViewById(R.id.mLottieItem);
        }
    }

}
