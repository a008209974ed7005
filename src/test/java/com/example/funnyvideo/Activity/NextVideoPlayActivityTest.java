/*
 * Tests the player screen's download and share paths against the same API the app uses. setUp
 * fetches the Funny list once, and each test launches NextVideoPlayActivity with that list and a
 * position. Downloads are expected in a "Funny Videos" folder under public Downloads, named after
 * the last URL segment. Their size is compared with the byte count read straight from the URL. The
 * progress dialog is polled on the main looper until its OK button appears or it closes, and the
 * failure cases check that no file is left behind.
 */
package com.example.funnyvideo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.example.funnyvideo.FunnySteps;
import com.example.funnyvideo.Model.CategoryDataModel;
import com.example.funnyvideo.R;
import com.example.funnyvideo.Retrofit.ApiClient;
import com.example.funnyvideo.Retrofit.ApiService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NextVideoPlayActivityTest {
    private Application app;
    /**
     * A mutable copy, so a test can change an entry's URL before launching the player.
     */
    private ArrayList<CategoryDataModel> videos;

    @Before
    public void setUp() throws Exception {
        app = FunnySteps.start();
        ApiService api = ApiClient.getClient().create(ApiService.class);
        videos = new ArrayList<>(api.getCategoryDataList("Funny").execute().body().getCategoryDataList());
    }

    /**
     * The player receives the list as a serializable extra plus the index of the video to open.
     */
    private NextVideoPlayActivity play(int position) {
        Intent intent = new Intent(app, NextVideoPlayActivity.class)
                .putExtra("arraylist", videos).putExtra("position", position);
        return Robolectric.buildActivity(NextVideoPlayActivity.class, intent).setup().get();
    }

    /**
     * Where a download of url should land: the text after the last slash, so a URL ending in
     * /clip.mp4 gives clip.mp4 inside Downloads/Funny Videos.
     */
    private static File saved(String url) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Funny Videos");
        return new File(folder, url.substring(url.lastIndexOf('/') + 1));
    }

    /**
     * Counts the bytes the URL serves, one read at a time. The result is the size a complete
     * download must have.
     */
    private static long served(String url) throws Exception {
        long n = 0;
        try (InputStream in = new URL(url).openStream()) {
            while (in.read() != -1) n++;
        }
        return n;
    }

    /** Clicks the button, then waits (bounded) for the progress dialog's OK, or for the dialog to close. */
    private static Dialog downloadVia(NextVideoPlayActivity player, int button) throws InterruptedException {
        player.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View ok = dialog.findViewById(R.id.tv_okay);
        // The loop runs at most 300 rounds of 50 ms looper time plus 20 ms of real sleep, which is
        // 15 s of looper time and 6 s of wall time. It stops early when OK becomes visible or the
        // dialog is dismissed, and the caller checks which of these happened.
        for (int i = 0; i < 300 && ok.getVisibility() != View.VISIBLE && dialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return dialog;
    }

    @Test
    public void downloadWritesTheVideoIntoTheDownloadsFolderOnce() throws Exception {
        NextVideoPlayActivity player = play(0);
        String url = videos.get(0).getVideoUrl();
        Dialog dialog = downloadVia(player, R.id.download);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_okay).getVisibility());
        assertEquals("Video downloaded successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals(served(url), saved(url).length());
        dialog.findViewById(R.id.tv_okay).performClick();
        assertFalse(dialog.isShowing());

        // A second tap on a video that has already been saved must only show a toast and open no
        // new dialog, since the latest dialog is still the first one.
        player.findViewById(R.id.download).performClick();
        assertEquals("Already downloaded!", ShadowToast.getTextOfLatestToast());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareAndWhatsAppShareGetAContentUriOfTheDownloadedVideo() throws Exception {
        NextVideoPlayActivity player = play(1);
        File file = saved(videos.get(1).getVideoUrl());
        // Sharing first downloads through the same dialog, and pressing OK then starts the
        // chooser.
        Dialog dialog = downloadVia(player, R.id.share);
        dialog.findViewById(R.id.tv_okay).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Opening the content URI must give the same size as the saved file.
        assertEquals(file.length(), app.getContentResolver().openFileDescriptor(uri, "r").getStatSize());

        // The second share button targets one fixed package with the same URI. Once
        // checkActivities(true) makes unresolvable intents fail, the same tap must show the
        // not-installed message instead.
        player.findViewById(R.id.wupshare).performClick();
        Intent whatsapp = shadowOf(app).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(uri, whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(app).checkActivities(true);
        player.findViewById(R.id.wupshare).performClick();
        assertEquals(app.getString(R.string.wupnotinstalled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadSaysSoAndLeavesNoFile() throws Exception {
        // Inserting "-missing" before ".mp4" gives a URL that must fail. The result must be a
        // closed dialog, an error toast and no file.
        String missing = videos.get(0).getVideoUrl().replace(".mp4", "-missing.mp4");
        videos.get(0).setVideoUrl(missing);
        NextVideoPlayActivity player = play(0);
        Dialog dialog = downloadVia(player, R.id.download);
        assertFalse(dialog.isShowing());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(saved(missing).exists());

        // The connection drops part-way through the video: no success, no partial file, and a retry downloads it.
        NextVideoPlayActivity second = play(1);
        String url = videos.get(1).getVideoUrl();
        // The property is set only around this one download and is cleared in finally. The retry
        // afterwards runs without it and must save the whole file.
        System.setProperty("standin.cutBodies", "true");
        try {
            dialog = downloadVia(second, R.id.download);
        } finally {
            System.clearProperty("standin.cutBodies");
        }
        assertFalse(dialog.isShowing());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(saved(url).exists());
        dialog = downloadVia(second, R.id.download);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_okay).getVisibility());
        assertEquals(served(url), saved(url).length());
    }
}
