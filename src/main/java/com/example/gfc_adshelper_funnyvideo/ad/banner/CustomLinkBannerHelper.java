/*
 * Shows an in-house banner in the container: it sets the height, a randomly chosen background
 * image and a bounce animation, and a tap opens the link held in AdsID.mLinkads. Without network
 * the container is hidden instead.
 */
package com.example.gfc_adshelper_funnyvideo.ad.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;

import java.util.Random;

public class CustomLinkBannerHelper {
    private static void hideParent(FrameLayout adContainerView) {
        if (adContainerView != null)
            adContainerView.setVisibility(View.GONE);

    }

    public static void showCustomLinkBannerAd(Context context, FrameLayout adContainerView) {
        if (AdsHelper.isNetworkAvailable(context)) {
            // Expects the container to already have layout params; 150 is in pixels, as
            // LayoutParams heights are.
            ViewGroup.LayoutParams params = adContainerView.getLayoutParams();
            params.height = 150;
            adContainerView.setLayoutParams(params);

            int[] backgrounds =
                    new int[]{
                            R.drawable.img_banner,
                            R.drawable.img_banner,
                            R.drawable.img_banner,
                            R.drawable.img_banner,
                            R.drawable.img_banner
                    };
            Random random = new Random();
            // nextInt(length) returns 0 to 4 here, so the index is always within the array.
            adContainerView.setBackgroundResource(backgrounds[random.nextInt(backgrounds.length)]);
            Animation bounce =
                    AnimationUtils.loadAnimation(
                            context, R.anim.bounce); // use this method, if you want to load the animation in java class
            adContainerView.startAnimation(bounce);

            adContainerView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Each tap picks a new background before opening the link.
                                adContainerView.setBackgroundResource(backgrounds[random.nextInt(backgrounds.length)]);
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdsID.mLinkads));
                                // The link opens only if some activity can handle it; otherwise
                                // the tap just sets the flag below.
                                if (intent.resolveActivity(context.getPackageManager()) != null) {
                                    context.startActivity(intent);
                                }
                                // Set whether or not an activity was started; any exception from
                                // building or launching the intent is ignored and the tap has no
                                // further effect.
                                AppOpenManager.isFromApp = true;
                            } catch (Exception ignored) { }
                        }
                    });
        } else {
            hideParent(adContainerView);
        }
    }
}
