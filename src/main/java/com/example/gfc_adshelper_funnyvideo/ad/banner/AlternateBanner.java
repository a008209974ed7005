/*
 * Picks which banner network fills a container from the three banner ids that are configured,
 * rotating through shared static state in AdsID. Without network the container is hidden. The more
 * ids are present, the earlier branch wins: all three, then AdMob with Facebook, AdMob with
 * custom, Facebook with custom, then single ids.
 */
package com.example.gfc_adshelper_funnyvideo.ad.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;

public class AlternateBanner {
    public static void checkAdsStatus(int networkTurn, Context context, FrameLayout adContainerView) {
        if (AdsHelper.isNetworkAvailable(context)) {
            if (!AdsHelper.isEmptyStr(AdsID.Admob_Banner) &&
                    !AdsHelper.isEmptyStr(AdsID.FB_banner) && !AdsHelper.isEmptyStr(AdsID.Custom_Banner)) {

                // With all three ids, networkTurn chooses: 1 is Facebook, 2 the custom link
                // banner, and any other value, including 0 or negatives, AdMob.
                switch (networkTurn) {
                    default:
                        BannerHelper.showBannerAd(context, adContainerView);
                        break;
                    case 1:
                        FBBannerHelper.showBannerAd(context, adContainerView);
                        break;
                    case 2:
                        CustomLinkBannerHelper.showCustomLinkBannerAd(context, adContainerView);
                        break;
                }

                // This method only advances the counter, stepping 0 to 1 to 2 and then 2 back to 0
                // after each show; the network itself came from networkTurn.
                if(AdsID.adsValueBanner == 2)
                {
                    AdsID.adsValueBanner = 0;
                }
                else
                {
                    AdsID.adsValueBanner++;
                }
            } else if (!AdsHelper.isEmptyStr(AdsID.Admob_Banner) &&
                    !AdsHelper.isEmptyStr(AdsID.FB_banner)) {
                // With two ids, AdsID.banner flips after every show so the pair alternates: true
                // picks the first listed network and sets it false, so the next call picks the
                // other.
                if (AdsID.banner) {
                    BannerHelper.showBannerAd(context, adContainerView);
                    AdsID.banner = false;
                } else {
                    FBBannerHelper.showBannerAd(context, adContainerView);
                    AdsID.banner = true;
                }

            } else if (!AdsHelper.isEmptyStr(AdsID.Admob_Banner) &&
                    !AdsHelper.isEmptyStr(AdsID.Custom_Banner)) {
                if (AdsID.banner) {
                    BannerHelper.showBannerAd(context, adContainerView);
                    AdsID.banner = false;
                } else {
                    CustomLinkBannerHelper.showCustomLinkBannerAd(context, adContainerView);
                    AdsID.banner = true;
                }

            } else if (!AdsHelper.isEmptyStr(AdsID.FB_banner) &&
                    !AdsHelper.isEmptyStr(AdsID.Custom_Banner))
            {
                // A short toast is shown each time this pair is used, before the banner.
                Toast.makeText(context, "CubANNER", Toast.LENGTH_SHORT).show();
                if (AdsID.banner) {
                    FBBannerHelper.showBannerAd(context, adContainerView);
                    AdsID.banner = false;
                } else {
                    CustomLinkBannerHelper.showCustomLinkBannerAd(context, adContainerView);
                    AdsID.banner = true;
                }
            } else if (!AdsHelper.isEmptyStr(AdsID.Custom_Banner)) {
                // With exactly one id configured, that network fills the container alone.
                CustomLinkBannerHelper.showCustomLinkBannerAd(context, adContainerView);
            } else if (!AdsHelper.isEmptyStr(AdsID.FB_banner)) {
                FBBannerHelper.showBannerAd(context, adContainerView);
            } else {
                // AdMob alone; with no id at all, BannerHelper hides the container.
                BannerHelper.showBannerAd(context, adContainerView);
            }
        } else {
            adContainerView.setVisibility(View.GONE);
        }
    }
}
