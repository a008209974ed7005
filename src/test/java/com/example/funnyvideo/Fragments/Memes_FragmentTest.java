/*
 * Tests the memes tab, page 1 of the home ViewPager: its sticker catalogue from ContentServer with
 * an All entry first, opening StickerMainActivity, a 21-row catalogue scrolled to its last row,
 * and the no-data view when the server is down. open finds the tab by type among the activity's
 * fragments. waitFor polls up to 200 rounds of 50 ms of looper time and 20 ms of real sleep, and
 * returns without failing, so each test asserts afterwards. Tests that stop or repoint the server
 * restore it in finally blocks.
 */
package com.example.funnyvideo.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.funnyvideo.Activity.MainActivity;
import com.example.funnyvideo.FunnySteps;
import com.example.funnyvideo.R;
import com.example.funnyvideo.ShellSteps;
import com.example.gfc_adshelper_memes.AdsID_mems;
import com.example.gifun.activity.StickerMainActivity;
import com.example.gifun.retrofit.DatumEmoji;
import com.example.standin.server.ContentServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Memes_FragmentTest {

    @Before
    public void setUp() {
        // FunnySteps.start also empties the stored video list and the Funny Videos folder.
        FunnySteps.start();
        // as the stand-in's remote config sets it: the AdMob stand-in answers no-fill
        AdsID_mems.Network_Full_mems = "g";
    }

    /** Home as the launch leaves it, on its memes tab: the tab's view. */
    private static View open() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        // Idles a second so the page switch and the tab's catalogue request run.
        ShellSteps.pause();
        // The tab is matched by type among the attached fragments, and an AssertionError follows
        // when none is found.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof Memes_Fragment) return tab.getView();
        }
        throw new AssertionError("no memes tab");
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Stops as soon as done is true; after 200 rounds it simply returns, so the caller must
        // check the condition.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void catalogueListsAllFirstThenEveryCategoryAndOpensOne() throws Exception {
        View memes = open();
        RecyclerView grid = memes.findViewById(R.id.mCatCapRecycler);
        waitFor(() -> grid.getAdapter() != null);
        // waitFor alone does not fail, so this reports a catalogue that never arrived.
        assertNotNull("catalogue loaded", grid.getAdapter());
        // One more idle lets the adapter's rows bind before they are counted and read.
        shadowOf(Looper.getMainLooper()).idle();
        // Five rows: All plus the four server categories Hello, Love, Party and Angry.
        assertEquals(5, grid.getAdapter().getItemCount());
        String[] names = {"All", "Hello", "Love", "Party", "Angry"};
        for (int i = 0; i < names.length; i++) {
            // getChildAt reads laid-out children by on-screen index, which equals adapter position
            // here because the grid has not been scrolled.
            TextView name = grid.getChildAt(i).findViewById(R.id.mTxtCatName);
            assertEquals(names[i], name.getText().toString());
        }
        // shortCaptions is static on Memes_Fragment and must have been filled while the catalogue
        // loaded.
        assertTrue("captions kept for the editor", Memes_Fragment.shortCaptions.size() > 0);

        // Moves past the click throttle before the tap.
        ShellSteps.pause();
        grid.getChildAt(0).findViewById(R.id.mLLRoundLayout).performClick();
        Intent started = ShellSteps.nextStarted(StickerMainActivity.class);
        // The stickers arrive in a Bundle under "BUNDLE", holding an ArrayList under "ARRAYLIST".
        ArrayList<DatumEmoji> stickers = (ArrayList<DatumEmoji>) started.getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
        // All gathers the stickers of every category: eight in the served catalogue.
        assertEquals("All holds every sticker", 8, stickers.size());
    }

    @Test
    public void aLongCatalogueShowsEveryCategoryToTheLast() throws Exception {
        // the stand-in's catalogue with 16 more categories: 20 from the server, 21 rows with All
        JsonObject catalogue;
        // Read relative to the working directory of the test run.
        try (Reader in = new FileReader("stubs/server-data/catalogue.json")) {
            catalogue = new Gson().fromJson(in, JsonObject.class);
        }
        JsonArray categories = catalogue.getAsJsonObject("memes").getAsJsonArray("categories");
        // Adds 16 categories, with IDs, names and priorities 5 to 20 and no stickers, after the
        // four served ones.
        for (int i = 5; i <= 20; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(i));
            c.addProperty("name", "Category " + i);
            c.addProperty("priority", String.valueOf(i));
            c.add("stickers", new JsonArray());
            categories.add(c);
        }
        // The edited catalogue goes into a fresh temporary folder, which the standin.data property
        // then points to.
        File data = Files.createTempDirectory("long-catalogue").toFile();
        try (Writer out = new FileWriter(new File(data, "catalogue.json"))) {
            new Gson().toJson(catalogue, out);
        }
        // The server is stopped before the property is set and started after it, so it serves from
        // the new folder.
        ContentServer.stop();
        System.setProperty("standin.data", data.getPath());
        ContentServer.ensureStarted();
        try {
            RecyclerView grid = open().findViewById(R.id.mCatCapRecycler);
            waitFor(() -> grid.getAdapter() != null);
            // 20 categories plus All make 21 rows, so the last one sits at position 20.
            assertEquals(21, grid.getAdapter().getItemCount());
            grid.scrollToPosition(20);
            shadowOf(Looper.getMainLooper()).idle();
            // findViewByPosition needs the row laid out, which the scroll and idle above provide.
            View last = grid.getLayoutManager().findViewByPosition(20);
            assertEquals("Category 20", ((TextView) last.findViewById(R.id.mTxtCatName)).getText().toString());
            // Category 20 has no stickers, yet its row must still show an icon.
            assertNotNull("icon shown", ((ImageView) last.findViewById(R.id.mImgCat)).getDrawable());
        } finally {
            // Stops the server, clears the property and restarts it, so later tests get the
            // default data again.
            ContentServer.stop();
            System.clearProperty("standin.data");
            ContentServer.ensureStarted();
        }
    }

    @Test
    public void serverDownShowsNoDataView() throws Exception {
        ContentServer.stop();
        try {
            View memes = open();
            View noData = memes.findViewById(R.id.mLottie_noData);
            waitFor(() -> noData.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, noData.getVisibility());
            // The catalogue grid must be hidden while the no-data view shows.
            assertEquals(View.GONE, memes.findViewById(R.id.mCatCapRecycler).getVisibility());
        } finally {
            ContentServer.ensureStarted();
        }
    }
}
