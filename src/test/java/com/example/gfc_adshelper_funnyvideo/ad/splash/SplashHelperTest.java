package com.example.gfc_adshelper_funnyvideo.ad.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.example.funnyvideo.Activity.MainActivity;
import com.example.funnyvideo.Activity.SplashActivity;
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

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SplashHelperTest {
    private Application app;

    @Before
    public void setUp() {
        app = ShellSteps.start();
        new PrefManager(app).setBoolean("isFirstTime", false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Launch: the server's config is applied, the splash ad stand-in fails, and home opens. */
    @Test
    public void configFromServerThenSplashAdThenHome() throws Exception {
        AdsID.Admob_AppOpenAds = "";
        Constants.ApiBase = null;
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShellSteps.nextStarted(MainActivity.class);
        assertEquals("standin-admob-open", AdsID.Admob_AppOpenAds);
        assertEquals(true, AdsID.SplashAds);
        assertEquals("http://127.0.0.1:8089/", Constants.ApiBase);
        assertEquals("beat/api", Constants.ApiRoute);
        assertEquals(2, AdsID.mserverCustomImages.size());
    }

    /** Server down: the config load fails and the launch still reaches home. */
    @Test
    public void serverDownStillOpensHome() throws Exception {
        ContentServer.stop();
        try {
            AdsID.Network_Full = "unset";
            Robolectric.buildActivity(SplashActivity.class).setup();
            ShellSteps.nextStarted(MainActivity.class);
            assertEquals("unset", AdsID.Network_Full);
        } finally {
            ContentServer.ensureStarted();
        }
    }
}
