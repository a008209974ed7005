/*
 * Covers the personal video list and the pager viewer it opens, using three small files that setUp
 * writes with distinct modification times. The list must order them newest first. A tap passes the
 * full path list plus an index to VideoViewerActivity. Inside the viewer, the tests work through
 * the current page's fragment: play toggle, share through a content URI, deleting with
 * confirmation until the viewer finishes, and the page's back button. A last test applies each
 * lone set of ad IDs in mixed ad mode and still expects the viewer to open at the tapped index.
 */
package com.example.funnyvideo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.funnyvideo.R;
import com.example.funnyvideo.ShellSteps;
import com.example.ikmvideo.utility.Constants;
import com.example.ikmvideo.utility.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyVideosActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = ShellSteps.start();
        // The times are 1,000,000, 3,000,000 and 2,000,000 ms. Newest first therefore gives
        // newest.mp4, middle.mp4, old.mp4, which matches the expected order in the first test.
        String[] names = {"old.mp4", "newest.mp4", "middle.mp4"};
        long[] times = {1000000L, 3000000L, 2000000L};
        for (int i = 0; i < names.length; i++) {
            File f = new File(Global.getMyVideoList(app), names[i]);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{0, 0, 0, 24});
            }
            // The time is set after the stream has closed, because writing the bytes would
            // otherwise move it.
            f.setLastModified(times[i]);
        }
    }

    /**
     * Reaches the fragment at the pager's current position through instantiateItem and returns its
     * view. That view is null until the fragment has been created.
     */
    private static View page(VideoViewerActivity viewer) {
        ViewPager pager = viewer.findViewById(R.id.mViewPager);
        Fragment current = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return current.getView();
    }

    /**
     * Taps delete on the current page, then yes on the newest dialog, so the delete button must
     * open a confirmation dialog.
     */
    private static void confirmDelete(VideoViewerActivity viewer) {
        ShellSteps.pause();
        page(viewer).findViewById(R.id.mBtDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        ShellSteps.pause();
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void listNewestFirstThenViewShareAndDelete() throws Exception {
        MyVideosActivity list = Robolectric.buildActivity(MyVideosActivity.class).setup().get();
        ShellSteps.loadConfig(list);
        RecyclerView grid = list.findViewById(R.id.recycleMyVideos);
        // The grid is measured and laid out by hand at 1080x1920 so that view holders exist for
        // the first rows.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        String[] expected = {"newest.mp4", "middle.mp4", "old.mp4"};
        for (int i = 0; i < expected.length; i++) {
            View row = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(expected[i], ((TextView) row.findViewById(R.id.mTxtFilename)).getText().toString());
        }

        // Tapping row 0 must pass index 0 and a list whose first path is the newest file.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = ShellSteps.nextStarted(VideoViewerActivity.class);
        ArrayList<String> paths = open.getStringArrayListExtra(Constants.VIDEOLIST);
        assertEquals(0, open.getIntExtra(Constants.VIDEOPOSITION, -1));
        assertTrue(paths.get(0).endsWith("newest.mp4"));

        VideoViewerActivity viewer = Robolectric.buildActivity(VideoViewerActivity.class, open).setup().get();
        View page = page(viewer);
        VideoView video = page.findViewById(R.id.mVideoView);
        ShellSteps.pause();
        // The first tap must pause the video and show the play button, which implies it was
        // already playing. The second tap must start it again.
        page.findViewById(R.id.mImgBtPlay).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        assertEquals(View.VISIBLE, page.findViewById(R.id.mImgBtPlay).getVisibility());
        ShellSteps.pause();
        page.findViewById(R.id.mImgBtPlay).performClick();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        ShellSteps.pause();
        int[] slot = new int[2];
        int[] share = new int[2];
        viewer.findViewById(R.id.mFlSmallNative).getLocationInWindow(slot);
        page.findViewById(R.id.mBtShare).getLocationInWindow(share);
        // The share button's bottom edge must sit at or above the top of the small native slot, so
        // the two cannot overlap.
        assertTrue(share[1] + page.findViewById(R.id.mBtShare).getHeight() <= slot[1]);
        page.findViewById(R.id.mBtShare).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared stream must be a content URI whose authority is the package name plus
        // ".provider", not a file path.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());

        File first = new File(paths.get(0));
        // Each confirmed delete removes the current file. After the first, 2 pages remain. The
        // third delete leaves none, which must finish the viewer and empty the folder.
        confirmDelete(viewer);
        assertFalse(first.exists());
        ViewPager pager = viewer.findViewById(R.id.mViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertFalse(viewer.isFinishing());
        confirmDelete(viewer);
        confirmDelete(viewer);
        assertTrue(viewer.isFinishing());
        assertEquals(Arrays.asList(), Arrays.asList(new File(Global.getMyVideoList(app)).list()));
    }

    @Test
    public void pageBackButtonLeavesTheViewer() {
        // Only one path and no position extra are given, and the back button on that page must
        // finish the viewer.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(new File(Global.getMyVideoList(app), "old.mp4").getAbsolutePath()));
        Intent open = new Intent(app, VideoViewerActivity.class).putStringArrayListExtra(Constants.VIDEOLIST, paths);
        VideoViewerActivity viewer = Robolectric.buildActivity(VideoViewerActivity.class, open).setup().get();
        page(viewer).findViewById(R.id.mImgback).performClick();
        assertTrue(viewer.isFinishing());
    }

    /** Mixed ad mode on every tap, with no two ad IDs that make a pair: each tap still opens the viewer. */
    @Test
    public void mixedAdModeWithoutAPairOfIdsOpensTheViewer() throws Exception {
        MyVideosActivity list = Robolectric.buildActivity(MyVideosActivity.class).setup().get();
        ShellSteps.loadConfig(list);
        RecyclerView grid = list.findViewById(R.id.recycleMyVideos);
        ShellSteps.inMixedAdGate(() -> {
            // Each lone set of full ad IDs is applied before tapping row 1. The grid is laid out
            // again on each pass so that row 1 still has a view holder, and the viewer must
            // receive index 1 every time.
            for (String[] set : ShellSteps.LONE_FULL_AD_IDS) {
                ShellSteps.fullAdIds(set);
                ShellSteps.pause();
                grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                grid.layout(0, 0, 1080, 1920);
                grid.findViewHolderForAdapterPosition(1).itemView.performClick();
                Intent open = ShellSteps.nextStarted(VideoViewerActivity.class);
                assertEquals(1, open.getIntExtra(Constants.VIDEOPOSITION, -1));
            }
        });
    }
}
