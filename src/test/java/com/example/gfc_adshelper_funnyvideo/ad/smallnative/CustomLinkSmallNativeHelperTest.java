/*
 * Exercises the small-native slot on the home and Settings screens with the served config.
 * homeWithServedConfig starts the shell, builds home and loads the config; each test then drives
 * the lifecycle itself. The tests poll the slot's background, which is how they tell the house
 * ad's image has arrived. One test covers a failed native that falls back to the house ad and its
 * link, one covers no network, and one covers two slots shown before any image arrives.
 */
package com.example.gfc_adshelper_funnyvideo.ad.smallnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.example.funnyvideo.Activity.MainActivity;
import com.example.funnyvideo.Activity.SettingActivity;
import com.example.funnyvideo.R;
import com.example.funnyvideo.ShellSteps;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CustomLinkSmallNativeHelperTest {

    /**
     * Returns the controller rather than the activity, so tests can pause and resume home after
     * the config is in place.
     */
    private ActivityController<MainActivity> homeWithServedConfig() throws Exception {
        ShellSteps.start();
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShellSteps.loadConfig(controller.get());
        return controller;
    }

    /** Served config: the FB native stand-in fails, the "custom" fail network shows the house ad, a tap opens its link. */
    @Test
    public void failedNativeShowsHouseAdThatOpensItsLink() throws Exception {
        ActivityController<MainActivity> controller = homeWithServedConfig();
        Application app = (Application) controller.get().getApplicationContext();
        // Runs home's pause and resume again, now with the loaded config applied.
        controller.pause().resume();
        FrameLayout slot = controller.get().findViewById(R.id.mFlSmallNative);
        // Up to 200 rounds of 50 ms simulated time plus 10 ms of real sleep, stopping as soon as
        // the image is set as the slot's background.
        for (int i = 0; i < 200 && slot.getBackground() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, slot.getVisibility());
        // 450 is the height the slot is given when the house ad shows.
        assertEquals(450, slot.getLayoutParams().height);
        assertNotNull(slot.getBackground());

        // Registers an activity for a view intent of the served link, so the package manager
        // resolves it as it would on a device with a browser.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(AdsID.mServer_custom_Linkads));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, browser);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the home screen started on its own
        }
        // Cleared first, so the final assertion shows the tap itself set the flag.
        AppOpenManager.isFromApp = false;
        slot.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1:8089/ads/link/server", opened.getDataString());
        assertTrue(AppOpenManager.isFromApp);
    }

    /** No network: the native slot is hidden (the FB helper hides the container it was given). */
    @Test
    public void noNetworkHidesTheSlot() throws Exception {
        ActivityController<MainActivity> controller = homeWithServedConfig();
        ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info means the device reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout slot = controller.get().findViewById(R.id.mFlSmallNative);
        assertEquals(View.GONE, slot.getVisibility());
    }

    /** Home, then Settings over it, both show the house ad before a server image has come: each slot gets its image. */
    @Test
    public void twoSlotsShownBeforeTheImagesArriveEachGetTheirImage() throws Exception {
        ShellSteps.start();
        // no image kept in memory from an earlier test, so both images come from the server
        Glide.tearDown();
        ShadowSettings.setCanDrawOverlays(true);
        // Only created here; home is started after Settings is created, so both slots show the
        // house ad before either image has come.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).create();
        ShellSteps.loadConfig(home.get());
        String network = AdsID.Network_SmallNative;
        // The previous value is saved just above and restored in finally.
        AdsID.Network_SmallNative = "c";
        // the settings button goes straight on (the click counter is below its threshold)
        AdsID.intersttital_middle_clickcounter = 0;
        AdsID.intersttital_middle_clickcounter1 = 1000;
        try {
            home.get().findViewById(R.id.mImgSetting).performClick();
            Intent open = ShellSteps.nextStarted(SettingActivity.class);
            ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, open).create().start();
            home.start().resume();
            settings.resume();
            FrameLayout homeSlot = home.get().findViewById(R.id.mFlSmallNative);
            FrameLayout settingsSlot = settings.get().findViewById(R.id.mFlSmallNative);
            // Ends when both slots have an image or after 200 rounds; the assertions below name
            // the slot still missing one.
            for (int i = 0; i < 200 && (homeSlot.getBackground() == null || settingsSlot.getBackground() == null); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            assertNotNull("home slot image", homeSlot.getBackground());
            assertNotNull("settings slot image", settingsSlot.getBackground());
        } finally {
            AdsID.Network_SmallNative = network;
            // Both counters return to 0, not to their earlier values.
            AdsID.intersttital_middle_clickcounter = AdsID.intersttital_middle_clickcounter1 = 0;
        }
    }
}
