/*
 * Drives the AppLovin helpers against a real home screen. setUp also reports the app's process as
 * the foreground one through the ActivityManager shadow. Each test picks its outcome through the
 * static fill fields of MaxInterstitialAd and MaxNativeAdLoader. tearDown resets those fields, so
 * a filled value set in one test does not carry into the next. The interstitial test checks the
 * loading dialog and the listener after three kinds of failure. The native test checks the
 * container's visibility and texts across a failed load and a filled one.
 */
package com.example.gfc_adshelper_funnyvideo.AppLovinadshelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.example.funnyvideo.Activity.MainActivity;
import com.example.funnyvideo.R;
import com.example.funnyvideo.ShellSteps;
import com.example.gfc_adshelper_funnyvideo.AdsID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** No screen calls these AppLovin helpers today; the tests call them on the home screen, as a screen would. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApplovinAdUtilsTest {
    /**
     * Built fresh in setUp for each test.
     */
    private MainActivity home;

    @Before
    public void setUp() {
        ShellSteps.start();
        ShadowSettings.setCanDrawOverlays(true);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the app in the foreground, as a device reports it while the home screen shows
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                home.getPackageName(), 1, new String[]{home.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // setProcesses replaces the reported list, so this single foreground entry is all the
        // helpers can see.
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // Runs whatever setup posted to the main looper before a test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        MaxInterstitialAd.fill = false;
        MaxNativeAdLoader.fill = null;
    }

    /**
     * Looks only at the latest dialog; false when no dialog has been shown at all.
     */
    private static boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** No ad unit id, a load with no fill, and a loaded ad that fails to show: each ends with the dialog gone and the caller told. */
    @Test
    public void everyInterstitialRequestEndsWithTheDialogGoneAndTheCallerTold() {
        // Records callbacks in order; the final assertion compares the whole list, so any closed
        // callback or a duplicate failure would break it.
        final List<String> calls = new ArrayList<>();
        ApplovinAdUtils.MyApplovinListner listener = new ApplovinAdUtils.MyApplovinListner() {
            @Override
            public void onApplovinFailedToLoad(String actionFor) {
                calls.add("failed " + actionFor);
            }

            @Override
            public void onApplovinClosed(String actionFor) {
                calls.add("closed " + actionFor);
            }
        };

        // An empty ad unit id is the first failure path.
        AdsID.Middle_FullApplovin = "";
        ApplovinAdUtils.showIntrestitialApplovinFbAd(home, listener, "no id");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("dialog after no ad unit id", dialogShowing());

        // With an id set but fill still false, the load itself gets no ad.
        AdsID.Middle_FullApplovin = "standin-applovin-full";
        ApplovinAdUtils.showIntrestitialApplovinFbAd(home, listener, "no fill");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("dialog after no fill", dialogShowing());

        // With fill on, the ad loads, and the expected result is a failure at show time.
        MaxInterstitialAd.fill = true;
        ApplovinAdUtils.showIntrestitialApplovinFbAd(home, listener, "not shown");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("dialog after a failed show", dialogShowing());
        // Exactly one failed call per request, each tagged with the action string that request
        // passed.
        assertEquals("[failed no id, failed no fill, failed not shown]", calls.toString());
    }

    /** A native load that failed hides the container; a later load into it shows it again, with the ad's own title. */
    @Test
    public void nativeLoadAfterAFailureShowsTheContainerWithTheAdTitle() {
        // Attached under the content view so the container sits inside the activity's window like
        // a real slot.
        FrameLayout container = new FrameLayout(home);
        ((ViewGroup) home.findViewById(android.R.id.content)).addView(container);
        AdsID.NativeApplovin = "standin-applovin-native";
        // Clears any native ad left over before the first load.
        ApplovinAdUtils.destroyApplovinNtvAd();
        ApplovinAdUtils.showApplovinNatives(home, container);
        shadowOf(Looper.getMainLooper()).idle();
        // With no fill set, the failed load hides the container.
        assertEquals(View.GONE, container.getVisibility());

        // Fixed texts for the ad, with null icon, media and options views, so only the text fields
        // have values to check.
        MaxNativeAdLoader.fill = new MaxAd() {
            @Override
            public MaxNativeAd getNativeAd() {
                return new MaxNativeAd() {
                    @Override
                    public String getTitle() {
                        return "Funny Game";
                    }

                    @Override
                    public String getAdvertiser() {
                        return "Game Studio";
                    }

                    @Override
                    public String getBody() {
                        return "Play now";
                    }

                    @Override
                    public String getCallToAction() {
                        return "Install";
                    }

                    @Override
                    public MaxNativeAdImage getIcon() {
                        return null;
                    }

                    @Override
                    public View getMediaView() {
                        return null;
                    }

                    @Override
                    public View getOptionsView() {
                        return null;
                    }
                };
            }

            @Override
            public String getNetworkName() {
                return "standin";
            }

            @Override
            public Object getWaterfall() {
                return null;
            }
        };
        // The same container is reused, so it must be made visible again after the earlier GONE.
        ApplovinAdUtils.showApplovinNatives(home, container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        // findViewById searches the container's subtree, so the helper must have placed these
        // views inside it.
        assertEquals("Funny Game", ((TextView) container.findViewById(R.id.title_text_view)).getText().toString());
        assertEquals("Game Studio", ((TextView) container.findViewById(R.id.advertiser_textView)).getText().toString());
        // Releases the loaded ad so none remains for later tests.
        ApplovinAdUtils.destroyApplovinNtvAd();
    }
}
