/*
 * Drives PreviewScrollActivity under Robolectric against the template fixture. Each test builds
 * the screen through controller, which reverses the fixture's template list, stamps a like count
 * on every entry and passes the list, the chosen index and the id as intent extras. The first test
 * plays the served video, pauses and resumes it, likes and unlikes through stored preferences, and
 * checks the share chooser and the store link. The second waits for the ffmpeg library to be
 * fetched and unpacked as an executable file. The third taps create and checks the downloaded
 * template and the static values left for the image selector.
 */
package com.example.ikmvideo.beat_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.example.funnyvideo.R;
import com.example.funnyvideo.ShellSteps;
import com.example.ikmvideo.BeatFixture;
import com.example.ikmvideo.model.BeatVideo;
import com.example.ikmvideo.utility.Constants;
import com.example.ikmvideo.utility.Global;
import com.example.ikmvideo.utility.SharePreferenceUtils;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PreviewScrollActivityTest {
    /**
     * Set afresh in setUp and used both to read stored likes and to inspect activities started
     * from the application.
     */
    private Application app;

    @Before
    public void setUp() {
        app = ShellSteps.start();
        BeatFixture.loadConfig();
        // The like list is read and then overwritten with an empty one, so every test starts with
        // no liked ids; the first test depends on this, because its first like tap must add "102"
        // rather than remove it.
        SharePreferenceUtils.getArrayList(app, SharePreferenceUtils.KEY_LIKE);
        SharePreferenceUtils.saveArrayList(app, new ArrayList<String>(), SharePreferenceUtils.KEY_LIKE);
    }

    /** The preview of one template, opened with the extras the template grid sends. */
    static PreviewScrollActivity open(String id) throws Exception {
        // controller has already run setup, so the activity returned here is created, started and
        // resumed.
        return controller(id).get();
    }

    /** The same preview, with its lifecycle controller. */
    static ActivityController<PreviewScrollActivity> controller(String id) throws Exception {
        // The list is reversed, so the position sent is an index into the reversed order, not into
        // the fixture's own order; an id that matches nothing leaves pos at 0 and opens the first
        // template.
        ArrayList<BeatVideo> list = BeatFixture.templates().getCategoryData();
        Collections.reverse(list);
        int pos = 0;
        for (int i = 0; i < list.size(); i++) {
            // Every entry gets the same like count, which the first test later expects to see in
            // the like label.
            list.get(i).setLikeCount("12K");
            if (list.get(i).getId().equals(id)) pos = i;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewScrollActivity.class).putExtra(Constants.ALL_CAT, list)
                .putExtra(Constants.POSITION, pos).putExtra(Constants.ID_POSITION, id);
        // setup runs create, start and resume in order, so the returned controller can then drive
        // pause and resume.
        return Robolectric.buildActivity(PreviewScrollActivity.class, intent).setup();
    }

    @Test
    public void previewPlaysLikeIsKeptShareAndRate() throws Exception {
        // The controller is kept, not just the activity, so the test can pause and resume this
        // screen later.
        ActivityController<PreviewScrollActivity> screen = controller("102");
        PreviewScrollActivity preview = screen.get();
        VideoView video = preview.findViewById(R.id.mVideoView);
        ShadowVideoView player = shadowOf(video);
        // A real connection is opened to the URI the video view was given, so the server behind it
        // must be reachable and answer with an mp4 body of non-zero length.
        HttpURLConnection served = (HttpURLConnection) new URL(player.getVideoURIString()).openConnection();
        assertEquals("video/mp4", served.getContentType());
        assertTrue(served.getContentLength() > 0);
        // The test calls the prepared listener itself, giving it a player whose video is 360 by
        // 640; only after this call does the screen start playback and hide its thumbnail.
        player.getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return 360;
            }

            @Override
            public int getVideoHeight() {
                return 640;
            }
        });
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.mIvThumb).getVisibility());
        // leaving the screen pauses the video; coming back plays it on
        screen.pause();
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.mIvThumb).getVisibility());
        // After resume the thumbnail is GONE, whereas after the first prepare it was INVISIBLE, so
        // the two paths set different visibilities.
        screen.resume();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(View.GONE, preview.findViewById(R.id.mIvThumb).getVisibility());
        assertEquals("12K", ((android.widget.TextView) preview.findViewById(R.id.mTxtLike)).getText().toString());

        preview.findViewById(R.id.mIvLike).performClick();
        assertTrue(SharePreferenceUtils.getArrayList(app, SharePreferenceUtils.KEY_LIKE).contains("102"));
        // A second, fresh screen for the same id reads the like from stored preferences, so its
        // tap removes "102" again.
        PreviewScrollActivity again = open("102");
        again.findViewById(R.id.mIvLike).performClick();
        assertFalse(SharePreferenceUtils.getArrayList(app, SharePreferenceUtils.KEY_LIKE).contains("102"));

        ShellSteps.pause();
        again.findViewById(R.id.mIvSend).performClick();
        // getNextStartedActivity returns the oldest recorded start and removes it, so each later
        // call sees the next intent.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));

        Uri market = Uri.parse("market://details?id=" + app.getPackageName());
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // The store intent is given a handler in the package manager before the comment tap, so
        // the market URI has somewhere to go.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), store);
        again.findViewById(R.id.mIvComment).performClick();
        assertEquals(market, shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void ffmpegLibraryPackIsFetchedAndUnpacked() throws Exception {
        // Any installed copy of the pack's assets is deleted so the library must be fetched anew;
        // the assertFalse below confirms the file is gone before the screen opens.
        AssetPackLocation installed = AssetPackManagerFactory.getInstance(app).getPackLocation("on_demand_asset_pack");
        if (installed != null) {
            BeatFixture.run("rm", "-rf", installed.assetsPath());
        }
        final File lib = Global.getFfmpegLibraryFile(app);
        assertFalse(lib.exists());
        open("101");
        // Polls the condition with a limit of 20000 while the screen fetches and unpacks the
        // library in the background.
        BeatFixture.idleUntil(() -> Global.getFfmpegLibraryFile(app).exists(), 20000);
        File unpacked = Global.getFfmpegLibraryFile(app);
        assertTrue(unpacked.length() > 0);
        // Beyond existing, the unpacked file must be non-empty and carry the execute permission.
        assertTrue(unpacked.canExecute());
    }

    @Test
    public void createDownloadsTheTemplateReadsItAndOpensTheSelector() throws Exception {
        // Removing the unpacked template folder forces the create tap to download and unpack it
        // again.
        BeatFixture.run("rm", "-rf", new File(Global.getTemplateFolderPath(app), "beat101").getAbsolutePath());
        PreviewScrollActivity preview = open("101");
        preview.findViewById(R.id.mRelCreate).performClick();
        Intent selector = ShellSteps.nextStarted(ImagesSelectorActivity.class);

        File template = new File(Global.getTemplateFolderPath(app), "beat101");
        assertTrue(new File(template, "images/user_1.png").exists());
        assertTrue(new File(template, "music.mp3").exists());
        // The downloaded zip must be gone once its contents are unpacked into the folder.
        assertFalse(new File(Global.getTemplateFolderPath(app), "beat101.zip").exists());
        assertTrue(new File(Global.getWorkingFolder(app), Constants.DATAFILE).exists());
        // These statics hold the 360 by 640 size read from the template's data, and imageAssets
        // holds its 2 image slots, which also becomes the selector's maximum image count.
        assertEquals(360, Constants.JSON_WIDTH);
        assertEquals(640, Constants.JSON_HEIGHT);
        assertEquals(2, PreviewScrollActivity.imageAssets.size());
        assertEquals("101", Constants.passBData.getId());
        assertEquals(2, selector.getIntExtra("selector_max_image_number", 0));
        assertEquals(Constants.MULTI, selector.getStringExtra("pick"));
    }
}
