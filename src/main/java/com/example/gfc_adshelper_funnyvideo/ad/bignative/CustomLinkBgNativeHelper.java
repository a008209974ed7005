/*
 * Shows a house ad built from local images instead of a network ad. The container is sized, given
 * one of five random backgrounds, animated, and made clickable to open AdsID.mLinkads. Nothing is
 * fetched over the network; the connectivity check only decides between showing and hiding.
 */
package com.example.gfc_adshelper_funnyvideo.ad.bignative;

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

public class CustomLinkBgNativeHelper {
    private static void hideParent(FrameLayout parent) {
        if (parent != null)
            parent.setVisibility(View.GONE);
    }

    public static void showCustomLinkBigNativeAd(final Context context, final FrameLayout layout) {

        if (!AdsHelper.isNetworkAvailable(context)) {
            hideParent(layout);
        } else {


            // Height is set to 600 pixels; the container must already have layout params, as from
            // being placed in a parent, or this line throws.
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.height = 600;
            layout.setLayoutParams(params);
            int backgrounds[] = {
                    R.drawable.big_native_1,
                    R.drawable.big_native_2,
                    R.drawable.big_native_3,
                    R.drawable.big_native_4,
                    R.drawable.big_native_5,
            };
            // The click listener captures the same Random and array, so each click also swaps in
            // another image; nextInt(5) yields 0 to 4.
            Random random = new Random();
            layout.setBackgroundResource(backgrounds[random.nextInt(backgrounds.length)]);

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.bounce);
            layout.startAnimation(animation);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception from parsing the link or starting the activity is caught and
                    // ignored, and resolveActivity skips the launch when no installed app can view
                    // the link.
                    try {
                        layout.setBackgroundResource(backgrounds[random.nextInt(backgrounds.length)]);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdsID.mLinkads));
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                        // The AppOpenManager flag is set after a click even when no activity was
                        // started.
                        AppOpenManager.isFromApp = true;
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

}
