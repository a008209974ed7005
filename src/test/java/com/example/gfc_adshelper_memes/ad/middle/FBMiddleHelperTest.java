package com.example.gfc_adshelper_memes.ad.middle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.funnyvideo.Activity.MainActivity;
import com.example.funnyvideo.R;
import com.example.funnyvideo.Fragments.Memes_Fragment;
import com.example.funnyvideo.ShellSteps;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_memes.AdsID_mems;
import com.example.gifun.activity.StickerMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FBMiddleHelperTest {

    /** Memes category tap with the Audience Network gate: the interstitial stand-in fails and the stickers open. */
    @Test
    public void memesCategoryTapWithFailingInterstitialOpensStickers() throws Exception {
        Application app = ShellSteps.start();
        ShadowSettings.setCanDrawOverlays(true);
        AdsID.Network_SmallNative = ""; // no house ad over the category grid on the small test screen
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShellSteps.loadConfig(home);
        AdsID_mems.Network_Full_mems = "f";
        AdsID_mems.intersttital_middle_clickcounter_mems = AdsID_mems.intersttital_middle_clickcounter1_mems;
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        RecyclerView categories = null;
        for (int i = 0; i < 200 && (categories == null || categories.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            categories = Memes_Fragment.getInstance().getView().findViewById(R.id.mCatCapRecycler);
            Thread.sleep(10);
        }
        assertTrue(categories.getChildCount() > 0);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the home screen started on its own
        }
        ShellSteps.pause();

        categories.getChildAt(0).findViewById(R.id.mLLRoundLayout).performClick();
        ShellSteps.nextStarted(StickerMainActivity.class);
    }
}
