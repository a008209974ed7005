/*
 * Drives the category screen end to end under Robolectric. Each test starts on the home screen,
 * taps the first category and builds CatagoryList_Activity from the intent that tap produced.
 * Results are checked against what the API client itself returns, compared as sets of "name url"
 * strings so that order does not matter. The shared Global.storedVideosArrayList is read after a
 * load, and a second launch with the same intent must show cache entries that were edited in
 * place. The other tests follow taps from the grid and from the latest row into the two player
 * activities and check the URI that each VideoView receives.
 */
package com.example.funnyvideo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.funnyvideo.Fragments.Category_Fragment;
import com.example.funnyvideo.Model.CategoryDataModel;
import com.example.funnyvideo.Model.StoredVideos;
import com.example.funnyvideo.FunnySteps;
import com.example.funnyvideo.R;
import com.example.funnyvideo.Retrofit.ApiClient;
import com.example.funnyvideo.Retrofit.ApiService;
import com.example.funnyvideo.ShellSteps;
import com.example.funnyvideo.Utils.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CatagoryList_ActivityTest {

    @Before
    public void setUp() throws Exception {
        FunnySteps.start();
    }

    /**
     * Asks the API directly for the Funny category: the latest list when latest is true, otherwise
     * the full list. Each entry becomes "name url". A null response body would throw here rather
     * than give an empty set.
     */
    private static Set<String> served(boolean latest) throws Exception {
        ApiService api = ApiClient.getClient().create(ApiService.class);
        List<CategoryDataModel> list = (latest ? api.getLatestVideoList("Funny") : api.getCategoryDataList("Funny"))
                .execute().body().getCategoryDataList();
        Set<String> urls = new HashSet<>();
        for (CategoryDataModel m : list) urls.add(m.getVideoName() + " " + m.getVideoUrl());
        return urls;
    }

    /**
     * Builds the same "name url" key as served. The two sets therefore compare equal when the same
     * entries are present in any order, and duplicate entries collapse into one key.
     */
    private static Set<String> shown(List<CategoryDataModel> list) {
        Set<String> urls = new HashSet<>();
        for (CategoryDataModel m : list) urls.add(m.getVideoName() + " " + m.getVideoUrl());
        return urls;
    }

    /**
     * Reads the title of row i. The row must already be laid out, because
     * findViewHolderForAdapterPosition returns null for a position with no view holder, and the
     * chain would then throw.
     */
    private static String rowName(RecyclerView list, int i) {
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.video_name)).getText().toString();
    }

    /** Home → tap the first category → the intent that opens the category screen. */
    private static Intent funnyIntent() throws Exception {
        // ShellSteps.loadConfig runs on the home screen before the category fragment's list is
        // read.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShellSteps.loadConfig(home);
        RecyclerView categories = FunnySteps.loaded(Category_Fragment.getInstance().getView(), R.id.categories_recycerview);
        // Position 0 is the first category, and the assertion below requires it to be Funny.
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = ShellSteps.nextStarted(CatagoryList_Activity.class);
        assertEquals("Funny", open.getStringExtra("cat_name"));
        return open;
    }

    /** The category screen, with its lists loaded from the server. */
    private static CatagoryList_Activity openFunny() throws Exception {
        // setup() carries the activity through create, start and resume, so the screen begins
        // loading here.
        return Robolectric.buildActivity(CatagoryList_Activity.class, funnyIntent()).setup().get();
    }

    @Test
    public void loadingDialogStaysUntilTheCategoryListArrives() throws Exception {
        Intent open = funnyIntent();
        // The try/finally clears the property even when an assertion fails, so it cannot leak into
        // other tests in the same JVM.
        System.setProperty("standin.delayMillis", "4000");
        CatagoryList_Activity screen;
        Dialog loading;
        try {
            screen = Robolectric.buildActivity(CatagoryList_Activity.class, open).setup().get();
            loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // Ten rounds advance the main looper 50 ms each and sleep 20 ms of real time each.
            // That is about 500 ms of looper time and 200 ms of wall time, far below the 4000 set
            // above, so the list must still be missing.
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            // A null adapter means no list has been attached yet, and the loading dialog must
            // still be up at that point.
            assertNull(((RecyclerView) screen.findViewById(R.id.video_recyclerview)).getAdapter());
            assertTrue(loading.isShowing());
        } finally {
            System.clearProperty("standin.delayMillis");
        }
        // The wait for the grid happens after the property has been cleared.
        RecyclerView grid = FunnySteps.loaded(screen.getWindow().getDecorView(), R.id.video_recyclerview);
        // The grid count is compared with the cached list's size, which ties the grid to the entry
        // stored in Global.
        assertEquals(Global.storedVideosArrayList.get(0).getVideoList().size(), grid.getAdapter().getItemCount());
        // The dialog is dismissed through the main looper, so the looper is drained before
        // checking that it closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void openCategoryShowsItsGridAndLatestAndCachesThemForTheNextVisit() throws Exception {
        CatagoryList_Activity screen = openFunny();
        RecyclerView grid = FunnySteps.loaded(screen.getWindow().getDecorView(), R.id.video_recyclerview);
        RecyclerView latest = FunnySteps.loaded(screen.getWindow().getDecorView(), R.id.latest_recycerview);
        assertEquals("Funny Videos", ((TextView) screen.findViewById(R.id.cat_name)).getText().toString());
        // One visit must add exactly one cache entry.
        assertEquals(1, Global.storedVideosArrayList.size());
        StoredVideos cached = Global.storedVideosArrayList.get(0);
        assertEquals(served(false), shown(cached.getVideoList()));
        assertEquals(served(true), shown(cached.getLatest_videoList()));
        assertEquals(cached.getVideoList().size(), grid.getAdapter().getItemCount());
        // The latest row is expected to show exactly 3 items, a fixed count rather than the cached
        // list's size.
        assertEquals(3, latest.getAdapter().getItemCount());

        // The cached models are edited in place. If the second launch fetched fresh data, these
        // names would not appear, so their presence shows that the cache was used.
        cached.getVideoList().get(0).setVideoName("from cache");
        cached.getLatest_videoList().get(0).setVideoName("latest from cache");
        ShellSteps.pause();
        // Reusing the first screen's intent opens the same category again.
        CatagoryList_Activity again = Robolectric.buildActivity(CatagoryList_Activity.class, screen.getIntent()).setup().get();
        ShellSteps.pause();
        grid = FunnySteps.loaded(again.getWindow().getDecorView(), R.id.video_recyclerview);
        latest = FunnySteps.loaded(again.getWindow().getDecorView(), R.id.latest_recycerview);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) names.add(rowName(grid, i));
        for (int i = 0; i < latest.getAdapter().getItemCount(); i++) names.add(rowName(latest, i));
        // Both lists feed one set, so the check only asks that each edited name appears somewhere,
        // not in which list.
        assertEquals(true, names.contains("from cache") && names.contains("latest from cache"));
    }

    @Test
    public void gridVideoStreamsInThePlayer() throws Exception {
        CatagoryList_Activity screen = openFunny();
        RecyclerView grid = FunnySteps.loaded(screen.getWindow().getDecorView(), R.id.video_recyclerview);
        // Position 1 is used, so the grid must hold at least two rows.
        String tapped = rowName(grid, 1);
        ShellSteps.pause();
        // The click goes to the preview view inside the row, not to the row itself.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.preview).performClick();
        Intent play = ShellSteps.nextStarted(NextVideoPlayActivity.class);
        // The player receives the whole list plus an index. The -1 default would make get throw if
        // the position extra were missing.
        ArrayList<CategoryDataModel> list = (ArrayList<CategoryDataModel>) play.getSerializableExtra("arraylist");
        CategoryDataModel chosen = list.get(play.getIntExtra("position", -1));
        assertEquals(tapped, chosen.getVideoName());

        NextVideoPlayActivity player = Robolectric.buildActivity(NextVideoPlayActivity.class, play).setup().get();
        VideoView video = player.findViewById(R.id.videoView);
        // The shadow records the URI set on the VideoView, so no real playback is needed. The
        // chosen entry must also be one the server sent.
        assertEquals(chosen.getVideoUrl(), shadowOf(video).getVideoURIString());
        assertEquals(true, served(false).contains(chosen.getVideoName() + " " + chosen.getVideoUrl()));
    }

    @Test
    public void latestVideoPlays() throws Exception {
        CatagoryList_Activity screen = openFunny();
        RecyclerView latest = FunnySteps.loaded(screen.getWindow().getDecorView(), R.id.latest_recycerview);
        // Row 2 is used, so the latest row must have at least three laid-out rows.
        String tapped = rowName(latest, 2);
        ShellSteps.pause();
        latest.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The latest row opens LocalVideoActivity with a single path extra, not the grid's list
        // and position extras. The path must pair with the tapped name in the server's latest
        // list.
        Intent play = ShellSteps.nextStarted(LocalVideoActivity.class);
        String path = play.getStringExtra("path");
        assertEquals(true, served(true).contains(tapped + " " + path));

        LocalVideoActivity player = Robolectric.buildActivity(LocalVideoActivity.class, play).setup().get();
        assertEquals(path, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
    }

    /** Mixed ad mode on the ad tap, with the Facebook and link IDs empty: the latest video still opens. */
    @Test
    public void latestVideoOpensInMixedAdModeWithoutFacebookAndLinkIds() throws Exception {
        CatagoryList_Activity screen = openFunny();
        RecyclerView latest = FunnySteps.loaded(screen.getWindow().getDecorView(), R.id.latest_recycerview);
        // The loop runs twice: first with a non-empty admobId, then with an empty one, and the
        // other two IDs are empty both times. Each pass must still start the player with a path
        // from the latest list.
        ShellSteps.inMixedAdGate(() -> {
            for (String admobId : new String[]{"standin-admob-full", ""}) {
                ShellSteps.fullAdIds(admobId, "", "");
                String tapped = rowName(latest, 1);
                ShellSteps.pause();
                latest.findViewHolderForAdapterPosition(1).itemView.performClick();
                Intent play = ShellSteps.nextStarted(LocalVideoActivity.class);
                assertEquals(true, served(true).contains(tapped + " " + play.getStringExtra("path")));
            }
        });
    }
}
