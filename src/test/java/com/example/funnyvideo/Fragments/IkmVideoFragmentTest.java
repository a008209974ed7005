/*
 * Tests the beat-video tab, page 2 of the home ViewPager: the template grid loaded from the
 * server, the like state and counts passed to PreviewScrollActivity, the scroll-to-top button, and
 * the offline panel with its retry. setUp installs MainThreadRetrofit before the app starts,
 * allows overlays and saves "102" as the only liked ID, so that template alone should come back
 * liked. openBeatTab loads the config before building home. loaded waits up to ten seconds for a
 * grid of three templates, then pauses once more.
 */
package com.example.funnyvideo.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.funnyvideo.Activity.MainActivity;
import com.example.funnyvideo.R;
import com.example.funnyvideo.ShellSteps;
import com.example.ikmvideo.BeatFixture;
import com.example.ikmvideo.MainThreadRetrofit;
import com.example.ikmvideo.beat_video.PreviewScrollActivity;
import com.example.ikmvideo.model.BeatVideo;
import com.example.ikmvideo.utility.Constants;
import com.example.ikmvideo.utility.SharePreferenceUtils;
import com.example.standin.server.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w400dp-h760dp")
public class IkmVideoFragmentTest {
    /**
     * The application from ShellSteps.start, used to reach the connectivity service.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Installed before ShellSteps.start so it is in place before any screen is built.
        MainThreadRetrofit.install();
        app = ShellSteps.start();
        ShadowSettings.setCanDrawOverlays(true);
        SharePreferenceUtils.getArrayList(app, SharePreferenceUtils.KEY_LIKE);
        // Replaces the saved like list with the single ID 102, the one the grid assertions expect
        // to be liked.
        SharePreferenceUtils.saveArrayList(app, new ArrayList<>(Arrays.asList("102")), SharePreferenceUtils.KEY_LIKE);
    }

    /** The home screen, opened after the launch has loaded the config, showing the beat tab. */
    private View openBeatTab() throws Exception {
        BeatFixture.loadConfig();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
        // Idles a second so the page switch and the tab's first load request run before its view
        // is returned.
        ShellSteps.pause();
        return IkmVideoFragment.getInstance().getView();
    }

    private static RecyclerView loaded(View tab) {
        final RecyclerView grid = tab.findViewById(R.id.RecycleVideos);
        // Three rows is the full template list the tests expect; the wait is bounded at 10000 ms.
        BeatFixture.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3, 10000);
        ShellSteps.pause();
        return grid;
    }

    @Test
    public void templatesListWithCountsAndLikesScrollsToTopAndOpensPreview() throws Exception {
        View tab = openBeatTab();
        RecyclerView grid = loaded(tab);
        // The progress bar must be gone once the grid is filled.
        assertEquals(View.GONE, tab.findViewById(R.id.progressbar).getVisibility());

        List<BeatVideo> served = BeatFixture.templates().getCategoryData();
        TextView first = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mTxtName);
        // The first row shows the description of the last served template, so the grid lists the
        // server's order reversed.
        assertEquals(served.get(served.size() - 1).getDs(), first.getText().toString());

        grid.scrollBy(0, 300);
        // A non-zero offset proves the scroll took effect before the up button is tested.
        assertTrue(grid.computeVerticalScrollOffset() > 0);
        tab.findViewById(R.id.mFloatUp).performClick();
        ShellSteps.pause();
        assertEquals(0, grid.computeVerticalScrollOffset());

        // Position 1 holds template 102 in the reversed order 103, 102, 101.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = ShellSteps.nextStarted(PreviewScrollActivity.class);
        @SuppressWarnings("unchecked")
        ArrayList<BeatVideo> list = (ArrayList<BeatVideo>) preview.getSerializableExtra(Constants.ALL_CAT);
        // ID_POSITION carries the tapped template's ID, not its index.
        assertEquals("102", preview.getStringExtra(Constants.ID_POSITION));
        assertEquals(Arrays.asList("103", "102", "101"), Arrays.asList(list.get(0).getId(), list.get(1).getId(), list.get(2).getId()));
        for (BeatVideo video : list) {
            // Counts must be shown in thousands with at most one decimal, such as 1.2K or 15K; the
            // raw count is the failure message.
            assertTrue(video.getLikeCount(), video.getLikeCount().matches("\\d+(\\.\\d)?K"));
            assertTrue(video.getCommentCount().matches("\\d+(\\.\\d)?K"));
            // Only 102 is liked, matching the single ID saved in setUp.
            assertEquals(video.getId().equals("102"), video.getIsLike());
        }
    }

    @Test
    public void retryLoadsTheListOnceBackOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so connectivity can be restored later in the test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A disconnected Wi-Fi network as the active network makes the app see itself offline when
        // the tab opens.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        View tab = openBeatTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.mLLOffline).getVisibility());

        tab.findViewById(R.id.mBtnRetry).performClick();
        ShellSteps.pause();
        // Retrying while still offline must leave the panel up.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.mLLOffline).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        tab.findViewById(R.id.mBtnRetry).performClick();
        // After the second retry, loaded waits for the three templates.
        loaded(tab);
        assertEquals(View.GONE, tab.findViewById(R.id.mLLOffline).getVisibility());
    }

    @Test
    public void serverDownShowsTheOfflinePanelAndRetryLoadsTheList() throws Exception {
        // The config loads while the server is still up and the server stops only afterwards, so
        // only the tab's own request fails.
        BeatFixture.loadConfig();
        ContentServer.stop();
        View tab;
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
            ShellSteps.pause();
            tab = IkmVideoFragment.getInstance().getView();
            final View offline = tab.findViewById(R.id.mLLOffline);
            // Waits up to 10 s for the offline panel to appear after the failed request.
            BeatFixture.idleUntil(() -> offline.getVisibility() == View.VISIBLE, 10000);
            assertEquals(View.GONE, tab.findViewById(R.id.progressbar).getVisibility());
        } finally {
            // Restarting in finally keeps later tests working even if the assertions above fail;
            // the retry below also needs the server back.
            ContentServer.ensureStarted();
        }

        tab.findViewById(R.id.mBtnRetry).performClick();
        loaded(tab);
        assertEquals(View.GONE, tab.findViewById(R.id.mLLOffline).getVisibility());
    }
}
