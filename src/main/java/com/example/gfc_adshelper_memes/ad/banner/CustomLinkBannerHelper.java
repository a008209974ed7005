/*
 * Shows an in-app image banner that links to AdsID_mems.mLinkads_mems. When online, the container
 * is set to a fixed height and given one of five drawables at random plus a bounce animation. A
 * click swaps in another random image and opens the link. When offline, the container is hidden
 * instead.
 */
package com.example.gfc_adshelper_memes.ad.banner;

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

import java.util.Random;

public class CustomLinkBannerHelper {

    private static void hideParent(FrameLayout layout) {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    public static void showCustomLinkBannerAd(Context context, FrameLayout layout){

        if (AdsHelper.isNetworkAvailable(context)){

            // layout must already have LayoutParams, because the height is written into them
            // directly. The value 150 is in pixels, not dp.
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.height = 150;
            layout.setLayoutParams(layoutParams);

            int banners[] = {R.drawable.banner_1, R.drawable.banner_2, R.drawable.banner_3, R.drawable.banner_4, R.drawable.banner_5,};
            Random random;
            random = new Random();

            layout.setBackgroundResource(banners[random.nextInt(banners.length)]);

            layout.startAnimation(AnimationUtils.loadAnimation(context,R.anim.bounce));

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try{
                        // The new image is drawn at random from the same five, so it can repeat
                        // the current one.
                        layout.setBackgroundResource(banners[random.nextInt(banners.length)]);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdsID_mems.mLinkads_mems));
                        // The activity is started only when some installed app can handle the URL.
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                        // This flag is set after the resolve check whether or not an activity was
                        // started. Any exception in the click handler is caught and ignored.
                        AppOpenManager.isFromApp = true;
                    }catch (Exception e){
                    }


                }
            });

        }else {hideParent(layout);}

    }




}
