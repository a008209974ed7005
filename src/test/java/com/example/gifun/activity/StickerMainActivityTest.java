/*
 * Tests the sticker grid fed directly by a bundle of two hand-built stickers. It waits until every
 * row has loaded and started playing, checks each composition is 300 px wide, then taps the first
 * row. The editor must be started with the last sticker of the list, because the grid shows
 * stickers in reverse order. sticker() is shared with the editor tests.
 */
package com.example.gifun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.example.funnyvideo.R;
import com.example.funnyvideo.ShellSteps;
import com.example.gfc_adshelper_memes.AdsID_mems;
import com.example.gifun.retrofit.DatumEmoji;
import com.example.gifun.utility.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerMainActivityTest {

    @Before
    public void setUp() {
        ShellSteps.start();
        // animations on, as a device has them by default (Lottie plays only then)
        android.provider.Settings.Global.putFloat(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
        // Fixed ad network values, set before the grid is built.
        AdsID_mems.Network_Full_mems = "g";
        AdsID_mems.Network_SmallNative_mems = "f";
    }

    /**
     * Builds a sticker whose id and JSON file name are both json, in category 1, using the
     * DejaVuSans font.
     */
    static DatumEmoji sticker(String json) {
        DatumEmoji d = new DatumEmoji();
        d.setEmojiCatId("1");
        d.setId(json);
        d.setEmojiFontName("DejaVuSans");
        d.setEmojiJsondata(json);
        return d;
    }

    @Test
    public void gridPlaysEveryStickerAndOpensTheEditor() throws Exception {
        ArrayList<DatumEmoji> list = new ArrayList<>();
        list.add(sticker("hello_1.json"));
        list.add(sticker("love_1.json"));
        Bundle bundle = new Bundle();
        // The grid reads the list under ARRAYLIST from the bundle stored as the BUNDLE extra.
        bundle.putSerializable("ARRAYLIST", list);
        StickerMainActivity activity = Robolectric.buildActivity(StickerMainActivity.class,
                new Intent().putExtra("BUNDLE", bundle)).setup().get();
        RecyclerView grid = activity.findViewById(R.id.RecycleStickers);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getChildCount());
        boolean[] played = new boolean[grid.getChildCount()];
        // Up to 200 rounds of 50 ms looper time plus 20 ms real sleep. A row counts once it is
        // seen animating or past progress 0, and stays counted through |=, so a row that stops
        // later still passes.
        for (int i = 0; i < 200; i++) {
            boolean all = true;
            for (int c = 0; c < played.length; c++) {
                LottieAnimationView row = grid.getChildAt(c).findViewById(R.id.mLottieItem);
                played[c] |= row.isAnimating() || row.getProgress() > 0;
                all &= played[c];
            }
            if (all) break;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        for (int c = 0; c < played.length; c++) {
            LottieAnimationView row = grid.getChildAt(c).findViewById(R.id.mLottieItem);
            assertNotNull("sticker " + c + " loaded", row.getComposition());
            // Each composition must be 300 px wide.
            assertEquals(300, row.getComposition().getBounds().width());
            assertTrue("sticker " + c + " plays", played[c]);
        }

        ShellSteps.pause();
        grid.getChildAt(0).findViewById(R.id.mLottieItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor's intent is taken from the application's queue of started activities.
        Intent editor = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(StickerEditorActivity.class.getName(), editor.getComponent().getClassName());
        // shown in reverse order: the first row is the last sticker
        assertEquals("love_1.json", ((DatumEmoji) editor.getSerializableExtra(Constants.STICKER_JSON)).getEmojiJsondata());
    }
}
