package com.example.gfc_adshelper_funnyvideo.ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.funnyvideo.Activity.MainActivity;
import com.example.funnyvideo.ShellSteps;
import com.example.gfc_adshelper_funnyvideo.AdsID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/** No screen calls the banner rotation today; the test calls it on the home screen, as a screen would. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AlternateBannerTest {

    /** A new banner slot on the home screen, filled by the rotation with the given AdMob, Facebook and link ids. */
    private static FrameLayout bannerWith(MainActivity home, String admob, String fb, String custom) {
        FrameLayout slot = new FrameLayout(home);
        ((ViewGroup) home.findViewById(android.R.id.content)).addView(slot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        AdsID.Admob_Banner = admob;
        AdsID.FB_banner = fb;
        AdsID.Custom_Banner = custom;
        AlternateBanner.checkAdsStatus(AdsID.adsValueBanner, home, slot);
        shadowOf(Looper.getMainLooper()).idle();
        return slot;
    }

    /** Only one banner id set: that network fills the container (AdMob's no fill then hides it). */
    @Test
    public void oneConfiguredBannerIdShowsThatNetwork() {
        ShellSteps.start();
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        String admob = AdsID.Admob_Banner, fb = AdsID.FB_banner, custom = AdsID.Custom_Banner;
        assertEquals(View.GONE, bannerWith(home, "standin-admob-banner", "", "").getVisibility());

        FrameLayout customOnly = bannerWith(home, "", "", "custom");
        assertEquals(View.VISIBLE, customOnly.getVisibility());
        assertEquals(150, customOnly.getLayoutParams().height);
        assertNotNull(customOnly.getBackground());
        AdsID.Admob_Banner = admob;
        AdsID.FB_banner = fb;
        AdsID.Custom_Banner = custom;
    }
}
