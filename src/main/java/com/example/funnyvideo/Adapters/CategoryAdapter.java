/*
 * Binds a list of category names to rows, giving each row a fixed icon and background colour by
 * its position, and decides on each tap whether an interstitial ad runs before the category screen
 * opens. An online tap either opens CatagoryList_Activity at once or, on an ad turn set by a
 * static click counter in AdsID, picks a source from AdsID settings: AdMob through MiddleHelper,
 * Facebook through FBMiddleHelper, or a link opened in a Custom Tab. Each ad listener ends in
 * either getNextActivity or the link ad, so the tapped row is kept in clickedPosition for those
 * callbacks to read. The rotation state (adsValue, full_ads) and the flags isFromLinkAdClick and
 * isFromAdpAdClick are static fields on AdsID, not adapter fields.
 */
package com.example.funnyvideo.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.funnyvideo.Activity.CatagoryList_Activity;
import com.example.funnyvideo.Model.CategoryNameModel;
import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.ad.middle.FBMiddleHelper;
import com.example.gfc_adshelper_funnyvideo.ad.middle.MiddleHelper;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    /**
     * Built once from the activity in the constructor and reused by onCreateViewHolder for every
     * row, so no row creates its own inflater.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * The empty list is replaced by the caller's list in the constructor. The adapter keeps that
     * reference, so changes the caller makes show once the adapter is notified, and getItemCount
     * reads its size directly.
     */
    private List<CategoryNameModel> categoryList = new ArrayList<>();
    /**
     * The activity is used for inflation, resource lookups and the offline toast. It is passed to
     * every ad helper call and to openCustomTab, and starts the category screen in
     * getNextActivity.
     */
    private Activity mContext;
    /**
     * Row index of the most recent tap, written by the click listener before any ad call so that
     * getNextActivity, reached later from a listener callback with no position argument, knows
     * which category to open. Each new tap overwrites it.
     */
    int clickedPosition;


    /**
     * Icons are chosen by row position: row 0 gets the first drawable and row 6 the seventh and
     * last. The order of categoryList must match this order for names and icons to line up.
     */
    int[] imgCat = {R.drawable.ic_funny, R.drawable.ic_love, R.drawable.ic_emotional,
            R.drawable.ic_kids, R.drawable.ic_money, R.drawable.ic_wedding,
            R.drawable.ic_birthday};
    /**
     * Background colours by row position, parallel to imgCat, so both arrays need an entry for
     * every bound row. Pink appears at both position 0 and position 4.
     */
    int[] imgColor = {R.color.pink, R.color.blue, R.color.green,
            R.color.yellow, R.color.pink, R.color.purple, R.color.orange};

    /**
     * Keeps the activity and the list and builds the inflater from the activity. The list must be
     * non-null, since getItemCount and onBindViewHolder call it without a check.
     */
    public CategoryAdapter(Activity mContext, List<CategoryNameModel> categoryList) {

        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.categoryList = categoryList;

    }

    /**
     * Looks up the row's views once, when the holder is created, so that each bind only sets
     * values on stored references instead of searching the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView categoryIcon;
        TextView categoryName;
        LinearLayout mLLmainbg;
        CardView mCardview;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryIcon = itemView.findViewById(R.id.preview);
            categoryName = itemView.findViewById(R.id.category_name);
            mCardview = itemView.findViewById(R.id.mCardview);
            mLLmainbg = itemView.findViewById(R.id.mLLmainbg);
        }
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to itself. The parent is still
        // passed so the row's layout params are built for it.
        View view = mLayoutInflater.inflate(R.layout.category_recycler_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Opens the category screen for the row stored in clickedPosition and passes its name under the
     * "cat_name" key. Every ad path ends here when no link ad is opened. It clears
     * isFromAdpAdClick first, so a flag left set by a previous link-ad path does not carry into
     * this navigation.
     */
    public void getNextActivity() {
        AdsID.isFromAdpAdClick = false;
        Intent intent = new Intent(mContext, CatagoryList_Activity.class);
        // Reads clickedPosition, not a parameter. It must be set before any path that can reach
        // this call.
        intent.putExtra("cat_name", categoryList.get(clickedPosition).getCat_name());
        mContext.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // A null entry skips all binding, so a recycled holder keeps the text, icon, colour and
        // click listener from its previous bind.
        final CategoryNameModel category = categoryList.get(position);
        if (category != null) {
            // An exception anywhere in binding is logged by the catch below and the remaining
            // steps are skipped, so the row may keep an earlier listener or have none.
            try {
                holder.categoryName.setText(category.getCat_name());
                holder.categoryIcon.setImageResource(imgCat[position]);
                // getColor turns the colour resource ID into an ARGB int. setBackgroundColor
                // expects that int, not the resource ID.
                holder.mLLmainbg.setBackgroundColor(mContext.getResources().getColor(imgColor[position]));


                // A new listener is made on each bind and captures this bind's position, so a
                // rebind of the holder replaces it with one that holds the new position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stored in the field first, because every ad path reaches getNextActivity
                        // only through listener callbacks that have no position parameter.
                        clickedPosition = position;
                        // An offline tap only shows the toast at the end: no ad runs, no screen
                        // opens, and the click counter is left unchanged.
                        if (AdsHelper.isNetworkAvailable(mContext)) {
                            // An ad runs only when the counter has reached clickcounter1;
                            // otherwise the tap counts and opens the category. Example with
                            // clickcounter1 = 2 and the counter at 0: the first two online taps
                            // fail this check, raise the counter to 1 and then 2, and open the
                            // category directly; the third tap matches, runs the ad path and
                            // resets the counter to 0.
                            if (AdsID.intersttital_middle_clickcounter ==
                                    AdsID.intersttital_middle_clickcounter1) {

                                // Network_Full picks the ad source, compared case-insensitively.
                                // "a" alternates between whichever ID strings are non-empty, and
                                // opens the category with no ad when fewer than two are set. "g"
                                // means AdMob only, "f" Facebook only and "c" link ads only. Any
                                // other value skips ads.
                                if (AdsID.Network_Full.equalsIgnoreCase("a")) {

                                    // Checked first, so when all three IDs are set the two-source
                                    // branches below are never reached and the three-way rotation
                                    // is used instead.
                                    if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle)
                                            && !AdsHelper.isEmptyStr(AdsID.FB_Full)
                                            && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                        // Rotate between AdMob, Facebook and link ads on each click
                                        switch (AdsID.adsValue) {
                                            // Taken for adsValue 0 and for any value other than 1
                                            // or 2. The AdMob helper is given a listener whose
                                            // three callbacks each end in either the category
                                            // screen or the link ad.
                                            default:
                                                MiddleHelper.getSharedInstance().
                                                        showQuickMiddleAd(mContext,
                                                                new MiddleHelper.MyMiddleAdsListner() {
                                                                    @Override
                                                                    public void onAdFailedToLoad() {
                                                                        // On an AdMob failure the link ad opens in place of
                                                                        // the category only when isbacklinkFail is set. This
                                                                        // path never calls getNextActivity, so the category
                                                                        // screen is not started from here.
                                                                        if (AdsID.isbacklinkFail) {
                                                                            // Both flags are raised before the tab opens.
                                                                            // isFromAdpAdClick stays true until a later
                                                                            // getNextActivity call clears it.
                                                                            AdsID.isFromLinkAdClick = true;
                                                                            AdsID.isFromAdpAdClick = true;
                                                                            CustomTabsIntent.Builder builder = new
                                                                                    CustomTabsIntent.Builder();
                                                                            // The Custom Tab toolbar takes the app's primary
                                                                            // colour, resolved from the resource at the time of
                                                                            // the tap.
                                                                            builder.setToolbarColor(ContextCompat
                                                                                    .getColor(mContext, R.color.colorPrimary));
                                                                            AdsHelper.openCustomTab(mContext,
                                                                                    builder.build(),
                                                                                    Uri.parse(AdsID.mLinkads));
                                                                        } else
                                                                            getNextActivity();
                                                                    }

                                                                    @Override
                                                                    public void onAdclosed() {
                                                                        // A closed ad leads to the category screen, so each
                                                                        // outcome of this ad ends in either navigation or
                                                                        // the link ad.
                                                                        getNextActivity();
                                                                    }

                                                                    @Override
                                                                    public void onNoNeedToShow() {
                                                                        // Handled like a closed ad: the category opens at
                                                                        // once.
                                                                        getNextActivity();
                                                                    }
                                                                });
                                                break;
                                            // Facebook slot of the rotation. Its three callbacks
                                            // follow the same rules as the AdMob listener above.
                                            case 1:
                                                FBMiddleHelper.getSharedInstance().
                                                        checkNShowInterstitialAd(mContext,
                                                                new FBMiddleHelper.MyMiddleAdsListner() {
                                                                    @Override
                                                                    public void onAdFailedToLoad() {
                                                                        // Same fallback as for an AdMob failure: link ad
                                                                        // when isbacklinkFail is true, otherwise the
                                                                        // category.
                                                                        if (AdsID.isbacklinkFail) {
                                                                            AdsID.isFromLinkAdClick = true;
                                                                            AdsID.isFromAdpAdClick = true;
                                                                            CustomTabsIntent.Builder builder = new
                                                                                    CustomTabsIntent.Builder();
                                                                            builder.setToolbarColor(ContextCompat
                                                                                    .getColor(mContext, R.color.colorPrimary));
                                                                            AdsHelper.openCustomTab(mContext,
                                                                                    builder.build(),
                                                                                    Uri.parse(AdsID.mLinkads));
                                                                        } else
                                                                            getNextActivity();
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
                                                // Link slot: isLinkAds, not the Custom_FullAds ID,
                                                // decides whether the link opens. When it is false
                                                // this turn opens the category with no ad, and the
                                                // rotation still advances below.
                                                if (AdsID.isLinkAds) {
                                                    AdsID.isFromLinkAdClick = true;
                                                    AdsID.isFromAdpAdClick = true;
                                                    CustomTabsIntent.Builder builder = new
                                                            CustomTabsIntent.Builder();
                                                    builder.setToolbarColor(ContextCompat
                                                            .getColor(mContext, R.color.colorPrimary));
                                                    AdsHelper.openCustomTab(mContext,
                                                            builder.build(),
                                                            Uri.parse(AdsID.mLinkads));
                                                } else {
                                                    getNextActivity();
                                                }
                                                break;
                                        }
                                        // Advances the rotation 0 -> 1 -> 2 -> 0 right after the
                                        // switch, whatever the ad's outcome. A value above 2 keeps
                                        // rising by one and keeps selecting the AdMob default
                                        // case.
                                        if (AdsID.adsValue == 2)
                                            AdsID.adsValue = 0;
                                        else
                                            AdsID.adsValue++;
                                    } else if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) &&
                                            !AdsHelper.isEmptyStr(AdsID.FB_Full)) {
                                        // The two-source modes use the static AdsID.full_ads flag
                                        // as a toggle shared by all three pair branches: when true
                                        // the first source runs and the flag is cleared; when
                                        // false the second runs and the flag is set. Example
                                        // starting at true: AdMob, then Facebook, then AdMob on
                                        // successive ad turns.
                                        if (AdsID.full_ads) {
                                            // AdMob half of the AdMob and Facebook pair, with the
                                            // same failure fallback to the link ad.
                                            MiddleHelper.getSharedInstance()
                                                    .showQuickMiddleAd(mContext,
                                                            new MiddleHelper.MyMiddleAdsListner() {
                                                                @Override
                                                                public void onAdFailedToLoad() {
                                                                    if (AdsID.isbacklinkFail) {
                                                                        AdsID.isFromLinkAdClick = true;
                                                                        AdsID.isFromAdpAdClick = true;
                                                                        CustomTabsIntent.Builder builder = new
                                                                                CustomTabsIntent.Builder();
                                                                        builder.setToolbarColor(ContextCompat
                                                                                .getColor(mContext, R.color.colorPrimary));
                                                                        AdsHelper.openCustomTab(mContext,
                                                                                builder.build(),
                                                                                Uri.parse(AdsID.mLinkads));
                                                                    } else
                                                                        getNextActivity();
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
                                            // Cleared right after the call returns, whatever this
                                            // ad's outcome, so the next ad turn takes the Facebook
                                            // branch.
                                            AdsID.full_ads = false;
                                        } else {
                                            // Facebook half of the AdMob and Facebook pair.
                                            FBMiddleHelper.getSharedInstance()
                                                    .checkNShowInterstitialAd(mContext,
                                                            new FBMiddleHelper.MyMiddleAdsListner() {
                                                                @Override
                                                                public void onAdFailedToLoad() {
                                                                    if (AdsID.isbacklinkFail) {
                                                                        AdsID.isFromLinkAdClick = true;
                                                                        AdsID.isFromAdpAdClick = true;
                                                                        CustomTabsIntent.Builder builder = new
                                                                                CustomTabsIntent.Builder();
                                                                        builder.setToolbarColor(ContextCompat
                                                                                .getColor(mContext, R.color.colorPrimary));
                                                                        AdsHelper.openCustomTab(mContext,
                                                                                builder.build(),
                                                                                Uri.parse(AdsID.mLinkads));
                                                                    } else
                                                                        getNextActivity();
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
                                            // Set again so the next ad turn returns to AdMob.
                                            AdsID.full_ads = true;
                                        }
                                    } else if (!AdsHelper.isEmptyStr(AdsID.FB_Full) &&
                                            !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                        // Facebook and link IDs are set but not the AdMob ID: the
                                        // toggle alternates between a Facebook ad and a link ad.
                                        if (AdsID.full_ads) {
                                            FBMiddleHelper.getSharedInstance()
                                                    .checkNShowInterstitialAd(mContext,
                                                            new FBMiddleHelper.MyMiddleAdsListner() {
                                                                @Override
                                                                public void onAdFailedToLoad() {
                                                                    if (AdsID.isbacklinkFail) {
                                                                        AdsID.isFromLinkAdClick = true;
                                                                        AdsID.isFromAdpAdClick = true;
                                                                        CustomTabsIntent.Builder builder = new
                                                                                CustomTabsIntent.Builder();
                                                                        builder.setToolbarColor(ContextCompat
                                                                                .getColor(mContext, R.color.colorPrimary));
                                                                        AdsHelper.openCustomTab(mContext,
                                                                                builder.build(),
                                                                                Uri.parse(AdsID.mLinkads));
                                                                    } else
                                                                        getNextActivity();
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
                                            // Cleared so the next ad turn takes the link half of
                                            // this pair.
                                            AdsID.full_ads = false;
                                        } else {
                                            // The link half depends on isLinkAds. If it is false
                                            // this turn opens the category with no ad, yet the
                                            // toggle still flips below.
                                            if (AdsID.isLinkAds) {
                                                AdsID.isFromLinkAdClick = true;
                                                AdsID.isFromAdpAdClick = true;
                                                CustomTabsIntent.Builder builder = new
                                                        CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat
                                                        .getColor(mContext, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(mContext,
                                                        builder.build(),
                                                        Uri.parse(AdsID.mLinkads));
                                            } else {
                                                getNextActivity();
                                            }
                                            // Set again so the next ad turn returns to Facebook.
                                            AdsID.full_ads = true;
                                        }
                                    } else if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) &&
                                            !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                        // AdMob and link IDs are set but not the Facebook ID: the
                                        // toggle alternates between an AdMob ad and a link ad.
                                        if (AdsID.full_ads) {
                                            MiddleHelper.getSharedInstance().
                                                    showQuickMiddleAd(mContext,
                                                            new MiddleHelper.MyMiddleAdsListner() {
                                                                @Override
                                                                public void onAdFailedToLoad() {
                                                                    if (AdsID.isbacklinkFail) {
                                                                        AdsID.isFromLinkAdClick = true;
                                                                        AdsID.isFromAdpAdClick = true;
                                                                        CustomTabsIntent.Builder builder = new
                                                                                CustomTabsIntent.Builder();
                                                                        builder.setToolbarColor(ContextCompat
                                                                                .getColor(mContext, R.color.colorPrimary));
                                                                        AdsHelper.openCustomTab(mContext,
                                                                                builder.build(),
                                                                                Uri.parse(AdsID.mLinkads));
                                                                    } else
                                                                        getNextActivity();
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
                                            // Cleared so the next ad turn takes the link half of
                                            // this pair.
                                            AdsID.full_ads = false;
                                        } else {
                                            // As in the Facebook and link pair, a false isLinkAds
                                            // sends this turn straight to the category.
                                            if (AdsID.isLinkAds) {
                                                AdsID.isFromLinkAdClick = true;
                                                AdsID.isFromAdpAdClick = true;
                                                CustomTabsIntent.Builder builder = new
                                                        CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat
                                                        .getColor(mContext, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(mContext,
                                                        builder.build(),
                                                        Uri.parse(AdsID.mLinkads));
                                            } else {
                                                getNextActivity();
                                            }

                                            // Set again so the next ad turn returns to AdMob.
                                            AdsID.full_ads = true;
                                        }
                                    } else {
                                        // Fewer than two sources are configured, so the category
                                        // opens with no ad.
                                        getNextActivity();
                                    }
                                } else if (AdsID.Network_Full.
                                        equalsIgnoreCase("g")) {
                                    // For "g", every ad turn calls AdMob. Admob_Full_Middle is not
                                    // checked here, and a failure still falls back to the link ad
                                    // when isbacklinkFail is set.
                                    MiddleHelper.getSharedInstance().
                                            showQuickMiddleAd(mContext,
                                                    new MiddleHelper.MyMiddleAdsListner() {
                                                        @Override
                                                        public void onAdFailedToLoad() {
                                                            // Same link-ad fallback as in the rotation branches;
                                                            // without isbacklinkFail the category opens.
                                                            if (AdsID.isbacklinkFail) {
                                                                AdsID.isFromLinkAdClick = true;
                                                                AdsID.isFromAdpAdClick = true;
                                                                CustomTabsIntent.Builder builder = new
                                                                        CustomTabsIntent.Builder();
                                                                builder.setToolbarColor(ContextCompat
                                                                        .getColor(mContext, R.color.colorPrimary));
                                                                AdsHelper.openCustomTab(mContext,
                                                                        builder.build(),
                                                                        Uri.parse(AdsID.mLinkads));
                                                            } else
                                                                getNextActivity();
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
                                } else if (AdsID.Network_Full.
                                        equalsIgnoreCase("f")) {
                                    // For "f", every ad turn calls Facebook, and FB_Full is not
                                    // checked here.
                                    FBMiddleHelper.getSharedInstance().
                                            checkNShowInterstitialAd(mContext,
                                                    new FBMiddleHelper.MyMiddleAdsListner() {
                                                        @Override
                                                        public void onAdFailedToLoad() {
                                                            // Failure fallback identical to the AdMob case: link
                                                            // ad when isbacklinkFail is true, else the category.
                                                            if (AdsID.isbacklinkFail) {
                                                                AdsID.isFromLinkAdClick = true;
                                                                AdsID.isFromAdpAdClick = true;
                                                                CustomTabsIntent.Builder builder = new
                                                                        CustomTabsIntent.Builder();
                                                                builder.setToolbarColor(ContextCompat
                                                                        .getColor(mContext, R.color.colorPrimary));
                                                                AdsHelper.openCustomTab(mContext,
                                                                        builder.build(),
                                                                        Uri.parse(AdsID.mLinkads));
                                                            } else
                                                                getNextActivity();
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
                                } else if (AdsID.Network_Full.
                                        equalsIgnoreCase("c")) {
                                    // For "c", the link opens only when isLinkAds is true.
                                    // Otherwise the category opens with no ad, and the counter
                                    // still resets below.
                                    if (AdsID.isLinkAds) {
                                        AdsID.isFromLinkAdClick = true;
                                        AdsID.isFromAdpAdClick = true;
                                        CustomTabsIntent.Builder builder = new
                                                CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.
                                                getColor(mContext, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(mContext,
                                                builder.build(),
                                                Uri.parse(AdsID.mLinkads));
                                    } else {
                                        getNextActivity();
                                    }
                                } else {
                                    getNextActivity();
                                }
                                // Reset after every ad turn, including turns that end with no ad,
                                // so the count restarts the same way for every Network_Full value.
                                AdsID.intersttital_middle_clickcounter = 0;

                            } else {
                                // On a non-ad turn the counter rises by one and the category opens
                                // at once. adsValue and full_ads are left as they are, so the
                                // rotation only advances on ad turns.
                                AdsID.intersttital_middle_clickcounter++;
                                getNextActivity();
                            }
                        } else
                            Toast.makeText(mContext, "Please Check Your Internet Connection"
                                    , Toast.LENGTH_LONG).show();
                    }
                });
            } catch (Exception e) {
                // Logged only; the row keeps whatever was bound before the exception.
                e.printStackTrace();
            }

        }
    }


}
