/*
 * Shows a house ad in a given frame when the network is up. It sets the frame to 450 pixels tall,
 * loads a randomly picked server thumbnail with Glide as its background (or a bundled drawable
 * when the image list is null or empty), starts a bounce animation, and opens the server link on
 * tap. Without network the frame is hidden instead.
 */
package com.example.gfc_adshelper_funnyvideo.ad.smallnative;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;

import java.util.Random;

public class ServerCustomLinkSmallNativeHelper {
    public static    FrameLayout      mFlSmallNative;

    /**
     * Null-safe; GONE takes the frame out of the layout so it leaves no empty space.
     */
    private static void hideParent(FrameLayout frameLayout) {
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
    }

    public static void showCustomLinkSmallNativeAd(final Context context, FrameLayout layout) {
        if (AdsHelper.isNetworkAvailable(context)) {
          // The frame is kept in a static field; the image callback uses the frame of this call,
          // so an image that arrives after a later call still lands on its own frame.
          ServerCustomLinkSmallNativeHelper.mFlSmallNative = layout;
            ViewGroup.LayoutParams layoutParams = ServerCustomLinkSmallNativeHelper.mFlSmallNative.getLayoutParams();
            // The value is in pixels, so the shown height changes with screen density.
            layoutParams.height = 450;
            ServerCustomLinkSmallNativeHelper.mFlSmallNative.setLayoutParams(layoutParams);


            if (AdsID.mserverCustomImages != null && !AdsID.mserverCustomImages.isEmpty()) {
                // use a random server image as the ad background
                Random random = new Random();
                // The empty check above keeps size at least 1, since nextInt(0) would throw; with
                // 3 images the index is 0, 1 or 2.
                int randomIndex = random.nextInt(AdsID.mserverCustomImages.size());
                String thumbLink = AdsID.mserverCustomImages.get(randomIndex).getThumb();

                Glide.with(context)
                        .load(thumbLink)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // Runs once Glide has the image; until then the frame keeps its
                                // previous background.
                                layout.setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
            else {
                layout.setBackgroundResource(R.drawable.small_native_1);
            }

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.bounce);
            ServerCustomLinkSmallNativeHelper.mFlSmallNative.startAnimation(animation);

            ServerCustomLinkSmallNativeHelper.mFlSmallNative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(AdsID.mServer_custom_Linkads));
                        // Without a matching activity, startActivity would throw, so with no
                        // handler a tap does nothing.
                        if (launchBrowser.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(launchBrowser);
                        }
                        // Set whether or not an activity was found, but skipped if the parse or
                        // launch throws, because the catch swallows the exception.
                        AppOpenManager.isFromApp = true;
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            // Offline, the ad is hidden and no listener or animation is attached.
            hideParent(layout);
        }
    }
}
