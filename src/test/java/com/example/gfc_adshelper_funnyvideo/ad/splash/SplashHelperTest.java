/*
 * Covers the launch through the splash screen with the content server up and with it stopped.
 * setUp starts the shell, stores isFirstTime as false and grants the media and notification
 * permissions before any screen is built. The first test clears values up front, so the assertions
 * show the server's config refilled them. The second test stops the server, walks every gated
 * button from home and restarts the server in finally.
 */
package com.example.gfc_adshelper_funnyvideo.ad.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.example.funnyvideo.Activity.MainActivity;
import com.example.funnyvideo.Activity.MyVideosActivity;
import com.example.funnyvideo.Activity.SelectLanguageActivity;
import com.example.funnyvideo.Activity.SettingActivity;
import com.example.funnyvideo.Activity.SplashActivity;
import com.example.funnyvideo.R;
import com.example.funnyvideo.ShellSteps;
import com.example.funnyvideo.Utils.PrefManager;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.ikmvideo.utility.Constants;
import com.example.standin.server.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SplashHelperTest {
    private Application app;

    @Before
    public void setUp() {
        app = ShellSteps.start();
        // Written before the splash screen is built, so the launch reads false on its first read.
        new PrefManager(app).setBoolean("isFirstTime", false);
        // Granted up front so no permission request interrupts the launch.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Launch: the server's config is applied, the splash ad stand-in fails, and home opens. */
    @Test
    public void configFromServerThenSplashAdThenHome() throws Exception {
        // Cleared so the assertions below can only pass if the config load set them again.
        AdsID.Admob_AppOpenAds = "";
        Constants.ApiBase = null;
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShellSteps.nextStarted(MainActivity.class);
        assertEquals("standin-admob-open", AdsID.Admob_AppOpenAds);
        assertEquals(true, AdsID.SplashAds);
        assertEquals("http://127.0.0.1:8089/", Constants.ApiBase);
        assertEquals("beat/api", Constants.ApiRoute);
        // The served config carries two custom images.
        assertEquals(2, AdsID.mserverCustomImages.size());
    }

    /** Server down: the config load fails, the launch still reaches home, and no ad gate holds a button back. */
    @Test
    public void serverDownStillOpensHomeAndEveryGateNavigates() throws Exception {
        // Stopped for this test only; finally starts it again, even when an assertion fails.
        ContentServer.stop();
        try {
            // the built-in gate values of a fresh process, which an earlier test's config load replaced
            AdsID.Network_Full = "a";
            // Chained assignment: all three ids become empty.
            AdsID.Admob_Full_Middle = AdsID.FB_Full = AdsID.Custom_FullAds = "";
            ShadowSettings.setCanDrawOverlays(true);
            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent open = ShellSteps.nextStarted(MainActivity.class);
            // Built from the started intent, as the launch would hand it over.
            MainActivity home = Robolectric.buildActivity(MainActivity.class, open).setup().get();
            home.findViewById(R.id.mImgMyVideo).performClick();
            ShellSteps.nextStarted(MyVideosActivity.class);
            ShellSteps.pause();
            home.findViewById(R.id.mImgSetting).performClick();
            open = ShellSteps.nextStarted(SettingActivity.class);
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
            settings.findViewById(R.id.cv_change_lang).performClick();
            open = ShellSteps.nextStarted(SelectLanguageActivity.class);
            SelectLanguageActivity select = Robolectric.buildActivity(SelectLanguageActivity.class, open).setup().get();
            // The done button on the language screen leads back to home.
            select.findViewById(R.id.mIvdone).performClick();
            ShellSteps.nextStarted(MainActivity.class);
        } finally {
            ContentServer.ensureStarted();
        }
    }
}
