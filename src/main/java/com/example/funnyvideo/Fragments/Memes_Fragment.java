/*
 * Fetches a categorized item list from a remote API, puts a shuffled "All" category holding every
 * item in front of it, and shows the categories in a two-column grid. onCreateView stores the
 * fragment in a static field and calls getTemplates, whose Retrofit callbacks fill categoryList,
 * build the adapter and close the loading dialog. Tapping a category stores that category's items
 * in mCategories. Then, depending on the shared ad settings in AdsID_mems and a tap counter, the
 * tap may show an interstitial or open a link in a Custom Tab before getNextActivity starts
 * StickerMainActivity with those items. categoryList stays null until a response arrives, and
 * several static fields are shared with other code.
 */
package com.example.funnyvideo.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.example.funnyvideo.R;
import com.example.funnyvideo.Utils.Global;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_memes.AdsHelper;
import com.example.gfc_adshelper_memes.AdsID_mems;
import com.example.gfc_adshelper_memes.ad.middle.FBMiddleHelper;
import com.example.gfc_adshelper_memes.ad.middle.MiddleHelper;
import com.example.gifun.activity.StickerMainActivity;
import com.example.gifun.adapter.CategoryAdapter;
import com.example.gifun.retrofit.ApiClient;
import com.example.gifun.retrofit.ApiService;
import com.example.gifun.retrofit.CategoryEmoji;
import com.example.gifun.retrofit.DatumEmoji;
import com.example.gifun.retrofit.Emoji;
import com.example.gifun.retrofit.ShortCaption;
import com.example.gifun.utility.Constants;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Memes_Fragment extends Fragment implements CategoryAdapter.SelectCatClickListener {
    /**
     * Static, so it outlives this fragment. Each successful response clears the previous list and
     * then replaces it, so any other holder of the old reference sees it empty.
     */
    public static ArrayList<ShortCaption> shortCaptions;
    /**
     * Set in onCreateView to the fragment whose view was created most recently. It stays null
     * until a view has been created.
     */
    public static Memes_Fragment memes_fragment;
    /**
     * Names in response order, filled before "All" is inserted, so it never contains "All" and its
     * indices are one lower than those of categoryList.
     */
    public ArrayList<String> categoryString;
    /**
     * Null until the first successful response. After that, index 0 is the synthetic "All"
     * category and the server's categories start at index 1.
     */
    ArrayList<CategoryEmoji> categoryList;
    /**
     * Items of the most recently tapped category, and the list that getNextActivity hands to the
     * next screen. It is null if no category has been tapped.
     */
    ArrayList<DatumEmoji> mCategories;
    /**
     * Every item from every server category, in shuffled order. It backs the "All" category.
     */
    ArrayList<DatumEmoji> allItems;
    CategoryEmoji allCategoryEmoji;
    Activity activity;
    private View view;
    RecyclerView mCatCapRecycler;
    LottieAnimationView mLottie_noData;
    /**
     * Loading dialog created by getTemplates. The failure path sets it back to null. The success
     * path only dismisses it.
     */
    AlertDialog pDialog = null;
    private ApiService mApiService;
    CategoryAdapter categoryAdapter;
    /**
     * Returns the last fragment that ran onCreateView, or null if none has.
     */
    public static Memes_Fragment getInstance() {
        return memes_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated outside the try block, so the method still returns a view when any later setup
        // step throws.
        view = inflater.inflate(R.layout.memes_fragment, container, false);
        try {

            activity = getActivity();
            // Stored statically, so getInstance can reach this fragment while its view exists.
            memes_fragment = this;

            mCatCapRecycler = view.findViewById(R.id.mCatCapRecycler);
            mLottie_noData = view.findViewById(R.id.mLottie_noData);


            // Called last because the request's callbacks use activity, mCatCapRecycler and
            // mLottie_noData, which must already be assigned.
            getTemplates();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Builds a new adapter each time it is called, so the grid always reflects the list passed in,
     * including the "All" entry at index 0.
     */
    private void setCategoryAdapter(ArrayList<CategoryEmoji> categoryData) {

        Global.printLog("categoryData.size()", "" + categoryData.size());

        // Two columns. setHasFixedSize tells RecyclerView that item changes do not resize the grid
        // itself.
        mCatCapRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
        mCatCapRecycler.setHasFixedSize(true);
        categoryAdapter = new CategoryAdapter(activity, this, categoryData);
        mCatCapRecycler.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();
    }


    /**
     * Matches the tapped category to categoryList by name rather than by position. Each match
     * stores its items, moves the highlight, and then runs the ad decision, which in every path
     * either shows an ad, opens a link, or calls getNextActivity. With unique names, exactly one
     * pass runs.
     */
    @Override
    public void onCategorySelect(CategoryEmoji cap_category, String categoryName, final int cat_position) {
        // A rapid repeat tap returns here with no change to the selection, the counters or
        // navigation.
        if (Global.isFastClick()) {
            return;
        }

        // The adapter exists only after a successful response, so categoryList is already filled
        // by the time a tap can arrive.
        for (int i = 0; i < categoryList.size(); i++) {
            if (categoryList.get(i).getEmojiCatName().equals(cap_category.getEmojiCatName())) {
                // The static selected index is the position in categoryList, where "All" counts as
                // 0. The whole grid is redrawn so the old highlight clears and the new one shows.
                CategoryAdapter.selectedCategoryPos = i;
                categoryAdapter.notifyDataSetChanged();
                mCategories = categoryList.get(i).getData();
                Global.printLog("CatName", "" + categoryList.get(i).getEmojiCatName());
                Global.printLog("CatName", "" + categoryList.get(i).getData().size());

                // Offline, the tap only shows a toast. The highlight and mCategories have still
                // been updated, but the tap counter is left unchanged.
                if (AdsHelper.isNetworkAvailable(getActivity())) {


                    // Ads are considered only when the counter equals the configured threshold.
                    // Otherwise the counter is incremented and the tap navigates directly. For
                    // example, with a threshold of 2, taps 1 and 2 navigate and raise the counter
                    // to 1 and then 2. Tap 3 reaches this branch, and the counter is reset to 0
                    // below.
                    if (AdsID_mems.intersttital_middle_clickcounter_mems == AdsID_mems.intersttital_middle_clickcounter1_mems) {


                        // For this network value, the ad type depends on which of the three ad IDs
                        // are configured.
                        if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("a")) {

                            // All three IDs are set, so adsValue picks one of three ways to handle
                            // this tap in rotation.
                            if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) && !AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {

                                // rotate between Facebook, link ad and AdMob
                                switch (AdsID_mems.adsValue) {
                                    case 1:
                                        // In every callback except a failure with
                                        // AdsID.isbacklinkFail set, the next screen is opened. On
                                        // that kind of failure, a Custom Tab opens the configured
                                        // link instead, and getNextActivity is not called here.
                                        // The two flags set before the tab opens are not read
                                        // anywhere in this fragment.
                                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(activity, new FBMiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if (AdsID.isbacklinkFail) {
                                                    AdsID_mems.isFromLinkAdClick = true;
                                                    AdsID_mems.isFromMemesFragmentAdClick = true;
                                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                    builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                                    AdsHelper.openCustomTab(activity, builder.build(),
                                                            Uri.parse(AdsID_mems.mLinkads_mems));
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
                                        // The link opens only when link ads are enabled. Otherwise
                                        // the tap goes straight to the next screen.
                                        if (AdsID_mems.isLinkAds_mems) {
                                            AdsID_mems.isFromLinkAdClick = true;
                                            AdsID_mems.isFromMemesFragmentAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(activity, builder.build(),
                                                    Uri.parse(AdsID_mems.mLinkads_mems));
                                        } else {
                                            getNextActivity();
                                        }
                                        break;
                                    default:
                                        // Value 0 lands here, as does any value other than 1 or 2.
                                        // The callbacks mirror those of the FBMiddleHelper case.
                                        MiddleHelper.getSharedInstance().showQuickMiddleAd(activity, new MiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if (AdsID.isbacklinkFail) {
                                                    AdsID_mems.isFromLinkAdClick = true;
                                                    AdsID_mems.isFromMemesFragmentAdClick = true;
                                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                    builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                                    AdsHelper.openCustomTab(activity, builder.build(),
                                                            Uri.parse(AdsID_mems.mLinkads_mems));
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
                                }
                                // Runs as soon as the show call returns, whichever callback fires
                                // later. Starting from 0, the values cycle 0, 1, 2, 0. For
                                // example, a stored value of 1 shows the FBMiddleHelper ad now,
                                // and the next counted tap takes the link path.
                                if (AdsID_mems.adsValue == 2) {
                                    AdsID_mems.adsValue = 0;
                                } else {
                                    AdsID_mems.adsValue++;
                                }
                            } else if (AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) || AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems)) {
                                if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {
                                    // full_ads is flipped after each use. True shows the
                                    // MiddleHelper ad, and the next counted tap takes the link
                                    // path.
                                    if (AdsID_mems.full_ads) {
                                        // Callbacks behave as in the rotation above: a failure
                                        // with AdsID.isbacklinkFail opens the link, and everything
                                        // else opens the next screen.
                                        MiddleHelper.getSharedInstance().showQuickMiddleAd(activity, new MiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if (AdsID.isbacklinkFail) {
                                                    AdsID_mems.isFromLinkAdClick = true;
                                                    AdsID_mems.isFromMemesFragmentAdClick = true;
                                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                    builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                                    AdsHelper.openCustomTab(activity, builder.build(),
                                                            Uri.parse(AdsID_mems.mLinkads_mems));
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
                                        // The link opens only if link ads are enabled. Either way,
                                        // full_ads is set back to true so the interstitial comes
                                        // next.
                                        if (AdsID_mems.isLinkAds_mems) {
                                            AdsID_mems.isFromLinkAdClick = true;
                                            AdsID_mems.isFromMemesFragmentAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(activity, builder.build(),
                                                    Uri.parse(AdsID_mems.mLinkads_mems));
                                        } else {
                                            getNextActivity();
                                        }
                                        AdsID_mems.full_ads = true;
                                    }
                                } else if (!AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {
                                    // Same alternation as the pair above, with the FBMiddleHelper
                                    // interstitial in place of the MiddleHelper one.
                                    if (AdsID_mems.full_ads) {
                                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(activity, new FBMiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if (AdsID.isbacklinkFail) {
                                                    AdsID_mems.isFromLinkAdClick = true;
                                                    AdsID_mems.isFromMemesFragmentAdClick = true;
                                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                    builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                                    AdsHelper.openCustomTab(activity, builder.build(),
                                                            Uri.parse(AdsID_mems.mLinkads_mems));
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
                                        // Link path of the FB pair. The toggle is restored to true
                                        // afterward, whatever happens.
                                        if (AdsID_mems.isLinkAds_mems) {
                                            AdsID_mems.isFromLinkAdClick = true;
                                            AdsID_mems.isFromMemesFragmentAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(activity, builder.build(),
                                                    Uri.parse(AdsID_mems.mLinkads_mems));
                                        } else {
                                            getNextActivity();
                                        }
                                        AdsID_mems.full_ads = true;
                                    }

                                } else {
                                    // Neither pair is configured, so the category opens with no ad.
                                    getNextActivity();
                                }
                            } else if (!AdsID_mems.full_ads) {
                                // Reached when the Admob and FB IDs are both set but
                                // Custom_FullAds_mems is empty. full_ads then alternates between
                                // the two interstitials: false shows FBMiddleHelper and sets it
                                // true. full_ads is shared with the pair branches above, so which
                                // ad comes first depends on earlier taps.
                                FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(activity, new FBMiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        if (AdsID.isbacklinkFail) {
                                            AdsID_mems.isFromLinkAdClick = true;
                                            AdsID_mems.isFromMemesFragmentAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(activity, builder.build(),
                                                    Uri.parse(AdsID_mems.mLinkads_mems));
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
                            } else {
                                // full_ads is true here, so the MiddleHelper interstitial is shown
                                // and the flag is set back to false for the next counted tap.
                                MiddleHelper.getSharedInstance().showQuickMiddleAd(activity, new MiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        if (AdsID.isbacklinkFail) {
                                            AdsID_mems.isFromLinkAdClick = true;
                                            AdsID_mems.isFromMemesFragmentAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(activity, builder.build(),
                                                    Uri.parse(AdsID_mems.mLinkads_mems));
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
                        } else if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("g")) {
                            // For this network value, the MiddleHelper interstitial is used every
                            // time, and the rotation fields adsValue and full_ads are left
                            // untouched.
                            MiddleHelper.getSharedInstance().showQuickMiddleAd(activity, new MiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {
                                    if (AdsID.isbacklinkFail) {
                                        AdsID_mems.isFromLinkAdClick = true;
                                        AdsID_mems.isFromMemesFragmentAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(activity, builder.build(),
                                                Uri.parse(AdsID_mems.mLinkads_mems));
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
                            // For this network value, the FBMiddleHelper interstitial is used
                            // every time, with the same fallback-to-link rule on failure.
                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(activity, new FBMiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {
                                    if (AdsID.isbacklinkFail) {
                                        AdsID_mems.isFromLinkAdClick = true;
                                        AdsID_mems.isFromMemesFragmentAdClick = true;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(activity, builder.build(),
                                                Uri.parse(AdsID_mems.mLinkads_mems));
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
                            // This network value opens the link only when link ads are enabled. If
                            // they are disabled, the tap falls to the plain navigation below.
                            AdsID_mems.isFromLinkAdClick = true;
                            AdsID_mems.isFromMemesFragmentAdClick = true;
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                            AdsHelper.openCustomTab(activity, builder.build(),
                                    Uri.parse(AdsID_mems.mLinkads_mems));
                        } else {
                            // Any other network value, or the link value with link ads off,
                            // navigates with no ad.
                            getNextActivity();
                        }
                        // Reset after every counted tap that reached the ad decision, including
                        // the plain navigation above, so the next ad needs the full number of taps
                        // again.
                        AdsID_mems.intersttital_middle_clickcounter_mems = 0;
                    } else {
                        // The ad settings are not consulted on this path. The tap only counts
                        // toward the next ad and navigates.
                        AdsID_mems.intersttital_middle_clickcounter_mems++;
                        getNextActivity();
                    }
                } else {
                    // No ad or navigation happens offline, and the tap counter is not advanced.
                    Toast.makeText(activity, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    /**
     * Starts the next screen with the items of the last selected category. The receiving activity
     * must read the bundle under "BUNDLE" and the list under "ARRAYLIST". Every ad callback above
     * ends here unless a link was opened instead.
     */
    public void getNextActivity() {
        Intent intent = new Intent(activity, StickerMainActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable stores the ArrayList as-is. Writing it into the intent later serializes
        // its elements too, so each stored item must be serializable.
        bundle.putSerializable("ARRAYLIST", mCategories);
        intent.putExtra("BUNDLE", bundle);
        startActivity(intent);
    }

    /**
     * Shows a cancelable loading dialog and starts an asynchronous request for the category list.
     * Retrofit delivers both callbacks on the Android main thread, so they update the views
     * directly. A failure or a null body hides the grid and shows the no-data animation. A good
     * body builds the grid.
     */
    public void getTemplates() {
        try {
            // Inflated with no parent, because the dialog supplies the container when setView
            // attaches it.
            View promptView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_videoloading, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.CustomDialog);
            pDialog = alertDialogBuilder.create();
            pDialog.setView(promptView);
            // A back press can close the dialog while the request keeps running. A later response
            // still fills the grid.
            pDialog.setCancelable(true);
            pDialog.show();

            // A new service instance is built on every call, from the client ApiClient returns for
            // this activity.
            mApiService = ApiClient.getClient(activity).create(ApiService.class);
            mApiService.getEmojiList(Constants.UDATA_2, Global.getThisData(Constants.U_EMOJI), "")
                    .enqueue(new Callback<Emoji>() {
                        @Override
                        public void onFailure(Call<Emoji> call, Throwable t) {

                            try {
                                // Guarded because the user may already have closed the dialog. The
                                // finally block clears the reference even if dismiss throws.
                                if (pDialog != null && pDialog.isShowing()) {
                                    pDialog.dismiss();
                                }
                            } catch (Exception e) {

                            } finally {
                                pDialog = null;
                            }

                            // On any network or conversion failure, the grid is hidden and the
                            // empty-state animation is shown in its place.
                            mCatCapRecycler.setVisibility(View.GONE);
                            mLottie_noData.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponse(Call<Emoji> call, Response<Emoji> response) {

                            try {
                                if (response.body() != null) {

                                    Emoji templatesList = response.body();

                                    // The old list is emptied before the field is pointed at the
                                    // new one, so earlier holders of it do not keep stale
                                    // captions.
                                    if (shortCaptions != null) {
                                        shortCaptions.clear();
                                    }
                                    shortCaptions = templatesList.getShortCaptions();
                                    // This is the list from the response body itself, so inserting
                                    // "All" below changes it in place.
                                    categoryList = templatesList.getCategories();

                                    allItems = new ArrayList<>();
                                    categoryString = new ArrayList<>();
                                    // Each category's name is collected, and its items are pooled
                                    // into allItems, so allItems holds every item from every
                                    // category exactly once.
                                    for (int i = 0; i < categoryList.size(); i++) {

                                        categoryString.add(categoryList.get(i).getEmojiCatName());

                                        for (int j = 0; j < categoryList.get(i).getData().size(); j++) {
                                            allItems.add(categoryList.get(i).getData().get(j));
                                        }
                                    }

                                    // The order of "All" differs on each load. The item objects
                                    // are the same ones held by their own categories, not copies.
                                    Collections.shuffle(allItems);

                                    // A category that only exists in the app, with id "0" and
                                    // priority "1", carrying the pooled items.
                                    allCategoryEmoji = new CategoryEmoji();
                                    allCategoryEmoji.setEmojiCatId("0");
                                    allCategoryEmoji.setEmojiCatName("All");
                                    allCategoryEmoji.setEmojiCatPriority("1");
                                    allCategoryEmoji.setData(allItems);

                                    Global.printLog("AllList", "" + allItems.size());

                                    // Inserted at index 0 so "All" is the first cell. From here
                                    // on, every server category sits one index higher than in
                                    // categoryString.
                                    categoryList.add(0, allCategoryEmoji);

                                    categoryList.get(0).getData();

                                    setCategoryAdapter(categoryList);

                                    Global.printLog("pDialog===", "===pDialog" + pDialog.isShowing());
                                    // Dismissed only after the adapter is attached, so the dialog
                                    // stays up until the grid is ready.
                                    if (pDialog != null && pDialog.isShowing()) {
                                        pDialog.dismiss();
                                    }


                                    Global.printLog("categoryList", "" + categoryList.size());

                                    // Logs the size of "All", which equals the total item count
                                    // across all server categories.
                                    Global.printLog("getData", "" + categoryList.get(0).getData().size());


                                } else {
                                    // A null body, such as from an error status, closes the dialog
                                    // and shows the no-data animation, as a failure does, plus a
                                    // toast.
                                    if (pDialog != null && pDialog.isShowing()) {
                                        // Unlike the failure path, pDialog is not set back to null
                                        // here.
                                        pDialog.dismiss();
                                    }
                                    mCatCapRecycler.setVisibility(View.GONE);
                                    mLottie_noData.setVisibility(View.VISIBLE);
                                    // The toast needs a context, so it is skipped when the
                                    // fragment has no activity.
                                    if (activity != null)
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(activity, "Service is Under development, Please try after Sometimes", Toast.LENGTH_LONG).show();
                                            }
                                        });
                                }

                            } catch (Exception e) {
                                // If anything in the response handling throws, such as a category
                                // with no data list, the views stay as they were and the dialog
                                // may remain open.
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches setup errors, such as inflating or building the dialog without an attached
            // activity. In that case no request is sent.
            e.printStackTrace();
        }
    }
}
