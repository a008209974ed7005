/*
 * Turns the given FrameLayout into a tappable house ad. It sets a fixed height, shows a bundled
 * drawable as the background with a bounce animation, and installs a click handler that opens the
 * memes link in whatever app handles the URL.
 */
package com.example.gfc_adshelper_memes.ad.smallnative;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;
import com.example.gfc_adshelper_memes.AdsHelper;
import com.example.gfc_adshelper_memes.AdsID_mems;

/**
 * The memes small native house ad: a local image that opens AdsID_mems.mLinkads_mems when tapped;
 * offline, the slot is hidden.
 */
public class CustomLinkSmallNativeHelper {

    public static void showCustomLinkSmallNativeAd(final Context context, final FrameLayout layout) {
        if (!AdsHelper.isNetworkAvailable(context)) {
            layout.setVisibility(View.GONE);
            return;
        }
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // The height is 450 pixels, not dp, so the slot's physical size varies with screen
        // density.
        layoutParams.height = 450;
        layout.setLayoutParams(layoutParams);
        layout.setVisibility(View.VISIBLE);
        layout.setBackgroundResource(R.drawable.small_native_1);
        layout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bounce));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdsID_mems.mLinkads_mems));
                    // resolveActivity checks whether any installed app can open the link; without
                    // this check, startActivity would throw when none can.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                    // The flag is set even when no app was found, so AppOpenManager shows no ad on
                    // the next foreground return. Any exception from parsing or starting is
                    // swallowed, and the tap then does nothing further.
                    AppOpenManager.isFromApp = true;
                } catch (Exception ignored) {
                }
            }
        });
    }
}
