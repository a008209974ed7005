package com.example.gfc_adshelper_memes.ad.middle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.funnyvideo.Activity.MainActivity;
import com.example.funnyvideo.Fragments.Memes_Fragment;
import com.example.funnyvideo.FunnySteps;
import com.example.funnyvideo.R;
import com.example.funnyvideo.ShellSteps;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_memes.AdsID_mems;
import com.example.gifun.activity.StickerMainActivity;
import com.facebook.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

/** The Audience Network interstitial that the memes tab shows before a category opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FBMiddleFullUtilsTest {
    private Application app;
    private MainActivity home;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        app = FunnySteps.start();
        AdsID_mems.Network_Full_mems = "f";
        AdsID_mems.FB_Full_mems = "standin-fb-full";
        AdsID_mems.intersttital_middle_clickcounter_mems = AdsID_mems.intersttital_middle_clickcounter1_mems = 0;
        // a failed interstitial sends the user to the link ad, so a failure and a shown ad lead to different screens
        AdsID.isbacklinkFail = true;

        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the app in the foreground, as a device reports it while home shows
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[]{app.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_START);

        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        ShellSteps.pause();
        View memes = null;
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof Memes_Fragment) memes = tab.getView();
        }
        grid = FunnySteps.loaded(memes, R.id.mCatCapRecycler);
        assertNotNull("catalogue loaded", grid.getAdapter());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what home started on its own
        }
    }

    @After
    public void tearDown() {
        InterstitialAd.fill = false;
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        AdsID.isbacklinkFail = false;
        AdsID_mems.FB_Full_mems = "";
    }

    /** The first category's chip, with the grid laid out again (a screen coming back may have laid it out anew). */
    private View firstCategory() throws InterruptedException {
        return FunnySteps.loaded((View) grid.getParent(), R.id.mCatCapRecycler).getChildAt(0).findViewById(R.id.mLLRoundLayout);
    }

    /** Taps the first category and gives back the screen that opens. */
    private Intent tapCategory() throws InterruptedException {
        ShellSteps.pause();
        firstCategory().performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("nothing opened", next);
        return next;
    }

    /**
     * A load that failed once is not kept: the next tap loads again, and the ad that comes is shown
     * before the category opens. An ad that loads while the screen is finishing closes the loading
     * dialog, and the tap still leads on.
     */
    @Test
    public void failedLoadIsLoadedAgainAndALoadEndingAsTheScreenFinishesStillLeadsOn() throws Exception {
        assertEquals(Intent.ACTION_VIEW, tapCategory().getAction());

        InterstitialAd.fill = true;
        Intent next = tapCategory();
        assertNotNull("the category opens, not the link ad", next.getComponent());
        assertEquals(StickerMainActivity.class.getName(), next.getComponent().getClassName());

        ShellSteps.pause();
        firstCategory().performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue("loading dialog", loading != null && loading.isShowing());
        home.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("loading dialog after the load", loading.isShowing());
        next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        assertEquals(StickerMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
