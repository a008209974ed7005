/*
 * Chooses which banner network fills a container on each call. Without a connection the container
 * is hidden. When at least one of the AdMob, FB and Custom banner ids is empty, two configured
 * networks take turns, driven by the shared AdsID_mems.banner flag. When all three are set, the
 * caller's networkTurn picks the network and AdsID_mems.adsValueBanner advances. If fewer than two
 * ids are set, nothing is shown and the container's visibility is left as it was.
 */
package com.example.gfc_adshelper_memes.ad.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.example.gfc_adshelper_memes.AdsHelper;
import com.example.gfc_adshelper_memes.AdsID_mems;

public class AlternateBanner {

    /**
     * networkTurn matters only when all three ids are set. The context is used for the
     * connectivity check and passed on to the chosen helper.
     */
    public static void checkAdsStatus(int networkTurn , Context context, FrameLayout adContainerView){

        if (AdsHelper.isNetworkAvailable(context)) {

            if (AdsHelper.isEmptyStr(AdsID_mems.Admob_Banner_mems)||
                    AdsHelper.isEmptyStr(AdsID_mems.FB_banner_mems)||
                    AdsHelper.isEmptyStr(AdsID_mems.Custom_Banner_mems)){

                // Reaching here means at least one id is empty. If AdMob or FB is among them,
                // Custom must pair with whichever of the two is present. Otherwise only Custom is
                // missing, and the else branch alternates AdMob with FB.
                if (AdsHelper.isEmptyStr(AdsID_mems.Admob_Banner_mems)||
                        AdsHelper.isEmptyStr(AdsID_mems.FB_banner_mems)){

                    // FB is empty here, so AdMob and Custom alternate. For example, with banner
                    // true the first call shows AdMob and sets banner false, and the next call
                    // shows Custom and sets it back to true.
                    if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Banner_mems) &&
                            !AdsHelper.isEmptyStr(AdsID_mems.Custom_Banner_mems)) {

                        if (AdsID_mems.banner){
                            BannerHelper.showBannerAd(context, adContainerView);
                            AdsID_mems.banner = false;
                        }else {
                            CustomLinkBannerHelper.showCustomLinkBannerAd(context, adContainerView);
                            AdsID_mems.banner = true;
                        }


                    }else if (!AdsHelper.isEmptyStr(AdsID_mems.FB_banner_mems) &&
                            !AdsHelper.isEmptyStr(AdsID_mems.Custom_Banner_mems)) {


                        // A short toast appears on every call through this branch, before either
                        // banner is shown.
                        Toast.makeText(context, "CubANNER", Toast.LENGTH_SHORT).show();


                        if (AdsID_mems.banner){
                            FBBannerHelper.showBannerAd(context, adContainerView);
                            AdsID_mems.banner = false;
                        }else {
                            CustomLinkBannerHelper.showCustomLinkBannerAd(context, adContainerView);
                            AdsID_mems.banner = true;
                        }

                    }

                }else {

                    // Both AdMob and FB ids are present and only Custom is empty, so these two
                    // alternate on the shared flag.
                    if (AdsID_mems.banner){
                        BannerHelper.showBannerAd(context, adContainerView);
                        AdsID_mems.banner = false;
                    }else {
                        FBBannerHelper.showBannerAd(context, adContainerView);
                        AdsID_mems.banner = true;
                    }

                }




            }else {


                // All three ids are set. Here networkTurn alone picks the network: 1 is FB, 2 is
                // Custom, anything else is AdMob. The counter only tracks the position in the
                // cycle, stepping 0 to 1 to 2 and then back to 0.
                switch (AdsID_mems.adsValueBanner){


                    case 0:
                        switch (networkTurn){

                            case 1:
                                FBBannerHelper.showBannerAd(context, adContainerView);
                                break;

                            case 2:
                                CustomLinkBannerHelper.showCustomLinkBannerAd(context, adContainerView);
                                break;


                            default:
                                BannerHelper.showBannerAd(context, adContainerView);
                                break;

                        }


                        AdsID_mems.adsValueBanner ++;
                        break;


                    case 1:
                    default:
                        switch (networkTurn){

                            case 1:
                                FBBannerHelper.showBannerAd(context, adContainerView);
                                break;

                            case 2:
                                CustomLinkBannerHelper.showCustomLinkBannerAd(context, adContainerView);
                                break;


                            default:
                                BannerHelper.showBannerAd(context, adContainerView);
                                break;

                        }

                        AdsID_mems.adsValueBanner ++;
                        break;

                    case 2:

                        switch (networkTurn){

                            case 1:
                                FBBannerHelper.showBannerAd(context, adContainerView);
                                break;

                            case 2:
                                CustomLinkBannerHelper.showCustomLinkBannerAd(context, adContainerView);
                                break;


                            default:
                                BannerHelper.showBannerAd(context, adContainerView);
                                break;

                        }

                        // The third step returns the counter to 0, so the next call starts the
                        // cycle again at case 0.
                        AdsID_mems.adsValueBanner = 0;
                        break;






                }



            }


        }else {
            // With no connection the container is hidden, and nothing in this method makes it
            // visible again on later calls.
            adContainerView.setVisibility(View.GONE);
        }

    }

}
