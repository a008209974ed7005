/*
 * Loads one small AppLovin MAX native ad into a caller's FrameLayout and keeps the rendered view
 * and its MaxAd in static fields. Later calls re-attach the cached view instead of loading again,
 * so one ad is shared by every caller in the process. showApplovinSmallNative checks the network,
 * the ad unit id and the SDK flag, then hands off to showApplovinWidFrame. That method either
 * builds a loader whose listener fills a view from createNativeAdView through
 * manageCustomNativeAds, or moves the cached view into the new container. A click destroys the ad
 * and starts a fresh load into the same container, and destroyApplovinsmallNtvAd clears the cache
 * so the next show loads again.
 */
package com.example.gfc_adshelper_funnyvideo.AppLovinadshelper;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.example.funnyvideo.MyApplication;
import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;

public class Applovin_SmallNativeAdUtils {

    /**
     * Set by the click listener so the next showApplovinWidFrame loads a new ad even if a view is
     * cached; cleared when that load starts or on destroy.
     */
    static boolean nativeAdClicked;
    /**
     * Replaced on every new load, and the listener callbacks read this field, so their destroy
     * calls always go through the most recent loader.
     */
    private static MaxNativeAdLoader nativeAdLoaderApplovin;
    /**
     * Null means nothing is cached and the next show must load; it is set only in
     * onNativeAdLoaded.
     */
    private static MaxNativeAdView nativeAdViewApplovin;
    /**
     * Kept beside the cached view so that ad can be destroyed before a replacement is stored or on
     * teardown.
     */
    private static MaxAd tempNativeAdApplovin;


    /**
     * The binder maps each asset to a view id in row_applovin_smallnative; manageCustomNativeAds
     * looks up these same ids, so both must change together.
     */
    private static MaxNativeAdView createNativeAdView(Context context)
    {
        final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder( R.layout.row_applovin_smallnative )
                .setTitleTextViewId( R.id.title_text_view )
                .setBodyTextViewId( R.id.body_text_view )
                .setAdvertiserTextViewId( R.id.advertiser_textView )
                .setIconImageViewId( R.id.icon_image_view )
                .setMediaContentViewGroupId( R.id.media_view_container )
                .setOptionsContentViewGroupId( R.id.ad_options_view )
                .setCallToActionButtonId( R.id.cta_button )
                .build();
        return new MaxNativeAdView( binder, context );
    }
    /**
     * The loader is non-null whenever the view is, because the view is only assigned inside that
     * loader's load callback. Clearing the view and the flag makes the next show take the load
     * branch.
     */
    public static void destroyApplovinsmallNtvAd(){
        if(nativeAdViewApplovin != null)
        {
            nativeAdLoaderApplovin.destroy(tempNativeAdApplovin);
        }
        nativeAdViewApplovin = null;
        nativeAdClicked = false;
    }
    /**
     * Copies text, icon, media and options assets into the bound view by hand, skipping empty
     * strings so the layout's defaults stay. Any exception, for example a ClassCastException if a
     * bound view changes type, is only printed, and the view keeps whatever was set before it.
     */
    private static void manageCustomNativeAds(MaxNativeAdView nativeAdView, MaxNativeAd nativeAd, boolean isMediaview) {
        try {

            // The title field is given the ad's title asset, and the same assignment repeats
            // below.
            if (!AdsHelper.isEmptyStr(nativeAd.getTitle())) {
                ((TextView) nativeAdView.findViewById(R.id.title_text_view)).setText(nativeAd.getTitle());
            }
            if (!AdsHelper.isEmptyStr(nativeAd.getAdvertiser())) {
                ((TextView) nativeAdView.findViewById(R.id.advertiser_textView)).setText(nativeAd.getAdvertiser());
            }
            if (!AdsHelper.isEmptyStr(nativeAd.getBody())) {
                ((TextView) nativeAdView.findViewById(R.id.body_text_view)).setText(nativeAd.getBody());
            }
            if (!AdsHelper.isEmptyStr(nativeAd.getTitle())) {
                ((TextView) nativeAdView.findViewById(R.id.title_text_view)).setText(nativeAd.getTitle());
            }
            if (!AdsHelper.isEmptyStr(nativeAd.getCallToAction())) {
                ((Button) nativeAdView.findViewById(R.id.cta_button)).setText(nativeAd.getCallToAction());
            }


            ImageView iconView = nativeAdView.findViewById(R.id.icon_image_view);
            Log.e("nativeAd ", "getIcon " + nativeAd.getIcon());
            Log.e("nativeAd ", "getDrawable " + (nativeAd.getIcon() != null ? nativeAd.getIcon().getDrawable() : null));
            Log.e("nativeAd ", "getUri " + (nativeAd.getIcon() != null ? nativeAd.getIcon().getUri() : null));
            // The icon drawable wins; otherwise its URI is used; with neither, or no icon at all,
            // the icon view is hidden.
            if (nativeAd.getIcon() != null) {
                if (nativeAd.getIcon().getDrawable() != null) {
                    iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    if (nativeAd.getIcon().getUri() == null) {
                        iconView.setVisibility(View.GONE);
                    } else {
                        iconView.setImageURI(nativeAd.getIcon().getUri());
                        iconView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                iconView.setVisibility(View.GONE);
            }
            FrameLayout mediaContainer = nativeAdView.findViewById(R.id.media_view_container);
            if (nativeAd.getMediaView() != null) {
                mediaContainer.addView(nativeAd.getMediaView());
            } else {
                Log.e("getMediaView", "null");
            }
            // Visibility follows isMediaview, not whether media was added, so with false (as the
            // small-ad path passes) the container stays hidden even when it holds a media view.
            if (isMediaview) {
                mediaContainer.setVisibility(View.VISIBLE);
            } else {
                mediaContainer.setVisibility(View.GONE);
            }

            // Setting options view
            if (nativeAd.getOptionsView() != null) {
                FrameLayout optionsView = nativeAdView.findViewById(R.id.ad_options_view);
                optionsView.addView(nativeAd.getOptionsView());
            }


        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Entry point: the container is hidden when there is no network, no ad unit id, or the SDK
     * flag is false, and only when all three pass is an ad loaded or reused, always with media
     * hidden.
     */
    public static void showApplovinSmallNative(Context ctx, FrameLayout parentLayout) {
        if (AdsHelper.isNetworkAvailable(ctx)) {
            String adUnitId = AdsID.NativeApplovin;
            if (!AdsHelper.isEmptyStr(adUnitId)) {
                if (!MyApplication.IS_SDK_LOADED) {
                    // A null container returns early in these branches.
                    if (parentLayout == null) return;
                    parentLayout.removeAllViews();
                    parentLayout.setVisibility(View.GONE);
                } else {
                    showApplovinWidFrame(adUnitId, ctx, parentLayout, false);
                }
            } else {
                if (parentLayout == null) return;
                parentLayout.removeAllViews();
                parentLayout.setVisibility(View.GONE);
            }

        } else {
            parentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The container is shown before the load finishes and hidden again only if the load fails.
     */
    private static void showApplovinWidFrame(String adUnitId, Context ctx, FrameLayout parentLayout, boolean isMediaview) {
        parentLayout.setVisibility(View.VISIBLE);

        // The cached view is reused only when it exists and was not clicked; otherwise a new
        // loader replaces the field.
        if (nativeAdViewApplovin == null || nativeAdClicked) {

            nativeAdClicked = false;

            nativeAdLoaderApplovin = new MaxNativeAdLoader(adUnitId, ctx);
            nativeAdLoaderApplovin.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(final MaxNativeAdView applovinNativeAdView, final MaxAd ad) {
                    Log.e("NetName small", ad.getNetworkName() + "");
                    Log.e("NetName smallD", ad.getWaterfall() + "");

                    Log.e("Native_AppLovin__", "onNativeAdLoaded ad " + ad);
                    Log.e("Native_AppLovin__", "onNativeAdLoaded nativeAdView " + applovinNativeAdView);
                    // The previous ad is destroyed before tempNativeAdApplovin is overwritten
                    // below.
                    if (applovinNativeAdView != null) {
                        // Clean up any pre-existing native ad to prevent memory leaks.
                        nativeAdLoaderApplovin.destroy(tempNativeAdApplovin);
                    }
                    MaxNativeAd nativeAd = ad.getNativeAd();
                    Log.e("Native_AppLovin__ ", "onNativeAdLoaded nativeAd " + nativeAd);
                    if (nativeAd != null) {
                        manageCustomNativeAds(applovinNativeAdView, nativeAd, isMediaview);
                    }
                    // Storing the ad and view is what lets the next call take the reuse branch;
                    // parentLayout here is the container passed to the call that started this
                    // load.
                    tempNativeAdApplovin = ad;
                    nativeAdViewApplovin = applovinNativeAdView;
                    Log.e("Native_AppLovin__", "onNativeAdLoaded  ApplovinFbUtils.nativeAdView  " + nativeAdViewApplovin);

                    if (parentLayout != null) {
                        parentLayout.removeAllViews();
                    }
                    parentLayout.addView(nativeAdViewApplovin);

                }

                @Override
                public void onNativeAdClicked(final MaxAd ad) {
                    Log.e("Native_AppLovin__", "onNativeAdClicked ad " + ad);
                    // Drop the clicked ad and load a fresh one into the same container
                    nativeAdClicked = true;
                    // Nulling the view, together with the flag, makes the recursive call take the
                    // load branch; tempNativeAdApplovin still refers to the clicked ad until the
                    // new load's callback replaces it.
                    nativeAdLoaderApplovin.destroy(ad);
                    nativeAdViewApplovin = null;
                    showApplovinWidFrame( adUnitId,  ctx,  parentLayout,  isMediaview);
                }

                @Override
                public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                    Log.e("Native_AppLovin__", "onNativeAdLoadFailed error " + error);
                    if (parentLayout != null) {
                        parentLayout.removeAllViews();
                        parentLayout.setVisibility(View.GONE);
                    }
                }
            });

            // Load the first ad
            nativeAdLoaderApplovin.loadAd(createNativeAdView(ctx));
        } else {
            // An Android view can have only one parent, so it is detached from its previous
            // container first; addView would otherwise throw IllegalStateException.
            ViewGroup parent = (ViewGroup) nativeAdViewApplovin.getParent();
            Log.e("parent >> ", " >> " + parent);
            if (parent != null) {
                parent.removeView(nativeAdViewApplovin);
            }

            // Media visibility is reapplied because the cached view keeps whatever setting the
            // last call left.
            FrameLayout mediaContainer = nativeAdViewApplovin.findViewById(R.id.media_view_container);
            if (isMediaview) {
                mediaContainer.setVisibility(View.VISIBLE);
            } else {
                mediaContainer.setVisibility(View.GONE);
            }

            parentLayout.addView(nativeAdViewApplovin);
        }
    }
}
