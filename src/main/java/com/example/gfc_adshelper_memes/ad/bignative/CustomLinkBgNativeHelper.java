/*
 * Shows a house ad for a custom link in a frame. The frame gets a fixed height, one of five
 * drawable backgrounds picked at random and a bounce animation. Tapping it picks a new random
 * background and opens AdsID_mems.mLinkads_mems in an activity that handles a view intent, then
 * sets AppOpenManager.isFromApp. Without a network the frame is hidden instead.
 */
package com.example.gfc_adshelper_memes.ad.bignative;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;
import com.example.gfc_adshelper_memes.AdsHelper;
import com.example.gfc_adshelper_memes.AdsID_mems;

import java.util.Random;

public class CustomLinkBgNativeHelper {

    private static void hideParent(FrameLayout frameLayout) {
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
    }

    public static void showCustomLinkBigNativeAd(final Context context, final FrameLayout layout) {
        if (AdsHelper.isNetworkAvailable(context)) {

            // LayoutParams.height is in raw pixels, so 600 is not scaled by screen density. The
            // frame must already have layout params, or the next line throws a
            // NullPointerException.
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.height = 600;
            layout.setLayoutParams(layoutParams);

            final int[] backgrounds = {R.drawable.big_native_1, R.drawable.big_native_2,
                    R.drawable.big_native_3, R.drawable.big_native_4, R.drawable.big_native_5};
            final Random random = new Random();
            // nextInt(backgrounds.length) yields 0 to 4, so every index falls within the
            // five-entry array.
            layout.setBackgroundResource(backgrounds[random.nextInt(backgrounds.length)]);

            Animation myAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);
            layout.startAnimation(myAnimation);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception thrown while parsing the link or starting the activity is
                    // ignored, so a tap does not propagate an error. resolveActivity skips the
                    // launch when no app handles the link.
                    try {
                        layout.setBackgroundResource(backgrounds[random.nextInt(backgrounds.length)]);

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdsID_mems.mLinkads_mems));
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                        // The flag is set even when no activity was started.
                        AppOpenManager.isFromApp = true;
                    } catch (Exception ignored) {

                    }
                }
            });
        } else {
            hideParent(layout);
        }
    }
}
