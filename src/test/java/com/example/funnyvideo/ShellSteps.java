package com.example.funnyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.RemoteHElper;
import com.example.standin.server.ContentServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared steps of the app-shell tests: the stand-in server, a clock that starts later than any
 * earlier test's clicks (the click throttles keep static state), and waits for started screens.
 */
public final class ShellSteps {
    private static int day;

    private ShellSteps() {
    }

    /**
     * Notifications are allowed up front, so the push client asks for nothing and the screens'
     * own requests and starts are the only ones recorded.
     */
    public static Application start() {
        ContentServer.ensureStarted();
        ShadowSystemClock.advanceBy(Duration.ofDays(++day));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // FileProvider keeps the roots it first resolved in a static cache, while each test gets new storage folders.
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return app;
    }

    /** Each set of full-ad IDs (AdMob, Facebook, link) with no two set. */
    public static final String[][] LONE_FULL_AD_IDS = {{"standin-admob-full", "", ""}, {"", "standin-fb-full", ""}, {"", "", "standin-custom"}, {"", "", ""}};

    /** Test steps that may throw. */
    public interface Steps {
        void run() throws Exception;
    }

    /** Sets the full-ad IDs: AdMob, Facebook and link. */
    public static void fullAdIds(String... ids) {
        AdsID.Admob_Full_Middle = ids[0];
        AdsID.FB_Full = ids[1];
        AdsID.Custom_FullAds = ids[2];
    }

    /** Runs steps with the full-ad gate in mixed mode ("a") on every tap, then puts its settings back. */
    public static void inMixedAdGate(Steps steps) throws Exception {
        String network = AdsID.Network_Full, admob = AdsID.Admob_Full_Middle, fb = AdsID.FB_Full, custom = AdsID.Custom_FullAds;
        int counter = AdsID.intersttital_middle_clickcounter, threshold = AdsID.intersttital_middle_clickcounter1;
        try {
            AdsID.Network_Full = "a";
            AdsID.intersttital_middle_clickcounter = AdsID.intersttital_middle_clickcounter1 = 0;
            steps.run();
        } finally {
            AdsID.Network_Full = network;
            fullAdIds(admob, fb, custom);
            AdsID.intersttital_middle_clickcounter = counter;
            AdsID.intersttital_middle_clickcounter1 = threshold;
        }
    }

    /** Moves the clock past the click throttle and runs what is due on the main thread. */
    public static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The next screen started, waiting (bounded) for background work that leads to it. */
    public static Intent nextStarted(Class<? extends Activity> expected) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) Thread.sleep(20);
        }
        assertNotNull("nothing started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Loads the remote config as the launch does, so the ad gates take their served values. */
    public static void loadConfig(Activity activity) throws InterruptedException {
        final AtomicBoolean loaded = new AtomicBoolean();
        RemoteHElper.loadConfig(activity, new RemoteHElper.configListner() {
            @Override
            public void onFail() {
            }

            @Override
            public void onLoad() {
                loaded.set(true);
            }
        });
        for (int i = 0; i < 300 && !loaded.get(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (!loaded.get()) Thread.sleep(20);
        }
        assertEquals(true, loaded.get());
    }
}
