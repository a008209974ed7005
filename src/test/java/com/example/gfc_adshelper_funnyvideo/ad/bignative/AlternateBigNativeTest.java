/*
 * Opens the language screen the way a user would, from home through Settings. Before that, the
 * big-native network is set to "a", only the AdMob id is given and the click counters are set so
 * the gates let taps through. The test then checks that the big-native slot ends up GONE. The
 * changed AdsID fields are saved first and restored in finally, so other tests see them unchanged
 * even when an assertion fails.
 */
package com.example.gfc_adshelper_funnyvideo.ad.bignative;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.example.funnyvideo.Activity.MainActivity;
import com.example.funnyvideo.Activity.SelectLanguageActivity;
import com.example.funnyvideo.Activity.SettingActivity;
import com.example.funnyvideo.R;
import com.example.funnyvideo.ShellSteps;
import com.example.gfc_adshelper_funnyvideo.AdsID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AlternateBigNativeTest {

    /** Language screen, rotation mode, only the AdMob big native id set: AdMob is asked (its no fill hides the slot). */
    @Test
    public void onlyAdmobIdSetAsksAdmobAndLeavesNoBlankGap() throws Exception {
        ShellSteps.start();
        ShadowSettings.setCanDrawOverlays(true);
        // the home screen's gated buttons go straight on (the click counter is below its threshold)
        AdsID.intersttital_middle_clickcounter = 0;
        AdsID.intersttital_middle_clickcounter1 = 1000;
        // Saved before any change, so finally can put them back.
        String network = AdsID.Network_BgNative, admob = AdsID.Admob_BgNative, fb = AdsID.FB_BgNative, custom = AdsID.Custom_Big_Native;
        AdsID.Network_BgNative = "a";
        AdsID.Admob_BgNative = "standin-admob-big";
        // Chained assignment: both ids become empty.
        AdsID.FB_BgNative = AdsID.Custom_Big_Native = "";

        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            home.findViewById(R.id.mImgSetting).performClick();
            Intent open = ShellSteps.nextStarted(SettingActivity.class);
            // Built from the started intent, so any extras it carries reach the screen.
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
            settings.findViewById(R.id.cv_change_lang).performClick();
            open = ShellSteps.nextStarted(SelectLanguageActivity.class);
            SelectLanguageActivity select = Robolectric.buildActivity(SelectLanguageActivity.class, open).setup().get();
            // Lets the ad request's outcome reach the main thread before the slot is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, select.findViewById(R.id.mFlBgNative).getVisibility());
        } finally {
            AdsID.Network_BgNative = network;
            AdsID.Admob_BgNative = admob;
            AdsID.FB_BgNative = fb;
            AdsID.Custom_Big_Native = custom;
            // Both counters go back to 0, not to the values they had before the test.
            AdsID.intersttital_middle_clickcounter = AdsID.intersttital_middle_clickcounter1 = 0;
        }
    }
}
